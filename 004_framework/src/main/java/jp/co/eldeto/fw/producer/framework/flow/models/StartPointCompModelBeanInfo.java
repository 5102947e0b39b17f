/*
 * Adds bean metadata for StartPointCompModel on top of TreeModel's. It maps the display name,
 * start point ID and description properties to Name, StartPoint and Description, matching the
 * getter and setter pairs defined on that model.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

 /**
 * 開始点画面を表すModelクラスのBeanInfoクラス。
 * <p>
 * このクラスは開始点画面をFlow内部で表すためのModelクラスをもとにBeanInfoの実装を行う。
 * Propertiesに表示させる項目を作成する。
 * </p>
 * @see FlowModel
 * @see FrameworkPlugin
 */
public class StartPointCompModelBeanInfo extends TreeModelBeanInfo {

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        // Set after the base init so that the property names that follow resolve against
        // StartPointCompModel.
        this.setBeanClass(StartPointCompModel.class);
        this.addPropertyDescriptor(StartPointCompModel.P_ID_NAME, "Name");
        this.addPropertyDescriptor(StartPointCompModel.P_ID_START_POINT, "StartPoint");
        this.addPropertyDescriptor(StartPointCompModel.P_ID_DESC, "Description");
    }
}
