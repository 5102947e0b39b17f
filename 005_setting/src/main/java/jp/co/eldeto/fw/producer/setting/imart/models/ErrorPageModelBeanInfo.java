/*
 * Describes ErrorPageModel as a bean: init resolves the model class by name once, caches it in the
 * static beanClass for later calls, and registers no extra properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <code>error-page</code>BeanInfo.<br>
 * <br>
 */
public class ErrorPageModelBeanInfo extends TreeModelBeanInfo{

	static Class beanClass;

	public void init() throws IntrospectionException{
		super.init();

		Class cls = beanClass;

		if (cls == null) {
			try {
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ErrorPageModel");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			beanClass = cls;
		}
		setBeanClass(cls);
	}
}
