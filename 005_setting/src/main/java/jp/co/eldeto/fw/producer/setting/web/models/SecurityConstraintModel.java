/*
 * Represents one security-constraint entry as a tree model with ID "security-constraint", an
 * editable display name and a list of the child model classes it may hold. Setting the display
 * name fires a property change under P_ID_DISPLAY_NAME with the old and new value. toString
 * returns the display name, so a constraint with no name shows as an empty string.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SecurityConstraintModel extends TreeModel {

	public static final String  ID             = "security-constraint";     // モデルを識別に使用するＩＤ
	public static final String  P_ID_DISPLAY_NAME = "display-name";         // 名前

	/**
	 * These are the same three model types that SecurityConstraintXmlStream creates from the
	 * web-resource-collection, auth-constraint and user-data-constraint elements.
	 */
	public static Class[] CHILD_MODELS = new Class[] {
		WebResourceCollectionModel.class,
		AuthConstraintModel       .class,
		UserDataConstraintModel   .class
	};

	public SecurityConstraintModel() {
		super(ID);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 変更可能なプロパティ
	// ///////////////////////////////////////////////////////////////////////////
	private String displayName = "";

	/**
	 * 名前の取得。
	 * @return 名前。
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 名前を設定。
	 * @param 値。
	 */
	public void setDisplayName(String newDisplayName) {
		String oldDisplayName = displayName;
		displayName = newDisplayName;
		propertyChangeSupport.firePropertyChange(
				P_ID_DISPLAY_NAME, oldDisplayName, displayName);
	}


	public String toString() {
		return getDisplayName();
	}

}
