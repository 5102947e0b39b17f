/*
 * Holds the server charset and encoding strings, both empty by default, and owns three sub-models:
 * AdministrationModel, PlatformModel and AgentLogModel. Both constructors run the same init, so a
 * model made with a custom id still gets all three children. The setters report old and new values
 * through propertyChangeSupport under the P_ID_ keys, which the XML stream and bean info also use.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class IntramartModel extends TreeModel {
    public static final String ID = "intra-mart";
    public static final String P_ID_SERVER_CHARSET = "server-charset";
    public static final String P_ID_ENCODING = "encoding";
    private String server_charset = "";
    private String encoding = "";
    private AdministrationModel administrationModel;
    private PlatformModel platformModel;
    private AgentLogModel agentLogModel;

    public IntramartModel() {
        super(ID);
        init();
    }

    public IntramartModel(String id) {
        super(id);
        init();
    }

    /**
     * Each field is assigned inside its addChild call, so the getter returns the same instance
     * that was registered as a child.
     */
    private void init() {
        addChild(administrationModel = new AdministrationModel());
        addChild(platformModel = new PlatformModel());
        addChild(agentLogModel = new AgentLogModel());
    }

    public String getServerCharset() {
        return server_charset;
    }
    public void setServerCharset(String server_charset) {
        String oldValue = this.server_charset;
        this.server_charset = server_charset;
        this.propertyChangeSupport.firePropertyChange(P_ID_SERVER_CHARSET, oldValue, this.server_charset);
    }
    public String getEncoding() {
        return encoding;
    }
    public void setEncoding(String encoding) {
        String oldValue = this.encoding;
        this.encoding = encoding;
        this.propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.encoding);
    }

    public AdministrationModel getAdministrationModel() {
        return administrationModel;
    }
    public PlatformModel getPlatformModel() {
        return platformModel;
    }
    public AgentLogModel getAgentLogModel() {
        return agentLogModel;
    }
}
