/*
 * Merges key/value pairs from a chain of properties files into one table. The chain is the base
 * path, then the path with the language, then country, then variant suffixes appended. Files load
 * in that order into the same Hashtable, so a more specific file overrides keys from a less
 * specific one. Construction fails with MissingResourceException when no file in the chain loads,
 * and getString throws the same exception for an unknown key.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * プロパティファイルからリソースを読み込むクラス
 *
 */
public class FileResourceBundle {

	private Hashtable hash = new Hashtable();

	final String ext = ".properties";

	/**
	 * Constructor
	 *
	 * @param path
	 *            ファイルパス
	 */
	public FileResourceBundle(String path) {
		Load(path, Locale.getDefault());
	}

	/**
	 * Constructor
	 *
	 * @param path
	 *            ファイルパス
	 * @param locale
	 *            ロケール
	 */
	public FileResourceBundle(String path, Locale locale) {
		Load(path, locale);
	}

	private void Load(String path, Locale locale) {
		boolean result = false;

		// Default
		if (PropertyLoad(path)) {
			result = true;
		}

		// Language
		path += "_" + locale.getLanguage();
		if (PropertyLoad(path)) {
			result = true;
		}

		// Country
		path += "_" + locale.getCountry();
		if (PropertyLoad(path)) {
			result = true;
		}

		// Variant
		path += "_" + locale.getVariant();
		if (PropertyLoad(path)) {
			result = true;
		}

		// Only files that exist and load without error count, so an existing but unreadable file
		// is treated like a missing one.
		if (result == false) {
			throw new MissingResourceException("File Not Found", this
					.getClass().getName(), "");
		}

	}

	private boolean PropertyLoad(String path) {
		File f = new File(path + ext);
		if (!f.exists()) {
			return false;
		}

		Properties prop = new Properties();
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Keys are merged only after a successful load, so a failing file adds none of its
			// keys.
			return false;
		}

		for (Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// A key already taken from an earlier file is overwritten here.
			hash.put(key, prop.getProperty(key));
		}
		return true;
	}

	/**
	 * キー一覧を取得します。
	 *
	 * @return キー一覧
	 */
	public Enumeration getKeys() {
		return hash.keys();
	}

	/**
	 * 指定されたキーに対応する値を取得します。
	 *
	 * @param key
	 *            キー値
	 *
	 * @return キー対応値
	 */
	public String getString(String key) throws MissingResourceException {
		// Hashtable rejects null keys, so a null key throws NullPointerException rather than
		// MissingResourceException.
		if (hash.containsKey(key)) {
			return (String) hash.get(key);
		} else {
			throw new MissingResourceException("Key Not Found", this.getClass()
					.getName(), key);
		}
	}

}
