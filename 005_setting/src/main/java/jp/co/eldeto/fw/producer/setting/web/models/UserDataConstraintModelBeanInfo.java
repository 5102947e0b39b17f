/*
 * Registers UserDataConstraintModel with the bean framework, adding its transport-guarantee and
 * description properties after the parent's common setup.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *        web.xml - user-data-constraintを表すモデル
 *        JavaBeansに適合するようにラップしたクラス
 */
public class UserDataConstraintModelBeanInfo extends TreeModelBeanInfo {
    /**
     * super.init must run first so the common bean information is in place before this bean's
     * class and properties are added.
     */
    public void init() throws IntrospectionException {
        // bean informationの共通プロパティの初期化(親クラス)
        super.init();
        // このbeanのモデル
        setBeanClass(UserDataConstraintModel.class);
        // プロパティの設定
        addPropertyDescriptor(UserDataConstraintModel.P_ID_TRANSPORT_GUARANTEE, "TransportGuarantee");
        addPropertyDescriptor(UserDataConstraintModel.P_ID_DESCRIPTION, "Description");
    }
}
