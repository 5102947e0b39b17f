/*
 * Reads and writes a ControllerModel as an XML element. Scalar fields become child elements named
 * by the ControllerModel keys, and child nodes become wires, validators or a converter, each
 * handled by its own nested stream. setOwner and setStream must run first to fill model and root.
 * getReadChildCount must run before getChildTreeModel and getReadChildStream, because it fills the
 * children cache they index. The action-wire stream is null here, so this class neither writes
 * action wires nor gives them a child stream.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ControllerModelのconfプロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ControllerXmlConfStream
	extends IModelStream
{
	protected XmlNode root;
	protected ControllerModel model;
	protected XmlNode[] children = new XmlNode[0];
	
	/**
	 * Null in this class, so getChildModelStream returns null for ActionWire children and
	 * getWriteChildStream skips them; the subclass assigns it.
	 */
	protected IModelStream actionModelStream = null;
	protected IModelStream forwardModelStream = new ForwardWireXmlConfStream();
	protected IModelStream validatorModelStream = new ValidatorXmlConfStream();
	protected IModelStream converterModelStream = new ControllerConverterXmlConfStream();
	
	/*-----------------------------------------------------------------------*
	 | Common
	 *-----------------------------------------------------------------------*/
	public boolean validation(Object stream, TreeModel owner) {
		return (stream instanceof XmlNode && owner instanceof ControllerModel);
	}
	
	/*-----------------------------------------------------------------------*
	 | Read
	 *-----------------------------------------------------------------------*/
	public void read() {
		model.setServiceId(root.getString(ControllerModel.P_ID_SERVICE, ""));
		// The service id is read first because a missing display-name falls back to it: with
		// service-id "login" and no display-name, the name becomes "login".
		model.setName(root.getString(ControllerModel.P_ID_NAME, model.getServiceId()));
		model.setController(root.getString(ControllerModel.P_ID_CONTROLLER, ""));
		model.setTransition(root.getString(ControllerModel.P_ID_TRANSITION, ""));
		model.setDescription(root.getString(ControllerModel.P_ID_DESC, ""));
	}
	
	public int getReadChildCount() {
		children = root.getChildNode();
		return children.length;
	}
	
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		String id = children[index].getNodeName();
		// Element names that match none of these, such as service-id or display-name, produce null
		// and add nothing to the model.
		if (id.equals("action-wire")) {
			result = new ActionWire();
		} else if (id.equals("next-page")) {
			result = new ForwardWire();
		} else if (id.equals("service-error")) {
			result = new SrvErrorWire();
		} else if (id.equals("system-error")) {
			result = new SysErrorWire();
		} else if (id.equals("input-error")) {
			result = new ValErrorWire();
		} else if (id.equals("controller-converter")) {
			result = new ControllerConverterModel();
		} else if (id.equals("validator")) {
			result = new ValidatorModel();
		}
		
		if (result != null) model.addChild(result);
		
		return result;
	}
	
	/*-----------------------------------------------------------------------*
	 | Write
	 *-----------------------------------------------------------------------*/
	public void write() {
		if (model.getName().length() > 0) root.addNode(ControllerModel.P_ID_NAME).setValue(model.getName());
		// The service id is the only field always written; the others are left out when empty.
		// read turns a missing element back into an empty string, or into the service id for the
		// name.
		root.addNode(ControllerModel.P_ID_SERVICE).setValue(model.getServiceId());
		if (model.getController().length() > 0) root.addNode(ControllerModel.P_ID_CONTROLLER).setValue(model.getController());
		if (model.getTransition().length() > 0) root.addNode(ControllerModel.P_ID_TRANSITION).setValue(model.getTransition());
		if (model.getDescription().length() > 0) root.addNode(ControllerModel.P_ID_DESC).setValue(model.getDescription());
	}
	
	/**
	 * 書き出す子モデルを取得。<br>
	 * @return 書き出す子モデル
	 */
	public List getWriteChildren() {
		List result = new ArrayList();
		// Children are gathered as validators, then converters, then the model's connections, so
		// wires are taken from the connections rather than the child list.
		result.addAll(Arrays.asList(model.getChildren(ValidatorModel.class)));
		result.addAll(Arrays.asList(model.getChildren(ControllerConverterModel.class)));
		result.addAll(model.getConnections());
		return result;
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// ActionWire is tested before ForwardWire, so an ActionWire that is also a ForwardWire
		// still gets actionModelStream. Unmatched children get null.
		if (child instanceof ActionWire) {
			return actionModelStream;
		} else if (child instanceof ForwardWire) {
			return forwardModelStream;
		} else if (child instanceof ValidatorModel) {
			return validatorModelStream;
		} else if (child instanceof ControllerConverterModel) {
			return converterModelStream;
		} else {
			return null;
		}
	}
	
	public Object getWriteChildStream(int index, TreeModel child) {
		// A child whose stream is null gets no node; otherwise a node named by the child's id is
		// appended to root.
		if (child instanceof ActionWire && actionModelStream == null) return null;
		if (child instanceof ForwardWire && forwardModelStream == null) return null;
		if (child instanceof ControllerConverterModel && converterModelStream == null) return null;
		if (child instanceof ValidatorModel && validatorModelStream == null) return null;
		return root.addNode(child.getId());
	}

	/*-----------------------------------------------------------------------*
	 | Setter/Getter
	 *-----------------------------------------------------------------------*/
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
	
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (ControllerModel) owner;
	}
	
	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode) stream;
	}
	
}
