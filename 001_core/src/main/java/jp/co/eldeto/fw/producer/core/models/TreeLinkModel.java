package jp.co.eldeto.fw.producer.core.models;

import java.util.Iterator;

/**
 * <H2>目的</H2>
 * <P>
 * TreeModelのリンクを保持するクラスです。<br/>
 * </P>
 * 
 * <H2>概要</H2>
 * <UL>
 *   <LI>リンク先ModelのListenerとなることでリンク先の変更を受け取ります。<br/>
 *   </LI>
 *   <LI>子のTreeLinkModelを含めてリンク先が存在するかを検証できます。
 *   </LI>
 * </UL>
 * 
 */
abstract public class TreeLinkModel extends TreeModel {

	public static final String ID = "tree-link-model"; //$NON-NLS-1$
	public static final String P_ID_LINKED_KEY   = "linked-key"; //$NON-NLS-1$
	public static final String P_ID_LINKED_MODEL = "linked-model"; //$NON-NLS-1$

	// リンクキー
	private String linkedKey       = ""; //$NON-NLS-1$
	/**
	 * While this is set, this node is registered as a listener on it. setLinkedModel and remove
	 * keep that registration in step with the field.
	 */
	private TreeModel linkedModel  = null;

	/**
	 * コンストラクタ
	 */
	public TreeLinkModel() {
        super(ID);
	}

	/**
	 * コンストラクタ
	 * @param id IDを指定します。
	 */
	public TreeLinkModel(String id) {
        super(id);
	}
	
    /**
     * リンクモデルを取得します.<br>
     * <br>
     * リンクが設定されていない場合はnull<br>
     * を返します。<br>
     * <br>
     * @return リンクモデル<br>
     */
    public TreeModel getLinkedModel() {
    	return linkedModel;
    }
    
	/**
	 * 対象のモデルが有効か否か調べます.<br>
	 * 以下の時に無効と判断します.<br>
	 * <br>
	 * ・リンク切れ<br>
	 * ・子のValidate時に無効<br>
	 * <br>
	 * @return Linkモデルの内容が有効な場合は、Trueを返します。<br>
	 */
	public boolean isExistLinked() {
		
		// リンク先が無い場合
		if (getLinkedModel() == null) {
			// A missing link fails immediately, before any child is checked.
			return false;
		}

		// すべてのChildをValidate
		Iterator i = getChildIterator(TreeLinkModel.class);
		// The check is recursive: a single failing descendant link makes the whole result false.
		while(i.hasNext()) {
			
			TreeLinkModel element = (TreeLinkModel)i.next();
			
			// 一つでも無効であればFalseを返す
			if (!element.isExistLinked()) {
				return false;
			}
		}
		
		return true;
	}

    /**
     * リンクの接続文字列を返します。<br>
     * @return 接続文字列
     */
    public String getLinkedKey() {
    	return linkedKey;
    }

    /**
     * リンクの文字列設定を行います。<br>
     * @param linkedKey リンクの接続となる文字列を設定します。<br>
     */
    public void setLinkedKey(String linkedKey) {
    	String oldValue = this.linkedKey;
    	
    	this.linkedKey = linkedKey;
 
    	propertyChangeSupport.firePropertyChange(P_ID_LINKED_KEY, oldValue, this.linkedKey);    	
    }

	/**
	 * リンク先の設定
	 * @param linkedModel リンク設定先のモデル
	 */
	public void setLinkedModel(TreeModel linkedModel) {
		// The listener is moved from the old target to the new one. TreeModel.propertyChange then
		// re-fires every change of the linked model as CHILD_CHANGE from this node, and from there
		// up to its parents.
		TreeModel oldValue = this.linkedModel;
		
		this.linkedModel = linkedModel;

		// 以前のリンクがあった場合はリンクを解除
		if(oldValue!=null) {
			oldValue.removePropertyChangeListener(this);
		}
		
		// 新しく設定されたリンクがある場合は接続
		if(linkedModel!=null) {
			linkedModel.addPropertyChangeListener(this);
		}
	
		// Fired after the listeners are swapped. Either value may be null.
		propertyChangeSupport.firePropertyChange(P_ID_LINKED_MODEL, oldValue, this.linkedModel);    	
	}

	
    
	/**
	 * @see TreeModel#remove()
     */
	public void remove() {
		
		// リンク先があれば先にリンクを削除
		if(linkedModel!=null) {
			// Stops receiving the linked model's events before detaching from the parent. The
			// linkedModel field itself keeps its value.
			linkedModel.removePropertyChangeListener(this);
		}
		
		super.remove();
	}
}
