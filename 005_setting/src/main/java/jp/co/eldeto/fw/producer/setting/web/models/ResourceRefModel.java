/*
 * Keeps the five values of a resource-ref element, reference name, type, auth, sharing scope and
 * description, as string properties that all start empty. Each setter stores the new value and
 * fires a property change under its P_ID constant, so listeners on the model see both values
 * loaded by ResourceRefXmlStream and later edits. The constants double as XML element names and
 * BeanInfo property ids.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * resource-ref要素
 */
public class ResourceRefModel extends TreeModel{
  /** id要素 */
  public static final String ID = "resource-ref";
  
  /** プロパティID */
  /** res-ref-name要素 */
  public static final String P_ID_RES_REF_NAME = "res-ref-name";
  /** res-type要素 */
  public static final String P_ID_RES_TYPE = "res-type";
  /** res-auth要素 */
  public static final String P_ID_RES_AUTH = "res-auth";
  /** res-sharing-scope要素 */
  public static final String P_ID_RES_SHARING_SCOPE = "res-sharing-scope";
  /** description要素 */
  public static final String P_ID_DESCRIPTION = "description";
  
  /** プロパティ */

  /** resRefName */
  private String resRefName = "";
  /** resType */
  private String resType = "";
  /** resAuth */
  private String resAuth = "";
  /** resSharingScope */
  private String resSharingScope = "";
  /** description */
  private String description = "";
  
    
  /**
   * コンストラクタ
   */
  public ResourceRefModel(){
    // Passes the same text as ID as the model's id.
    super("resource-ref");
  }



  /**
   * res-ref-name要素を取得します
   * @return
   */
  public String getResRefName(){
    return resRefName;
  }

  /**
   * res-ref-name要素を設定します
   * @param
   */
  public void setResRefName(String resRefName){
    String old = this.resRefName;
    this.resRefName = resRefName;
    // The event carries the old and new text; for example, setting res-ref-name from empty to
    // jdbc/Main fires one event, while setting the same non-null text again fires none.
    propertyChangeSupport.firePropertyChange(P_ID_RES_REF_NAME, old, this.resRefName);
  }


  /**
   * res-type要素を取得します
   * @return
   */
  public String getResType(){
    return resType;
  }

  /**
   * res-type要素を設定します
   * @param
   */
  public void setResType(String resType){
    String old = this.resType;
    this.resType = resType;
    propertyChangeSupport.firePropertyChange(P_ID_RES_TYPE, old, this.resType);
  }


  /**
   * res-auth要素を取得します
   * @return
   */
  public String getResAuth(){
    return resAuth;
  }

  /**
   * res-auth要素を設定します
   * @param
   */
  public void setResAuth(String resAuth){
    String old = this.resAuth;
    this.resAuth = resAuth;
    propertyChangeSupport.firePropertyChange(P_ID_RES_AUTH, old, this.resAuth);
  }


  /**
   * res-sharing-scope要素を取得します
   * @return
   */
  public String getResSharingScope(){
    return resSharingScope;
  }

  /**
   * res-sharing-scope要素を設定します
   * @param
   */
  public void setResSharingScope(String resSharingScope){
    String old = this.resSharingScope;
    this.resSharingScope = resSharingScope;
    // Sharing scope is stored as free text; no value is checked here.
    propertyChangeSupport.firePropertyChange(P_ID_RES_SHARING_SCOPE, old, this.resSharingScope);
  }


  /**
   * description要素を取得します
   * @return
   */
  public String getDescription(){
    return description;
  }

  /**
   * description要素を設定します
   * @param
   */
  public void setDescription(String description){
    String old = this.description;
    this.description = description;
    // The event name description is the same text ResourceEnvRefModel fires for its description,
    // so the name alone does not tell the two models apart.
    propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, old, this.description);
  }

  
}
