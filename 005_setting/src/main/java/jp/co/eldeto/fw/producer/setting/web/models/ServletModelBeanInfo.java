/*
 * Registers ServletModel with the bean framework, adding its six text properties after the
 * parent's common setup.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *        web.xml - servletを表すモデル
 *        JavaBeansに適合するようにラップしたクラス
 */
public class ServletModelBeanInfo extends TreeModelBeanInfo {
    public void init() throws IntrospectionException {
        // bean informationの共通プロパティの初期化(親クラス)
        super.init();
        // このbeanのモデル
        setBeanClass(ServletModel.class);
        // プロパティの設定
        addPropertyDescriptor(ServletModel.P_ID_DISPLAY_NAME, "DisplayName");
        // Each call pairs a P_ID constant with the name part of the ServletModel getter and setter
        // for that value, e.g. servlet-name with getServletName and setServletName.
        addPropertyDescriptor(ServletModel.P_ID_SERVLET_NAME, "ServletName");
        addPropertyDescriptor(ServletModel.P_ID_DESCRIPTION, "Description");
        addPropertyDescriptor(ServletModel.P_ID_SERVLET_CLASS, "ServletClass");
        addPropertyDescriptor(ServletModel.P_ID_JSP_FILE, "JspFile");
        addPropertyDescriptor(ServletModel.P_ID_LOAD_ON_STARTUP, "LoadOnStartup");
    }
}
