/*
 * Copies a FlowPageMappingModel's page ID, display name, content component, application and
 * description between the model and an XmlNode. validation accepts only a FlowPageMappingModel
 * owner and an XmlNode stream. setOwner and setStream store typed references in model and root, so
 * both must be called before read or write. read fills the model from child elements, and write
 * appends child elements to root.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * ページマッピングをXMLノードとの間で読み書きするストリーム<br>
 */
public class FlowPageMappingXmlConfStream extends ILeafModelStream {

	
	
	/**
	 * コンストラクタです。
	 */
	public FlowPageMappingXmlConfStream() {
		super();
	}
	
	protected FlowPageMappingModel model;
	protected XmlNode root;
	
	
	
	@Override
	public boolean validation(Object stream, TreeModel owner) {
		if(! (owner instanceof FlowPageMappingModel)) {
			return false;
		}
		if(! (stream instanceof XmlNode)) {
			return false;
		}
		return true;
	}

	@Override
	public void read() {
		model.setPage(root.getString("page-name",""));
		// The display name defaults to the page ID just read, so setPage must run first; with no
		// display-name element and page-name "p1", the name becomes "p1".
		model.setName(root.getString("display-name",model.getPage()));
		model.setContentComp(root.getString("content-component-name",""));
		// The application is read only when a component name is present.
		if(model.getContentComp().length() > 0) {
			model.setApplication(root.getString("content-component-application",""));
		}
		model.setDescription(root.getString("description",""));
	}

	@Override
	public void write() {
		// write expects the model to have a TemplateModel ancestor, because the result of the
		// lookup is cast and used directly.
		String app = ((TemplateModel)model.lookupParent(TemplateModel.class)).getApplication();
		if(model.getName().length() > 0) {
			root.addNode("display-name").setValue(model.getName());
		}
		root.addNode("page-name").setValue(model.getPage());
		// The application is written only when it is non-empty and differs from the enclosing
		// template's application.
		if(model.getApplication().length() > 0 && !model.getApplication().equals(app)) {
			root.addNode("content-component-application").setValue(model.getApplication());
		}
		root.addNode("content-component-name").setValue(model.getContentComp());
		if(model.getDescription().length() > 0) {
			root.addNode("description").setValue(model.getDescription());
		}
	}
	
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (FlowPageMappingModel)model;
	}

	@Override
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
