package jp.co.eldeto.fw.producer.core.models;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.DynamicPropertyChangeSupport;
import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

/**
 * <h1>Class TreeModel </h1>
 * 
 * Tree構造のデータを表現するModelクラスです.<br>
 * 子要素の変更は親へ伝播されます.<br>
 * <br>
 */
public class TreeModel implements PropertyChangeListener {
	// ID
	public static final String P_ID_ID    = "id"; //$NON-NLS-1$
	public static final String P_ID_LABEL = "label"; //$NON-NLS-1$
	public static final String P_ID_IMAGE = "icon"; //$NON-NLS-1$
	
	//アクション ID
	public static final String CHILD_ADD   = "child_add"; //$NON-NLS-1$
	public static final String CHILD_MOVE  = "child_move"; //$NON-NLS-1$
	public static final String CHILD_DEL   = "child_del"; //$NON-NLS-1$
	public static final String CHILD_CLEAR = "child_clear"; //$NON-NLS-1$
	public static final String CHILD_CHANGE = "child_change"; //$NON-NLS-1$
	
	// コンポーネント全般の共通情報部
	protected DynamicPropertyChangeSupport propertyChangeSupport = null;
	protected VetoableChangeSupport vetoableChangeSupport        = null;
	
	// リスト/親の参照
	private TreeModel parent        = null ;
	/**
	 * This list holds the display order. instHash holds the same children grouped by their exact
	 * runtime class, and the add and remove methods keep both in step.
	 */
	private List children          = null;

	// クラスごとの格納リスト
	private HashMap instHash       = null;

	// ID(ラベル名を生成するためのIDプロパティ)
	private String id                = ""; //$NON-NLS-1$
	
	// イメージ名
	private String image           = ""; //$NON-NLS-1$

	/**
	 * コンストラクタです。<br>
	 */
	public TreeModel() {
		super();		
		propertyChangeSupport = new DynamicPropertyChangeSupport(this);
		vetoableChangeSupport = new VetoableChangeSupport(this);
		children=new ArrayList();			
	}

	/**
	 * 指定のIDでオブジェクトを生成します。<br/>
	 * 
	 * @param id IDを指定します。<br/>
	 */
	public TreeModel(String id) {
		this();	
		this.id = id;
	}

	/**
 	 * リスナーを登録します。<br>
 	 *
	 * @param listener 対象のリスナー<br>
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if(listener != null) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	/**
 	 * リスナーを登録します。<br>
 	 *
	 * @param P_ID 対象のPropertyID<br>
	 * @param listener 対象のリスナー<br>
	 */
	public void addPropertyChangeListener(String P_ID,PropertyChangeListener listener) {
		if(listener != null && P_ID!=null) {
			propertyChangeSupport.addPropertyChangeListener(P_ID,listener);
		}
	}

	/**
 	 * 登録されているリスナーを削除します。<br>
 	 *
	 * @param listener 対象のリスナー<br>
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if(listener != null) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
 	 * 登録されているリスナーを削除します。<br>
 	 *
	 * @param P_ID 対象のPropertyID<br>
	 * @param listener 対象のリスナー<br>
	 */
	public void removePropertyChangeListener(String P_ID,PropertyChangeListener listener) {
		if(listener != null && P_ID!=null) {
			propertyChangeSupport.removePropertyChangeListener(P_ID,listener);
		}
	}


	/**
 	 * リスナーを登録します。<br>
 	 *
	 * @param listener 対象のリスナー<br>
	 */
	public void addVetoableChangeListener(VetoableChangeListener listener) {
		if(listener != null) {
			vetoableChangeSupport.addVetoableChangeListener(listener);
		}
	}

	/**
 	 * リスナーを登録します。<br>
 	 *
	 * @param P_ID 対象のPropertyID<br>
	 * @param listener 対象のリスナー<br>
	 */
	public void addVetoableChangeListener(String P_ID,VetoableChangeListener listener) {
		if(listener != null && P_ID!=null) {
			vetoableChangeSupport.addVetoableChangeListener(P_ID,listener);
		}
	}

	/**
 	 * 登録されているリスナーを削除します。<br>
 	 *
	 * @param listener 対象のリスナー<br>
	 */
	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		if(listener != null) {
			vetoableChangeSupport.removeVetoableChangeListener(listener);
		}
	}

	/**
 	 * 登録されているリスナーを削除します。<br>
 	 *
	 * @param P_ID 対象のPropertyID<br>
	 * @param listener 対象のリスナー<br>
	 */
	public void removeVetoableChangeListener(String P_ID,VetoableChangeListener listener) {
		if(listener != null && P_ID!=null) {
			vetoableChangeSupport.removeVetoableChangeListener(P_ID,listener);
		}
	}


	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスのイテレータを取得します。<br>
	 * 
	 * @return 直下の子要素のみが<br>
	 * 含まれるので注意してください<br>
	 */
	public Iterator getChildIterator() {
		return getChildList().iterator();
	}
	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスのイテレータを取得します。<br>
	 * 
	 * @param instance 検索のためのインスタンスを指定します。<br>
	 * @return 指定のインスタンスを保持する項目のみを返します。<br>
	 */
	public Iterator getChildIterator(Class instance) {
		return getChildList(instance).iterator();
	}
	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスの配列を取得します。<br>
	 * 
	 * @return 直下の子要素の配列を<br>
	 * 要素の順番を維持して返送します。<br>
	 */
	public TreeModel[] getChildren() {
		// Returns a new array, so callers may remove children while walking it.
		return (TreeModel[])children.toArray(new TreeModel[children.size()]);
	}
	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスの先頭要素を取得します。<br>
	 * 
	 * @return Model(子)の先頭を返却します。<br>
	 */
	public TreeModel getFirstChild() {
		
		if(children.size() > 0){
			return getChild(0);
		}else{
			return null;
		}
	}

	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスの先頭要素を取得します。<br>
	 * 
	 * @param instance 指定のインスタンスの要素の先頭を返します。<br>
	 * 
	 * @return Model(子)の先頭を返却します。<br>
	 */
	public TreeModel getFirstChild(Class instance) {
		// The lookup uses the exact runtime class, so subclasses of the given class are not found.
		// As a side effect, an empty list is registered for an unknown class.
		List lists = getInstanceHash(instance);
		if(lists.size()>0){
			return (TreeModel)lists.get(0);
		}
		return null;
	}

	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスのListを取得します。<br>
	 * 
	 * @return 直下の子要素のコピーを<br>
	 * 要素の順番を維持して返送します。<br>
	 * 更新は出来ません。<br>
	 */
	public List getChildList() {
		// A copy, so the tree can be changed while the caller iterates it.
		return new ArrayList(children);		
	}
	
	/**
	 * 子エレメントとして登録されている<br>
	 * インスタンスのListを取得します。<br>
	 * 
	 * @return 直下の子要素のうち<br>
	 * 指定のインスタンスのコピーを<br>
	 * 要素の順番を維持して返送します。<br>
	 * 更新は出来ません。<br>
	 */
	public List getChildList(Class instance) {
		return new ArrayList(getInstanceHash(instance));		
	}
	
	/**
	 * 子エレメントとして登録されている<br>
	 * ツリーモデルを指定のインスタンスに絞って取得します。<br>
	 * @param instance インスタンスを指定します。<br>
	 * 
	 * @return 直下の子要素のうち指定のインスタンスの配列を<br>
	 * 要素の順番を維持して返送します。<br>
	 */
	public TreeModel[] getChildren(Class instance) {
		
		List list = getChildList(instance);
		return (TreeModel[])list.toArray(new TreeModel[list.size()]);
	}
	

	/**
	 * ノードの子の要素数を取得します。<br>
	 * 
	 * @return 子の要素数を返します。<br>
	 */
	public int getChildCount(){
		return children.size();
	}

	/**
	 * 子供の値を指定の配列で一括して塗り替えます。<br>
	 * 
	 * @param elements 更新する子供の配列を指定します。<br>
	 */
	public void setChildren(TreeModel[] elements) {
		
		removeChildren();
		addChildren(elements);
	}
		
	
	/**
	 * 指定の子のインデックスを返します。<br>
	 * 
	 * @param child 指定のﾂﾘｰﾓﾃﾞﾙ<br>
	 * @return 指定のｲﾝﾃﾞｯｸｽを返却します。<br>
	 */	
	public int getChildIndex(TreeModel child) {
		return children.indexOf(child);
	}	

	/**
	 * 指定のインデックスの子を返します。<br>
	 * 
	 * @param index 指定のｲﾝﾃﾞｯｸｽ<br>
	 * @return ｲﾝﾃﾞｯｸｽに対応するﾂﾘｰﾓﾃﾞﾙ<br>
	 */	
	public TreeModel getChild(int index) {
		
		return (TreeModel)children.get(index);
	}

	
	/**
	 * 指定プロパティの値が一致する子を返します。<br>
	 * 
	 * @param instance 検索するｲﾝｽﾀﾝｽを指定します。<br>
	 * @param property ﾌﾟﾛﾊﾟﾃｨの比較名を指定します。<br>
	 * @param value ﾌﾟﾛﾊﾟﾃｨの値を指定します。<br>
	 * 
	 * @return 一致したModelを返します。<br>
	 * 失敗すればnullを返します。<br>
	 */	
	public TreeModel getChild(Class instance,String property,String value) {
		
		Iterator i= getChildList(instance).iterator();
        while (i.hasNext()) {
	        TreeModel element = (TreeModel) i.next();
	        try {
	        	// value must not be null. Children whose property cannot be read are skipped, and
	        	// the first match in per-class insertion order wins.
	        	if(value.equals(PropertyIntrospector.getProperty(element,property))) {
	        		return element;
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return null;
	}

	/**
	 * 指定プロパティの値と同プロパティの値の一致を確認<br>
	 * し、合致したモデルを返す<br>
	 * 
	 * @param instance 検索するｲﾝｽﾀﾝｽを指定します。<br>
	 * @param properties ﾌﾟﾛﾊﾟﾃｨの比較名を指定します。<br>
	 * @param values ﾌﾟﾛﾊﾟﾃｨの値を指定します。<br>
	 * 
	 * @return 指定のプロパティ、値を含むModelが存在すれば、その<br>
	 * Modelを返す。<br>
	 * 失敗すればnullを返します。<br>
	 */	
	public TreeModel getChild(Class instance,String[] properties,String[] values) {
	
		// 同じ長さでなければ、強制的に抜ける
		if(properties.length!=values.length) {
			return null;
		}
		// 対象の走査(この場合はTreeModel)
		Iterator i= getChildList(instance).iterator();
        while (i.hasNext()) {
	        TreeModel element = (TreeModel) i.next();
	        try {
	        	boolean find = true;
	        	
	        	// プロパティを走査して一致するかを判定
	        	for(int j=0;j<properties.length;j++) {	        	
	        		if(!values[j].equals(PropertyIntrospector.getProperty(element,properties[j]))) {
	        			find = false;
	        			break;
	        		}
	        	}
	        	
	        	if(find) {
	        		return element;
	        	}
	        	else {
	        		continue;
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return null;
	}


	/**
	 * ノードを追加します。<br>
	 * すでに同じノードがあった場合は追加をしません。<br>
	 *
	 * @param elements 追加する子要素を指定します。<br>
	 */
	public void addChildren(TreeModel[] elements) {
		
		for(int i=0;i<elements.length;i++) {
			addChild(elements[i]);
		}
	}
	
	/**
	 * ノードを追加します。<br>
	 * すでに同じノードがあった場合は追加をしません。<br>
	 *
	 * @param element 追加する子要素を指定します。<br>
	 */
	public void addChild(TreeModel element) {
		
		// Duplicates are detected with equals. An element that already sits under another parent
		// is not removed from that parent's list; only its parent reference and listener move
		// here.
		if (!children.contains(element)){
		
			addHash(element);
			
			children.add(element);
			// setParent registers this node as a listener on the child, which is how child changes
			// reach CHILD_CHANGE here.
			element.setParent(this);

			propertyChangeSupport.firePropertyChange(
					CHILD_ADD, null, element);
		}
	}

	
	/**
	 * 指定の位置にノードを追加します。<br>
	 * すでに同じノードがあった場合は追加をしません。<br>
	 *
	 * @param pos Indexを指定します(0がスタート値です)<br>
	 * @param element 追加する子要素を指定します。<br>
	 */
	public void addChild(int pos,TreeModel element) {
		
		if (!children.contains(element)){
		
			// pos must lie in 0..getChildCount(), otherwise ArrayList.add throws.
			children.add(pos,element);
			// The per-class lists follow the display order.
			syncHash();
			element.setParent(this);

			propertyChangeSupport.firePropertyChange(
					CHILD_ADD, null, element);
		}
	}
	

	/** Rebuilds the per-class lists in display order. */
	private void syncHash() {
		getClassHash().clear();
		for (Object child : children) {
			addHash((TreeModel) child);
		}
	}

	private HashMap getClassHash() {
		if(instHash==null) {
			instHash = new HashMap();
		}
		return instHash;
	}
	
	/**
	 * 指定のClassをキーとする<br>
	 * Hashから要素を取得します。<br>
	 * 
	 * 未作成のものは自動的に作成します。<br>
	 * @param instance 管理クラスを指定します。<br>
	 * 
	 * @return 指定のクラスに関連づいている<br>
	 * 要素を返します。<br>
	 */
	private List getInstanceHash(Class instance) {

		// Keys are exact classes (element.getClass()), so a superclass, abstract class or
		// interface key finds no subclass instances.
		List result = (List) getClassHash().get(instance);
		
		if(result==null) {
			result = new ArrayList();
			getClassHash().put(instance,result);
		}
		
		return result;
	}	

	/**
	 * 対象のﾓﾃﾞﾙをクラスごとのHashに加えます<br>
	 * 
	 * @param element 対象のモデル<br>
	 */
	private void addHash(TreeModel element) {
		
		// クラスごとのリスト取得
		// 無ければ作成
		List lists = getInstanceHash(element.getClass());
		lists.add(element);
	}

	/**
	 * 対象のﾓﾃﾞﾙをクラスごとのHashから外します。<br>
	 * 
	 * @param element 対象のモデル<br>
	 */
	private void removeHash(TreeModel element) {
		
		// クラスごとのリスト取得
		// 無ければ作成
		List lists = getInstanceHash(element.getClass());
		lists.remove(element);
	}
	
	/**
	 * ポジションAの子コンポーネントをBに移動します。<br>
	 * なおBが範囲外の場合は最後に追加します。<br>
	 * 
	 * @param posA 移動元のポジション<br>
	 * @param posB 挿入ポジション<br><br>
	 */
	public void moveChild(int posA,int posB) {
		
		if(posA < 0){
			return;
		}
		if(posB < 0){
			return;
		}
		
		// A negative or out-of-range posA does nothing and fires no event.
		if(posA < children.size()) {
			
			Object element = children.remove(posA);

			// posB is applied after the removal. For [a,b,c,d], moveChild(0,2) gives [b,c,a,d],
			// and moveChild(1,3) gives [a,c,d,b] because 3 is no longer below the size of 3.
			if(posB < children.size()) {
				children.add(posB,element);
			}else{
				// 無ければ最後に追加
				children.add(element);
			}
			syncHash();
			propertyChangeSupport.firePropertyChange(
					CHILD_MOVE, null, element);
		}		
	}
	
	/**
	 * 子供を削除する。<br>
	 *
	 * @param element 削除する子要素を指定します。<br>
	 */
	protected void removeChild(TreeModel element) {

		// Nothing happens if the element is not a child. Otherwise the parent link, and with it
		// the listener, is dropped before CHILD_DEL fires. The subtree is then emptied, and those
		// events no longer reach this node.
		if (children.remove(element)) {		
			
			removeHash(element);
			
			element.setParent(null);

			propertyChangeSupport.firePropertyChange(
					CHILD_DEL, null, element);
			// 再帰に削除
			element.removeChildren();
		}
	}	
	
	/**
	 * 指定のインデックスの子供を削除する。<br>
	 *
	 * @param index 削除するインデックスを指定します。<br>
	 */
	protected void removeChild(int index) {
		
		// Throws IndexOutOfBoundsException for an invalid index.
		removeChild(getChild(index));
	}
	
	
	/**
	 * 自身を親の子供から削除する<br>
	 */
	public void remove() {
		
		TreeModel element = getParent();
		// A root node has no parent, so remove() does nothing for it.
		if(element!=null) {
			element.removeChild(this);
		}
	}
	
	
	/**
	 * すべての子供を削除する。<br>
	 */
	public void removeChildren() {
		
		if(children.size()>0) {
			
			// Works from a snapshot because each remove() changes children. Going through remove()
			// lets subclass overrides, such as TreeLinkModel unhooking its link, run for every
			// child.
			TreeModel[] removes = getChildren();
			
			for(int i=0;i<removes.length;i++) {
				removes[i].remove();
			}
			
			children.clear();
			
			// Fired once, after the individual CHILD_DEL events, and only if there were children.
			propertyChangeSupport.firePropertyChange(
					CHILD_CLEAR, null,null);
		}
	}
	
	/**
	 * 指定のクラスの子供をすべて削除する。<br>
	 */
	public void removeChildren(Class instance) {
		
		// クラス指定で削除する
		TreeModel[] removes = getChildren(instance);
		
		if(removes.length>0) {
			
			for(int i=0;i<removes.length;i++) {
				removes[i].remove();
			}
			
			propertyChangeSupport.firePropertyChange(
					CHILD_CLEAR, null,null);
		}
	}
	
    /**
     * 子要素に変更があったとき<br>
     * 親の要素に伝播させます。<br>
     * 
     * 伝播は親がいなくなるまで続きます。<br>
     */
	public void propertyChange(PropertyChangeEvent evt) {

		// Any event from a model this node listens to, whether a child or a linked model, is
		// re-fired as CHILD_CHANGE with that model as the new value. Because the parent listens to
		// this node, the event climbs to the root.
		propertyChangeSupport.firePropertyChange(
				CHILD_CHANGE, null,evt.getSource());		    
    }

	
	/**
	 * 指定のプロパティIDで変更を通知します。<br>
	 * @param P_ID プロパティID
	 * @param treeModel 変更されたモデル
     */
	public void propertyChange(String P_ID,TreeModel treeModel) {

		propertyChangeSupport.firePropertyChange(
				P_ID, null, treeModel);		    
    }
	
	
	/**
	 * このｺﾝﾎﾟｰﾈﾝﾄの親ノードを取得します。<BR>
	 * @return ノードを返します.<br>
	 */
	public TreeModel getParent() {
		return parent;
	}
		
	
	/**
	 * このｺﾝﾎﾟｰﾈﾝﾄの親ノードを指定します。<BR>
	 * @param nRoot このコンポーネントの親ノードを設定します。<br>
	 */
	public void setParent(TreeModel nRoot) {
		
		if (parent != null) {
			// The old parent must stop listening before the reference changes, or it would keep
			// receiving this node's events.
			removePropertyChangeListener(parent);
		}

		parent = nRoot;
		
		if(parent != null) {
			addPropertyChangeListener(parent);
		}
	}
	

	/**
	 * IDプロパティのゲッタです.<br>
	 * @return IDを返します.<br>
	 */
	public String getId() {
		return id;
	}

	/**
	 * IDプロパティのセッターです.<br>
	 * @param id ID文字列を指定します.<br>
	 */
	public void setId(String id) {
		String oldValue = this.id;
		
		this.id = id;

		propertyChangeSupport.firePropertyChange(P_ID_ID, oldValue, this.id);
	}

	/**
	 * 現在のModel及び<br>
	 * 子供以下の階層全てにわたってコピーを取得します。<br> 
	 * 
	 * @return コピーを返します.<br> 
	 */
	public TreeModel getCopy() {
		
		TreeModel copy = null;
		
		// インスタンス作成
		try {
			// Needs an accessible no-argument constructor.
			copy = this.getClass().newInstance();
		}catch(Exception e) {
			throw new IllegalStateException(e);
		}
		
		copy(copy);
		
		// Clears any children the constructor may have created before the deep copies are added.
		copy.removeChildren();
		
		// 子供の再帰コピー
		Iterator i = children.iterator();
		while(i.hasNext()) {
			
			TreeModel model = (TreeModel)i.next();
			
			model = model.getCopy();
			
			// addChild calls setParent, so each copied child is re-parented from the original node
			// to the copy.
			copy.addChild(model);
		}
		
		return copy;
	}

	
	/**
	 * コピーをするためのメソッドです.<br>
	 * 子要素以外の項目をコピーします.<br>
	 * getCopyから呼び出され<br>
	 * モデルごとに個別コピーを行うことが出来ます.<br><br>
	 * 
	 * @param target コピー先を指定します.<br>
	 */
	protected void copy(TreeModel target) {
		
		// Assigned directly instead of through setParent, so the original parent does not listen
		// to the copy and does not list it among its children.
		target.parent  = getParent();
		target.setId(getId());
		target.setImage(getImage());
	}

	
	/**
	 * IMAGEネームの取得を行います.<br>
	 * 
	 * @return イメージ名を返します.<br>
	 */
	public String getImage() {
		return image;
	}

	/**
	 * IMAGEネームの設定を行います<br>
	 *  
	 * @param image イメージ名を指定します.<br>
	 */
	public void setImage(String image) {
		String oldValue = this.image;
		
		this.image = image;
		
		propertyChangeSupport.firePropertyChange(P_ID_IMAGE, oldValue, this.image);
	}

	
	/**
	 * ラベルの文字列生成を行います.<br>
	 * 
	 * @param main メインラベル
	 * @param sub サブラベル
	 * @return 編集されたラベル文字列
	 */
	public String createLabel(String main,String sub) {
		
		// For example: ("a","b") gives "a(b)", ("","b") gives "b", and ("a",null) gives "a". If
		// both are empty, sub is returned as it is, possibly null.
		if(main == null || main.length()<=0) {
			return sub;
		}
		if(sub == null || sub.length()<=0) {
			return main;
		}
		return main+"("+sub+")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	

	/**
	 * ラベルの文字列生成を行います.<br>
	 * - を間に挟みます<br>
	 * 
	 * @param main メインラベル
	 * @param sub サブラベル
	 * @return 編集されたラベル文字列
	 */
	public String createHyphenLabel(String main,String sub) {
		
		if(main == null || main.length()<=0) {
			return sub;
		}
		if(sub == null || sub.length()<=0) {
			return main;
		}
		// For example: ("a","b") gives "a - b".
		return main+" - "+sub; //$NON-NLS-1$
	}
	
	/**
	 * ラベルの文字列生成を行います.<br>
	 * 
	 * @param main メインラベル
	 * @return 編集されたラベル文字列
	 */	
	public String createLabel(String main) {
		return main;
	}
	
	   
	/**
	 * NodeのModelの書き込みを行います.<br>
	 * 本体を書き込んだ後、子供を再帰的に書き込みます.<br>
	 *
	 * @param ROOT 書き込み先のルート
	 * @param model 書き込み元のManager
	 */
	public void write(Object ROOT,IModelStream model) {
		
		if(model!=null) {
			
			// 初期化
			if(ROOT!=null && model.init(ROOT,this)) {
				
				// 本体の書き込み
				model.write();

				// 子供を書き込むか？
				if(!(model instanceof ILeafModelStream)) {
					
					// 子供の書き込み
					int index = 0;
					Iterator i = model.getWriteChildren().iterator();				
					while(i.hasNext()) {
						
						TreeModel ele  = (TreeModel)i.next();
						
						// 子供セクションからのリーダー/ライターを取得
						ele.write(model.getWriteChildStream(index,ele),
								model.getChildModelStream(index,ele));			          			          

						// disconnect
						model.doneWriteChild(ele);
						index++;
					}
					
					// 終了のスイッチを入れる
					model.endWriteChild();
				}
			}
		}
	}

	   
	/**
	 * NodeのModelの読み込みを行います.<br>
	 * 本体を読み込んだ後、子供を再帰的に読み込みます.<br>
	 *
	 * @param ROOT 読み込み元のファイル
	 * @param model 読み込み先のManager
	 */
	public void read(Object ROOT,IModelStream model) {

		if(model!=null) {
			
			// 初期化
			if(ROOT!=null && model.init(ROOT,this)) {
				
				// 本体の読み込み
				model.read();

				int max = model.getReadChildCount();
				TreeModel ele;
				
				// 子供の読み込み
				for(int index=0;index<max;index++) {

					// A null child is skipped, but index still advances, so the stream positions
					// stay aligned.
					ele = model.getChildTreeModel(index);

					if(ele!=null) {
						// 子供セクションからのリーダー/ライターを取得
						ele.read(model.getReadChildStream(index,ele),
								model.getChildModelStream(index,ele));			          			          

						// disconnect
						model.doneReadChild(ele);
					}
				}
				
				// 終了のスイッチを入れる
				model.endReadChild();
			}
		}
	}

	
	/**
	 * 指定されたPropertyIDでユニークな文字列を<br>
	 * 生成する<br>
	 * 
	 * @param prifix 接頭辞
	 * @param property プロパティ名
	 * 
	 * @return 取得されたユニーク文字列を<br>
	 * 返却する.<br>
	 */	
	public String getUnique(String prifix,String property) {
		
		if(prifix!=null) {
			
			String new_name;
			int unique = 1;
			
			while(true) {
						
				// Numbering starts at 1. For prefix "item" with children "item1" and "item2", the
				// result is "item3". The loop ends because there are only finitely many children.
				new_name = prifix+String.valueOf(unique);
		
				if(isUnique(new_name,property)) {
					break;
				}
				else {
					unique++;
				}
			}
	
			return new_name;
		}
		
		// A null prefix yields "", not a generated name.
		return ""; //$NON-NLS-1$
	}

	
	/**
	 * 指定された名前でコンポーネントが子供に<br>
	 * ないかどうかを調べます.<br>
	 * 
	 * @param new_name 新しい名前<br>
	 * @param property プロパティ<br>
	 */
	private boolean isUnique(String new_name, String property) {
		
		TreeModel[] models = getChildren();
		
		for (int i = 0; i < models.length; i++) {
			
			// Checks every direct child, whatever its class.
			if (models[i].compareProperty(new_name,property)) {
				return false;
			}
		}
        
        return true;
	}
	
	
	/**
	 * 自身の指定プロパティの値を取ります<br>
	 * 
	 * @param property プロパティ名
	 * 
	 * @return 取得されたプロパティオブジェクトを<br>
	 * 返却します.<br>
	 */		
	public Object getProperty(String property) {
		
		Object result = null;
		try {
        	result = PropertyIntrospector.getProperty(this,property);
        
		} catch (Exception e) {
			// Any failure becomes null, so a missing property and a null value cannot be told
			// apart.
			result = null;
        }
		
		return result;
	}	
	
	
	/**
	 * 自身の指定プロパティの値を設定します<br>
	 * 
	 * @param property プロパティ名
	 * @param value 設定する値<br>
	 */	
	public void setProperty(String property,Object value){
		
		try {
			PropertyIntrospector.setProperty(this,property,value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 自身のプロパティ値と<br>
	 * 第一引数の文字列が同じか同じで<br>
	 * ないかを判断します<br>
	 * 
	 * @param new_name 比較対象の文字列
	 * @param property プロパティ名
	 * 
	 * @return 同じであればtrueを返します
	 */
	public boolean compareProperty(String new_name,String property) {

		Object result = getProperty(property);
		if(result!=null) {
			
			// Matches only when the value equals the String, so a non-String property never
			// matches.
			if(new_name.equals(result)) {
				return true;
			}	
		}
		
		return false;
	}
	
	
	/**
	 * 指定されたモデルと同じクラスの子の中に<br>
	 * 指定された名前と同じものがあるかどうかを<br>
	 * チェックします.<br>
	 *
	 * @param target 比較対象のモデル
	 * @param new_name 調べる名前
	 * @param property プロパティ名
	 * @param isDialog 警告ダイアログの表示
	 * 
	 * @return true:同じものがある false:無い場合
	 */
	public boolean containsChildProperty(
			TreeModel target,
			String new_name,
			String property,
			boolean isDialog) {

        // The lookup uses target's exact class only.
        Iterator i= getChildIterator(target.getClass());
        
        while (i.hasNext()) {
	        TreeModel element = (TreeModel) i.next();
	        // The target itself is excluded by identity, so keeping a node's own current name is
	        // not reported as a conflict.
	        if (element!=target) {
	        	if (element.compareProperty(new_name,property)) {
	        		if(isDialog) {
	        			CommonDialog.ContainsWarningDialog(null,new_name);
	        		}
	        		return true;
	        	}
	        }
        }
        
		return false;
	}
	
	
	/**
	 * 指定されたモデルと同じクラスの子の中に<br>
	 * 指定された名前と同じものがあるかどうかを<br>
	 * チェックします.<br>
	 * 
	 * 同じものがあった場合は警告ダイアログを表示します.
	 * 
	 * @param target 比較対象のモデル
	 * @param new_name 調べる名前
	 * @param property プロパティ
	 * 
	 * @return true:同じものがある false:無い場合
	 */
	public boolean containsChildProperty(TreeModel target,String new_name,String property) {
		
        return this.containsChildProperty(target, new_name, property, true);
	}

	
	/**
	 * このノードの子供にキーが<br>
	 * かぶっているものがあるかをチェック<br>
	 * (プロパティ比較で)<br>
	 * 
	 * @param target 対象となるModelの子のインスタンス
	 * @param property プロパティ名
	 * @param isDialog 警告ダイアログの表示
	 * 
	 * @return true:重複がある false:無い場合
	 */
	public boolean duplicateChildProperty(Class target,String property,boolean isDialog) {
		
		HashSet set = new HashSet();
		
		Iterator i = getChildIterator(target);
		
		while(i.hasNext()) {
			
			TreeModel element = (TreeModel)i.next();
			Object prop = element.getProperty(property);
			
			// Null property values are collected too, so two children with a null value count as a
			// duplicate.
			if(set.contains(prop)) {
				// contains!
				if(isDialog) {
					CommonDialog.DuplicateWarningDialog(null,String.valueOf(prop));
				}
				return true;
			}
			set.add(prop);
		}
		return false;
	}
	
	
	/**
	 * このノードの子供にキーが<br>
	 * かぶっているものがあるかをチェック<br>
	 * (プロパティ比較で)<br>
	 * 
	 * @param target 対象となるModelの子のインスタンス
	 * @param property プロパティ名
	 * 
	 * @return true:重複がある false:無い場合
	 */
	public boolean duplicateChildProperty(Class target,String property) {
		return duplicateChildProperty(target, property, true);
	}
	
	
	/**
	 * 指定のPropertyがNullか空白かを判断<br>
	 * します。<br>
	 * 
	 * @param name アイテム名
	 * @param property プロパティ名
	 * @param isDialog 警告ダイアログの表示
	 * 
	 * @return true:nullの場合 false:null以外の場合
	 */
	public boolean isNull(String name,String property,boolean isDialog) {
	
		Object result = getProperty(property);
		
		// An empty string from toString() counts as null.
		if (result == null || result.toString().length() == 0) {
			
			if(isDialog) {
				CommonDialog.InputWarningDialog(null,name);
			}
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 指定のPropertyがNullか空白かを判断<br>
	 * します。
	 * 
	 * @param name アイテム名
	 * @param property プロパティ名
	 * 
	 * @return true:nullの場合 false:null以外の場合
	 */
	public boolean isNull(String name,String property) {
		return isNull(name,property,true);
	}
	
	
	/**
	 * キーラベルの取得を行います<br>
	 * -----------------------------------------<br>
	 * P_ID_IDをキーラベルとして返します。<br>
	 * -----------------------------------------<br>
	 */
	public String getLabel() {
		return this.createLabel(this.id);
	}

	
	/**
	 * ラベルの変更を反映します.<br>
	 * このクラスでは何もしません.<br>
	 */
	public void setLabel(String string){
		// 継承したクラスによって自由に変更する
	}
	

	/**
	 * 指定インスタンスの親をとる<br>
	 * 
	 * @param instance インスタンス<br>
	 * 
	 * @return 自分の親をたどって指定の<br>
	 * インスタンスに一致するものがあるとそれを返す<br>
	 * ない場合はnullを返す.<br>
	 */
	public TreeModel lookupParent(Class instance) {
		
		TreeModel p = getParent();
		while(p!=null) {
			// isInstance also matches subclasses. The search starts at the parent, never at this
			// node.
			if(instance.isInstance(p)){
				return p;
			}
			p = p.getParent();
		}
		return null;
	}
	
	/**
	 * プロパティの値を対応するマップに変換します.<br>
	 * 
	 * @param source 対象のListを指定します.<br>
	 * @param property 対象となるプロパティIDを指定します.<br>
	 * @param isDelete 同じものが登場した際に削除する場合<br>
	 * はtrue.<br>
	 * 上書きする場合はfalseを指定します.<br>
	 */
	public static Map getPropertyMap(List source,String property,boolean isDelete) {
		
		Map result = new HashMap();
		
		// 対象の走査(この場合はTreeModel)
		Iterator i= source.iterator();
        while (i.hasNext()) {
	        Object element = i.next();
	        try {
	        	Object key  = PropertyIntrospector.getProperty(element,property);
	        	
	        	// 削除指定が無ければ重複時は上書きする
	        	if(!isDelete||!result.containsKey(key)) {
		        	result.put(key,element);
	        	}
	        	else {
	        		if(element instanceof TreeModel) {
		        		((TreeModel)element).remove();
	        		}
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return result;
	}

	
	/**
	 * プロパティの値を対応するマップに変換します.<br>
	 * 
	 * @param source 対象のModelの配列を指定します.<br>
	 * @param property 対象となるプロパティIDを指定します.<br>
	 * @param isDelete 同じものが登場した際に削除する場合<br>
	 * はtrue.上書きする場合はfalseを指定します.<br>
	 */
	public static Map getPropertyMap(TreeModel[] source,String property,boolean isDelete) {
		
		Map result = new HashMap();
		
		// 対象の走査(この場合はTreeModel)
		for(int i=0;i<source.length;i++) {

	        try {
	        	Object key  = PropertyIntrospector.getProperty(source[i],property);
	        	
	        	// 削除指定が無ければ重複時は上書きする
	        	if(!isDelete||!result.containsKey(key)) {
		        	result.put(key,source[i]);
	        	}
	        	else {
	        		source[i].remove();
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return result;
	}

	
	/**
	 * 指定されたプロパティの値と同じ値を持つ<br>
	 * 要素を、Listから抜き出します.<br>
	 * 
	 * @param source 調査対象のList.<br>
	 * @param property 調査するプロパティＩＤ<br>
	 * @param value 一致させるプロパティの値<br>
	 * 
	 * @return 値と一致した要素の配列を返します.<br>
	 */
	public static TreeModel[] getPropertyList(List source,String property,String value) {
		
		ArrayList result = new ArrayList();
		
		// 対象の走査(この場合はTreeModel)
		Iterator i= source.iterator();
        while (i.hasNext()) {
	        Object element = i.next();
	        try {
	        	Object key  = PropertyIntrospector.getProperty(element,property);
	        	// value must not be null. Keys are compared with equals.
	        	if(value.equals(key)) {
	        		result.add(element);
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return (TreeModel[])
		result.toArray(new TreeModel[result.size()]);
	}


	/**
	 * 指定されたプロパティの値と同じ値を持つ<br>
	 * 要素を、配列から抜き出します.<br>
	 * 
	 * @param source 調査対象の配列.<br>
	 * @param property 調査するプロパティＩＤ<br>
	 * @param value 一致させるプロパティの値<br>
	 * 
	 * @return 値と一致した要素の配列を返します.<br>
	 */
	public static TreeModel[] getPropertyList(TreeModel[] source,String property,String value) {
		
		ArrayList result = new ArrayList();
		
		// 対象の走査(この場合はTreeModel)
		for(int i=0;i<source.length;i++) {

	        try {
	        	Object key  = PropertyIntrospector.getProperty(source[i],property);
	        	if(value.equals(key)) {
	        		result.add(source[i]);
	        	}
	        } catch (IntrospectionException e) {
	        }
        }
		
		return (TreeModel[])
		result.toArray(new TreeModel[result.size()]);
	}

	
	/**
	 * 指定されたクラスの要素を<br>
	 * 抜き出します.<br>
	 * 
	 * @param source 調査するList<br>
	 * @param instance インスタンスのクラス<br>
	 * 
	 * @return 抜き出したTreeModelのArrayを返します.<br>
	 */
	public static TreeModel[] getInstanceList(List source,Class instance) {
		
		ArrayList result = new ArrayList();
		
		Iterator i= source.iterator();
        while (i.hasNext()) {
	        Object element = i.next();
	        if(instance.isInstance(element)) {
	        	result.add(element);
	        }
        }
        
        return (TreeModel[])
		result.toArray(new TreeModel[result.size()]);
	}
	

	/**
	 * 指定されたクラスの要素を<br>
	 * 抜き出します.<br>
	 * 
	 * @param source 調査する配列<br>
	 * @param instance インスタンスのクラス<br>
	 * 
	 * @return 抜き出したTreeModelのArrayを返します.<br>
	 */
	public static TreeModel[] getInstanceList(TreeModel[] source,Class instance) {
		
		ArrayList result = new ArrayList();
		
        for(int i=0;i<source.length;i++) {

	        if(instance.isInstance(source[i])) {
	        	result.add(source[i]);
	        }
        }
        
        return (TreeModel[])
		result.toArray(new TreeModel[result.size()]);
	}
	
	
	/**
	 * レポートを行うか否かを設定します.<br>
	 * <br>
	 * まとめて変更を行う間イベントを起こさない<br>
	 * ようにするときはこのメソッドでレポートの<br>
	 * 停止を行います.<br>
	 * 
	 * @param isReport レポートを行う場合はtrue.<br>
	 */
	public void setReportEnabled(boolean isReport) {
		
		propertyChangeSupport.setFire(isReport) ;
	}
	
	/**
	 * この子供リストを指定したコンパレータでソートします.<br>
	 * @param c ソートを行うコンパレータを指定します.<br>
	 */
	public void sort(Comparator c) {
		
		// The display list and the per-class lists are reordered; no event is fired.
		Object[] ary = children.toArray();
		Arrays.sort(ary,c);
		
		children.clear();
		children.addAll(Arrays.asList(ary));
		syncHash();
	}
}
