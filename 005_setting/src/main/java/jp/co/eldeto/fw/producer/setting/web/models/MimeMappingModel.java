/*
 * Keeps the extension and mime-type values of a mime-mapping element as string properties that
 * start empty. Each setter stores the new value and then fires a property change named by its P_ID
 * constant, so a stream calling setExtension during read notifies any listeners already attached.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * mime-mapping要素
 */
public class MimeMappingModel extends TreeModel{
  /** id要素 */
  public static final String ID = "mime-mapping";
  
  /** プロパティID */
  /** extension要素 */
  public static final String P_ID_EXTENSION = "extension";
  /** mime-type要素 */
  public static final String P_ID_MIME_TYPE = "mime-type";
  
  /** プロパティ */

  /** extension */
  private String extension = "";
  /** mimeType */
  private String mimeType = "";
  
    
  /**
   * コンストラクタ
   */
  public MimeMappingModel(){
    super("mime-mapping");
  }



  /**
   * extension要素を取得します
   * @return
   */
  public String getExtension(){
    return extension;
  }

  /**
   * extension要素を設定します
   * @param
   */
  public void setExtension(String extension){
    String old = this.extension;
    this.extension = extension;
    propertyChangeSupport.firePropertyChange(P_ID_EXTENSION, old, this.extension);
  }


  /**
   * mime-type要素を取得します
   * @return
   */
  public String getMimeType(){
    return mimeType;
  }

  /**
   * mime-type要素を設定します
   * @param
   */
  public void setMimeType(String mimeType){
    String old = this.mimeType;
    this.mimeType = mimeType;
    // For example, changing mime-type from empty to text/html fires one event with old value empty
    // and new value text/html.
    propertyChangeSupport.firePropertyChange(P_ID_MIME_TYPE, old, this.mimeType);
  }

  
}
