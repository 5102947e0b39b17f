/*
 * Registers TaglibModel with the bean framework, adding its URI and location properties after the
 * parent's common setup.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *        web.xml - taglibを表すモデル
 *        JavaBeansに適合するようにラップしたクラス
 */
public class TaglibModelBeanInfo extends TreeModelBeanInfo {
    public void init() throws IntrospectionException {
        // bean informationの共通プロパティの初期化(親クラス)
        super.init();
        // このbeanのモデル
        setBeanClass(TaglibModel.class);
        // プロパティの設定
        addPropertyDescriptor(TaglibModel.P_ID_TAGLIB_URI, "TaglibUri");
        // The second argument repeats the name part of TaglibModel's get and set methods for this
        // value.
        addPropertyDescriptor(TaglibModel.P_ID_TAGLIB_LOCATION, "TaglibLocation");
    }
}
