package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts looked up by dotted key at run time (imart_messages.properties beside this class).
 */
public class ImartMessages {

	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.visualwebeditor.core.util.imart_messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private ImartMessages() {
	}

	/**
	 * Returns the text for the key, or !key! when the key is missing.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
