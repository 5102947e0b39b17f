/*
 * Adds ServiceModel's bean metadata on top of TreeModel's. It maps the controller and result
 * property IDs to the names ServiceController and ServiceResult, which match the
 * getServiceController and getServiceResult accessor pairs.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 『サービスControllerクラス』を表すModelクラスのBeanInfoクラス。
 * <p>
 * このクラスは、『サービスControllerクラス』をFlow内部で表すためのModelクラスをもとに
 * <code>BeanInfo</code>の実装を行う。
 * <code>Properties</code>に表示させる項目を作成する。
 * </p>
 * @see FlowModel
 * @see FrameworkPlugin
 */
public class ServiceModelBeanInfo extends TreeModelBeanInfo {

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        // The bean class is set after the base init so that the property names that follow resolve
        // against ServiceModel.
        this.setBeanClass(ServiceModel.class);
        this.addPropertyDescriptor(ServiceModel.P_ID_CLASS, "ServiceController");
        this.addPropertyDescriptor(ServiceModel.P_ID_RESULT, "ServiceResult");
    }
}
