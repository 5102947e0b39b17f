/*
 * Describes SecurityRoleRefModel for JavaBeans introspection. init runs the base setup, then loads
 * the model class by name once into a static field shared by every instance and sets it as the
 * bean class. It then registers the role-name, role-link and description properties, each paired
 * with the suffix that matches the model's getter and setter names.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SecurityRoleRefModelBeanInfo extends TreeModelBeanInfo {

	static private Class modelClass;

	public SecurityRoleRefModelBeanInfo() {
	}

	public void init() throws IntrospectionException {
		super.init();

		// ///////////////////////////////////////////////////////////////////////
		// BeanClassの情報を設定
		// ///////////////////////////////////////////////////////////////////////
		if (modelClass == null) {
			try {
				modelClass = Class.forName(
						"jp.co.eldeto.fw.producer.setting.web.models.SecurityRoleRefModel");
			} catch (ClassNotFoundException e) {
				// A lookup failure is rethrown as an Error, so it is not declared by init.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// ///////////////////////////////////////////////////////////////////////
		// プロパティの設定
		// ///////////////////////////////////////////////////////////////////////
		addPropertyDescriptor(SecurityRoleRefModel.P_ID_ROLE_NAME, "RoleName");
		addPropertyDescriptor(SecurityRoleRefModel.P_ID_ROLE_LINK, "RoleLink");
		addPropertyDescriptor(SecurityRoleRefModel.P_ID_DESCRIPTION, "Description");
	}

}
