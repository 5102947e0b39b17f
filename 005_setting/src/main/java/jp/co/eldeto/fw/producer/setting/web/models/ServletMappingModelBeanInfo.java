/*
 * Describes ServletMappingModel for JavaBeans introspection. init runs the base setup, then loads
 * the model class by name once into a static field shared by every instance and sets it as the
 * bean class. It then registers the servlet-name and url-pattern properties, each paired with the
 * suffix that matches the model's getter and setter names.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ServletMappingModelBeanInfo extends TreeModelBeanInfo {

	static private Class modelClass;

	public ServletMappingModelBeanInfo() {
	}

	public void init() throws IntrospectionException {
		super.init();

		// ///////////////////////////////////////////////////////////////////////
		// BeanClassの情報を設定
		// ///////////////////////////////////////////////////////////////////////
		if (modelClass == null) {
			try {
				modelClass = Class.forName(
						"jp.co.eldeto.fw.producer.setting.web.models.ServletMappingModel");
			} catch (ClassNotFoundException e) {
				// The missing class is reported as an Error rather than a checked exception.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		setBeanClass(modelClass);

		// ///////////////////////////////////////////////////////////////////////
		// プロパティの設定
		// ///////////////////////////////////////////////////////////////////////
		addPropertyDescriptor(ServletMappingModel.P_ID_SERVLET_NAME, "ServletName");
		addPropertyDescriptor(ServletMappingModel.P_ID_URL_PATTERN, "UrlPattern");
	}

}
