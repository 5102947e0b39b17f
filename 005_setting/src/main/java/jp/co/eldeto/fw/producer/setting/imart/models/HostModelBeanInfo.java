/*
 * Describes HostModel as a bean: init resolves and caches the model class in the static beanClass
 * on first use, then registers address as Address and the id property as ServerId.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <code>host</code>BeanInfo.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティID:</b></dt>
 * <dd>
 *  <ul>
 *  <li>{@value jp.co.eldeto.fw.producer.setting.imart.models.HostModel#P_ID_ADDRESS}</li>
 *  <li>{@value jp.co.eldeto.fw.producer.setting.imart.models.HostModel#P_ID_SERVER_ID}</li>
 *  </ul>
 * </dd>
 * </dl>
 */
public class HostModelBeanInfo extends TreeModelBeanInfo{

	static Class beanClass;

	public void init() throws IntrospectionException{
		super.init();

		Class cls = beanClass;

		if (cls == null) {
			try {
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.HostModel");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			beanClass = cls;
		}
		setBeanClass(cls);

		addPropertyDescriptor(HostModel.P_ID_ADDRESS , "Address");
		// The property ID here is the string id, while the display name and accessors use
		// ServerId.
		addPropertyDescriptor(HostModel.P_ID_SERVER_ID , "ServerId");
	}
}
