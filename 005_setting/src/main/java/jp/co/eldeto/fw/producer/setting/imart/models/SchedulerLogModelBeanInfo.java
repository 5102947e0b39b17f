/*
 * Describes SchedulerLogModel as a bean: init caches the model class in the static modelClass and
 * passes it to setBeanClass, adding no property descriptors here.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SchedulerLogModelBeanInfo extends TreeModelBeanInfo {
	static Class modelClass;

	public SchedulerLogModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException {
		super.init();

		Class targetModel = modelClass;
		// Loaded by name only while the static cache is still null.
		if ( targetModel == null ) {
			try {
				String className = "jp.co.eldeto.fw.producer.setting.imart.models.SchedulerLogModel";
				targetModel = Class.forName( className );
			} catch ( ClassNotFoundException ex ) {
				throw new NoClassDefFoundError( ex.getMessage() );
			}
			modelClass = targetModel;
		}

		setBeanClass( targetModel );
	}
}
