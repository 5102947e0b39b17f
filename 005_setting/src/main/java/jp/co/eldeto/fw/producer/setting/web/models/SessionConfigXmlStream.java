package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *        web.xml - session-configのXMLストリーム
 *         [session-config]
 */
public class SessionConfigXmlStream extends IModelStream{
    
    /** 対象ノード */
    private XmlNode root;    
    
    /** 自分のモデル */
    private SessionConfigModel model;
    
    /** 子ノード */
    private XmlNode[] children;
    
        
    /**
     * コンストラクタ
     */
    public SessionConfigXmlStream() {}
    
    /**
     * 入力チェックを行う。
     *  
     * @param stream 対象のStream
     * @param owner 使用要求元モデル
     * @return true:処理継続、false:処理中断
     */
    public boolean validation(Object stream, TreeModel owner) {
    	// Only an XmlNode stream with a SessionConfigModel owner passes. setOwner and setStream
    	// cast without checking.
    	if (stream instanceof XmlNode && owner instanceof SessionConfigModel) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * モデルの読み込み。
     */
    public void read() {
        // A missing session-timeout element reads as "".
        model.setSessionTimeout(root.getString(SessionConfigModel.P_ID_SESSION_TIMEOUT, ""));
    }
    
    /**
     * 子のモデルの読み込み対象数を返す。
     * 
     * @return 子のモデルの読み込み対象数
     */
    public int getReadChildCount() {
        // session-config has no child models here, and children is never filled by this class.
        return 0;
    }
        
    /**
     * 子のモデルのインスタンスを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @return 子のモデルのインスタンス
     */
    public jp.co.eldeto.fw.producer.core.models.TreeModel getChildTreeModel(int index) {
        return null;
    }
    
    /**
     * モデルの書き込み。
     */
    public void write() {
    	// The element is written only when the timeout is non-empty. The text is copied as is.
    	if(!model.getSessionTimeout().equals("")) root.addNode(SessionConfigModel.P_ID_SESSION_TIMEOUT).setValue(model.getSessionTimeout());
    }
    
    /**
     * 子のモデルの書き込み対象のモデルから、IModelStreamを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 書き込み対象のモデル
     * @return 書き込み先のIModelStreamのインスタンス
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        return null;
    }
    
    /**
     * 子のモデルの書き込み対象のデータを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 書き込み対象のモデル
     * @return 書き込み対象のデータ
     */
    public Object getWriteChildStream(int index, TreeModel child) {
    	return null;
    }
    
    /**
     * 子のモデルの読み込み対象のデータを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 読み込み対象のモデル
     * @return 読み込み対象のデータ
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Relies on children, which this class never assigns. With a read count of 0, no index is
        // expected here.
        return children[index];
    }
    
    /**
     * モデルの設定。
     * 
     * @param model　モデル
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        // Throws ClassCastException for an owner that is not a SessionConfigModel.
        this.model = (SessionConfigModel)model;
    }
    
    /**
     * ストリーム情報を設定する。
     * 
     * @param object ストリーム情報
     */
    public void setStream(Object object) {
        super.setStream(object);
        root = (XmlNode)object;
    }
}
