/*
 * Bean info for StorageModel. init sets the bean class, loaded by name once and cached, then
 * registers enable and file-root as Enable and FileRoot. A missing class surfaces as
 * NoClassDefFoundError, an unchecked error, instead of the checked ClassNotFoundException.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class StorageModelBeanInfo
	extends TreeModelBeanInfo {
	
	public void init() throws IntrospectionException {
		super.init();
		setBeanClass(
				(beanClass != null)?
						beanClass:
						(beanClass = _init()));
		
		addPropertyDescriptor(StorageModel.P_ID_ENABLE, "Enable");
		addPropertyDescriptor(StorageModel.P_ID_FILE_ROOT, "FileRoot");
	}
	
	static Class beanClass;
	private static Class _init(){
		try {
			return  Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.StorageModel");
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
