/*
 * Describes SecurityConstraintModel for JavaBeans introspection. init runs the base setup, then
 * loads the model class by name once into a static field shared by every instance and sets it as
 * the bean class. Finally it registers the single display-name property, paired with the suffix
 * DisplayName, which matches the model's getter and setter.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SecurityConstraintModelBeanInfo extends TreeModelBeanInfo {

	static private Class modelClass;

	public SecurityConstraintModelBeanInfo() {
	}

	public void init() throws IntrospectionException {
		super.init();

		// ///////////////////////////////////////////////////////////////////////
		// BeanClassの情報を設定
		// ///////////////////////////////////////////////////////////////////////
		if (modelClass == null) {
			try {
				modelClass = Class.forName(
						"jp.co.eldeto.fw.producer.setting.web.models.SecurityConstraintModel");
			} catch (ClassNotFoundException e) {
				// Lookup failure becomes an Error, so callers of init need only handle
				// IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// ///////////////////////////////////////////////////////////////////////
		// プロパティの設定
		// ///////////////////////////////////////////////////////////////////////
		addPropertyDescriptor(SecurityConstraintModel.P_ID_DISPLAY_NAME, "DisplayName");
	}

}
