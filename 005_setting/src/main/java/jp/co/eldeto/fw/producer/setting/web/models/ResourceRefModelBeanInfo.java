/*
 * Describes ResourceRefModel for introspection, registering its five property ids with the names
 * ResRefName, ResType, ResAuth, ResSharingScope and Description, each matching a getter and setter
 * on the model.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * resource-ref要素のBeanInfo
 */
public class ResourceRefModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public ResourceRefModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // The model class is resolved by name on first init and cached statically; a failed lookup is
    // rethrown as NoClassDefFoundError.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ResourceRefModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
	addPropertyDescriptor(ResourceRefModel.P_ID_RES_REF_NAME, "ResRefName");
	addPropertyDescriptor(ResourceRefModel.P_ID_RES_TYPE, "ResType");
	addPropertyDescriptor(ResourceRefModel.P_ID_RES_AUTH, "ResAuth");
	addPropertyDescriptor(ResourceRefModel.P_ID_RES_SHARING_SCOPE, "ResSharingScope");
	addPropertyDescriptor(ResourceRefModel.P_ID_DESCRIPTION, "Description");
  }
  
}
