/*
 * Extends the conf stream to also carry the display name, and swaps in ParameterXmlStream for the
 * parameters; the description model uses this stream for its template file.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ValidatorModelとXmlNodeとのIO処理を行うクラス
 *
 */
public class ValidatorXmlStream extends ValidatorXmlConfStream {

	public ValidatorXmlStream() {
		this.childModelStream = new ParameterXmlStream();
	}

	public void read () {
		super.read();
		// super.read runs first, so when validator-name is missing the name falls back to the
		// class name just read.
		model.setName(root.getString("validator-name", model.getValidator())); //$NON-NLS-1$
	}

	public void write () {

		XmlNode node = null;

		// An empty name is left out of the XML; reading it back then sets the name to the class
		// name.
		if (model.getName().length() > 0) {
			node = root.addNode("validator-name"); //$NON-NLS-1$
			node.setValue(model.getName());
		}

		super.write();
	}
}
