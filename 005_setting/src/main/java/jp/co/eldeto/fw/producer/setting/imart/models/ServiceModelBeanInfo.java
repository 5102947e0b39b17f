/*
 * Bean info for ServiceModel, which has no properties of its own. init sets the bean class, which
 * is loaded by name on first use and cached in the static field for later calls.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ServiceModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
	
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.ServiceModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
