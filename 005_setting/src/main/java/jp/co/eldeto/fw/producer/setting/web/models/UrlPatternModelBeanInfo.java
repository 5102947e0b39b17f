/*
 * Registers UrlPatternModel as a bean with only the parent's common properties.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *        web.xml - url-patternを表すモデル
 *        JavaBeansに適合するようにラップしたクラス
 */
public class UrlPatternModelBeanInfo extends TreeModelBeanInfo {
    /**
     * No property descriptors are added; UrlPatternXmlStream keeps the pattern text as the model's
     * value instead.
     */
    public void init() throws IntrospectionException {
        // bean informationの共通プロパティの初期化(親クラス)
        super.init();
        // このbeanのモデル
        setBeanClass(UrlPatternModel.class);
    }
}
