/*
 * Registers bean property descriptors for ViewTreeModel after the superclass setup, one for each
 * property id constant that ViewTreeModel declares.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.beans.IntrospectionException;

public class ViewTreeModelBeanInfo extends ClassModelBeanInfo {

	@Override
	protected void init() throws IntrospectionException
	{
		super.init();
		setBeanClass( ViewTreeModel.class );
		addPropertyDescriptor( ViewTreeModel.P_ID_VIEW					, "View" );
		addPropertyDescriptor( ViewTreeModel.P_ID_VIEW_APPLICATION		, "ViewApplication" );
		addPropertyDescriptor( ViewTreeModel.P_ID_FIELD					, "Field" );
		addPropertyDescriptor( ViewTreeModel.P_ID_PANEL					, "Panel" );
		addPropertyDescriptor( ViewTreeModel.P_ID_PANEL_APPLICATION		, "PanelApplication" );
		addPropertyDescriptor( ViewTreeModel.P_ID_ACTION_POINT			, "ActionPoint" );
		// Unlike the others, this passes a method name and null. This fits the label having no
		// field or setter in ViewTreeModel: getActionPointLabel computes it from the resolved
		// action point.
		addPropertyDescriptor( ViewTreeModel.P_ID_ACTION_POINT_LABEL	, "getActionPointLabel", null );
	}
}
