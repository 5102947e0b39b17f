/*
 * Describes EventFactoryModel's bean properties. After the base descriptors from super.init, it
 * binds the factory-name and factory-class ids to the FactoryName and FactoryClass properties.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 
 * イベントファイル作成ウィザードにおいて、イベント制御ファイルのFactory情報を扱うモデルクラス用BeanInfoクラス
 */
public class EventFactoryModelBeanInfo extends TreeModelBeanInfo
{
    @Override
    protected void init() throws IntrospectionException
    {
        super.init();
        setBeanClass(EventFactoryModel.class);
        addPropertyDescriptor(EventFactoryModel.P_ID_FACTORY_NAME,  "FactoryName");
        addPropertyDescriptor(EventFactoryModel.P_ID_FACTORY_CLASS, "FactoryClass");
    }
}
