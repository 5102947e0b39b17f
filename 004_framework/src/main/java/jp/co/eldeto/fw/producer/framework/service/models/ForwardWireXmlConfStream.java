/*
 * Reads and writes a ForwardWire to an XmlNode in a simplified form that stores only the page key,
 * the path and the description. On read it also creates a PageModel inside the enclosing
 * ServiceConfigModel to act as the wire's page. setOwner and setStream must both be called before
 * read or write, because they fill the model and root fields that those methods use.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 画面遷移WireのXMLファイル保存（簡易）クラス.
 *
 *
 * @see ILeafModelStream
 */
public class ForwardWireXmlConfStream extends ILeafModelStream {

	/** ルートノード */
	protected XmlNode root;

	/** モデル */
	protected ForwardWire model;

	/**
	 * 書き込みデータが適正かチェックする
	 *
	 * @param stream ストリーム
	 * @param owner 所有者
	 * @return 判定 (true:適正/false:不適正)
	 */
    public boolean validation(Object stream, TreeModel owner) {
    	// Accepts only an XmlNode stream together with a ForwardWire owner, which are the types
    	// that setStream and setOwner cast to.
    	return stream instanceof XmlNode
    			&& owner instanceof ForwardWire;
    }

    /**
     * ファイルから読み込む.
     */
	public void read() {
		// Missing nodes come back as empty strings.
		model.setPageKey(root.getString(ForwardWire.P_ID_KEY, ""));
		model.setPagePath(root.getString(ForwardWire.P_ID_PATH, ""));
		model.setDescription(root.getString(ForwardWire.P_ID_DESC, ""));

		// ページ情報の設定
		TreeModel srvModel = model.lookupParent(ServiceConfigModel.class);
		// If lookupParent finds no ServiceConfigModel, srvModel is null and this call fails. The
		// generated name is shared by the new page and by the wire below.
		String pageName = srvModel.getUnique("Page", PageModel.P_ID_NAME);
		PageModel pageModel = new PageModel();
		pageModel.setPageName(pageName);
		pageModel.setPagePath(root.getString(ForwardWire.P_ID_PATH, ""));
		srvModel.addChild(pageModel);

		// ページ名
		model.setPageName(pageName);

		// 接続元と接続先の決定
		model.setSourceTerminal(ForwardWire.TERMINAL_2_OUT);
		// The terminals are fixed rather than read, because this form stores no anchor data.
		model.setTargetTerminal(ForwardWire.TERMINAL_D_IN);
	}

	/**
	 * ストリームへ書き込む.
	 */
	public void write() {
		// The key and the description are skipped when empty. The path node is always written,
		// even when empty, and its value comes from a PageModel target if there is one.
		if(model.getPageKey().length() > 0)
			root.addNode(ForwardWire.P_ID_KEY).setValue(model.getPageKey());

		root.addNode(ForwardWire.P_ID_PATH).setValue(model.getPagePath());

		if(model.getDescription().length() > 0)
			root.addNode(ForwardWire.P_ID_DESC).setValue(model.getDescription());
	}

	/**
	 * このストリームの所有者を設定する.
	 *
	 * @param model モデル
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The owner must be a ForwardWire, as validation requires; any other type throws
		// ClassCastException here.
		this.model = (ForwardWire)model;
	}

	/**
	 * ストリームを設定します.
	 * ファイルアクセスする場合はストリームはFileになります.
	 *
	 * @param stream ストリーム
	 */
	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode)stream;
	}
}
