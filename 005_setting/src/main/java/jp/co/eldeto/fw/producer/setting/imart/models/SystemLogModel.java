/*
 * A log model registered under the id "system" by default, holding one LogOutputModel and one
 * LogConstructionModel as children. The exist flags are fixed, and only standard output reports
 * true.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class SystemLogModel extends AbstractLogModel {

  public static final String ID = "system";

  private LogOutputModel       logOutputModel       = null;
  private LogConstructionModel logConstructionModel = null;

  public SystemLogModel( String logId ){
    super( ID , logId );
    init();
  }

  public SystemLogModel( String id , String logId ){
    super( id , logId );
    init();
  }

  /**
   * Both constructors call this, so every instance carries exactly these two children, which the
   * getters below return.
   */
  private void init(){

    // データインスタンスの生成および追加
    addChild( logOutputModel       = new LogOutputModel()       );
    addChild( logConstructionModel = new LogConstructionModel() );

  }

  public LogOutputModel getLogOutputModel(){
    return logOutputModel;
  }
  public LogConstructionModel getLogConstructionModel(){
    return logConstructionModel;
  }

  public boolean isDetailExist(){
    return false;
  }
  public boolean isStdoutExist(){
    return true;
  }
  public boolean isStderrExist(){
    return false;
  }
}
