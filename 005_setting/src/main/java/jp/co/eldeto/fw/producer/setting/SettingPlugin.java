package jp.co.eldeto.fw.producer.setting;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class SettingPlugin extends AbstractUIPlugin {
	//The shared instance.
	private static SettingPlugin plugin;
	/**
	 * Caches keyed by the file name under icons/. Each name maps to one shared instance for the
	 * plugin's lifetime, so callers must not dispose an image returned by getImage.
	 */
	private static Hashtable ImageDescriptorStocker = new Hashtable();
	private static Hashtable ImageStocker = new Hashtable();

	/**
	 * The constructor.
	 */
	public SettingPlugin() {
		super();
		// This is the shared instance, and getDefault returns null until the platform constructs
		// the plugin.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static SettingPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		try {
			// The leading % marks the value as a key to look up in the plugin's resource bundle.
			String value = Platform.getResourceString(getDefault().getBundle(),"%"+key);
			return value.equals("%"+key) ? key : value;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the comma-separated values of the resource string as an array,
	 * optionally preceded by an empty entry.
	 */
	public static String[] getResourceList(String key,boolean first) {
		String value = getResourceString(key);
		// StringTokenizer skips empty fields, so "a,,b" with first=true gives ["", "a", "b"]. A
		// missing key falls back to the key itself, which is then split.
		StringTokenizer token = new StringTokenizer(value,",");
		String[] res = new String[(first)?token.countTokens() + 1:token.countTokens()];
		int ii = 0;
		if(first){
			res[ii++] = "";
		}
		while(token.hasMoreElements()){
			res[ii++] = token.nextToken();
		}
		return res;
	}

	/**
	 * Returns the cached image descriptor for the file in the icons folder,
	 * or null if its URL is malformed.
	 */
	public static ImageDescriptor getResourceImage(String img) {
		try {
			if(ImageDescriptorStocker.containsKey(img)){
				return (ImageDescriptor)ImageDescriptorStocker.get(img);
			}else{
				URL prefix = getDefault().getBundle().getEntry("icons/");
				ImageDescriptor id = ImageDescriptor.createFromURL(new URL(prefix,img));
				ImageDescriptorStocker.put(img,id);
				return id;
			}
		} catch (MalformedURLException e) {
			// A malformed name is not cached, so each later call tries again.
			return null;
		}
	}

	/**
	 * Returns the cached image for the file in the icons folder.
	 */
	public static Image getImage(String img) {
		if(ImageStocker.containsKey(img)){
			return (Image)ImageStocker.get(img);
		}else{
			Image image = getResourceImage(img).createImage();
			ImageStocker.put(img,image);
			return image;
		}
	}
}
