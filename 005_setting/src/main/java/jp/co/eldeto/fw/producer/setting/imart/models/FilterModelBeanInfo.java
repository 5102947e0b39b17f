/*
 * Describes FilterModel as a bean: init loads the model class by name on first use, caches it in
 * the static beanClass, then registers two properties, exception-type as ExceptionType and
 * location as Location.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <code>filter</code>BeanInfo.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティID:</b></dt>
 * <dd>
 *  <ul>
 *  <li>{@value jp.co.eldeto.fw.producer.setting.imart.models.FilterModel#P_ID_EXCEPTION_TYPE}</li>
 *  <li>{@value jp.co.eldeto.fw.producer.setting.imart.models.FilterModel#P_ID_LOCATION}</li>
 *  </ul>
 * </dd>
 * </dl>
 */
public class FilterModelBeanInfo extends TreeModelBeanInfo{

	static Class beanClass;

	public void init() throws IntrospectionException{
		super.init();

		// A null cache means no earlier init call has resolved the class; after that,
		// Class.forName is skipped.
		Class cls = beanClass;

		if (cls == null) {
			try {
				cls = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.FilterModel");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			beanClass = cls;
		}
		setBeanClass(cls);

		addPropertyDescriptor(FilterModel.P_ID_EXCEPTION_TYPE , "ExceptionType");
		addPropertyDescriptor(FilterModel.P_ID_LOCATION , "Location");
	}
}
