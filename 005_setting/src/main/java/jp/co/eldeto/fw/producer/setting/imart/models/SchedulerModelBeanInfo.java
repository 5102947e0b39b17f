/*
 * Describes SchedulerModel as a bean: init loads the model class once into the static modelClass,
 * sets it as the bean class and registers the four scheduler properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SchedulerModelBeanInfo extends TreeModelBeanInfo {

	static Class modelClass;

	public SchedulerModelBeanInfo() {
		super();
	}

	public void init() throws IntrospectionException {

		super.init();

		Class targetModel = modelClass;
		if ( targetModel == null ) {
			try {
				String className = "jp.co.eldeto.fw.producer.setting.imart.models.SchedulerModel";
				targetModel = Class.forName( className );
			} catch ( ClassNotFoundException ex ) {
				throw new NoClassDefFoundError( ex.getMessage() );
			}
			modelClass = targetModel;
		}

		setBeanClass( targetModel );
		// Each pair joins a property-name constant that the model's setter fires with its accessor
		// suffix, for example "connection-url" with getConnectionUrl and setConnectionUrl.
		addPropertyDescriptor( SchedulerModel.P_ID_ENABLE, "Enable" );
		addPropertyDescriptor( SchedulerModel.P_ID_CONNECTION_URL, "ConnectionUrl" );
		addPropertyDescriptor( SchedulerModel.P_ID_LOAD_TIME, "LoadTime" );
		addPropertyDescriptor( SchedulerModel.P_ID_CHECK_TIME, "CheckTime" );
	}

}
