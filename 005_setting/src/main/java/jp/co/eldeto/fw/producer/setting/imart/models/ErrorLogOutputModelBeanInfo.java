/*
 * Describes ErrorLogOutputModel as a bean. It resolves the class once into a static cache and
 * registers the detail and enable properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ErrorLogOutputModelBeanInfo extends TreeModelBeanInfo {

	static Class modelClass;

	public void init() throws IntrospectionException {
		super.init();

		Class  cls = modelClass;
		if( cls == null ) {
			try{
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ErrorLogOutputModel");
			}
			catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = cls;
		}


		setBeanClass(cls);

		// Uses string literals rather than model constants; the keys match the ones
		// ErrorLogOutputXmlStream reads and writes.
		addPropertyDescriptor("detail", "Detail");
		addPropertyDescriptor("enable", "Enable");
	}
}
