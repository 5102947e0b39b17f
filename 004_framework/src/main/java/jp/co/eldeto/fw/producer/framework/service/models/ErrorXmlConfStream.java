/*
 * Reads and writes an ErrorModel's page path as a page-path element inside the XML node given to
 * setStream. setOwner and setStream must run first to fill model and root.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Errorのconfプロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ErrorXmlConfStream
	extends ILeafModelStream
{
	protected ErrorModel model;
	protected XmlNode root;
	
	/*-----------------------------------------------------------------------*
	 | Common
	 *-----------------------------------------------------------------------*/
	public boolean validation(Object stream, TreeModel owner) {
		return (owner instanceof ErrorModel && stream instanceof XmlNode);
	}
	
	/*-----------------------------------------------------------------------*
	 | Read
	 *-----------------------------------------------------------------------*/
	public void read() {
		// A missing element yields an empty path and overwrites the default that the model's
		// constructor set.
		model.setPagePath(root.getString(ErrorModel.P_ID_PATH, ""));
	}
	
	/*-----------------------------------------------------------------------*
	 | Write
	 *-----------------------------------------------------------------------*/
	public void write() {
		if (model.getPagePath().length() == 0) {
			// An empty path deletes the error's own node instead of writing an empty element, so a
			// cleared error leaves no node in the output.
			root.delNode();
		} else {
			root.addNode(ErrorModel.P_ID_PATH).setValue(model.getPagePath());
		}
	}

	/*-----------------------------------------------------------------------*
	 | Setter/Getter
	 *-----------------------------------------------------------------------*/
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (ErrorModel) owner;
	}
	
	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode) stream;
	}
	
}
