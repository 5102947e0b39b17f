/*
 * Bean descriptor for ApplicationLogModel. The first init loads the class by name into a static
 * cache and later calls reuse it. No property descriptors are registered, because the model keeps
 * only child models.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ApplicationLogModelBeanInfo extends TreeModelBeanInfo {
	static Class beanClass = null;

	public void init() throws IntrospectionException {
		super.init();

		if ( beanClass == null ) {
			try {
				beanClass = Class.forName( "jp.co.eldeto.fw.producer.setting.imart.models.ApplicationLogModel" );
			} catch ( ClassNotFoundException e ) {
				throw new NoClassDefFoundError( e.getMessage() );
			}
		}

		setBeanClass( beanClass );
	}
}
