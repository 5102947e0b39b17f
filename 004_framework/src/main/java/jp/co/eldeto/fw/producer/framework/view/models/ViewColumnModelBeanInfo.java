/*
 * Registers ViewColumnModel as the bean class and describes four of its properties for property
 * editing: display name, field, field type and attribute model. Each descriptor is keyed by the
 * same id the model uses for that property.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ViewのカラムのBeanInfo
 */
public class ViewColumnModelBeanInfo extends TreeModelBeanInfo {

    public ViewColumnModelBeanInfo() {
        super();
    }

    /**
     * 初期化処理
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ViewColumnModel.class);

        addPropertyDescriptor("display-name", "Name"); //$NON-NLS-1$
        addPropertyDescriptor(ViewColumnModel.P_ID_FIELD, "Field"); //$NON-NLS-1$
        addPropertyDescriptor(ViewColumnModel.P_ID_FIELD_TYPE, "Type"); //$NON-NLS-1$
        addPropertyDescriptor(ViewColumnModel.P_ID_FIELD_ATTR, "AttrModel"); //$NON-NLS-1$
    }

}
