package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

/**
 * フロースロットの Branch を管理するクラスの基底クラスです。
 * 
 *  
 */
public abstract class FlowBranch extends ShapeDiagramModel {

	/**
	 * コンストラクタ
	 * 
	 * @param id ID
	 */
	public FlowBranch(String id) {
		super(id);
	}

	/**
	 * 子要素リストを取得します。
	 * 
	 * @return 子要素リスト
	 */
	public abstract List getChildList();

	/**
	 * 全ての子要素の配列（デフォルトは空の配列）を返します。
	 * 
	 * @return 子要素の配列
	 */
	public TreeModel[] getChildren() {
		return (TreeModel[]) getChildList().toArray(new TreeModel[getChildList().size()]);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#addChild(int,
	 *      jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	/**
	 * 指定したインデックスに、指定した要素を追加します。 左の要素のインデックスは、0 から始まります。
	 * インデックスが子要素数以上の場合は末尾に追加します。
	 * 
	 * @param index 要素がもつインデックス
	 * @param element 追加する要素
	 */
	public void addChild(int index, TreeModel element) {
		// A branch keeps no list of its own. Elements are stored in the flow root's list, so
		// flowRoot must be set first.
		TreeModel flowRoot = getFlowRoot();

		// 現在のリストを取得
		List childList = getChildList();

		// フローコンポ内（全体）のリスト上の位置を取得
		index = convertIndex(index);

		// フロー全体のリストに追加
		flowRoot.addChild(index, element);

		// 要素追加を通知
		propertyChangeSupport.firePropertyChange("child_add", null, element); //$NON-NLS-1$
	}

	/**
	 * 自コンポーネントリスト上の位置ではなく、フローコンポ全体のリスト上（次画面指定など他の設定を含める）の 位置を取得します。
	 * 
	 * @param index インデクス
	 * @return フローコンポ内でのインデクス
	 */
	private int convertIndex(int index) {
		int result = -1;

		List childList = getChildList();
		List flowModelChildList = getFlowRoot().getChildList();

		// Example: branch list [B0, B1] and root list [X, B0, Y, B1]. Index 1 maps to 3, and any
		// index of 2 or more maps to 4, the end of the list.
		if (index >= childList.size()) {
			// 末尾に追加
			result = flowModelChildList.size();
		} else {
			// 現在値から取得
			TreeModel element = (TreeModel) childList.get(index);
			flowModelChildList = getFlowRoot().getChildList();
			// Gives -1 if the branch element is not in the root's list.
			result = flowModelChildList.indexOf(element);
		}

		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#addChild(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	/**
	 * ノードを追加します。
	 * 
	 * @param element 追加する要素
	 */
	public void addChild(TreeModel element) {
		TreeModel flowRoot = getFlowRoot();
		// Appended at the end of the flow root's whole list, not after the branch's last element.
		flowRoot.addChild(element);

		// 要素追加を通知
		propertyChangeSupport.firePropertyChange("child_add", null, element); //$NON-NLS-1$
	}

	/**
	 * すべてのノードを削除します。
	 *  
	 *  
	 */
	public void removeChildren() {
		// child_clear is fired only when there was at least one child.
		if (getChildList().size() > 0) {
			TreeModel[] removes = getChildren();
			for (int i = 0; i < removes.length; i++) {
				// 親子の接続を解除
				removes[i].remove();
			}
			// clear要素を通知
			propertyChangeSupport.firePropertyChange("child_clear", null, null); //$NON-NLS-1$
		}
	}

	/**
	 * 指定されたノードを削除します。
	 * 
	 * @param element 削除要素
	 */
	public void removeChild(TreeModel element) {
		// 親子の接続を解除
		element.remove();

		// 要素削除を通知
		propertyChangeSupport.firePropertyChange("child_del", null, element); //$NON-NLS-1$
	}

	/**
	 * @return flowRoot
	 */
	public TreeModel getFlowRoot() {
		return flowRoot;
	}

	/**
	 * @param flowRoot flowRootを設定
	 */
	public void setFlowRoot(TreeModel flowRoot) {
		this.flowRoot = flowRoot;
	}

	/**
	 * 自身のコピーを取得します。
	 * 
	 * @return this のコピー
	 */
	public TreeModel getCopy() {
		TreeModel copy = null;
		try {
			// コピーのインスタンス化
			copy = getClass().newInstance();
		} catch (Exception e) {
			// 何もしない
		}
		// インスタンスに値をコピー
		copy(copy);

		return copy;
	}

	/**
	 * 削除を通知します。
	 * 
	 * @param element 削除要素
	 */
	public void notifyRemove(TreeModel element) {
		propertyChangeSupport.firePropertyChange("child_del", null, element); //$NON-NLS-1$
	}

	/**
	 * 追加を通知します。
	 * 
	 */
	public void notifyAdd() {
		propertyChangeSupport.firePropertyChange("child_add", null, null); //$NON-NLS-1$
	}

	private TreeModel flowRoot = null;
}
