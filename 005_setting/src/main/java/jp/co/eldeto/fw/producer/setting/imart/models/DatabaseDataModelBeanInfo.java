/*
 * Describes DatabaseDataModel as a bean. It resolves the class once into a static cache, sets it
 * as the bean class and registers timestamp-is-date with the label TimestampIsDate.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class DatabaseDataModelBeanInfo extends TreeModelBeanInfo {

	static Class modelClass;

	public void init() throws IntrospectionException {
		super.init();

		Class  cls = modelClass;
		// The lookup runs only while the static cache is null, and later init calls reuse the
		// cached class.
		if( cls == null ) {
			try{
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.DatabaseDataModel");
			}
			catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = cls;
		}


		setBeanClass(cls);

		addPropertyDescriptor(DatabaseDataModel.P_ID_TIMESTAMP_IS_DATE, "TimestampIsDate");
	}
}
