/*
 * Moves a PanelCompModel's stored properties to and from an XmlNode once setOwner and setStream
 * have bound the model and node; validation accepts only that pairing.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

public class PanelCompXmlConfStream extends ILeafModelStream {
	protected PanelCompModel model;
	protected XmlNode root;


	public PanelCompXmlConfStream() {
		return;
	}
	public boolean validation(Object stream, TreeModel owner) {
		if ((owner instanceof PanelCompModel) == false) return false;
		if ((stream instanceof XmlNode) == false) return false;

		return true;
	}

	
	public void read() {
		model.setCompName(root.getString(PanelCompModel.P_ID_COMP, ""));
		// The display name defaults to the component name just read.
		model.setName(root.getString(PanelCompModel.P_ID_NAME, model.getCompName()));
		model.setPanel(root.getString(PanelCompModel.P_ID_PANEL, ""));
		// The application element is read only when a panel is named; otherwise the model's
		// application keeps its current value.
		if(model.getPanel().length() > 0){
			model.setApplication(root.getString(PanelCompModel.P_ID_APPLICATION, ""));
		}
		
		model.setPath(root.getString(PanelCompModel.P_ID_PATH, ""));
		model.setDescription(root.getString(PanelCompModel.P_ID_DESC, ""));

		return;
	}


	public void write() {
		// Requires the model's parent to be a TemplateModel: a null parent makes getApplication
		// throw NullPointerException, and any other type fails the cast.
		String app = ((TemplateModel)model.getParent()).getApplication();

		root.addNode(PanelCompModel.P_ID_COMP).setValue(model.getCompName());
		if(model.getName().length() > 0)	root.addNode(PanelCompModel.P_ID_NAME).setValue(model.getName());
		// Written only when it differs from the parent's application. Example: with parent "shop"
		// and own value "", getApplication gives "shop" and nothing is written; an own value of
		// "admin" is written.
		if((model.getApplication().length() > 0) && (model.getApplication().equals(app) == false)){
			root.addNode(PanelCompModel.P_ID_APPLICATION).setValue(model.getApplication());
		}
		root.addNode(PanelCompModel.P_ID_PANEL).setValue(model.getPanel());
		root.addNode(PanelCompModel.P_ID_PATH).setValue(model.getPath());
		if(model.getDescription().length() > 0)	root.addNode(PanelCompModel.P_ID_DESC).setValue(model.getDescription());

		return;
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (PanelCompModel)model;

		return;
	}
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;

		return;
	}
}
