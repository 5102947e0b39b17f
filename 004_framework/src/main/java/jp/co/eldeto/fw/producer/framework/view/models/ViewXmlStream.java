/*
 * Moves a ViewModel's header fields to and from an XmlNode, using the same setOwner, setStream and
 * getReadChildCount call order as the tree stream. Child nodes named "view-column" become
 * ViewColumnModel children, attached to the owner. All of them are handled by a single
 * ViewColumnXmlStream built in the constructor.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ViewXmlStream extends IModelStream {

	protected XmlNode root;
	protected ViewModel model;
	protected XmlNode[] children = null;
	protected IModelStream columnModelStream;

	public ViewXmlStream() {
		super();
		columnModelStream = new ViewColumnXmlStream();
	}

	public boolean validation(Object stream, TreeModel owner) {
		return ( owner instanceof ViewModel ) && ( stream instanceof XmlNode );
	}


	public void read() {
		model.removeChildren();
		model.setView(root.getString( "view-name", "" ));
		// The view name must be read first because it is the display-name default; for example, a
		// node with view-name "orders" and no display-name gets the name "orders".
		model.setName(root.getString( "display-name", model.getView() ));
		model.setPackageName(root.getString( "package-name", "" ));
		// A missing view-type falls back to "view".
		model.setType(root.getString( "view-type", "view" ));
		model.setDescription(root.getString( "description", "" ));
	}

	public void write() {

		// Display name and description are written only when non-empty; view-name, package-name
		// and view-type are always written.
		if ( model.getName().length() > 0 ) {
			root.addNode( "display-name" )
				.setValue( model.getName());
		}

		root.addNode( "view-name" )
			.setValue( model.getView());

		root.addNode( "package-name" )
			.setValue( model.getPackageName());

		root.addNode( "view-type" )
			.setValue( model.getType());

		if ( model.getDescription().length() > 0 ) {
			root.addNode( "description" )
				.setValue( model.getDescription());
		}
	}

	/**
	 * @param model the owner to set
	 */
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ViewModel)model;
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
		String id = children[index].getNodeName();

		// Any other node name returns null, so that node is skipped and no child is added.
		if (id.equals("view-column")) {
			result = new ViewColumnModel();

		}

		if ( result != null ) {
			model.addChild(result);
		}

		return result;
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {

		IModelStream result = null;

		if (child instanceof ViewColumnModel) {
			// The same column stream instance serves every column child.
			result = columnModelStream;
		}

		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child) {

		if (child instanceof ViewColumnModel) {
			return root.addNode(child.getId());
		}

		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
