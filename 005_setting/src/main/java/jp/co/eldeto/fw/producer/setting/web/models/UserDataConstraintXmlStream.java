package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *        web.xml - user-data-constraintのXMLストリーム
 *         [user-data-constraint]
 */
public class UserDataConstraintXmlStream extends IModelStream{
    
    /** 対象ノード */
    private XmlNode root;    
    
    /** 自分のモデル */
    private UserDataConstraintModel model;
    
        
    /** 子ノード */
    private XmlNode[] children;
    
        
    /**
     * コンストラクタ
     */
    public UserDataConstraintXmlStream() {}
    
    /**
     * 入力チェックを行う。
     *  
     * @param stream 対象のStream
     * @param owner 使用要求元モデル
     * @return true:処理継続、false:処理中断
     */
    public boolean validation(Object stream, TreeModel owner) {
    	// Only an XmlNode stream with a UserDataConstraintModel owner passes. setOwner and
    	// setStream cast without checking.
    	if (stream instanceof XmlNode && owner instanceof UserDataConstraintModel) {
    		return true;
    	} else {
    		return false;
    	}
    }
        
    /**
     * モデルの読み込み。
     */
    public void read() {
        // A missing element reads as "", so both properties stay non-null.
        model.setTransportGuarantee(root.getString(UserDataConstraintModel.P_ID_TRANSPORT_GUARANTEE, ""));
        model.setDescription(root.getString(UserDataConstraintModel.P_ID_DESCRIPTION, ""));
    }
    
    /**
     * 子のモデルの読み込み対象数を返す。
     * 
     * @return 子のモデルの読み込み対象数
     */
    public int getReadChildCount() {
        // Child nodes are counted and cached, but getChildTreeModel always returns null, so none
        // becomes a model.
        children = root.getChildNode();
        return children.length;
    }
        
    /**
     * 子のモデルのインスタンスを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @return 子のモデルのインスタンス
     */
    public jp.co.eldeto.fw.producer.core.models.TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        return result;
    }
    
    /**
     * モデルの書き込み。
     */
    public void write() {
        // Only non-empty values are written, description first and then transport-guarantee. The
        // text is copied as is.
        if(!model.getDescription().equals("")) root.addNode(UserDataConstraintModel.P_ID_DESCRIPTION).setValue(model.getDescription());
        if(!model.getTransportGuarantee().equals("")) root.addNode(UserDataConstraintModel.P_ID_TRANSPORT_GUARANTEE).setValue(model.getTransportGuarantee());
    }
    
    /**
     * 子のモデルの書き込み対象のモデルから、IModelStreamを返す。
     * 
     * @param index 対象の子のインデックス番号
     * @param child 書き込み対象のモデル
     * @return 書き込み先のIModelStreamのインスタンス
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        return result;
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
        // Uses the array cached by getReadChildCount; child is ignored.
        return children[index];
    }
    
    /**
     * モデルの設定。
     * 
     * @param model　モデル
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        // Throws ClassCastException for an owner that is not a UserDataConstraintModel.
        this.model = (UserDataConstraintModel)model;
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
