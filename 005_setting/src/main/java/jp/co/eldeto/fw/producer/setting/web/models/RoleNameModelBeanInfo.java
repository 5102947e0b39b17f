/*
 * Describes RoleNameModel for introspection by setting it as the bean class, adding no property
 * descriptors beyond whatever super.init registers.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * RoleNameModelのBeanInfo
 */
public class RoleNameModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public RoleNameModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // Resolved by name on first init and cached statically; a missing class becomes
    // NoClassDefFoundError.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.RoleNameModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
  }
  
}
