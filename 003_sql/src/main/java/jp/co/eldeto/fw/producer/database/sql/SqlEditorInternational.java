/*
 * Holds the localized SQL statement patterns, which NLS fills from the messages bundle when the
 * class loads, and can also load that same bundle as a ResourceBundle when asked.
 */
package jp.co.eldeto.fw.producer.database.sql;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class SqlEditorInternational extends NLS {

	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.database.sql.messages"; //$NON-NLS-1$
	private static ResourceBundle fResourceBundle;

	public static String SELECT_PATTERN;
	public static String UPDATE_PATTERN;
	public static String INSERT_PATTERN;
	public static String DELETE_PATTERN;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, SqlEditorInternational.class);
	}
	
	/**
	 * Loads the bundle on the first call and caches it. If the bundle is missing, the cache stays
	 * null and null is returned, so the next call tries again and callers must handle null.
	 */
	public static ResourceBundle getResourceBundle() {
		try {
			if (fResourceBundle == null)
				fResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (MissingResourceException x) {
			fResourceBundle = null;
		}
		return fResourceBundle;
	}
	
	private SqlEditorInternational() {
		// Do not instantiate
	}
}
