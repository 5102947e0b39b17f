/*
 * Adds name and kind elements, written before the inherited three. On read, a missing name falls
 * back to the key that super.read has just set, and a missing kind falls back to KIND_STRING.
 */
package jp.co.eldeto.fw.producer.core.models;

public class ParameterXmlStream extends ParameterXmlConfStream {
	@Override
	public void write() {
		root.addNode("name").setValue(model.getName()); //$NON-NLS-1$
		root.addNode("kind").setValue(String.valueOf(model.getKind())); //$NON-NLS-1$
		super.write();
	}
	@Override
	public void read() {
		super.read();
		model.setName(root.getString("name", model.getKey())); //$NON-NLS-1$
		model.setKind(root.getInteger("kind", ParameterModel.KIND_STRING)); //$NON-NLS-1$
	}
}
