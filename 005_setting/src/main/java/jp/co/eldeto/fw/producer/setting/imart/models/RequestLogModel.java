/*
 * Log model with id "request" built on AbstractLogModel, which also receives the logId. init adds
 * two fixed children, an output model and a construction model, which RequestLogXmlStream reads
 * from the output and construction elements. The three is...Exist methods return fixed values:
 * detail and stdout give true, stderr gives false.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class RequestLogModel extends AbstractLogModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "request";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private LogOutputModel logOutputModel;
    private LogConstructionModel logConstructionModel;
    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public RequestLogModel(String logId){
        // logId is passed to AbstractLogModel along with the id; this class keeps no copy.
        super(ID, logId);
        init();
    }

    public RequestLogModel(String id,String logId){
        super(id, logId);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
        // Children are added output first, then construction.
        addChild(logOutputModel = new LogOutputModel());
        addChild(logConstructionModel = new LogConstructionModel());
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public LogOutputModel getLogOutputModel(){
        return logOutputModel;
    }

    public LogConstructionModel getLogConstructionModel(){
        return logConstructionModel;
    }

    public boolean isDetailExist(){
        return true;
    }

    public boolean isStdoutExist(){
        return true;
    }

    public boolean isStderrExist(){
        return false;
    }
}
