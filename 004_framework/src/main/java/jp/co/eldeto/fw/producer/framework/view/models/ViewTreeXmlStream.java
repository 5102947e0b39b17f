/*
 * Moves a ViewTreeModel to and from an XmlNode. setOwner and setStream must be called first to
 * bind the model and the root node. read fills the six string properties from child values that
 * default to empty, and write adds child nodes. For nested trees, getReadChildCount caches the
 * root's child nodes, which getChildTreeModel and getReadChildStream then index, so it must run
 * before them. Only nodes named with ViewTreeModel.ID become child models.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ViewTreeXmlStream extends IModelStream {

	protected XmlNode root;
	protected ViewTreeModel model;
	protected XmlNode[] children = null;
	protected IModelStream viewTreeModelStream;

	public ViewTreeXmlStream() {
		super();
	}

	public boolean validation(Object stream, TreeModel owner) {
		return ( owner instanceof ViewTreeModel ) && ( stream instanceof XmlNode );
	}

	public void read() {
		// Clearing first keeps a repeated read from piling up duplicate children.
		model.removeChildren();
		model.setView(root.getString( ViewTreeModel.P_ID_VIEW, "" ));
		model.setViewApplication(root.getString( ViewTreeModel.P_ID_VIEW_APPLICATION, "" ));
		model.setField(root.getString( ViewTreeModel.P_ID_FIELD, "" ));
		model.setPanel(root.getString( ViewTreeModel.P_ID_PANEL, "" ));
		model.setPanelApplication(root.getString( ViewTreeModel.P_ID_PANEL_APPLICATION, "" ));
		model.setActionPoint(root.getString( ViewTreeModel.P_ID_ACTION_POINT, "" ));
	}

	public void write() {
		// View and view application are always written, while the other four are written only when
		// non-empty; read restores any absent value as "", so a round trip keeps every value.
		root.addNode( ViewTreeModel.P_ID_VIEW ).setValue( model.getView());
		root.addNode( ViewTreeModel.P_ID_VIEW_APPLICATION ).setValue( model.getViewApplication());

		if ( model.getField().length() > 0 ) {
			root.addNode( ViewTreeModel.P_ID_FIELD ).setValue( model.getField());
		}

		if ( model.getPanel().length() > 0 ) {
			root.addNode( ViewTreeModel.P_ID_PANEL ).setValue( model.getPanel());
		}

		if ( model.getPanelApplication().length() > 0 ) {
			root.addNode( ViewTreeModel.P_ID_PANEL_APPLICATION ).setValue( model.getPanelApplication());
		}

		if ( model.getActionPoint().length() > 0 ) {
			root.addNode( ViewTreeModel.P_ID_ACTION_POINT ).setValue( model.getActionPoint());
		}
	}

	/**
	 * @param model the owner to set
	 */
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ViewTreeModel)model;
	}

	/**
	 * @param object the stream to set
	 */
	@Override
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

	public int getReadChildCount() {
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Nodes with any other name give null and attach nothing to the owner.
		if (children[index].getNodeName().equals(ViewTreeModel.ID)) {
			result = new ViewTreeModel();
		}
		if ( result != null ) {
			model.addChild(result);
		}
		return result;
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {

		IModelStream result = null;

		if (child instanceof ViewTreeModel) {
			// One stream is created on first use and reused for every nested ViewTreeModel child.
			if ( viewTreeModelStream == null ) {
				viewTreeModelStream = new ViewTreeXmlStream();
			}
			result = viewTreeModelStream;
		}

		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child) {

		if (child instanceof ViewTreeModel) {
			// The node is named by the child's id, which the ViewTreeModel constructor sets to ID,
			// so it matches the name check in getChildTreeModel.
			return root.addNode(child.getId());
		}

		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
