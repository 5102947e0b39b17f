/*
 * Writes an AttrModel's parameters as attributes on a JSP Tag. setOwner and setStream must be
 * called before write. write adds one attribute for each ParameterModel child with a non-empty
 * value, in child order. read does nothing.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.Tag;

public class AttrJspStream extends ILeafModelStream {

	protected Tag root;
	protected AttrModel model;
	

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof AttrModel && stream instanceof Tag;
	}
	
	public void read() {
		
	}

	public void write() {
		TreeModel[] children = this.model.getChildren(ParameterModel.class);
		for (int i=0; i<children.length; i++) {
			ParameterModel	child = (ParameterModel)children[i];
			// Parameters with empty values are skipped, so no blank attribute is written.
			if (child.getValue().length() > 0) {
				root.addAttr(child.getKey(), child.getValue());
			}
		}
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (AttrModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (Tag)object;
	}

}
