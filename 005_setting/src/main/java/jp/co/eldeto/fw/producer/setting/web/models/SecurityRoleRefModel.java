/*
 * Holds the role name, role link and description of a security-role-ref entry under the model ID
 * "security-role-ref". Each setter keeps the old value, stores the new one and fires a property
 * change named by its P_ID constant with old and new values. All three values start empty rather
 * than null, so the getters and toString can be compared or joined without null checks.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SecurityRoleRefModel extends TreeModel {

	public static final String  ID               = "security-role-ref";     // モデルを識別に使用するＩＤ
	public static final String  P_ID_ROLE_NAME   = "role-name";             // ロール名
	public static final String  P_ID_ROLE_LINK   = "role-link";             // ロールリンク
	public static final String  P_ID_DESCRIPTION = "description";           // 説明

	public SecurityRoleRefModel() {
		super(ID);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 変更可能なプロパティ
	// ///////////////////////////////////////////////////////////////////////////
	private String roleName = "";
	private String roleLink = "";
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
	 * ロールリンクの取得。
	 * @return ロールリンク。
	 */
	public String getRoleLink() {
		return roleLink;
	}

	/**
	 * ロールリンクを設定。
	 * @param 値。
	 */
	public void setRoleLink(String newRoleLink) {
		String oldRoleLink = roleLink;
		roleLink = newRoleLink;
		propertyChangeSupport.firePropertyChange(
				P_ID_ROLE_LINK, oldRoleLink, roleLink);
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


	/**
	 * ツリー表示テキストの取得。
	 * @return ツリー表示テキスト。
	 */
	public String toString() {
		// Joins name and link with " - ". For example, role name "admin" and link "manager" show
		// as "admin - manager", and a fresh entry with both values empty shows as " - ".
		return getRoleName() + " - " + getRoleLink();
	}

}
