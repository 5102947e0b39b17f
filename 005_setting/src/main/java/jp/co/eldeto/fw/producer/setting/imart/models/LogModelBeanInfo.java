/*
 * Publishes the time property of LogModel. init caches the LogModel class in a static field on
 * first use, sets it as the bean class and registers P_ID_TIME under the name "Time", matching
 * getTime and setTime.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class LogModelBeanInfo
		extends TreeModelBeanInfo {

    static Class modelClass;

	@Override
	public void init()
		throws IntrospectionException {
		super.init();

		Class clazz = modelClass;
		if (clazz == null) {
			try {
				clazz =
					Class.forName
					(
							"jp.co.eldeto.fw.producer.setting.imart.models.LogModel"
					);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor
			(
					LogModel.P_ID_TIME,
					"Time"
			);
	}
}
