/*
 * Maps an ApplicationModel to and from an XML element. Scalar settings are child elements named by
 * the P_ID constants, and each config section is a child element. getReadChildCount,
 * getReadChildStream and getChildTreeModel create section models from the child elements and feed
 * them. getChildModelStream picks the stream that handles each section, and setOwner and setStream
 * supply the model and the element.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigXmlStream;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigXmlStream;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigXmlStream;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigXmlStream;

/**
 * ApplicationXmlStreamクラスです。<br>
 * ApplicationModelの階層ModelのXMLのRead/Writeを行います。
 */
public class ApplicationXmlStream extends IModelStream{
	/**
	 * The element this stream reads from or writes into; set by setStream.
	 */
	private XmlNode root; //ルートノード
	private ApplicationModel model; //モデル

	/**
	 * Child elements cached by getReadChildCount. The index-based read methods rely on that call
	 * coming first.
	 */
	private XmlNode[] children;

	/**
	 * コンストラクタです。
	 */
	public ApplicationXmlStream() {
		super();
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public boolean validation(Object stream, TreeModel owner) {
		return stream instanceof XmlNode && owner instanceof ApplicationModel;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#read()
	 */
	public void read() {
		// Missing elements become "". Encoding is not read here; ApplicationListModel sets it from
		// what XmlRegister reports.
		model.setName(root.getString(ApplicationModel.P_ID_NAME, ""));
		model.setApplication(root.getString(ApplicationModel.P_ID_APPLICATION, ""));
		model.setDescription(root.getString(ApplicationModel.P_ID_DESC, ""));
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getReadChildCount()
	 */
	public int getReadChildCount() {
		// The count includes scalar elements such as display-name. getChildTreeModel returns null
		// for those, so they produce no section.
		children = root.getChildNode();
		return children.length;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Names outside the four recognized ones give null, and nothing is added to the model.
		String id = children[index].getNodeName();
		if (id.equals("service-configs")) {
			result = new ServiceLocaleConfigModel();
		} else if (id.equals("event-config")) {
			result = new EventConfigModel();
		} else if (id.equals("data-config")) {
			result = new DaoConfigModel();
		} else if (id.equals("data-model-config")) {
			result = new DaoModelConfigModel();
		}
		
		// Attaching the section here makes it a child before it is read, so the section getters
		// find it instead of creating another.
		if(result != null)
			model.addChild(result);

		return result;
	}


	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#write()
	 */
	public void write() {
		// Encoding is not written as an element, which matches read.
		root.addNode(ApplicationModel.P_ID_NAME).setValue(model.getName());
		root.addNode(ApplicationModel.P_ID_APPLICATION).setValue(model.getApplication());
		root.addNode(ApplicationModel.P_ID_DESC).setValue(model.getDescription());
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		// The element is named by the child's id, so reading it back needs that id to be one of
		// the names getChildTreeModel recognizes.
		return root.addNode(child.getId());
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IConverstArea#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;
		// Matches getChildTreeModel type by type; any other child type gets null.
		if (child instanceof ServiceLocaleConfigModel) {
			result = new ServiceLocaleConfigXmlStream();
		} else if (child instanceof EventConfigModel) {
			result = new EventConfigXmlStream();
		} else if (child instanceof DaoConfigModel) {
			result = new DaoConfigXmlStream();
		} else if (child instanceof DaoModelConfigModel) {
			result = new DaoModelConfigXmlStream();
		}
		return result;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ApplicationModel) model;
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		// The cast requires an XmlNode, which validation checks.
		root = (XmlNode) object;
	}
}
