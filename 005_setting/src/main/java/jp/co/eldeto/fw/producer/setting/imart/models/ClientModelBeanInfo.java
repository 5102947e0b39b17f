/*
 * Describes ClientModel as a bean. init resolves the model class once and caches it in a static
 * field, then registers connection and keep-alive with the labels Connection and KeepAlive.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ClientModelBeanInfo extends TreeModelBeanInfo {

	static Class modelClass;

	public void init() throws IntrospectionException {
		super.init();

		Class  cls = modelClass;
		if( cls == null ) {
			try{
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ClientModel");
			}
			catch(ClassNotFoundException e) {
				// A missing class becomes an Error, so init only declares IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = cls;
		}


		setBeanClass(cls);

		addPropertyDescriptor(ClientModel.P_ID_CONNECTION, "Connection");
		addPropertyDescriptor(ClientModel.P_ID_KEEP_ALIVE, "KeepAlive");
	}
}
