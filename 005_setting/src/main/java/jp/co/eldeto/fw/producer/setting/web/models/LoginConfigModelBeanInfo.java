/*
 * Describes LoginConfigModel for introspection, pairing the auth-method and realm-name ids with
 * the names AuthMethod and RealmName that match its accessors.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * login-config要素のBeanInfo
 */
public class LoginConfigModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public LoginConfigModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // Resolved on the first init and kept in a static field; a missing class is rethrown as
    // NoClassDefFoundError.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.LoginConfigModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
	addPropertyDescriptor(LoginConfigModel.P_ID_AUTH_METHOD, "AuthMethod");
	addPropertyDescriptor(LoginConfigModel.P_ID_REALM_NAME, "RealmName");
  }
  
}
