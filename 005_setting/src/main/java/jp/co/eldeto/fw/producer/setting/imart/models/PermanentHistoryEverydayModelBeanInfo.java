/*
 * Bean info for PermanentHistoryEverydayModel: the model class is resolved by name on the first
 * init and cached in the static modelClass, then each init registers the enable property.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeansInfoクラス<br>
*/
public class PermanentHistoryEverydayModelBeanInfo extends TreeModelBeanInfo{
	static Class modelClass;

	public PermanentHistoryEverydayModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException{
		super.init();

		Class clazz = modelClass;
		if (clazz == null){
			try{
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PermanentHistoryEverydayModel");
			}catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		// Only enable is registered; the model's value property gets no descriptor here.
		addPropertyDescriptor(PermanentHistoryEverydayModel.P_ID_ENABLE, "Enable");
	}

}
