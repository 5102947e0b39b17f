/*
 * Holds the role name and description of a run-as entry as a tree model whose ID is "run-as". Each
 * setter saves the old value, stores the new one and fires a property change named by the matching
 * P_ID constant with both values, so listeners bound to those names see each edit. Both properties
 * start as empty strings rather than null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class RunAsModel extends TreeModel {

	public static final String  ID               = "run-as";                // モデルを識別に使用するＩＤ
	public static final String  P_ID_ROLE_NAME   = "role-name";             // ロール名
	public static final String  P_ID_DESCRIPTION = "description";           // 説明

	public RunAsModel() {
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
