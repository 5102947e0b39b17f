/*
 * Keeps one shared tree of validator templates: four built-in entries made in code, followed by
 * user entries read from and written back to an XML file under the plugin's state location. Every
 * public method first calls init, which builds the tree on first use and adds the built-ins before
 * the loaded entries, so the first max_count children are the fixed ones. Adding or removing an
 * entry rewrites the whole file. Saving skips the built-ins by starting at index max_count, and
 * stops entirely after a failed load. Conversion between models and XML goes through
 * ValidatorXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.io.File;
import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;

import org.eclipse.core.runtime.IPath;
import org.xml.sax.SAXException;

/**
 * バリデータテンプレートの定義ファイルを管理するモデル。
 *
 */
public class ValidatorDescriptionModel {

	/**
	 * Relative to the plugin state location; used both to build the file path and in the log
	 * message when a save is skipped.
	 */
	private static final String DESC_FILE = "templates/validator.xml";

	private static final String ID = "validator-config";
	/**
	 * Null until the first public call builds it; after that, the same tree is reused by every
	 * caller for the life of the class.
	 */
	private static TreeModel desc_model;
	/**
	 * Number of built-in templates at the head of desc_model; set to 4 by createValidatorList,
	 * used by save as the first index to write and returned by getFixMax.
	 */
	private static int max_count = 0;
	/**
	 * Set when the saved file could not be read; saving is then skipped so the file is kept.
	 */
	private static boolean load_failed = false;

	/**
	 * モデルの初期化
	 *
	 */
	private static void init () {
		// The null check makes the build run once, so the file is read at most once; later calls
		// return at once.
		if (desc_model == null) {
			desc_model = new TreeModel();
			desc_model.setId(ID);
			desc_model.removeChildren();

			// Order matters: the built-ins must take indexes 0 to 3 before loaded entries are
			// appended, because save skips exactly the first max_count children.
			createValidatorList();
			loadValidatorDescription();
		}
	}

	/**
	 * デフォルトバリデータを作成する。
	 *
	 */
	private static void createValidatorList () {
		// Each template is a ValidatorModel naming a validator class, with one ParameterModel
		// child per setting; keys are literal strings, while names and descriptions come from the
		// message bundle, and every value starts empty.
		ValidatorModel item = null;
		ParameterModel param = null;

		item = new ValidatorModel();
		item.setName(Messages.getString("service.ValidatorDescriptionModel.2")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.base.service.validator.FormatValidator"); //$NON-NLS-1$

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.1")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.7")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.8")); //$NON-NLS-1$
		param.setKey("regex"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.11")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.12")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.15")); //$NON-NLS-1$
		item.addChild(param);

		desc_model.addChild(item);

		item = new ValidatorModel();
		item.setName(Messages.getString("service.ValidatorDescriptionModel.16")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.base.service.validator.LengthValidator"); //$NON-NLS-1$

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.18")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.21")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.22")); //$NON-NLS-1$
		param.setKey("min"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.25")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.26")); //$NON-NLS-1$
		param.setKey("max"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.29")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.30")); //$NON-NLS-1$
		param.setKey("message_short"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.33")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.34")); //$NON-NLS-1$
		param.setKey("message_long"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.37")); //$NON-NLS-1$
		item.addChild(param);

		desc_model.addChild(item);

		item = new ValidatorModel();
		item.setName(Messages.getString("service.ValidatorDescriptionModel.38")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.base.service.validator.NumericValidator"); //$NON-NLS-1$
		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.40")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.43")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.44")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.47")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);

		item = new ValidatorModel();
		item.setName(Messages.getString("service.ValidatorDescriptionModel.48")); //$NON-NLS-1$
		item.setValidator("jp.co.eldeto.framework.base.service.validator.NumericRangeValidator"); //$NON-NLS-1$
		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.50")); //$NON-NLS-1$
		param.setKey("property"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.53")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.54")); //$NON-NLS-1$
		param.setKey("min"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.57")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.58")); //$NON-NLS-1$
		param.setKey("max"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.61")); //$NON-NLS-1$
		item.addChild(param);

		param = new ParameterModel();
		param.setName(Messages.getString("service.ValidatorDescriptionModel.62")); //$NON-NLS-1$
		param.setKey("message"); //$NON-NLS-1$
		param.setValue(""); //$NON-NLS-1$
		param.setDescription(Messages.getString("service.ValidatorDescriptionModel.65")); //$NON-NLS-1$
		item.addChild(param);
		desc_model.addChild(item);


		// Must equal the number of templates added above. With a fifth built-in but max_count left
		// at 4, save would write that built-in to the file, and the next load would add it a
		// second time after the built-ins.
		max_count = 4;
	}

	/**
	 * バリデータテンプレートの定義を追加する。
	 *
	 * @param element
	 */
	public static void addValidatorDescription (ValidatorModel element) {
		// init runs first, so the new element is appended after the built-ins and loaded entries;
		// the whole file is then rewritten from the tree.
		init();
		desc_model.addChild(element);
		saveValidatorDescription();
	}

	/**
	 * バリデータテンプレートの定義を削除する。
	 *
	 * @param element
	 */
	public static void removeValidatorDescription (ValidatorModel element) {
		init();
		// init runs first so the tree exists before the file is rewritten from it after the
		// element detaches itself.
		element.remove();
		saveValidatorDescription();
	}

	/**
	 * バリデータテンプレートの定義ファイルを読み込む。
	 *
	 */
	private static void loadValidatorDescription () {

		try {
			File file = getValidatorDiscriptionFile();
			// A missing file is not an error: only the built-ins remain, load_failed stays false,
			// and the first save creates the file.
			if (!file.exists()) return;

			IModelStream stream = new ValidatorXmlStream();
			XmlNode child = null;
			XmlNode root = null;
			XmlRegister reg = new XmlRegister(file);

			root = new XmlNode(reg.getRoot());
			// Each "validator" element under the root becomes one ValidatorModel.
			XmlNode[] children = root.select("validator"); //$NON-NLS-1$

			for(int i=0;i<children.length;i++) {
				child = children[i];
				ValidatorModel desc_item = new ValidatorModel();
				// Loaded entries are appended after the built-ins, so in the tree they sit at
				// index max_count and above.
				desc_model.addChild(desc_item);
				desc_item.read(child, stream);
			}

		} catch (IOException e) {
			// After a read or parse failure, the tree keeps the built-ins and any entries added
			// before the failure, and this flag blocks every later save.
			load_failed = true;
			CorePlugin.log(e);
		} catch (SAXException e) {
			load_failed = true;
			CorePlugin.log(e);
		}
	}

	/**
	 * バリデータテンプレートの定義ファイルに保存する。
	 *
	 */
	public static void saveValidatorDescription () {
		try {
			init();
			// Without this check, a save after a failed load would replace the file with only the
			// entries that reached memory.
			if (load_failed) {
				CorePlugin.log(new IOException(DESC_FILE + " could not be read and is left unchanged")); //$NON-NLS-1$
				return;
			}

			File file = getValidatorDiscriptionFile();
			IModelStream stream = new ValidatorXmlStream();
			XmlNode root = null;
			// A new document is built on each save, with its root element named by desc_model's
			// id, "validator-config"; nothing from the old file is merged in.
			XmlRegister reg = XmlRegister.newDocument(desc_model.getId());
			reg.setHeader(true);

			root = new XmlNode(reg.getRoot());

			TreeModel[] models = desc_model.getChildren();
			// Starting at max_count leaves the built-ins out of the file; with 4 built-ins and 2
			// user entries, only indexes 4 and 5 are written.
			for (int i = max_count; i < models.length; i++) {
				if (models[i] instanceof ValidatorModel) {
					ValidatorModel element = (ValidatorModel)models[i];

					// Each entry becomes a child element named by its id; load reads back only
					// elements named "validator", the id that ValidatorModel passes to its
					// superclass.
					XmlNode node = root.addNode(element.getId());
					element.write(node, stream);
				}
			}
			// Overwrites the file in CoreConst's default XML encoding.
			reg.print(file, CoreConst.XML_FILE_ENCODING_DEFAULT);

		} catch (IOException e) {
			CorePlugin.log(e);
		} catch (SAXException e) {
			CorePlugin.log(e);
		}
	}

	/**
	 * 設定ファイルのFileを返す。
	 * @return
	 */
	private static File getValidatorDiscriptionFile () {
		File result = null;
		// Resolves templates/validator.xml under the plugin's state location and creates its
		// parent directory when it is missing, so both load and save can use the returned File.
		IPath path = FrameworkPlugin.getDefault().getStateLocation();
		path = path.append(DESC_FILE);
		result = path.toFile();

		File dir = result.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return result;
	}

	/**
	 * バリデータ名からバリデータテンプレートを検索する。
	 *
	 * @param validator
	 * @return
	 */
	public static ValidatorModel findValidatorDescription(String validator) {
		init();
		// Matches on the validator-class property, such as the full LengthValidator class name,
		// across both the built-ins and the user entries.
		return (ValidatorModel)desc_model.getChild(ValidatorModel.class, ValidatorModel.P_ID_VALIDATOR, validator);
	}

	/**
	 * 固定バリデータの最大値を取得する。
	 *
	 * @return
	 */
	public static int getFixMax () {
		init();
		// Children below this index are the built-in templates.
		return max_count;
	}

	/**
	 * バリデータテンプレートのモデルを取得する。
	 *
	 * @return
	 */
	public static TreeModel getModel () {
		init();
		// Returns the shared tree itself, not a copy; changes made through it reach the file only
		// when saveValidatorDescription next runs.
		return desc_model;
	}
}
