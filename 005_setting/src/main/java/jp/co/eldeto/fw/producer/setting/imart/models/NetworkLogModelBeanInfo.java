/*
 * Bean info for NetworkLogModel: on the first init the model class is resolved by name and cached
 * in the static modelClass, and no property descriptors are added here.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeansInfoクラス<br>
*/
public class NetworkLogModelBeanInfo extends TreeModelBeanInfo{
	static Class modelClass;

	public NetworkLogModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException{
		super.init();

		Class clazz = modelClass;
		if (clazz == null){
			try{
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.NetworkLogModel");
			}catch(ClassNotFoundException cnfe){
				// A missing class surfaces as NoClassDefFoundError with the same message.
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);

	}

}
