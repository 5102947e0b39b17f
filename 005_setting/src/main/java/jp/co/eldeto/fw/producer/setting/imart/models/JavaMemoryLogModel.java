/*
 * Log settings model with a time value and two child models, a LogOutputModel and a
 * LogConstructionModel, which init adds for both constructors. The log id is passed to
 * AbstractLogModel along with the model id, which defaults to log. setTime reports old and new
 * values through propertyChangeSupport under P_ID_TIME.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class JavaMemoryLogModel extends AbstractLogModel {
    public static final String ID = "log";
    public static final String P_ID_TIME = "time";
    private LogOutputModel logOutputModel;
    private LogConstructionModel logConstructionModel;
    public String time = "";

    public JavaMemoryLogModel(String logId) {
        super(ID, logId);
        init();
    }

    public JavaMemoryLogModel(String id, String logId) {
        super(id, logId);
        init();
    }

    private void init() {
        addChild(logOutputModel = new LogOutputModel());
        addChild(logConstructionModel = new LogConstructionModel());
    }

    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        String oldValue = this.time;
        this.time = time;
        this.propertyChangeSupport.firePropertyChange(P_ID_TIME, oldValue, this.time);
    }
    public LogOutputModel getLogOutputModel() {
        return logOutputModel;
    }
    public LogConstructionModel getLogConstructionModel() {
        return logConstructionModel;
    }

    /**
     * These three checks are fixed to false for this model.
     */
    public boolean isDetailExist() { return false; }
    public boolean isStdoutExist() { return false; }
    public boolean isStderrExist() { return false; }

}
