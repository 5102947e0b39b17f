package jp.co.eldeto.fw.producer.framework;

import org.eclipse.ui.IStartup;

/**
 * Early startup hook: activates the plug-in when the workbench starts, so that its workspace
 * listener keeps apps.store in step from the first resource change on.
 */
public class FrameworkStartup implements IStartup {

	public void earlyStartup() {
		FrameworkPlugin.getDefault();
	}
}
