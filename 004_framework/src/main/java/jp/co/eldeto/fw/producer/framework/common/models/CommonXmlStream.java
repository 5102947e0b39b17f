/*
 * Maps a CommonModel to and from a single XmlNode tree. Version, web-folder and description become
 * named child values, and the five child models become named sub-nodes; encoding is neither read
 * nor written here. setOwner and setStream must come first. On read, read sets the scalars and
 * getReadChildCount caches the five sub-nodes. The caller then pairs each index with
 * getChildTreeModel, getChildModelStream and getReadChildStream. On write, write adds the scalar
 * nodes and getWriteChildStream adds one node per child, named by its id.
 */
package jp.co.eldeto.fw.producer.framework.common.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupXmlStream;
import jp.co.eldeto.fw.producer.framework.log.models.LogModel;
import jp.co.eldeto.fw.producer.framework.log.models.LogXmlStream;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupXmlStream;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleCommonModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleCommonXmlStream;
import jp.co.eldeto.fw.producer.framework.session.models.SessionModel;
import jp.co.eldeto.fw.producer.framework.session.models.SessionXmlStream;

/**
 * CommonModelのXMLファイル読み込み/書き出しストリームです。
 *
 */
public class CommonXmlStream extends IModelStream {

    /**
     * 対象のXmlNode
     */
    private XmlNode root;

    /**
     * 対象のCommonModel
     */
    private CommonModel model;

    /**
     * 現在、読み込んでいる子Node
     */
    private XmlNode[] children;

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Both the stream and the owner are checked here, unlike the file-based stream, which
        // checks only the owner.
        return stream instanceof XmlNode && owner instanceof CommonModel;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        // A missing value becomes "", so the model never receives null from this read.
        model.setVersion(root.getString(CommonModel.P_ID_VERSION, ""));
        model.setWebFolder(root.getString(CommonModel.P_ID_WEB_FOLDER, ""));
        model.setDescription(root.getString(CommonModel.P_ID_DESC, ""));
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
     */
    public int getReadChildCount() {
        // The cache is rebuilt on every call and always has five slots, so the count is 5 whatever
        // the XML contains.
        children = new XmlNode[5];

        children[0] = root.lookup("session-config");
        children[1] = root.lookup("data-config");
        children[2] = root.lookup("service-configs");
        children[3] = root.lookup("property-config");
        children[4] = root.lookup("log-config");

        return children.length;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
     */
    public TreeModel getChildTreeModel(int index) {
        // Indices 0 to 4 follow the lookup order in getReadChildCount. Any other index gives null.
        TreeModel result = null;
        switch (index) {
        case 0:
            result = model.getSessionModel();
            break;
        case 1:
            result = model.getConnectorModel();
            break;
        case 2:
            result = model.getServiceModel();
            break;
        case 3:
            result = model.getHandlerModel();
            break;
        case 4:
            result = model.getLogModel();
            break;
        default:
            break;
        }
        return result;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        root.addNode(CommonModel.P_ID_VERSION).setValue(model.getVersion());
        root.addNode(CommonModel.P_ID_WEB_FOLDER).setValue(model.getWebFolder());
        // Only three values are written, matching what read restores; encoding is left out.
        root.addNode(CommonModel.P_ID_DESC).setValue(model.getDescription());
    }

    /*
     *  (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        // The child stream is chosen by the child's type, not by its index. A child of any other
        // type gets null.
        if (child instanceof SessionModel) {
            result = new SessionXmlStream();
        } else if (child instanceof ConnectorGroupModel) {
            result = new ConnectorGroupXmlStream();
        } else if (child instanceof ServiceLocaleCommonModel) {
            result = new ServiceLocaleCommonXmlStream();
        } else if (child instanceof HandlerGroupModel) {
            result = new HandlerGroupXmlStream();
        } else if (child instanceof LogModel) {
            result = new LogXmlStream();
        }
        return result;
    }

    /*
     *  (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // The node is named by the child's id, while reading looks sub-nodes up by fixed names, so
        // data read back depends on those ids matching the names.
        return root.addNode(child.getId());
    }

    /*
     *  (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // getReadChildCount must run first to fill the cache. An index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return children[index];
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    @Override
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (CommonModel) model;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    @Override
    public void setStream(Object object) {
        super.setStream(object);
        // The stream must be an XmlNode; any other object throws ClassCastException after the
        // superclass has already stored it.
        this.root = (XmlNode) object;
    }

}
