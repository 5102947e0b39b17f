/*
 * Copies the forge value of a DatabaseCharacterModel between an XmlNode and the model; it has no
 * children. setStream and setOwner must run first, or read and write hit null root and model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class DatabaseCharacterXmlStream extends IModelStream  {

	private XmlNode   root;
	private DatabaseCharacterModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel model) {

		if( stream instanceof XmlNode  &&  model instanceof DatabaseCharacterModel ) {
			return true;
		}
		return false;
	}



	public void read() {

		// The empty string passed to getString is the fallback value.
		model.setForge(root.getString("forge", ""));
	}



	public int getReadChildCount() {

		// Always empty: the child count is 0, so getReadChildStream has no valid position.
		children  =  new XmlNode[0];

		return  children.length;
	}




	public TreeModel getChildTreeModel(int pos) {

		TreeModel  ret = null;

		return ret;
	}



	public void write() {

		// Written as an attribute of root, under the key that read uses.
		root.addAttr("forge", model.getForge());
	}



	public IModelStream getChildModelStream(int pos, TreeModel model) {

		IModelStream ret = null;

		return ret;
	}


	public Object getWriteChildStream(int pos, TreeModel model) {
		return  root.addNode( model.getId() );
	}


	public Object getReadChildStream(int pos, TreeModel model) {
		// Only indexes the array that getReadChildCount created; with zero slots, any pos throws.
		return  children[pos];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (DatabaseCharacterModel) model;
	}


	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
