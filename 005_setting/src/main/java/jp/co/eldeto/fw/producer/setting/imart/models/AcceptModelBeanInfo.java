/*
 * Bean descriptor for AcceptModel. init looks the class up by name once and caches it in a static
 * field shared by every instance, then registers the queue property under the key "queue".
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class AcceptModelBeanInfo extends TreeModelBeanInfo {

	static Class beanClass = null;

	public void init() throws IntrospectionException {

		super.init();

		if ( beanClass == null ) {
			try {
				beanClass = Class.forName( "jp.co.eldeto.fw.producer.setting.imart.models.AcceptModel" );
			} catch ( ClassNotFoundException e ) {
				// A missing class is rethrown as NoClassDefFoundError, which is an Error and so
				// lies outside the declared IntrospectionException.
				throw new NoClassDefFoundError( e.getMessage() );
			}
		}

		setBeanClass( beanClass );
		
		// "Queue" matches the suffix of getQueue and setQueue.
		addPropertyDescriptor( AcceptModel.P_ID_QUEUE        , "Queue" );
	}
}
