/*
 * Keeps the auth-method and realm-name values of a login-config element as two independent string
 * properties that both start empty. Each setter fires a property change under its own P_ID
 * constant with the previous and new value.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * login-config要素
 */
public class LoginConfigModel extends TreeModel{
  /** id要素 */
  public static final String ID = "login-config";
  
  /** プロパティID */
  /** auth-method要素 */
  public static final String P_ID_AUTH_METHOD = "auth-method";
  /** realm-name要素 */
  public static final String P_ID_REALM_NAME = "realm-name";

  
  /** プロパティ */

  /** authMethod */
  private String authMethod = "";
  /** realmName */
  private String realmName = "";

  /**
   * コンストラクタ
   */
  public LoginConfigModel(){
    super("login-config");
  }

 

  /**
   * auth-method要素を取得します
   * @return
   */
  public String getAuthMethod(){
    return authMethod;
  }

  /**
   * auth-method要素を設定します
   * @param
   */
  public void setAuthMethod(String authMethod){
    String old = this.authMethod;
    this.authMethod = authMethod;
    // The event name is the element name, which the XML stream and the BeanInfo also use as the
    // property id.
    propertyChangeSupport.firePropertyChange(P_ID_AUTH_METHOD, old, this.authMethod);
  }


  /**
   * realm-name要素を取得します
   * @return
   */
  public String getRealmName(){
    return realmName;
  }

  /**
   * realm-name要素を設定します
   * @param
   */
  public void setRealmName(String realmName){
    String old = this.realmName;
    this.realmName = realmName;
    propertyChangeSupport.firePropertyChange(P_ID_REALM_NAME, old, this.realmName);
  }

  
}
