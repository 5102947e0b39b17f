/*
 * Abstract base for branches that belong to a flow model. It stores and returns the model through
 * the generic flow root, cast to FlowModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
* フローモデルのブランチを表すクラスです。
*/
public abstract class FlowModelBranch extends FlowBranch{

	/**
	 * フローモデルのブランチを構築します。
	 * @param id ID
	 */
	public FlowModelBranch(String id) {
		super(id);
	}
	
	/**
	 * フローモデルを返します。
	 */
	public FlowModel getFlowModel() {
		// The cast fails if the root set through the base class is not a FlowModel.
		return (FlowModel) getFlowRoot();
	}
	
	/**
	 * フローモデルを設定します。
	 */
	public void setFlowModel(FlowModel flowModel) {
		setFlowRoot(flowModel);
	}

}
