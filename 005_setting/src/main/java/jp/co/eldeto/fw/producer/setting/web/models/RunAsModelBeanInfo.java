/*
 * Describes RunAsModel for JavaBeans introspection. init runs the base setup, then loads the model
 * class by name once into a static field shared by every instance and sets it as the bean class.
 * It then registers the role-name and description properties, each paired with the suffix that
 * matches the model's getter and setter names.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class RunAsModelBeanInfo extends TreeModelBeanInfo {

	static private Class modelClass;

	public RunAsModelBeanInfo() {
	}

	public void init() throws IntrospectionException {
		super.init();

		// ///////////////////////////////////////////////////////////////////////
		// BeanClassの情報を設定
		// ///////////////////////////////////////////////////////////////////////
		if (modelClass == null) {
			try {
				modelClass = Class.forName(
						"jp.co.eldeto.fw.producer.setting.web.models.RunAsModel");
			} catch (ClassNotFoundException e) {
				// The missing class is rethrown as an Error, so init's callers are not forced to
				// catch it.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// ///////////////////////////////////////////////////////////////////////
		// プロパティの設定
		// ///////////////////////////////////////////////////////////////////////
		addPropertyDescriptor(RunAsModel.P_ID_ROLE_NAME, "RoleName");
		addPropertyDescriptor(RunAsModel.P_ID_DESCRIPTION, "Description");
	}

}
