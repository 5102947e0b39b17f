/*
 * Lazily creates one shared instance that loads import_dictionary.properties from this class's
 * package, then answers key lookups; getPackage returns the stored value, or null for an absent
 * key.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ImportDictionaryUtil {
	private static ImportDictionaryUtil reader = null;
	private Properties property = new Properties();
	
	private static String dictionaryFileName = "import_dictionary.properties"; //$NON-NLS-1$
	
	private ImportDictionaryUtil(){
		init();
	}
	
	private void init(){
		try (InputStream in = ImportDictionaryUtil.class.getResourceAsStream( dictionaryFileName )) {
			property.load( in );
		} catch (IOException e) {
			// The IOException becomes unchecked, so getInstance fails, reader stays null, and the
			// next call tries loading again.
			throw new IllegalStateException( e );
		}
	}

	public static ImportDictionaryUtil getInstance(){
		if(reader == null)
			reader = new ImportDictionaryUtil();
		
		return reader;
	}
	
	public String getPackage( String typeKey ){
		return property.getProperty( typeKey );
	}
}
