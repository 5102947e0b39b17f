/*
 * Keeps the three values of a resource-env-ref element, its name, its type and a description, as
 * string properties that start empty. Each setter swaps in the new value and fires a property
 * change named by the matching P_ID constant with the old and new text. Any listener attached to
 * the model therefore sees values loaded by the XML stream as well as later edits.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * resource-env-ref要素
 */
public class ResourceEnvRefModel extends TreeModel{
  /** id要素 */
  public static final String ID = "resource-env-ref";
  
  /** プロパティID */
  /** resource-env-ref-name要素 */
  public static final String P_ID_RESOURCE_ENV_REF_NAME = "resource-env-ref-name";
  /** resource-env-ref-type要素 */
  public static final String P_ID_RESOURCE_ENV_REF_TYPE = "resource-env-ref-type";
  /** description要素 */
  public static final String P_ID_DESCRIPTION = "description";
  
  /** プロパティ */

  /** resourceEnvRefName */
  private String resourceEnvRefName = "";
  /** resourceEnvRefType */
  private String resourceEnvRefType = "";
  /** description */
  private String description = "";
  
    
  /**
   * コンストラクタ
   */
  public ResourceEnvRefModel(){
    // The id passed to TreeModel matches the ID constant.
    super("resource-env-ref");
  }



  /**
   * resource-env-ref-name要素を取得します
   * @return
   */
  public String getResourceEnvRefName(){
    return resourceEnvRefName;
  }

  /**
   * resource-env-ref-name要素を設定します
   * @param
   */
  public void setResourceEnvRefName(String resourceEnvRefName){
    String old = this.resourceEnvRefName;
    this.resourceEnvRefName = resourceEnvRefName;
    // Equal non-null old and new values produce no event, as PropertyChangeSupport skips them.
    propertyChangeSupport.firePropertyChange(P_ID_RESOURCE_ENV_REF_NAME, old, this.resourceEnvRefName);
  }


  /**
   * resource-env-ref-type要素を取得します
   * @return
   */
  public String getResourceEnvRefType(){
    return resourceEnvRefType;
  }

  /**
   * resource-env-ref-type要素を設定します
   * @param
   */
  public void setResourceEnvRefType(String resourceEnvRefType){
    String old = this.resourceEnvRefType;
    this.resourceEnvRefType = resourceEnvRefType;
    propertyChangeSupport.firePropertyChange(P_ID_RESOURCE_ENV_REF_TYPE, old, this.resourceEnvRefType);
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
    // The description id is the plain element name description, the same text ResourceRefModel
    // uses for its own description property.
    propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, old, this.description);
  }

  
}
