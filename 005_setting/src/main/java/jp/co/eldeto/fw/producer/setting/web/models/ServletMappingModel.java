/*
 * Holds the servlet name and URL pattern of a servlet-mapping entry as a tree model with ID
 * "servlet-mapping". Each setter saves the old value, stores the new one and fires a property
 * change named by the matching P_ID constant with both values, so listeners bound to
 * "servlet-name" or "url-pattern" see each edit. Both values start as empty strings rather than
 * null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ServletMappingModel extends TreeModel {

	public static final String  ID               = "servlet-mapping";       // モデルを識別に使用するＩＤ
	public static final String  P_ID_SERVLET_NAME = "servlet-name";         // サーブレット名
	public static final String  P_ID_URL_PATTERN = "url-pattern";          // 対象となるURL

	public ServletMappingModel() {
		super(ID);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 変更可能なプロパティ
	// ///////////////////////////////////////////////////////////////////////////
	private String servletName = "";
	private String urlPattern = "";

	/**
	 * サーブレット名の取得。
	 * @return サーブレット名。
	 */
	public String getServletName() {
		return servletName;
	}

	/**
	 * サーブレット名を設定。
	 * @param 値。
	 */
	public void setServletName(String newServletName) {
		String oldServletName = servletName;
		servletName = newServletName;
		propertyChangeSupport.firePropertyChange(
				P_ID_SERVLET_NAME, oldServletName, servletName);
	}

	/**
	 * 対象となるURLの取得。
	 * @return 対象となるURL。
	 */
	public String getUrlPattern() {
		return urlPattern;
	}

	/**
	 * 対象となるURLを設定。
	 * @param 値。
	 */
	public void setUrlPattern(String newUrlPattern) {
		String oldUrlPattern = urlPattern;
		urlPattern = newUrlPattern;
		propertyChangeSupport.firePropertyChange(
				P_ID_URL_PATTERN, oldUrlPattern, urlPattern);
	}
}
