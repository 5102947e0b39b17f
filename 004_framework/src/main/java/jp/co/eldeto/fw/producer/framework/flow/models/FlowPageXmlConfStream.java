/*
 * Copies a FlowPageModel's page ID, display name, content reference, window reference name and
 * description between the model and an XmlNode, leaving out location and size. validation accepts
 * only a FlowPageModel owner and an XmlNode stream. setOwner and setStream store the typed model
 * and root, so both must be called before read or write.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * 座標等のページの位置に関係する要素を持たないFlowPageXmlStream<br>
 */
public class FlowPageXmlConfStream extends ILeafModelStream {

	/**
	 * コンストラクタです。
	 */
	public FlowPageXmlConfStream() {
		super();
	}
	
	protected FlowPageModel model;
	protected XmlNode root;
	
	
	
	@Override
	public boolean validation(Object stream, TreeModel owner) {
		if(! (owner instanceof FlowPageModel)) {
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
		// The display name defaults to the page ID read just before it.
		model.setName(root.getString("display-name",model.getPage()));
		// The default is the model's current content, so a missing element leaves it unchanged.
		model.setContent(root.getString("content-model-name",model.getContent()));
		// If the model is already attached to a flow, setWindowRefName also pushes the value to
		// the page's child frames.
		model.setWindowRefName(root.getString("window-ref-name",""));
		// The application is read only when a content name is present.
		if(model.getContent().length() > 0) {
			model.setApplication(root.getString("content-model-application",""));
		}
		model.setDescription(root.getString("description",""));
	}

	@Override
	public void write() {
		String app = ((TemplateModel)model.lookupParent(TemplateModel.class)).getApplication();
		if(model.getName().length() > 0) {
			root.addNode("display-name").setValue(model.getName());
		}
		root.addNode("page-name").setValue(model.getPage());
		// An application equal to the template's is omitted, because getApplication falls back to
		// that value when empty.
		if(model.getApplication().length() > 0 && !model.getApplication().equals(app)) {
			root.addNode("content-model-application").setValue(model.getApplication());
		}
		root.addNode("content-model-name").setValue(model.getContent());
		if(model.getDescription().length() > 0) {
			root.addNode("description").setValue(model.getDescription());
		}
		// The window reference name is written only when it is non-empty, and read turns a missing
		// element back into "".
		if(model.getWindowRefName().length() > 0) {
			root.addNode("window-ref-name").setValue(model.getWindowRefName());
		}
	}
	
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (FlowPageModel)model;
	}

	@Override
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
