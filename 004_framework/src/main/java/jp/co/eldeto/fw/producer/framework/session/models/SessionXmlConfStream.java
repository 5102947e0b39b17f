/*
 * Reads and writes a SessionModel as child elements of one XML node whose names equal the model's
 * property ids. setOwner and setStream cache the model and the XmlNode root, and read and write
 * use both, so both must be set first. Missing elements read as empty strings. On write the three
 * optional settings are left out when empty, so an empty value comes back as an empty string after
 * a write and a read.
 */
package jp.co.eldeto.fw.producer.framework.session.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SessionXmlConfStream extends ILeafModelStream {
	protected SessionModel model;
	protected XmlNode root;
	
    /**
     * ファイル形式とモデルの整合性チェック
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return (owner instanceof SessionModel) && stream instanceof XmlNode;
    }

    /**
     * XML形式からモデルへの読込
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
		// Each missing element yields "", so a sparse file overwrites the constructor defaults;
		// e.g. with no error-page element the error page becomes "".
		model.setErrorPage(root.getString("error-page", ""));
		model.setUserIdParam(root.getString("user-key", ""));
		model.setGroupIdParam(root.getString("group-key", ""));
		model.setSessionClass(root.getString("factory-class", ""));
		model.setObjectIdParam(root.getString("object-param", ""));
		model.setObjectKey(root.getString("object-key", ""));
    }
    /**
     * モデルからXML形式へ出力
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
		root.addNode("error-page").setValue(model.getErrorPage());
		root.addNode("user-key").setValue(model.getUserIdParam());
		root.addNode("group-key").setValue(model.getGroupIdParam());
		// length() needs a non-null value; init and read always supply strings.
		if(model.getSessionClass().length() > 0) {
			root.addNode("factory-class").setValue(model.getSessionClass());
		}
		if(model.getObjectIdParam().length() > 0) {
			root.addNode("object-param").setValue(model.getObjectIdParam());
		}
		if(model.getObjectKey().length() > 0) {
			root.addNode("object-key").setValue(model.getObjectKey());
		}
    }
    
    /**
     * モデルのセット
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
    	this.model = (SessionModel)model;
    }

	/**
	 * @param object ストリーム
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}
}
