/*
 * Bean info for PermanentDataHistoryModel: the model class is resolved by name on the first init
 * and cached in the static modelClass, and each init registers the enable property.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeansInfoクラス<br>
*/
public class PermanentDataHistoryModelBeanInfo extends TreeModelBeanInfo{
	static Class modelClass;

	public PermanentDataHistoryModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException{
		super.init();

		Class clazz = modelClass;
		if (clazz == null){
			try{
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PermanentDataHistoryModel");
			}catch(ClassNotFoundException cnfe){
				// A missing class surfaces as NoClassDefFoundError with the same message.
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor(PermanentDataHistoryModel.P_ID_ENABLE, "Enable");
	}

}
