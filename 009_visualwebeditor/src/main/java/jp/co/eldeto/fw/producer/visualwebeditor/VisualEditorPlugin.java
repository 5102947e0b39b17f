/*
 * Singleton Eclipse UI plug-in for the visual web editor. The constructor publishes the instance
 * through a static field that stop clears, and the static helpers reach plug-in state through that
 * field. It registers the editor's icons in the plug-in image registry and lazily builds the JSP
 * template context registry and the template store that depends on it. It also offers error
 * logging at a chosen severity, workspace access and a helper that finds a usable SWT Display.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.eldeto.fw.producer.visualwebeditor.templates.TemplateContextTypeIdsVisualJSP;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.jst.jsp.ui.internal.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VisualEditorPlugin extends IntramartPlugin {
    
    /**
     * Shared instance set by the constructor and reset to null in stop; getDefault, logError and
     * getImage all read it.
     */
    private static VisualEditorPlugin plugin;
    
    
    /**
     * Created on first use by getTemplateStore and kept for the plug-in's lifetime.
     */
    private TemplateStore fTemplateStore;
    /**
     * Created on first use by getTemplateContextRegistry; the template store is built on top of
     * it.
     */
    private ContextTypeRegistry fContextTypeRegistry;

    public static final String PLUGIN_ID = "jp.co.eldeto.fw.producer.visualwebeditor";
    
    /**
     * The platform instantiates the plug-in once, so assigning the static field here makes
     * getDefault usable before start runs.
     */
    public VisualEditorPlugin() {
        plugin = this;
    }
    
    public void start( BundleContext context ) throws Exception {
        super.start( context );
    }

    public void stop( BundleContext context ) throws Exception {
        super.stop( context );
        plugin = null;
    }
    
    public static VisualEditorPlugin getDefault() {
        return plugin;
    }

    public static ImageDescriptor getImageDescriptor( String path ) {
        // Uses the static field ID, which holds the same string as PLUGIN_ID, so the path is
        // resolved inside this bundle.
        return AbstractUIPlugin.imageDescriptorFromPlugin( ID, path );
    }
    
    /**
     * This logs at ERROR severity.
     */
    public static void logError( String aMessage, Exception ex ) {
        logError( IStatus.ERROR, aMessage, ex );
    }
    
    /**
     * The severity goes straight into the Status, unlike log(String, Exception, int), which maps
     * out-of-range values to INFO; the plug-in must be started so that getDefault and plugin are
     * set.
     */
    public static void logError( int type, String aMessage, Exception ex ) {
        getDefault().log( new Status( type, plugin.getBundle().getSymbolicName(),
                IStatus.OK, aMessage, ex ) );
    }
 

    /**
     * AbstractUIPlugin calls this once, when the image registry is first requested, so every key
     * used with getImage must be registered here.
     */
    protected void initializeImageRegistry( ImageRegistry reg ) {
        ImageDescriptor icon = null;
        URL url = null;
        try {
            // Icon paths are resolved against the bundle root entry, so "icons/grid.gif" means the
            // icons folder at the top of the bundle.
            URL iconBaseURL = getDefault().getBundle().getEntry( "/" );
            url = new URL( iconBaseURL, "icons/FeatherTexture.bmp" );
            // Creating a descriptor does not load the image; the registry creates the Image when
            // the key is first read.
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "Property_Logo", icon );
            
            url = new URL( iconBaseURL, "icons/folder.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "DataBind_Folder", icon );
            
            url = new URL( iconBaseURL, "icons/variable_tab.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "DataBind_Variable", icon );
            
            url = new URL( iconBaseURL, "icons/method.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "DataBind_method", icon );
            
            url = new URL( iconBaseURL, "icons/grid.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "EditGrid", icon );
            
            url = new URL( iconBaseURL, "icons/edit_undo_disable.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "edit_undo_disable", icon );
            
            url = new URL( iconBaseURL, "icons/edit_redo_disable.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "edit_redo_disable", icon );
            
            url = new URL( iconBaseURL, "icons/edit_undo.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "edit_undo_enable", icon );
            
            url = new URL( iconBaseURL, "icons/edit_redo.gif" );
            icon = ImageDescriptor.createFromURL( url );
            reg.put( "edit_redo_enable", icon );

        } catch (MalformedURLException e) {
        }
    }

    public static IWorkspace getWorkspace() {
        return ResourcesPlugin.getWorkspace();
    }
    
    public TemplateStore getTemplateStore() {
        // The store is bound to the preference key
        // "jp.co.eldeto.fw.producer.visualwebeditor.custom_templates", and it needs the context
        // registry to exist first.
        if (fTemplateStore == null) {
            fTemplateStore = new ContributionTemplateStore(
                    getTemplateContextRegistry(), getPreferenceStore(), "jp.co.eldeto.fw.producer.visualwebeditor.custom_templates");
            try {
                fTemplateStore.load();
            }
            catch (IOException e) {
                // A load failure is only logged, and the store is still cached and returned, so
                // later calls do not try loading again.
                Logger.logException(e);
            }
        }
        return fTemplateStore;
    }

    public ContextTypeRegistry getTemplateContextRegistry() {
        // Only the five VisualJSP context types added below are known; a template contributed for
        // any other context id has no context type here.
        if (fContextTypeRegistry == null) {
            ContributionContextTypeRegistry registry = new ContributionContextTypeRegistry();
            registry.addContextType(TemplateContextTypeIdsVisualJSP.ALL);
            registry.addContextType(TemplateContextTypeIdsVisualJSP.NEW);
            registry.addContextType(TemplateContextTypeIdsVisualJSP.TAG);
            registry.addContextType(TemplateContextTypeIdsVisualJSP.ATTRIBUTE);
            registry.addContextType(TemplateContextTypeIdsVisualJSP.ATTRIBUTE_VALUE);
            
            fContextTypeRegistry = registry;
        }
        return fContextTypeRegistry;
    }
    
    public static String ID="jp.co.eldeto.fw.producer.visualwebeditor";

	/**
	 * Returns null for a key not registered in initializeImageRegistry; the returned Image belongs
	 * to the registry and must not be disposed by callers.
	 */
	public static Image getImage(String key) {
		ImageRegistry registry = VisualEditorPlugin.getDefault()
				.getImageRegistry();
		Image image = registry.get(key);
		return image;
	}
	
	public static Display getStandardDisplay(){
		// Display.getCurrent is null off the UI thread, so the default display is used in that
		// case.
		Display display=Display.getCurrent();
		if (display == null){
			display=Display.getDefault();
		}
		return display;
	}
}
