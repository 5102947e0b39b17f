/*
 * Bean info for SystemLogConstructionModel. init sets the bean class, loaded by name once and
 * cached in a static field, then adds one descriptor for each of the five properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SystemLogConstructionModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
		
		// Descriptors are added after setBeanClass. Each id is paired with the capitalised name of
		// its accessors; for example, key goes with Key for getKey and setKey.
		addPropertyDescriptor(SystemLogConstructionModel.P_ID_ESCAPE, "Escape");
		addPropertyDescriptor(SystemLogConstructionModel.P_ID_KEY, "Key");
		addPropertyDescriptor(SystemLogConstructionModel.P_ID_ALIAS, "Alias");
		addPropertyDescriptor(SystemLogConstructionModel.P_ID_ESSENCE, "Essence");
		addPropertyDescriptor(SystemLogConstructionModel.P_ID_CONSTANT, "Constant");
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.SystemLogConstructionModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
