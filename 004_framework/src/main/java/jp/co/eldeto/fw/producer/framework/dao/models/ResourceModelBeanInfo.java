/*
 * Describes ResourceModel to bean introspection: after the inherited setup, each of its four P_ID_
 * keys is paired with the matching accessor name of ResourceModel.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ResourceModel用BeanInfo.
 *
 */
public class ResourceModelBeanInfo extends TreeModelBeanInfo {
    /**
     * 初期化処理.
     * @throws IntrospectionException 初期化中イントロスペクション中に発生した例外
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ResourceModel.class);
        addPropertyDescriptor(ResourceModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ResourceModel.P_ID_RESOURCE, "ResourceId");
        addPropertyDescriptor(ResourceModel.P_ID_RES_DESC, "DescriptionId");
        addPropertyDescriptor(ResourceModel.P_ID_DESC, "Description");
    }
}
