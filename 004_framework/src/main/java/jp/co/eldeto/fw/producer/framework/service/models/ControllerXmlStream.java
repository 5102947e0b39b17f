/*
 * Extends the controller mapping with the result class and the diagram position. It also replaces
 * all four nested streams, including the action-wire stream the parent leaves null, so action
 * wires are read and written here. Both read and write call the parent first and then handle the
 * extra fields.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ControllerModelのxプロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ControllerXmlStream
	extends ControllerXmlConfStream
{
	
	/*-----------------------------------------------------------------------*
	 | Constructor
	 *-----------------------------------------------------------------------*/
	public ControllerXmlStream() {
		super();
		
		actionModelStream = new ForwardWireXmlStream();
		forwardModelStream = new ForwardWireXmlStream();
		validatorModelStream = new ValidatorXmlStream();
		converterModelStream = new ControllerConverterXmlStream();
	}
	
	/*-----------------------------------------------------------------------*
	 | Read
	 *-----------------------------------------------------------------------*/
	public void read() {
		super.read();
		
		// A missing result reads as empty, and write skips an empty result, so the two stay
		// symmetric.
		model.setResult(root.getString(ControllerModel.P_ID_RESULT, ""));
		
		// パネルの座標位置
		XmlNode location = root.lookup(ShapeModel.P_ID_LOCATION);
		// The location element is looked up, and its x and y values are copied onto the model's
		// location point in place.
		model.getLocation().x = location.getInteger(ShapeModel.P_ID_X);
		model.getLocation().y = location.getInteger(ShapeModel.P_ID_Y);
	}
	
	/*-----------------------------------------------------------------------*
	 | Write
	 *-----------------------------------------------------------------------*/
	public void write() {
		super.write();
		
		if (model.getResult().length() > 0) root.addNode(ControllerModel.P_ID_RESULT).setValue(model.getResult());
		
		// パネルの座標位置
		XmlNode location = root.addNode(ShapeModel.P_ID_LOCATION);
		// Position is always written, as attributes of a new location element, so files written
		// here always contain the element that read looks up.
		location.addAttr(ShapeModel.P_ID_X, String.valueOf(model.getLocation().x));
		location.addAttr(ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y));
	}

}
