/*
 * Publishes the enable, directory and stderr properties of LogOutputExceptionModel. It uses the
 * model's own P_ID constants, so the descriptor IDs match the IDs the setters fire events with.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class LogOutputExceptionModelBeanInfo
		extends TreeModelBeanInfo {

    static Class modelClass;

	@Override
	public void init()
		throws IntrospectionException {
		super.init();

		Class clazz = modelClass;
		// The class is resolved by name only while the static cache is empty, then stored for
		// later calls.
		if (clazz == null) {
			try {
				clazz =
					Class.forName
					(
							"jp.co.eldeto.fw.producer.setting.imart.models.LogOutputExceptionModel"
					);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor
			(
					LogOutputExceptionModel.P_ID_ENABLE,
					"Enable"
			);
		addPropertyDescriptor
			(
					LogOutputExceptionModel.P_ID_DIRECTORY,
					"Directory"
			);
		addPropertyDescriptor
			(
					LogOutputExceptionModel.P_ID_STDERR,
					"Stderr"
			);
	}
}
