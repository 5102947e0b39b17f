/*
 * Publishes the bytes and chars properties of LogOutputFileBufferModel after caching the model
 * class in a static field the first time init runs.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class LogOutputFileBufferModelBeanInfo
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
							"jp.co.eldeto.fw.producer.setting.imart.models.LogOutputFileBufferModel"
					);
			} catch (ClassNotFoundException e) {
				// A missing model class surfaces as NoClassDefFoundError carrying the lookup's
				// message.
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor
			(
					LogOutputFileBufferModel.P_ID_BYTES,
					"Bytes"
			);
		addPropertyDescriptor
			(
					LogOutputFileBufferModel.P_ID_CHARS,
					"Chars"
			);
	}
}
