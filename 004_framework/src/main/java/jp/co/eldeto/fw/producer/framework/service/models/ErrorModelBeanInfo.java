/*
 * Declares ErrorModel's single bean property, pairing the page-path key with PagePath, backed by
 * getPagePath and setPagePath.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ErrorModel の BeanInfo。<br>
 */
public class ErrorModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ErrorModel.class);

		addPropertyDescriptor(ErrorModel.P_ID_PATH, "PagePath"); //$NON-NLS-1$
	}
}
