/*
 * Builds the launch dialog for a server launcher from a custom main tab plus the JDT arguments,
 * classpath and common tabs. When a new configuration is created, setDefaults writes a classpath
 * provider id and the Java source locator id, saves the working copy, then hands off to the
 * superclass. A helper looks up a launch configuration type by id through the debug plugin's
 * launch manager.
 */
package jp.co.eldeto.fw.producer.core.launcher.tabs;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jdt.debug.ui.IJavaDebugUIConstants;
import org.eclipse.jdt.debug.ui.launchConfigurations.JavaArgumentsTab;
import org.eclipse.jdt.debug.ui.launchConfigurations.JavaClasspathTab;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

/**
 * GUI初期化
 */
public class LaunchTabGroup extends AbstractLaunchConfigurationTabGroup {
	/* (非 Javadoc)
	 * 
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTabGroup#createTabs(org.eclipse.debug.ui.ILaunchConfigurationDialog, java.lang.String)
	 */
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		// Array order is the tab order shown in the dialog, with the server main tab first.
		ILaunchConfigurationTab[] tabs = new ILaunchConfigurationTab[] {
				new ServerLaunchMainTab(),
				new JavaArgumentsTab(),
				new JavaClasspathTab(),
				new CommonTab()
		};
		// The superclass keeps this array and delegates per-tab calls such as setDefaults to each
		// entry.
		setTabs(tabs);
	}
	
	/* (非 Javadoc)
	 * 
	 * @see org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy workingCopy){
	
		// With a classpath provider id set, JDT resolves the runtime classpath through that
		// provider instead of its default.
		workingCopy.setAttribute( IJavaLaunchConfigurationConstants.ATTR_CLASSPATH_PROVIDER , "jp.co.intramart.fw.producer.core.classpathProvider" );
		workingCopy.setAttribute( ILaunchConfiguration.ATTR_SOURCE_LOCATOR_ID, IJavaDebugUIConstants.PLUGIN_ID + ".javaSourceLocator");
		try{
			// A failed save is only printed, and the defaults below are still applied.
			workingCopy.doSave();
		}
		catch( CoreException ex){
			ex.printStackTrace();
		}
		// The superclass then calls setDefaults on each tab, after the two attributes above are in
		// place.
		super.setDefaults( workingCopy );
	}
	
	protected ILaunchConfigurationType getServerLaunchConfigType(){
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		// The launch manager returns null when no type with this id is registered.
		return launchManager.getLaunchConfigurationType( "jp.co.intramart.fw.producer.core.launcher.serverLauncher" );
	}
}
