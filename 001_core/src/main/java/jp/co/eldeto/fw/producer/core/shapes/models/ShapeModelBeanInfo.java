/*
 * BeanInfo for ShapeModel that runs the TreeModel setup and then registers size and location under
 * the display names Size and Location.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ShapeModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        // The parent's setup runs before this bean class and these two properties are added.
        super.init();

        setBeanClass(ShapeModel.class);
        addPropertyDescriptor(ShapeModel.P_ID_SIZE, "Size");
        addPropertyDescriptor(ShapeModel.P_ID_LOCATION, "Location");
        
    }
}
