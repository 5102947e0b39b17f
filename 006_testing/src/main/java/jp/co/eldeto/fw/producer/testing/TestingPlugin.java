/*
 * Plugin activator for the testing module, holding the shared instance and the string and icon
 * helpers that the other classes use. The static instance is set when the platform constructs the
 * activator and is cleared on stop. Outside that window, getDefault returns null and every static
 * helper that calls it throws NullPointerException.
 */
package jp.co.eldeto.fw.producer.testing;

import java.util.MissingResourceException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class TestingPlugin extends AbstractUIPlugin {
	
	public static final String PLUGIN_ID = "jp.co.intramart.fw.producer.testing";
	
	public static final String ICON_FOLDER = "icons/";
	
	public static final String TEST_SUPERCLASS_NAME = "jp.co.eldeto.fw.producer.testing.model.FrameworkTestCase";

	private static TestingPlugin plugin;
	
	public TestingPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}
	
	public static TestingPlugin getDefault() {
		return plugin;
	}
	
	public static ImageDescriptor getResourceImage(String img) {
		ImageDescriptor result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		result = reg.getDescriptor(img);
		if (result == null) {
			// On first request, the descriptor is loaded from the icons folder and cached under
			// the bare name. For example, "newtest_wiz.gif" reads icons/newtest_wiz.gif.
			result = imageDescriptorFromPlugin(PLUGIN_ID, ICON_FOLDER + img);
			if (result != null) reg.put(img, result);
		}		
		return result;
	}	
	
	public static Image getImage(String img) {
		Image result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		// getResourceImage registers the descriptor first, so reg.get can create the Image, which
		// the registry then owns and disposes.
		if (getResourceImage(img) != null) {
			result = reg.get(img);
		}
		return result;
	}

	public static String getResourceString(String key) {
		try {
			// The "%" prefix makes Platform look the key up in the bundle's plugin properties. On
			// any failure the key itself is returned.
			String resource = Platform.getResourceString(getDefault().getBundle(), "%" + key);
			return resource;
		} catch (MissingResourceException ex) {
			return key;
		} catch (Throwable t) {
			t.printStackTrace();
			return key;
		}
	}
}
