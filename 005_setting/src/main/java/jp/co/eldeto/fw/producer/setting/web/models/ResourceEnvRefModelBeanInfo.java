/*
 * Describes ResourceEnvRefModel for introspection, registering its three property ids with the
 * names ResourceEnvRefName, ResourceEnvRefType and Description, matching the model's accessors.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * resource-env-ref要素のBeanInfo
 */
public class ResourceEnvRefModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public ResourceEnvRefModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // Resolved by name on the first init and cached in a static field; a missing class is rethrown
    // as NoClassDefFoundError carrying the original message.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ResourceEnvRefModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
	addPropertyDescriptor(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_NAME, "ResourceEnvRefName");
	addPropertyDescriptor(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_TYPE, "ResourceEnvRefType");
	addPropertyDescriptor(ResourceEnvRefModel.P_ID_DESCRIPTION, "Description");
  }
  
}
