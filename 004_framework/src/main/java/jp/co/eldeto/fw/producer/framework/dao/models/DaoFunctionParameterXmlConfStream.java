/*
 * Base leaf stream for a parameter model in XML. It accepts only a DaoFunctionParameterModel owner
 * with an XmlNode stream and keeps typed references to both for subclasses. read and write do
 * nothing here; DaoFunctionParameterXmlStream fills them in. setOwner and setStream must both run
 * before a subclass reads or writes.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * DAOのパラメータモデルストリーム
 */
public class DaoFunctionParameterXmlConfStream extends ILeafModelStream {
	/**
	 * 読み書き対象のXMLノード
	 */
	protected XmlNode root;
	/**
	 * 対象のパラメータモデル
	 */
	protected DaoFunctionParameterModel model;
	
	/**
	 * @see IModelStream#validation(Object, TreeModel)
	 */
	public boolean validation(Object stream, TreeModel owner) {				
		return ((owner instanceof DaoFunctionParameterModel) && (stream instanceof XmlNode)); 
	}
	/**
	 * @see ILeafModelStream#read()
	 */
	public void read() {
	}
	
	/**
	 * @see ILeafModelStream#write()
	 */
	public void write() {
	}
	
	/**
	 * @see IModelStream#setOwner(TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		
		// Any other owner type fails this cast.
		this.model = (DaoFunctionParameterModel)model;
	}
	
	/**
	 * @see IModelStream#setStream(Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		
		// A stream that is not an XmlNode leaves root unchanged.
		if (object instanceof XmlNode) {
			root = (XmlNode) object;
		}
	}
}
