/*
 * Keeps one static tree of resource descriptions, built on first use by init: two fixed entries, a
 * data source and a JDBC connection, made in code, followed by entries loaded from
 * templates/resource.xml under the plugin's state folder. Each add or remove rewrites that file
 * with only the entries past the fixed ones. If an existing file fails to load, saving is refused
 * so the file stays as it was.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

public class ResourceDescriptionModel {
	/** 物理ファイル名 */
	private static final String DESC_FILE = "templates/resource.xml";

	/** データ */
	private static ConnectorGroupModel desc_model;

	/** 固定値の最大値 */
	private static int max_count = 0;

	/** Set when the stored file exists but could not be loaded. */
	private static boolean load_failed = false;

	/**
	 * 遅延初期化
	 */
	private static void init() {
		if(desc_model == null) {
			desc_model = new ConnectorGroupModel();
			// The children are cleared before the fixed entries go in and before the file is
			// loaded, so the two fixed entries sit at indexes 0 and 1, the positions max_count is
			// used to skip.
			desc_model.removeChildren();
			createResourceList();
			loadResourceDescription();
		}
	}

	/**
	 * 固定リソースをリスト化します。
	 */
	private static void createResourceList() {
		ResourceModel item;
		ParameterModel param;

		// データソースのモデルを作成
		item = new ResourceModel();
		item.setName(FwConst.SOURCE_RESOURCE_NAME);
		item.setDescriptionId(FwConst.SOURCE_RESOURCE_ID);
		param = new ParameterModel();
		param.setName(FwConst.RESOURCE_JNDI_NAME);
		param.setKey(FwConst.RESOURCE_JNDI_KEY);
		param.setValue("");
		item.addChild(param);
		desc_model.addChild(item);

		// JDBCリソースのモデルを作成
		item = new ResourceModel();
		item.setName(FwConst.JDBC_RESOURCE_NAME);
		item.setDescriptionId(FwConst.JDBC_RESOURCE_ID);
		param = new ParameterModel();
		param.setName(FwConst.RESOURCE_DRIVER_NAME);
		param.setKey(FwConst.RESOURCE_DRIVER_KEY);
		param.setValue("");
		item.addChild(param);
		param = new ParameterModel();
		param.setName(FwConst.RESOURCE_URL_NAME);
		param.setKey(FwConst.RESOURCE_URL_KEY);
		param.setValue("");
		item.addChild(param);
		param = new ParameterModel();
		param.setName(FwConst.RESOURCE_USER_NAME);
		param.setKey(FwConst.RESOURCE_USER_KEY);
		param.setValue("");
		item.addChild(param);
		param = new ParameterModel();
		param.setName(FwConst.RESOURCE_PSW_NAME);
		param.setKey(FwConst.RESOURCE_PSW_KEY);
		param.setValue("");
		item.addChild(param);
		desc_model.addChild(item);

		// Equals the number of ResourceModel entries added above; a new fixed entry needs this
		// raised, or it would be saved to the file along with the loaded ones.
		max_count = 2;
	}

	/**
	 * 引数のモデルをツリーに追加します
	 * @param element
	 */
	public static void addResourceDescription(ResourceModel element) {
		init();
		desc_model.addChild(element);
		saveResourceDescription();
	}

	/**
	 * 引数のモデルをツリーから削除します。
	 * @param element
	 */
	public static void removeResourceDescription(ResourceModel element) {
		init();
		element.remove();
		saveResourceDescription();
	}

	/**
	 * ファイルにあるリソース情報を読み込みます。
	 */
	private static void loadResourceDescription() {
		try {
			File file = getResourceDiscriptionFile();
			// With no file yet, the tree keeps only the fixed entries and load_failed stays false,
			// so the next save creates the file.
			if(!file.exists()) {
				return;
			}
			IModelStream stream = new ResourceXmlStream();

			XmlRegister reg = new XmlRegister(file);
			XmlNode root = new XmlNode(reg.getRoot());
			XmlNode [] children = root.select("resource");
			for (int i = 0; i < children.length; i++) {
				ResourceModel child = new ResourceModel();
				// Each loaded entry is attached before it reads its element, placing it after the
				// fixed ones.
				desc_model.addChild(child);
				child.read(children[i], stream);

			}
		} catch (IOException e) {
			// Marks the file as unreadable so saveResourceDescription will not overwrite it for as
			// long as this class stays loaded.
			load_failed = true;
			return;
		} catch (SAXException e) {
			load_failed = true;
			return;
		}

	}

	/**
	 * 内部のモデルをファイルに保存します。
	 */
	public static void saveResourceDescription() {
		try {
			init();
			// In that case the problem is logged and nothing is written.
			if(load_failed) {
				CorePlugin.log(new IOException(DESC_FILE + " could not be read and is left unchanged"));
				return;
			}
			File file = getResourceDiscriptionFile();
			IModelStream stream = new ResourceXmlStream();

			TreeModel [] models = desc_model.getChildren();
			// root作成
			XmlRegister reg = XmlRegister.newDocument(desc_model.getId());
			reg.setHeader(true);
			XmlNode root = new XmlNode(reg.getRoot());

			// Example: with 5 children and max_count 2, only indexes 2, 3 and 4 are written;
			// children that are not ResourceModel are skipped.
			for(int i=max_count; i<models.length; i++) {
				if(models[i] instanceof ResourceModel) {
					ResourceModel element = (ResourceModel)models[i];
					XmlNode node = root.addNode(element.getId());
					element.write(node,stream);
				}
			}

			// The file is built from a new document holding only the entries looped over above.
			reg.print(file, CoreConst.XML_FILE_ENCODING_DEFAULT);
		} catch (IOException e) {
			CorePlugin.log(e);
		} catch (SAXException e) {
			CorePlugin.log(e);
		}
	}

	/**
	 * 物理ファイルを返します。
	 * @return
	 */
	private static File getResourceDiscriptionFile() {
		File result = null;
		IPath path = FrameworkPlugin.getDefault().getStateLocation();
		path = path.append(DESC_FILE);
		result = path.toFile();
		File dir = result.getParentFile();
		if(!dir.exists()) {
			// The parent folder is created when missing, so even the first load creates it.
			dir.mkdirs();
		}
		return result;
	}

	/**
	 * 引数のIDのモデルを返します。
	 * @param desc_id
	 */
	public static ResourceModel findResouceDescription(String desc_id) {
		init();
		return desc_model.findResourceDescriptionModel(desc_id);
	}

	/**
	 * 引数のIDセットが含んでいるモデルを返します。
	 * @param desc_ids
	 */
	public static ResourceModel findResouceDescription(Set desc_ids) {
		init();
		return desc_model.findResourceDescriptionModel(desc_ids);
	}

	/**
	 * モデルを外部に提供します。
	 * @return
	 */
	public static ConnectorGroupModel getModel() {
		init();
		// Returns the shared tree itself; changes made through it reach the file only when
		// saveResourceDescription runs.
		return desc_model;
	}

	/**
	 * 固定値の最大値を返します。
	 * @return
	 */
	public static int getFixMax() {
		init();
		return max_count;
	}
}
