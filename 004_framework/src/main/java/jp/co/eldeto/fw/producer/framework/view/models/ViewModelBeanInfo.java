/*
 * Registers bean property descriptors for ViewModel after the superclass setup, pairing each of
 * three property ids with a display name.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.beans.IntrospectionException;

public class ViewModelBeanInfo extends ClassModelBeanInfo {
	@Override
	protected void init() throws IntrospectionException
	{
		super.init();
		setBeanClass( ViewModel.class );
		addPropertyDescriptor( "view-name"			, "View" );
		addPropertyDescriptor( "view-type"			, "Type" );
		addPropertyDescriptor( "full-display-name"	, "FullName" );
	}
}
