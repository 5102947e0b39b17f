/*
 * Describes ErrorLogModel as a bean by resolving its class once into a static cache and setting it
 * as the bean class, without property descriptors.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ErrorLogModelBeanInfo extends TreeModelBeanInfo {

	static Class modelClass;

	public void init() throws IntrospectionException {
		super.init();

		Class  cls = modelClass;
		if( cls == null ) {
			try{
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ErrorLogModel");
			}
			catch(ClassNotFoundException e) {
				// A missing class becomes NoClassDefFoundError, which keeps init's throws clause
				// to IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = cls;
		}


		setBeanClass(cls);
	}
}
