/*
 * Describes InspectionModel as a bean: init loads the model class by name on first use, caches it
 * in the static beanClass, and registers no extra properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <code>inspection</code>BeanInfo.<br>
 * <br>
 */
public class InspectionModelBeanInfo extends TreeModelBeanInfo{

	static Class beanClass;

	public void init() throws IntrospectionException{
		super.init();

		Class cls = beanClass;

		if (cls == null) {
			try {
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.InspectionModel");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			beanClass = cls;
		}
		setBeanClass(cls);
	}
}
