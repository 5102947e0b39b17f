/*
 * Registers TemplateModel with the java.beans introspection base and binds its four property ids
 * to the names Name, Application, Encoding and Description, matching the model's getter and setter
 * suffixes, after the base init has run.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * テンプレートModelのBeanInfoクラス
 * 
 */
public class TemplateModelBeanInfo extends TreeModelBeanInfo {
    public void init() throws IntrospectionException {
        super.init();
        this.setBeanClass(TemplateModel.class);
        
        this.addPropertyDescriptor(TemplateModel.P_ID_NAME , "Name");    
        this.addPropertyDescriptor(TemplateModel.P_ID_APPLICATION , "Application");
        this.addPropertyDescriptor(TemplateModel.P_ID_ENCODING , "Encoding");    
        this.addPropertyDescriptor(TemplateModel.P_ID_DESC , "Description");                
    }
}
