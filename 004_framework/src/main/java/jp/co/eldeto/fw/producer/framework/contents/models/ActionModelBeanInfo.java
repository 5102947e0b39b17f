/*
 * Registers ActionModel's display name, action name and description as bean properties keyed by
 * their P_ID_ constants, after the base class's own init has run.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * アクションモデルのビーン情報定義クラス
 */
public class ActionModelBeanInfo extends TreeModelBeanInfo {
    
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ActionModel.class);
        addPropertyDescriptor(ActionModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ActionModel.P_ID_ACTION, "Action");
        addPropertyDescriptor(ActionModel.P_ID_DESC, "Description");
    }
}
