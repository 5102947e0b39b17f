/*
 * A GEF command that removes a shape from its diagram parent and undoes that. Execution first
 * disconnects every wire of the child and of all shapes nested inside it, each through its own
 * ConnectionCommand, and caches the nested shapes. It then records the child's position and
 * detaches it. Undo re-adds the cached shapes to the enclosing FlowModel, reinserts the child at
 * the recorded index and undoes the connection commands. setChild and setParent must be called
 * before execute.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.gef.commands.Command;

/**
 * フロースロット要素を削除するコマンドです。
 * 
 * 
 */
public class DeleteFlowElementCommand extends Command {

	private ShapeModel child;

	private ShapeDiagramModel parent;

	/**
	 * Holds one ConnectionCommand per removed wire so undo can reverse each; undo empties it,
	 * which keeps a later redo from stacking duplicates.
	 */
	private List connectionCommands = new ArrayList();

	/**
	 * Nested shapes gathered depth first during deletion, restored and then cleared on undo.
	 */
	private List cacheChildren = new ArrayList();
	
	/** 削除対象のインデクス */
	private int index = -1;

	/**
	 * コンストラクタ
	 * 
	 */
	public DeleteFlowElementCommand() {
		super(CoreConst.COMMAND_DELETE_LABEL);
	}

	/**
	 * 要素のコネクションの切断します。
	 * 
	 * @param part 要素のシェイプモデル
	 */
	@SuppressWarnings("unchecked")
	private void deleteConnections(ShapeModel part) {
		// Recursion is depth first: a nested shape's own children and wires are handled before the
		// shape itself is cached.
		if (part instanceof ShapeDiagramModel) {
			List childList = ((ShapeDiagramModel) part).getChildList();
			for (int i = 0; i < childList.size(); i++) {
				deleteConnections((ShapeModel) childList.get(i));
				cacheChildren.add((ShapeModel)childList.get(i));
			}
		}
		List connections = part.getConnections();
		for (int i = 0; i < connections.size(); i++) {
			Wire wire = (Wire) connections.get(i);

			// Each wire gets its own sub-command, whose redo is run at once and which is kept for
			// undo.
			ConnectionCommand subCommand = new ConnectionCommand();
			subCommand.setWire(wire);
			connectionCommands.add(subCommand);
			subCommand.redo();
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		primExecute();
	}

	/**
	 * 内部的な処理を行ないます。
	 * 
	 */
	@SuppressWarnings("unchecked")
	protected void primExecute() {
		deleteConnections(child);

		// インデックス取得
		List childList = parent.getChildList();
		// The index is read before removal so undo can put the child back at the same position; it
		// is -1 if the child is not in the list.
		index = childList.indexOf(child);

		// A FlowModelBranch parent is told about the removal through its own removeChild before
		// the child detaches itself.
		if (parent instanceof FlowModelBranch) {
			FlowModelBranch branch = (FlowModelBranch) parent;
			branch.removeChild(child);
		}
		child.remove();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		// Redo repeats the whole execution, building fresh connection commands and a fresh shape
		// cache.
		primExecute();
	}

	/**
	 * コネクションを再設定します。
	 * 
	 */
	private void restoreConnections() {
		// Sub-commands are undone in the order they were recorded, then dropped.
		for (int i = 0; i < connectionCommands.size(); i++) {
			ConnectionCommand subCommand = (ConnectionCommand) connectionCommands.get(i);
			subCommand.undo();
		}
		connectionCommands.clear();
	}

	/**
	 * 子要素を再設定します。
	 * 
	 */
	private void restoreChildren() {
		FlowModel flowModel = getFlowModel();
		TreeModel[] treeModels = (TreeModel[]) cacheChildren
				.toArray(new TreeModel[cacheChildren.size()]);
		// All cached shapes are added in one call to the FlowModel found by getFlowModel.
		flowModel.addChildren(treeModels);
		cacheChildren.clear();
	}

	/**
	 * 追加を通知します。
	 * 
	 */
	private void notifyAdd() {
		for (int i = 0; i < cacheChildren.size(); i++) {
			if (cacheChildren.get(i) instanceof FlowModelBranch) {
				FlowModelBranch branch = (FlowModelBranch) cacheChildren.get(i);
				branch.notifyAdd();
			}
		}
	}

	/**
	 * 削除モデルを設定します。
	 * 
	 * @param model 削除モデル
	 */
	public void setChild(ShapeModel model) {
		this.child = model;
	}

	/**
	 * 親ノードを設定します。
	 * 
	 * @param model 親モデル
	 */
	public void setParent(ShapeDiagramModel model) {
		this.parent = model;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// 親ノードから切り離されていた要素を復旧する
		restoreChildren();
		// 親ノードに接続
		parent.addChild(index, child);

		// コネクション復旧
		restoreConnections();
	}
	
	/**
	 * 表示ラベルを取得します。
	 * 
	 * @return 表示ラベル
	 */
	public String getLabel() {
		// The command label joins the base delete label with the child's label.
		return child.createHyphenLabel(super.getLabel(),
				child.getLabel());
	}

	/**
	 * FlowModelを取得します。
	 * 
	 * 
	 * @return FlowModel
	 */
	private FlowModel getFlowModel() {
		// フローモデル取得
		FlowModel flowModel = null;
		// Uses the parent itself when it is a FlowModel, otherwise its nearest FlowModel ancestor;
		// the result is null if neither exists.
		if (parent instanceof FlowModel) {
			flowModel = (FlowModel) parent;
		}
		if (flowModel == null) {
			flowModel = (FlowModel) parent.lookupParent(FlowModel.class);
		}
		return flowModel;
	}
}
