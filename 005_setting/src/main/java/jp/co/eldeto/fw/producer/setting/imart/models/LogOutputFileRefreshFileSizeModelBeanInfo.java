/*
 * Publishes the enable and value properties of LogOutputFileRefreshFileSizeModel; the value is
 * registered under the ID "blank" with the name "Value".
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class LogOutputFileRefreshFileSizeModelBeanInfo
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
							"jp.co.eldeto.fw.producer.setting.imart.models.LogOutputFileRefreshFileSizeModel"
					);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			// Cached in the static field, so later init calls on any instance skip the lookup.
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor
			(
					LogOutputFileRefreshFileSizeModel.P_ID_ENABLE,
					"Enable"
			);
		addPropertyDescriptor
			(
					LogOutputFileRefreshFileSizeModel.P_ID_VALUE,
					"Value"
			);
	}
}
