/*
 * Describes EventGroupModel's bean properties. After the base descriptors from super.init, it
 * binds the five P_ID_ ids to the EventKey, EventClass, DisplayName, Description and EventResult
 * properties. Each id the model uses in its change events thus has a matching descriptor.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 
 * イベントファイル作成ウィザードにおいて、イベント制御ファイルのEvent情報を扱うモデルクラス用BeanInfoクラス
 */
public class EventGroupModelBeanInfo extends TreeModelBeanInfo
{
    @Override
    protected void init() throws IntrospectionException
    {
        super.init();
        setBeanClass(EventGroupModel.class);
        addPropertyDescriptor(EventGroupModel.P_ID_EVENT_KEY,     "EventKey");
        addPropertyDescriptor(EventGroupModel.P_ID_EVENT_CLASS,   "EventClass");
        addPropertyDescriptor(EventGroupModel.P_ID_DISPLAY_NAME,  "DisplayName");
        addPropertyDescriptor(EventGroupModel.P_ID_DESCRIPTION,   "Description");
        addPropertyDescriptor(EventGroupModel.P_ID_EVENT_RESULT,  "EventResult");
    }
}
