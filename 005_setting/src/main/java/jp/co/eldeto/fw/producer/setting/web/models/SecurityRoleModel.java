/*
 * Holds the role name and description of a security-role entry as a tree model with ID
 * "security-role". Each setter records the previous value, stores the new one and fires a property
 * change under the matching P_ID constant with both values, so anything bound to "role-name" or
 * "description" sees each change. Both values start as empty strings, which matches the default
 * SecurityRoleXmlStream uses for a missing element.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SecurityRoleModel extends TreeModel {

	public static final String  ID               = "security-role";         // モデルを識別に使用するＩＤ
	public static final String  P_ID_ROLE_NAME   = "role-name";             // ロール名
	public static final String  P_ID_DESCRIPTION = "description";           // 説明

	public SecurityRoleModel() {
		super(ID);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 変更可能なプロパティ
	// ///////////////////////////////////////////////////////////////////////////
	private String roleName = "";
	private String description = "";

	/**
	 * ロール名の取得。
	 * @return ロール名。
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * ロール名を設定。
	 * @param 値。
	 */
	public void setRoleName(String newRoleName) {
		String oldRoleName = roleName;
		roleName = newRoleName;
		propertyChangeSupport.firePropertyChange(
				P_ID_ROLE_NAME, oldRoleName, roleName);
	}

	/**
	 * 説明の取得。
	 * @return 説明。
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 説明を設定。
	 * @param 値。
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		propertyChangeSupport.firePropertyChange(
				P_ID_DESCRIPTION, oldDescription, description);
	}


}
