/*
 * Maps a handler group onto an XML node whose children are named by the fixed handler ids. The
 * group node itself holds no data, so read and write do nothing and the work is in the child
 * hooks. Indexes 0 to 6 select the data, event, service, session, message, i18n message and log
 * handlers, in the same order as the lookups. setStream must precede getReadChildCount, which must
 * precede getReadChildStream, because each fills the state the next one uses.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class HandlerGroupXmlConfStream extends IModelStream {
	protected HandlerGroupModel model;
	protected XmlNode root;
	
	/**
	 * Filled by getReadChildCount; slot 7 is never assigned and stays null.
	 */
	protected XmlNode[] children = new XmlNode[8];
	
	/**
	 * One instance serves every child, so its owner and stream are replaced per child, and each
	 * child has to be finished before the next begins.
	 */
	protected IModelStream childModelStream = new HandlerXmlConfStream();
	
	@Override
	public int getReadChildCount() {
		children[0] = root.lookup(HandlerModel.ID_DATA);
		children[1] = root.lookup(HandlerModel.ID_EVENT);
		children[2] = root.lookup(HandlerModel.ID_SERVICE);
		children[3] = root.lookup(HandlerModel.ID_SESSION);
		children[4] = root.lookup(HandlerModel.ID_MESSAGE);
		children[5] = root.lookup(HandlerModel.ID_I18N_MESSAGE);
		children[6] = root.lookup(HandlerModel.ID_LOG);
		return children.length;
	}

	@Override
	public TreeModel getChildTreeModel(int index) {
		HandlerModel child = null;
		// Indexes outside 0 to 6 fall through and return null.
		switch(index){
		case 0:
			child = model.getDataPropertyHandlerModel();
			break;
		case 1:
			child = model.getEventPropertyHandlerModel();
			break;
		case 2:
			child = model.getServicePropertyHandlerModel();
			break;
		case 3:
			child = model.getSessionPropertyHandlerModel();
			break;
		case 4:
			child = model.getMessagePropertyHandlerModel();
			break;
		case 5:
			child = model.getI18nMessagePropertyHandlerModel();
			break;
		case 6:
			child = model.getLogPropertyHandlerModel();
			break;
		}
		return child;
	}

	@Override
	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof HandlerGroupModel && stream instanceof XmlNode;
	}

	@Override
	public void read() {
	}

	@Override
	public void write() {
	}

	@Override
	public IModelStream getChildModelStream(int index, TreeModel child) {
		return childModelStream;
	}

	@Override
	public Object getWriteChildStream(int index, TreeModel child) {
		// Writes a child element named after the handler's id, the same names the lookups use when
		// reading.
		return root.addNode(child.getId());
	}

	@Override
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}

	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (HandlerGroupModel)model;
	}

	@Override
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}
}
