/*
 * Bean info for PermanentDataPoolModel: the model class is resolved by name on the first init and
 * cached in the static modelClass, then each init registers the delay-time and size properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeansInfoクラス<br>
*/
public class PermanentDataPoolModelBeanInfo extends TreeModelBeanInfo{
	static Class modelClass;

	public PermanentDataPoolModelBeanInfo(){
		super();
	}

	public void init() throws IntrospectionException{
		super.init();

		Class clazz = modelClass;
		if (clazz == null){
			try{
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PermanentDataPoolModel");
			}catch(ClassNotFoundException cnfe){
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		// These keys reuse the model's parameter constants, which also name its change events.
		addPropertyDescriptor(PermanentDataPoolModel.P_ID_DELAY_TIME, "DelayTime");
		addPropertyDescriptor(PermanentDataPoolModel.P_ID_SIZE, "Size");
	}

}
