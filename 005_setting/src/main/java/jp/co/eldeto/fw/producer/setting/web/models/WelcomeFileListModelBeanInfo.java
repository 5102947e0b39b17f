/*
 * Bean info for WelcomeFileListModel. After the base init, it sets the bean class, loading it by
 * name once and caching it in a static field.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WelcomeFileListModelBeanInfo extends TreeModelBeanInfo {
	static Class cachedClass;
	public WelcomeFileListModelBeanInfo() {}
	public void init() throws IntrospectionException {
		super.init();

		Class clazz = cachedClass;

		if(clazz == null) {
			try {
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileListModel");
			} catch(ClassNotFoundException e) {
				// Rethrown as an Error, so this failure is not reported as an
				// IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = clazz;
		}

		setBeanClass(clazz);
	}
}
