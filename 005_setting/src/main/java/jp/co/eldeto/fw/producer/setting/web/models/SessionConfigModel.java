/*
 * Holds the session-timeout setting of a web.xml session-config entry as a single text property,
 * empty until set, and fires a property change under P_ID_SESSION_TIMEOUT each time it is
 * assigned.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - session-configを表すモデル
 */
public class SessionConfigModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "session-config";
    /** モデルのプロパティを表すID */
    public static final String P_ID_SESSION_TIMEOUT = "session-timeout";
    
    /** プロパティ */
    private String sessionTimeout = "";
    
    /**
     * コンストラクタ
     */
    public SessionConfigModel() {
        super(ID);
    }
    
    /**
     * sessionTimeoutを返す。
     * 
     * @return sessionTimeout sessionTimeout
     */
    public String getSessionTimeout() { return sessionTimeout; }

    /**
     * sessionTimeoutを設定する。
     * 
     * @param sessionTimeout sessionTimeout
     */
    public void setSessionTimeout(String sessionTimeout) {
        // The value is not parsed as a number; any text, including an empty string, is stored and
        // reported to listeners together with its previous value.
        String oldValue = this.sessionTimeout;
        this.sessionTimeout = sessionTimeout;
        propertyChangeSupport.firePropertyChange(P_ID_SESSION_TIMEOUT, oldValue, this.sessionTimeout);
    }
}
