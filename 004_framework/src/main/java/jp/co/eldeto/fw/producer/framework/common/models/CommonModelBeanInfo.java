/*
 * Describes CommonModel to the bean property editor. It runs the base setup, binds CommonModel as
 * the bean class and registers four editable properties. They are keyed by CommonModel's P_ID
 * constants, the same names its setters use for change events. The second argument of each call
 * pairs the key with a property name.
 */
package jp.co.eldeto.fw.producer.framework.common.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * CommonModelのプロパティエディタです。
 *
 */
public class CommonModelBeanInfo extends TreeModelBeanInfo {

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    @Override
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(CommonModel.class);
        // プロパティディスクリプタを作成。
        addPropertyDescriptor(CommonModel.P_ID_VERSION, "Version");
        addPropertyDescriptor(CommonModel.P_ID_WEB_FOLDER, "WebFolder");
        addPropertyDescriptor(CommonModel.P_ID_ENCODING, "Encoding");
        addPropertyDescriptor(CommonModel.P_ID_DESC, "Description");
    }

}
