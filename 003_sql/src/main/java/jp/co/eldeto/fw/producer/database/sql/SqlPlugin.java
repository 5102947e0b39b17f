package jp.co.eldeto.fw.producer.database.sql;

import java.util.MissingResourceException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class SqlPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static SqlPlugin plugin;

	/**
	 * The constructor.
	 */
	public SqlPlugin() {
		super();
		// The platform creates this instance. It is cleared again in stop, so getDefault returns
		// null outside the bundle's active lifetime.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static SqlPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path.
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The id passed here must match the bundle's symbolic name, or the image path will not
		// resolve.
		return AbstractUIPlugin.imageDescriptorFromPlugin("jp.co.intramart.fw.producer.database.sql", path); //$NON-NLS-1$
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		try {
			// The "%" prefix makes the key a reference into the bundle's localization file. This
			// needs getDefault to be non-null, which is true only while the plugin is active.
			String resource = Platform.getResourceString(getDefault().getBundle(), "%" + key);
			return resource;
		} catch (MissingResourceException e) {
			// A missing key falls back to the key text itself rather than failing.
			return key;
		}
	}

	
}
