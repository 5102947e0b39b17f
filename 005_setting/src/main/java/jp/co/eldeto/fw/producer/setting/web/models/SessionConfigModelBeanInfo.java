/*
 * Describes SessionConfigModel to the bean framework, adding its one session-timeout property to
 * the common properties set up by the parent.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *        web.xml - session-configを表すモデル
 *        JavaBeansに適合するようにラップしたクラス
 */
public class SessionConfigModelBeanInfo extends TreeModelBeanInfo {
    /**
     * The parent's init runs first, so its common setup comes before this bean's class and
     * property are registered.
     */
    public void init() throws IntrospectionException {
        // bean informationの共通プロパティの初期化(親クラス)
        super.init();
        // このbeanのモデル
        setBeanClass(SessionConfigModel.class);
        // プロパティの設定
        addPropertyDescriptor(SessionConfigModel.P_ID_SESSION_TIMEOUT, "SessionTimeout");
    }
}
