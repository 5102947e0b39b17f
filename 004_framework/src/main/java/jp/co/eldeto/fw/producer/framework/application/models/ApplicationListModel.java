/*
 * Keeps a tree node of application models, one per application XML file, keyed by the file's
 * workspace path. Adding an IFile parses it with XmlRegister, reads it through
 * ApplicationXmlStream and stores the encoding XmlRegister reports. The map and the tree's child
 * list are changed together, so each key has at most one child.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;

import org.eclipse.core.resources.IFile;
import org.xml.sax.SAXException;

/**
 * ApplicationListModelクラスです。
 */
public class ApplicationListModel extends TreeModel{
	/**
	 * Maps a full-path string to its ApplicationModel; addModel and removeModel keep it in step
	 * with the child list.
	 */
	private HashMap applicationHash	= new HashMap();

	/**
	 * コンストラクタです。
	 */
	public ApplicationListModel() {
		super();
	}

	/**
	 * コンストラクタです。
	 * @param input ID
	 */
	public ApplicationListModel(String input) {
		super(input);
	}

	/**
	 * アプリケーションファイルを追加します。
	 * @param input アプリケーションファイル
	 */
	public void addModel(IFile input){
		// The key is the workspace full path, such as "/proj/conf/app.xml". When parsing yields
		// null, the call only removes the old entry for that path.
		addModel(input.getFullPath().toString(), createApplicationModel(input));
	}

	/**
	 * アプリケーションファイルを元にアプリケーションModelを生成します。
	 * @param input アプリケーションファイル
	 * @return アプリケーションModel
	 */
	private ApplicationModel createApplicationModel(IFile input){
		try {
			ApplicationModel model = new ApplicationModel();
			// A null file gives an unread model that holds only the default encoding.
			if (input!=null) {
				File file = input.getLocation().toFile();
				XmlRegister reg = new XmlRegister(file);
				XmlNode root = new XmlNode(reg.getRoot());
				model.read(root, new ApplicationXmlStream());
				model.setEncoding(reg.getEncoding());
			}
			return model;
		} catch (IOException e) {
		} catch (SAXException e) {}
		// An IO or SAX failure ends here, so the caller gets null instead of a model.
		return null;
	}

	/**
	 * アプリケーションModelを追加します。
	 * @param input ID
	 * @param model アプリケーションModel
	 */
	public void addModel(String input, ApplicationModel model){
		// Removing first means a second add under the same key replaces the earlier child rather
		// than leaving two.
		removeModel(input);
		if (model!=null) {
			applicationHash.put(input, model);
			addChild(model);
		}
	}

	/**
	 * アプリケーションModelを削除します。
	 * @param input ID
	 */
	public void removeModel(String input){
		ApplicationModel model = (ApplicationModel) applicationHash.remove(input);
		if (model!=null) {
			removeChild(model);
		}
	}

	/**
	 * Returns the map itself, so changes made through it do not add or remove tree children.
	 */
	public HashMap getApplicationHash() {
		return applicationHash;
	}
}
