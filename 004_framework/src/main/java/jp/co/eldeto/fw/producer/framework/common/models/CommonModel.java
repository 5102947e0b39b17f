/*
 * Forms the root tree node for the system configuration. init creates the session, handler group,
 * connector group, service and log child models and adds them as children in a fixed order.
 * Version, web-folder, encoding and description are plain strings. Their setters fire property
 * change events named by the P_ID constants, and CommonModelBeanInfo and CommonXmlStream use the
 * same constants. The setters for child models only replace the field; the child list built in
 * init is left as it was.
 */
package jp.co.eldeto.fw.producer.framework.common.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.log.models.LogModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleCommonModel;
import jp.co.eldeto.fw.producer.framework.session.models.SessionModel;

/**
 * System上にて必須のtreeModel
 *
 */
public class CommonModel extends TreeModel {

    /**
     * common
     */
    public static final String ID = "common";

    /**
     * isession-conf.xml : version属性
     */
    public static final String P_ID_VERSION = "version";

    /**
     * isession-conf.xml : web-folder属性
     */
    public static final String P_ID_WEB_FOLDER = "web-folder";

    /**
     * isession-conf.xml : encoding属性
     */
    public static final String P_ID_ENCODING = "encoding";

    /**
     * isession-conf.xml : description要素
     */
    public static final String P_ID_DESC = "description";

    /**
     * version属性
     */
    private String version;

    /**
     * web-folder属性
     */
    private String webFolder;

    /**
     * encoding属性
     */
    private String encoding;

    /**
     * description要素
     */
    private String description;

    /**
     * session要素
     */
    private SessionModel sessionModel;

    /**
     * handlers要素
     */
    private HandlerGroupModel handlerModel;

    /**
     * 各種コネクタ要素
     */
    private ConnectorGroupModel connectorModel;

    /**
     * service要素
     */
    private ServiceLocaleCommonModel serviceModel;

    /**
     * log要素
     */
    private LogModel logModel;

    /**
     * 新しいCommonModelを生成します。
     */
    public CommonModel() {
        // The default id is the same literal as ID.
        super("common");

        // Both constructors run init exactly once, after the superclass constructor, so every
        // instance starts with all five children.
        init();
    }

    /**
     * 指定されたidでCommonModelを生成します。
     *
     * @param id モデルのid
     */
    public CommonModel(String id) {
        super(id);

        init();
    }

    /**
     * 初期化 
     */
    private void init() {
        // The fields start as null, so each of these calls fires a change event from null to the
        // starting value: "" for three of them and the core default for encoding.
        setVersion("");
        setWebFolder("");
        setDescription("");
        setEncoding(CoreConst.XML_FILE_ENCODING_DEFAULT);
        

        // The assignment happens inside addChild, so the field and the tree child are the same
        // object. The children are added in this order: session, handler group, connector group,
        // service, log.
        addChild(sessionModel = new SessionModel());

        handlerModel = new HandlerGroupModel();
        // The handler group is the only child that gets an explicit init call before it is added.
        handlerModel.init();
        addChild(handlerModel);

        addChild(connectorModel = new ConnectorGroupModel());

        addChild(serviceModel = new ServiceLocaleCommonModel());

        addChild(logModel = new LogModel());
    }

    /**
     * description要素を取得します。
     *
     * @return description要素
     */
    public String getDescription() {
        return description;
    }

    /**
     * version属性を取得します。
     *
     * @return version属性
     */
    public String getVersion() {
        return version;
    }

    /**
     * web-folder属性を取得します。
     *
     * @return web-folder属性
     */
    public String getWebFolder() {
        return webFolder;
    }

    /**
     * description要素を設定します。
     *
     * @param description description要素
     */
    public void setDescription(String description) {
        // All scalar setters follow the same pattern: keep the old value, assign the new one, then
        // fire with the P_ID name. PropertyChangeSupport sends no event when the old and new
        // values are equal and not null.
        String oldvalue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, oldvalue, description);
    }

    /**
     * version属性を設定します。
     *
     * @param version version属性
     */
    public void setVersion(String version) {
        String oldvalue = this.version;
        this.version = version;
        propertyChangeSupport.firePropertyChange(P_ID_VERSION, oldvalue, version);
    }

    /**
     * web-folder属性を設定します。
     *
     * @param webFolder web-folder属性
     */
    public void setWebFolder(String webFolder) {
        String oldvalue = this.webFolder;
        this.webFolder = webFolder;
        propertyChangeSupport.firePropertyChange(P_ID_WEB_FOLDER, oldvalue, webFolder);
    }

    /**
     * コネクタ要素を取得します。
     *
     * @return connectorModel コネクタ要素
     */
    public ConnectorGroupModel getConnectorModel() {
        return connectorModel;
    }

    /**
     * handler要素を取得します。
     *
     * @return handlerModel handler要素
     */
    public HandlerGroupModel getHandlerModel() {
        return handlerModel;
    }

    /**
     * service要素を取得します。
     *
     * @return serviceModel service要素
     */
    public ServiceLocaleCommonModel getServiceModel() {
        return serviceModel;
    }

    /**
     * session要素を取得します。
     *
     * @return sessionModel session要素
     */
    public SessionModel getSessionModel() {
        return sessionModel;
    }

    /**
     * コネクタ要素を設定します。
     *
     * @param connectorModel コネクタ要素
     */
    public void setConnectorModel(ConnectorGroupModel connectorModel) {
        // Only the field reference changes here. The ConnectorGroupModel added in init stays in
        // the child list, so the getter and the children may then refer to different objects. The
        // same holds for the other child setters below.
        this.connectorModel = connectorModel;
    }

    /**
     * handler要素を設定します。
     *
     * @param handlerModel handler要素
     */
    public void setHandlerModel(HandlerGroupModel handlerModel) {
        this.handlerModel = handlerModel;
    }

    /**
     * service要素を設定します。
     *
     * @param serviceModel service要素
     */
    public void setServiceModel(ServiceLocaleCommonModel serviceModel) {
        this.serviceModel = serviceModel;
    }

    /**
     * session要素を設定します。
     *
     * @param sessionModel session要素
     */
    public void setSessionModel(SessionModel sessionModel) {
        this.sessionModel = sessionModel;
    }

    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @param encoding the encoding to set
     */
    public void setEncoding(String encoding) {
        // The event carries the field after assignment, which is the same value as the argument.
        String oldValue = this.encoding;
        this.encoding = encoding;
        propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.encoding);
    }

    /**
     * log要素を取得します。
     *
     * @return logModel log要素
     */
    public LogModel getLogModel() {
        return logModel;
    }

    /**
     * log要素を設定します。
     *
     * @param logModel log要素
     */
    public void setLogModel(LogModel logModel) {
        this.logModel = logModel;
    }

}
