/*
 * Holds the directory, inspection and queue strings of a log output setting as a tree node with id
 * "output" by default. Each setter stores the new value, then fires a property change named by the
 * matching P_ID constant through the inherited propertyChangeSupport, passing the old and new
 * values.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SystemLogOutputModel extends TreeModel {

  public static final String ID = "output";

  /**
   * These ids also serve as property names in SystemLogOutputModelBeanInfo, and they equal the
   * attribute names that SystemLogOutputXmlStream reads and writes.
   */
  public static final String P_ID_DIRECTORY    = "directory";
  public static final String P_ID_INSPECTION   = "inspection";
  public static final String P_ID_QUEUE        = "queue";

  private String directory  = "";
  private String inspection = "";
  private String queue      = "";

  /**
   * インスタンスの生成を行います。
   */
  public SystemLogOutputModel(){
    super( ID );
    init();
  }

  /**
   * インスタンスの生成を行います。
   * @param id 識別子
   */
  public SystemLogOutputModel( String id ){
    super( id );
    init();
  }

  private void init(){}

  public String getDirectory(){
    return directory;
  }
  public void setDirectory( String directory ){

    // The old value is captured before assignment so the event can carry both values: changing ""
    // to "logs" fires "directory" with old "" and new "logs".
    String oldValue = this.directory;
    this.directory  = directory;
    propertyChangeSupport.firePropertyChange( P_ID_DIRECTORY , oldValue , this.directory );
  }

  public String getInspection(){
    return inspection;
  }
  public void setInspection( String inspection ){

    String oldValue  = this.inspection;
    this.inspection  = inspection;
    propertyChangeSupport.firePropertyChange( P_ID_INSPECTION , oldValue , this.inspection );
  }

  public String getQueue(){
    return queue;
  }
  public void setQueue( String queue ){

    String oldValue  = this.queue;
    this.queue       = queue;
    propertyChangeSupport.firePropertyChange( P_ID_QUEUE , oldValue , this.queue );
  }

}
