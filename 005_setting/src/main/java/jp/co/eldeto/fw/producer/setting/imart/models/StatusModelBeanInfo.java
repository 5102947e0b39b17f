/*
 * Bean info for StatusModel. init sets the bean class, resolved by name on first use and cached in
 * a static field, then registers the keep-alive property under the name KeepAlive, matching
 * getKeepAlive and setKeepAlive.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class StatusModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
		
		addPropertyDescriptor(StatusModel.P_ID_KEEP_ALIVE, "KeepAlive");
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.StatusModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
