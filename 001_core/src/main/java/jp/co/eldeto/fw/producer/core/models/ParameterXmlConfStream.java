/*
 * Maps one ParameterModel to an XmlNode with param-name, param-value and description children. As
 * a leaf adapter it has no child streams. The overridden setters cache typed references, so init
 * must succeed before read or write, because both use model and root.
 */
package jp.co.eldeto.fw.producer.core.models;

import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ParameterXmlConfStream extends ILeafModelStream {
	protected ParameterModel model;
	protected XmlNode root;
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	@Override
	public boolean validation(Object stream, TreeModel owner) {
		// If either type does not match, init stores nothing.
		return owner instanceof ParameterModel && stream instanceof XmlNode;
	}

	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
	 */
	@Override
	public void read() {
		// Missing elements read as empty strings.
		model.setKey(root.getString("param-name", "")); //$NON-NLS-1$
		model.setValue(root.getString("param-value", "")); //$NON-NLS-1$
		model.setDescription(root.getString("description", "")); //$NON-NLS-1$
	}

	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
	 */
	@Override
	public void write() {
		root.addNode("param-name").setValue(model.getKey()); //$NON-NLS-1$
		root.addNode("param-value").setValue(String.valueOf(model.getValue())); //$NON-NLS-1$
		root.addNode("description").setValue(model.getDescription()); //$NON-NLS-1$
	}
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	@Override
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		// The cast is only guaranteed to hold when this is called through init after validation.
		model = (ParameterModel)owner;
	}
	@Override
	public void setStream(Object stream) {
		super.setStream(stream);
		root = (XmlNode)stream;
	}
}
