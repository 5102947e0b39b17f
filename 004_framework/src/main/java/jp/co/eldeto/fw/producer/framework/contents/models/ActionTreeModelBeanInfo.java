/*
 * Exposes ActionTreeModel's display name and application label as bean properties under their
 * P_ID_ keys, after the base class's descriptors have been set up.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * アクションマッピングモデルと、アクションモデルの参照関係を表すモデルのビーン情報定義クラス
 */
public class ActionTreeModelBeanInfo extends TreeModelBeanInfo {
    
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ActionTreeModel.class);
        addPropertyDescriptor(ActionTreeModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ActionTreeModel.P_ID_APP_LABEL, "AppLabel");
    }
}
