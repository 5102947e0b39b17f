/*
 * Describes ApplicationModel's four editable properties for a property sheet, keyed by its P_ID
 * constants and given display names.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ApplicationModelBeanInfoクラスです。
 */
public class ApplicationModelBeanInfo extends TreeModelBeanInfo{

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
	 */
	public void init() throws IntrospectionException {
		// The base setup runs first, then this bean class is bound before the descriptors are
		// added.
		super.init();

		setBeanClass(ApplicationModel.class);

	    addPropertyDescriptor(ApplicationModel.P_ID_NAME, "Name");
	    addPropertyDescriptor(ApplicationModel.P_ID_APPLICATION, "Application");
	    addPropertyDescriptor(ApplicationModel.P_ID_ENCODING, "Encoding");
	    addPropertyDescriptor(ApplicationModel.P_ID_DESC, "Description");
	}
}
