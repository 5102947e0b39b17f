/*
 * Describes ConvertItemModel's properties for bean introspection. After the superclass registers
 * its own, four properties are added under the model's property ids with accessor base names, for
 * example "PropertyName" for getPropertyName and setPropertyName.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 変換項目モデルのBeanInfoです。<br>
 *
 */
public class ConvertItemModelBeanInfo extends TreeModelBeanInfo{

    /**
     * 各プロパティを設定します。
     */
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ConvertItemModel.class);

        //--＜Property＞-----------------------------------------------------------
        addPropertyDescriptor(ConvertItemModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ConvertItemModel.P_ID_PROPERTY_NAME, "PropertyName");
        addPropertyDescriptor(ConvertItemModel.P_ID_TYPE, "Type");
        addPropertyDescriptor(ConvertItemModel.P_ID_QUALIFIED_TYPE, "QualifiedType");
        
        // The getter name is given explicitly with a null setter because ConvertItemModel has
        // getTypeName but no matching setter.
        addPropertyDescriptor(ConvertItemModel.P_ID_TYPE_NAME, "getTypeName", null);
    }
}
