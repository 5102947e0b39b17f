/*
 * Registers ActionMappingModel and its three string properties on top of the TreeModelBeanInfo
 * setup, pairing each P_ID_ key with a name that matches a getter and setter pair, such as
 * "PanelPath" for getPanelPath and setPanelPath.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * アクションマッピング(パネルとアクションの関連付け)モデルのビーン情報定義クラス
 */
public class ActionMappingModelBeanInfo extends TreeModelBeanInfo {
    
    protected void init() throws IntrospectionException {
        super.init();

        setBeanClass(ActionMappingModel.class);
        addPropertyDescriptor(ActionMappingModel.P_ID_PANEL_PATH        , "PanelPath");
        addPropertyDescriptor(ActionMappingModel.P_ID_ACTION_POINT      , "ActionPoint");
        addPropertyDescriptor(ActionMappingModel.P_ID_ACTION            , "Action");
    }
}
