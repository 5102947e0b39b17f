/*
 * Leaf stream that reads and writes a ConvertMappingModel as two child elements of an XmlNode,
 * "source-path" and "target-path". setOwner and setStream must run first because they fill the
 * model and root fields that read and write use.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 変換マッピング用のXmlストリームです。<br>
 *
 */
public class ConvertMappingXmlStream extends ILeafModelStream {

    protected ConvertMappingModel model;

    protected XmlNode root;

    public ConvertMappingXmlStream() {
        super();
    }

    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ConvertMappingModel && stream instanceof XmlNode;
    }

    public void read() {
        // Missing elements read as empty strings.
        model.setSourcePath(root.getString(ConvertMappingModel.P_ID_SOURCE, ""));
        model.setTargetPath(root.getString(ConvertMappingModel.P_ID_TARGET, ""));
    }

    public void write() {
        // Both elements are always written, even when empty, so read restores the same pair.
        root.addNode(ConvertMappingModel.P_ID_SOURCE).setValue(model.getSourcePath());
        root.addNode(ConvertMappingModel.P_ID_TARGET).setValue(model.getTargetPath());
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ConvertMappingModel)model;
    }

    public void setStream(Object object) {
        super.setStream(object);
        root = (XmlNode)object;
    }
}
