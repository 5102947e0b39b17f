/*
 * Extends the configuration stream with the diagram shape's geometry: a location node with x and y
 * attributes and a size node with width and height attributes. The base class handles the name,
 * ref and description first.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * スタートウィンドウ用ストリーム操作
 */
public class StartWindowRefXmlStream extends StartWindowRefXmlConfStream {
	
	public void read(){
		super.read();
		
		/* ロケーション情報を読み込みます。 */
		XmlNode location = root.lookup(ShapeModel.P_ID_LOCATION);
		// When the location or size node is missing, the model keeps its current geometry.
		if(location != null){
			model.getLocation().x = location.getInteger(ShapeModel.P_ID_X);
			model.getLocation().y = location.getInteger(ShapeModel.P_ID_Y); }
		
		/* サイズ情報を読み込みます。 */
		XmlNode size = root.lookup(ShapeModel.P_ID_SIZE);
		if(size != null){
			model.getSize().width = size.getInteger(ShapeModel.P_ID_WIDTH);
			model.getSize().height = size.getInteger(ShapeModel.P_ID_HEIGHT); }
	}
	
	public void write(){
		super.write();
		
		/* ロケーション情報を配置します。 */
		XmlNode location = root.addNode(ShapeModel.P_ID_LOCATION); 
		location.addAttr(ShapeModel.P_ID_X, String.valueOf(model.getLocation().x));
		location.addAttr(ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y));
		
		/* サイズ情報を配置します。 */
		XmlNode size = root.addNode(ShapeModel.P_ID_SIZE);
		size.addAttr(ShapeModel.P_ID_WIDTH, String.valueOf(model.getSize().width));
		size.addAttr(ShapeModel.P_ID_HEIGHT, String.valueOf(model.getSize().height));
	}
}
