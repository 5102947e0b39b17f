/*
 * Bean info for SynchronizedModel. init sets the bean class, loaded by name on first use and
 * cached statically, then registers the queue property under the name Queue, matching getQueue and
 * setQueue.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SynchronizedModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
		
		addPropertyDescriptor(SynchronizedModel.P_ID_QUEUE, "Queue");
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.SynchronizedModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
