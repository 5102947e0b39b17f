/*
 * Keeps one process-wide list of connector definitions in a static ConnectorGroupModel, built
 * lazily by init() on the first public call. The list starts with two fixed entries, for the
 * datasource and JDBC resources, followed by user entries loaded from the XML file; max_count
 * records how many leading entries are fixed. Adding or removing an entry saves right away. Saving
 * writes only the entries after the fixed ones, so the fixed pair does not reach the file.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.io.File;
import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

/**
 * コネクタ定義の一覧: the built-in connector kinds first, then the user's own, kept in
 * templates/connector.xml of the plug-in state (like ResourceDescriptionModel).
 */
public class ConnectorDescriptionModel {
	private static final String DESC_FILE = "templates/connector.xml";

	private static ConnectorGroupModel desc_model;

	/**
	 * Number of built-in entries at the front of desc_model; set to 2 by createConnectorList() and
	 * returned by getFixMax().
	 */
	private static int max_count = 0;

	/**
	 * Set when the file exists but cannot be read or parsed; from then on saving leaves the file
	 * untouched and logs instead.
	 */
	private static boolean load_failed = false;

	private static void init() {
		if (desc_model == null) {
			desc_model = new ConnectorGroupModel();
			desc_model.removeChildren();
			// Fixed entries are added before loading, which puts them at indices 0 and 1 where the
			// save loop skips them.
			createConnectorList();
			loadConnectorDescription();
		}
	}

	private static void createConnectorList() {
		ConnectorModel item = new ConnectorModel();
		item.setName(FwConst.SOURCE_RESOURCE_NAME);
		item.setConnectorName("datasource_connector");
		item.setConnector(FwConst.DATA_CONNECTOR_SUPER_CLASS);
		item.setLink(FwConst.DATA_CONNECTOR_LINK_CLASS_NAME);
		item.setResourceDescriptionId(FwConst.SOURCE_RESOURCE_ID);
		desc_model.addChild(item);

		item = new ConnectorModel();
		item.setName(FwConst.JDBC_RESOURCE_NAME);
		item.setConnectorName("jdbc_connector");
		item.setConnector(FwConst.DATA_CONNECTOR_SUPER_CLASS);
		item.setLink(FwConst.DATA_CONNECTOR_LINK_CLASS_NAME);
		item.setResourceDescriptionId(FwConst.JDBC_RESOURCE_ID);
		desc_model.addChild(item);

		max_count = 2;
	}

	public static void addConnectorDescription(ConnectorModel element) {
		init();
		desc_model.addChild(element);
		saveConnectorDiscription();
	}

	public static void removeConnectorDescription(ConnectorModel element) {
		init();
		element.remove();
		saveConnectorDiscription();
	}

	private static void loadConnectorDescription() {
		try {
			File file = getConnectorDiscriptionFile();
			// No file simply means no user entries, and load_failed stays false so a later save
			// creates the file.
			if (!file.exists()) {
				return;
			}
			IModelStream stream = new ConnectorXmlStream();
			XmlNode root = new XmlNode(new XmlRegister(file).getRoot());
			XmlNode[] children = root.select(ConnectorModel.ID);
			for (int i = 0; i < children.length; i++) {
				ConnectorModel child = new ConnectorModel();
				// Each child is attached before read() fills it from its element.
				desc_model.addChild(child);
				child.read(children[i], stream);
			}
		} catch (IOException e) {
			load_failed = true;
			CorePlugin.log(e);
			return;
		} catch (SAXException e) {
			load_failed = true;
			CorePlugin.log(e);
			return;
		}
	}

	public static void saveConnectorDiscription() {
		try {
			init();
			if (load_failed) {
				CorePlugin.log(new IOException(DESC_FILE + " could not be read and is left unchanged"));
				return;
			}
			File file = getConnectorDiscriptionFile();
			IModelStream stream = new ConnectorXmlStream();
			TreeModel[] models = desc_model.getChildren();
			XmlRegister reg = XmlRegister.newDocument(desc_model.getId());
			reg.setHeader(true);
			XmlNode root = new XmlNode(reg.getRoot());
			// Starting at max_count skips the built-in entries, which createConnectorList()
			// rebuilds each time the list is built.
			for (int i = max_count; i < models.length; i++) {
				if (models[i] instanceof ConnectorModel) {
					models[i].write(root.addNode(models[i].getId()), stream);
				}
			}
			reg.print(file, CoreConst.XML_FILE_ENCODING_DEFAULT);
		} catch (IOException e) {
			CorePlugin.log(e);
			return;
		} catch (SAXException e) {
			CorePlugin.log(e);
			return;
		}
	}

	private static File getConnectorDiscriptionFile() {
		IPath path = FrameworkPlugin.getDefault().getStateLocation().append(DESC_FILE);
		File result = path.toFile();
		// Creates the templates folder under the plug-in state location if needed, so print() can
		// write the file.
		if (!result.getParentFile().exists()) {
			result.getParentFile().mkdirs();
		}
		return result;
	}

	public static ConnectorGroupModel getModel() {
		init();
		return desc_model;
	}

	public static int getFixMax() {
		init();
		return max_count;
	}
}
