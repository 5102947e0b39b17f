/*
 * Tree edit part factory that sends FlowModel and FlowCompModel instances to
 * FlowShapeContainerTreeEditPart, so their shape children appear in the tree, and leaves every
 * other model to TreePartFactory.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.shapes.edit.TreePartFactory;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;

import org.eclipse.gef.EditPart;

/**
 * フロー用TreeEditPartFactoryです。
 */
public class FlowTreePartFactory extends TreePartFactory {
	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof FlowModel || model instanceof FlowCompModel) {
			return new FlowShapeContainerTreeEditPart(model);
		}

		return super.createEditPart(context, model);
	}
}
