/*
 * Extends the controller converter stream with a "controller-object-class" element and
 * ConvertMappingModel children. Child lookups check for a convert mapping first and otherwise fall
 * back to the superclass's parameter handling. For example, a "convert-mapping" node is read
 * through ConvertMappingXmlStream, and an "init-param" node is read through ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * コントローラコンバータ用のXmlストリームです。<br>
 *
 */
public class ControllerConverterXmlStream extends ControllerConverterXmlConfStream {


    protected IModelStream convertMappingModelStream;

    public ControllerConverterXmlStream() {
        super();
        // Replaces the ParameterXmlConfStream that the superclass constructor created, so
        // parameters use ParameterXmlStream here.
        childModelStream = new ParameterXmlStream();
        convertMappingModelStream = new ConvertMappingXmlStream();
    }

    public void read() {
        super.read();
        // A missing element reads as "", which write then skips.
        model.setControllerObject(root.getString("controller-object-class", ""));
    }

    public void write() {
        super.write();
        // Only a non-empty value is written, so a model read without the element is written back
        // without an empty element.
        if(model.getControllerObject().length() > 0) {
            root.addNode("controller-object-class").setValue(model.getControllerObject());
        }
    }

    public IModelStream getChildModelStream(int index, TreeModel child) {
        if(child instanceof ConvertMappingModel) {
            return convertMappingModelStream;
        } else {
            return super.getChildModelStream(index, child);
        }
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        String id = children[index].getNodeName();

        // Any other node name is passed to the superclass, which accepts "init-param" and returns
        // null for everything else.
        if (id.equals(ConvertMappingModel.ID)) {
            result = new ConvertMappingModel();
            model.addChild(result);
        } else {
            return super.getChildTreeModel(index);
        }

        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child) {
        if(child instanceof ConvertMappingModel) {
            return root.addNode(child.getId());
        } else {
            return super.getWriteChildStream(index, child);
        }
    }

}
