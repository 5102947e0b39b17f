package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * コンテンツモデルのビーン情報定義クラス
 */
public class ContentModelBeanInfo extends TreeModelBeanInfo {
    
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ContentModel.class);
        // Registers the display name, content key, description and derived full name under their
        // P_ID_ keys, after the base class's own descriptors.
        addPropertyDescriptor(ContentModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ContentModel.P_ID_CONTENT, "Content");
        addPropertyDescriptor(ContentModel.P_ID_DESC, "Description");
        addPropertyDescriptor(ContentModel.P_ID_FULL_NAME, "FullName");
    }
}
