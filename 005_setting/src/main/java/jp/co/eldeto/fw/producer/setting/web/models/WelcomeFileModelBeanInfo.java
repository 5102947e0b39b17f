/*
 * Bean info for WelcomeFileModel. After the base init, it sets the bean class, loading it by name
 * only on first use and caching it in a static field.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WelcomeFileModelBeanInfo extends TreeModelBeanInfo {
	static Class cachedClass;

	public WelcomeFileModelBeanInfo() {
	}

	public void init() throws IntrospectionException {
		super.init();

		Class clazz = cachedClass;

		if(clazz == null) {
			try {
				clazz = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileModel");
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = clazz;
		}

		setBeanClass(clazz);
	}
}
