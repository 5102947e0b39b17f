/*
 * Picks the outline tree edit part for each model: a container part for the diagram model and
 * ShapeTreeEditPart for every other model.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class TreePartFactory implements EditPartFactory {

    public EditPart createEditPart(EditPart context, Object model) {

        if (model instanceof ShapeDiagramModel)
            return new ShapeContainerTreeEditPart(model);
        else
            return new ShapeTreeEditPart(model);
    }

}
