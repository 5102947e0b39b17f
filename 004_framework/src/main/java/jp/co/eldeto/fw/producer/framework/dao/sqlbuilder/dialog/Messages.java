/*
 * Looks up this package's texts in a bundle that is loaded once, when the class initializes.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of this package, read from messages.properties beside this class.
 */
public class Messages {

	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of throwing, e.g.
			// "title" gives "!title!".
			return '!' + key + '!';
		}
	}
}
