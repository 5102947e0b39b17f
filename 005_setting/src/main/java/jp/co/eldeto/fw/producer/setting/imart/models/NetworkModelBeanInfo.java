/*
 * Bean info for NetworkModel: the first init resolves the model class and caches it in the static
 * modelClass, then every init registers the port and timeout properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeansInfoクラス<br>
*/
public class NetworkModelBeanInfo extends TreeModelBeanInfo{
	static Class modelClass;

	public NetworkModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException{
		super.init();

		Class clazz = modelClass;
		if (clazz == null){
			try{
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.NetworkModel");
			}catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		// These keys are the same constants the model uses in its change events.
		addPropertyDescriptor(NetworkModel.P_ID_PORT, "Port");
		addPropertyDescriptor(NetworkModel.P_ID_TIMEOUT, "Timeout");
	}

}
