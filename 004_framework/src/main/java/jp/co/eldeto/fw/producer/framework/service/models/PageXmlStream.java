/*
 * Reads and writes a PageModel's name, path and diagram location, using the XmlNode and model set
 * up by the parent class.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PageXmlStream extends PageXmlConfStream
{
	public void read()
	{
		super.read();
		// A missing name or path element reads as an empty string.
		model.setPageName(root.getString(PageModel.P_ID_NAME, ""));
		model.setPagePath(root.getString(PageModel.P_ID_PATH, ""));
		XmlNode location = root.lookup(ShapeModel.P_ID_LOCATION);
		model.getLocation().x = location.getInteger(ShapeModel.P_ID_X);
		model.getLocation().y = location.getInteger(ShapeModel.P_ID_Y);
	}

	public void write()
	{
		super.write();
		// An empty name or path is not written, and it reads back as empty, so the value survives
		// a round trip.
		if (model.getPageName().length() > 0)
			root.addNode(PageModel.P_ID_NAME).setValue(model.getPageName());
		if (model.getPagePath().length() > 0)
			root.addNode(PageModel.P_ID_PATH).setValue(model.getPagePath());
		// The location is always written, as x and y attributes, which is the form read looks up.
		XmlNode location = root.addNode(ShapeModel.P_ID_LOCATION);
		location.addAttr(ShapeModel.P_ID_X, String.valueOf(model.getLocation().x));
		location.addAttr(ShapeModel.P_ID_Y, String.valueOf(model.getLocation().y));
	}

}
