/*
 * Supplies the tree children for flow models in a tree view: a FlowModel contributes its shape
 * children, a FlowCompModel its shape child list, and any other model falls back to the
 * ShapeContainerTreeEditPart behaviour. FlowTreePartFactory creates this part for both flow types.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerTreeEditPart;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;

/**
 * フロー用ツリーエディットパートです。
 * <p>
 * フローのEditPartのツリー描画を行います。
 * </p>
 */
public class FlowShapeContainerTreeEditPart extends ShapeContainerTreeEditPart {
	public FlowShapeContainerTreeEditPart(Object model) {
		super(model);
	}

	@Override
	protected List getModelChildren() {
		List result = null;

		// FlowModel?
		if (this.getModel() instanceof FlowModel) {
			FlowModel flowModel = (FlowModel)this.getModel();
			result = flowModel.getShapeChildren();

		// FlowCompModel?
		} else if (this.getModel() instanceof FlowCompModel) {
			FlowCompModel flowCompModel = (FlowCompModel)this.getModel();
			result = flowCompModel.getShapeChildList();

		} else {
			// Reached only when this part was built for some other model type.
			result = super.getModelChildren();
		}

		return result;
	}
}
