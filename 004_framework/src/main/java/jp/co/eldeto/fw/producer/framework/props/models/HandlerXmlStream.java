/*
 * Extends the handler mapping with display-name, description and icon, which are read and written
 * after handler-class.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class HandlerXmlStream extends HandlerXmlConfStream {
	public HandlerXmlStream(){
		super();
		childModelStream = new ParameterXmlStream();
	}

	public void read() {
		super.read();
		// Only the name keeps its current value when its element is missing. Description and icon
		// become empty, so a session handler with no icon element loses its default image.
		model.setName(root.getString("display-name", model.getName()));
		model.setDescription(root.getString("description", ""));
		model.setImage(root.getString("icon", ""));
	}

	public void write() {
		super.write();
		root.addNode("display-name").setValue(model.getName());
		root.addNode("description").setValue(model.getDescription());
		root.addNode("icon").setValue(model.getImage());
	}
}
