/*
 * Variant for the saved catalog file that also stores the display name and reads and writes
 * parameters through ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class ValidatorXmlStream extends ValidatorXmlConfStream{
	
	public ValidatorXmlStream() {
		childModelStream = new ParameterXmlStream();
	}

	public void read() {
		super.read();
	    // Without a validator-name element, the name falls back to the class name.
	    model.setName(root.getString("validator-name", model.getValidator())); //$NON-NLS-1$
	}

	public void write() {
		// An empty name writes no element.
		if(model.getName().length() > 0){
			root.addNode("validator-name").setValue(model.getName()); //$NON-NLS-1$
		}
		super.write();
	}

}
