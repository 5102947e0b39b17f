/*
 * Describes TreeLinkModel for bean introspection: it keeps TreeModelBeanInfo's setup, then
 * switches the bean class and adds the LinkedKey property.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.beans.IntrospectionException;

/**
 * 
 * ツリーリンクモデルのPropertyInfo
 * 
 */
public class TreeLinkModelBeanInfo extends TreeModelBeanInfo{

	/* （非 Javadoc）
	 * @see TreeModelBeanInfo#init()
	 */
	protected void init() throws IntrospectionException {
		super.init() ;
				
		setBeanClass(TreeLinkModel.class) ;
		addPropertyDescriptor(TreeLinkModel.P_ID_LINKED_KEY,"LinkedKey"); //$NON-NLS-1$
	}
	
}
