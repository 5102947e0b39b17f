/*
 * Adds layout to the base page stream. read first loads the base elements, then the location and
 * size from child nodes and the shape type. write appends location and size nodes, holding their
 * values as attributes, and a type node, after the base elements.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 座標等のページの位置をxmlに保存するためのストリーム<br>
 */
public class FlowPageXmlStream extends FlowPageXmlConfStream {

	/**
	 * コンストラクタです。
	 */
	public FlowPageXmlStream() {
		super();
	}
	
	
	@Override
	public void read() {
		super.read();
		XmlNode node = root.lookup(ShapeModel.P_ID_LOCATION);
		if(node != null) {
			// The values are stored into the Point returned by getLocation. A missing location
			// node leaves the current coordinates as they were.
			model.getLocation().x = node.getInteger(ShapeModel.P_ID_X);
			model.getLocation().y = node.getInteger(ShapeModel.P_ID_Y);
		}
		node = root.lookup(ShapeModel.P_ID_SIZE);
		if(node != null) {
			model.getSize().width = node.getInteger(ShapeModel.P_ID_WIDTH);
			model.getSize().height = node.getInteger(ShapeModel.P_ID_HEIGHT);
		}
		// A missing type element gives "", which the model treats as a flow page rather than a
		// frameset.
		model.setShapeType(root.getString(FlowPageModel.P_ID_TYPE,""));
		
	}
	@Override
	public void write() {
		super.write();
		// The location, size and type nodes are written on every call, whatever their values.
		XmlNode node = root.addNode(ShapeModel.P_ID_LOCATION);
		node.addAttr(ShapeModel.P_ID_X, String.valueOf(model.getLocation().x));
		node.addAttr(ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y));
		node = root.addNode(ShapeModel.P_ID_SIZE);
		node.addAttr(ShapeModel.P_ID_WIDTH, String.valueOf(model.getSize().width));
		node.addAttr(ShapeModel.P_ID_HEIGHT, String.valueOf(model.getSize().height));
		node = root.addNode(FlowPageModel.P_ID_TYPE);
		node.setValue(model.getShapeType());
	}
	

}
