package jp.co.eldeto.fw.producer.core.util;

import java.util.Locale;

/**
 * ロケールに関連する機能を提供するクラス. <br>
 * {@link java.util.Locale} に関連する機能を提供します。<br>
 * 
 */
public class LocaleUtil {
	// ロケールを区切る文字列
	static final String LOCALE_SEPARATOR = "_";

	private LocaleUtil() {
	}

	/**
	 * 指定された文字列表現からロケールの作成を試みます。<br>
	 * 通常は指定した文字列のロケールを返しますが、指定した文字列に
	 * '_'(アンダーバー) を含む場合、以下の規約でロケールを作成します。 <br>
	 * 「言語コード」と「国コード」と「variant」をそれぞれ'_'で区切って指定します。<br>
	 * 以下の形式で指定してください。
	 * 
	 * <pre>
	 *        「言語コード」
	 *        「言語コード」_「国コード」
	 *        「言語コード」_「国コード」_「variant」
	 * </pre>
	 * 
	 * variant とは複数のメーカを識別するコードなどを指します。
	 * 
	 * @param locale
	 *            ロケール
	 * @return ロケール
	 * @exception なし
	 */
	public static Locale toLocale(String locale) {
		if (locale == null) {
			return null;
		}

		String localeString = locale.trim();
		if (localeString.length() == 0) {
			return null;
		}

		int index = localeString.indexOf(LOCALE_SEPARATOR);
		if (index == -1) {
			// 言語コードだけ指定された場合
			return new Locale(localeString);
		}

		// 言語を取得
		String language = localeString.substring(0, index);

		index = localeString.indexOf(LOCALE_SEPARATOR, index + 1);
		if (index == -1) {
			// 言語・国コードが指定された場合
			String country = localeString.substring(language.length() + 1);
			return new Locale(language, country);
		}

		// 国を取得
		String country = localeString.substring(language.length() + 1, index);

		// variantを取得
		String variant = localeString.substring(index + 1);

		return new Locale(language, country, variant);
	}

}
