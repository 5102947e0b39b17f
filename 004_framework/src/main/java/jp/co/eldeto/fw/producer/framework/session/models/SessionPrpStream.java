/*
 * Copies part of a SessionModel to and from a properties file through the AbstractPrpStream base.
 * Only the user key, group key and error page path are read or written, under reserved.user.key,
 * reserved.group.key and error.page.path. The factory class and object settings keep their values.
 * setOwner must run before read or write, since both use the cached model.
 */
package jp.co.eldeto.fw.producer.framework.session.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.common.models.AbstractPrpStream;

public class SessionPrpStream extends AbstractPrpStream {
	private SessionModel model;

    /**
     * ファイル形式とモデルの整合性チェック
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Accepts any non-null stream, because instanceof is false only for null, as long as the
        // owner is a SessionModel.
        return (owner instanceof SessionModel) && stream instanceof Object;
    }

    /**
     * プロパティ形式からモデルへの読込
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
 		model.setUserIdParam(getProperties().getProperty("reserved.user.key", ""));
		model.setGroupIdParam(getProperties().getProperty("reserved.group.key", ""));
		model.setErrorPage(getProperties().getProperty("error.page.path"));
    }
    /**
     * モデルからプロパティ形式へ出力
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        writeProperty("reserved.user.key", model.getUserIdParam());
        writeProperty("reserved.group.key", model.getGroupIdParam());
        writeProperty("error.page.path", model.getErrorPage());
    }
    
    /**
     * モデルのセット
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
    	this.model = (SessionModel)model;
    	super.setOwner(model);
    }
}
