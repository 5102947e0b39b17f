/*
 * Extends the forward XML mapping with layout and extra child types. read and write add a location
 * element holding the model's x and y. "action-wire" and "wire" child elements become ActionWire
 * and Wire children, streamed by ActionXmlStream and WireXmlStream. The forward refs switch to
 * ForwardRefXmlStream, so they carry anchors and bendpoints too.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireXmlStream;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ForwardXmlStream extends ForwardXmlConfStream {
    
    protected IModelStream wireModelStream = new WireXmlStream(), actionModelStream;
    public ForwardXmlStream() {
        super();
        actionModelStream = new ActionXmlStream();
        // Replaces the conf stream set by the parent constructor, which has already run.
        forwardRefModelStream = new ForwardRefXmlStream();
    }
    public void read(){
        super.read();
        // The location element is expected; its x and y are written straight into the model's
        // location object.
        XmlNode location = root.lookup(ShapeModel.P_ID_LOCATION);
        model.getLocation().x = location.getInteger(ShapeModel.P_ID_X);
        model.getLocation().y = location.getInteger(ShapeModel.P_ID_Y);
    }
    public void write(){
        super.write();
        XmlNode location = root.addNode(ShapeModel.P_ID_LOCATION);
        location.addAttr(ShapeModel.P_ID_X, String.valueOf(model.getLocation().x));
        location.addAttr(ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y));
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream stream = super.getChildModelStream(index, child);
        if(stream == null){
            // ActionWire is tested before Wire, so an ActionWire gets actionModelStream even if it
            // is also a Wire.
            if(child instanceof ActionWire)
                stream = actionModelStream;
            else if(child instanceof Wire)
                stream = wireModelStream;
        }
        return stream;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel model = super.getChildTreeModel(index);
        if(model == null){
            // Used only when the parent did not recognise a "forward-ref" element; any other
            // unknown name still gives null.
            if(children[index].getNodeName().equals("action-wire"))
                model = new ActionWire();
            else if(children[index].getNodeName().equals("wire"))
                model = new Wire();
            if(model != null)
                this.model.addChild(model);
        }
        return model;
    }
    public Object getWriteChildStream(int index, TreeModel child) {
        Object obj = super.getWriteChildStream(index, child);
        // Children the parent does not handle are written to an element named after their id,
        // which is the name getChildTreeModel matches on read.
        if(obj == null)
            obj = root.addNode(child.getId());
        return obj;
    }
}
