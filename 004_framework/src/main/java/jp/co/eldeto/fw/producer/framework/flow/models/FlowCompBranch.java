package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * フロースロットのブランチコンポを管理するクラスの基底クラスです。
 * 
 * @see jp.co.eldeto.fw.producer.framework.flow.models.FlowBranch
 * 
 *  
 */
public abstract class FlowCompBranch extends FlowBranch {
	/**
	 * コンストラクタ
	 * 
	 * @param id
	 *            ID
	 */
	public FlowCompBranch(String id) {
		super(id);
	}

	/**
	 * フローコンポを取得します。
	 * 
	 * @return フローコンポ
	 */
	public FlowCompModel getFlowComp() {
		// The flow root must be a FlowCompModel, otherwise this cast throws.
		return (FlowCompModel) getFlowRoot();
	}

	/**
	 * フローコンポを設定します。
	 * 
	 * @param model
	 *            フローコンポ
	 */
	public void setFlowComp(FlowCompModel model) {
		setFlowRoot(model);
	}
}
