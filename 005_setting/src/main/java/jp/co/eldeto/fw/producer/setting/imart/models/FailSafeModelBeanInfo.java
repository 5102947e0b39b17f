/*
 * Describes FailSafeModel as a bean: on first init the model class is loaded by name and cached in
 * the static beanClass, then the enable property is registered with the name Enable.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <code>fail-safe</code>BeanInfo.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティID:</b></dt>
 * <dd>
 *  <ul>
 *  <li>{@value jp.co.eldeto.fw.producer.setting.imart.models.FailSafeModel#P_ID_ENABLE}</li>
 *  </ul>
 * </dd>
 * </dl>
 */
public class FailSafeModelBeanInfo extends TreeModelBeanInfo{

	static Class beanClass;

	public void init() throws IntrospectionException{
		super.init();

		Class cls = beanClass;

		if (cls == null) {
			try {
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.FailSafeModel");
			} catch (ClassNotFoundException ex) {
				// Rethrown as an unchecked error because init may only throw
				// IntrospectionException.
				throw new NoClassDefFoundError(ex.getMessage());
			}
			beanClass = cls;
		}
		setBeanClass(cls);

		addPropertyDescriptor(FailSafeModel.P_ID_ENABLE , "Enable");
	}
}
