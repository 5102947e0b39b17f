/*
 * Registers ContentCompModel's seven bean properties under their P_ID_ keys, after the base
 * descriptors from super.init. The list includes the derived content label and full name, which
 * read values computed from other properties and whose setters do nothing.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * コンテンツコンポーネントモデルのビーン情報定義クラス
 */
public class ContentCompModelBeanInfo extends TreeModelBeanInfo {
    
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ContentCompModel.class);
        addPropertyDescriptor(ContentCompModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ContentCompModel.P_ID_COMP, "Comp");
        addPropertyDescriptor(ContentCompModel.P_ID_APPLICATION, "Application");
        addPropertyDescriptor(ContentCompModel.P_ID_CONTENT, "Content");
        addPropertyDescriptor(ContentCompModel.P_ID_DESC, "Description");
        addPropertyDescriptor(ContentCompModel.P_ID_CONTENT_LABEL, "ContentLabel");
        addPropertyDescriptor(ContentCompModel.P_ID_FULL_NAME, "FullName");
    }
}
