/*
 * Maps convert diagram models to edit parts: ConvertModel, ConvertItemModel and ShapeDiagramModel
 * each get their own part, and the model is attached before the part is returned. Any other model
 * type yields null.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeDiagramEditPart;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class ConvertPartFactory implements EditPartFactory {

    public ConvertPartFactory() {
        super();
    }

    public EditPart createEditPart(EditPart parent, Object model) {
        EditPart part = null;
        // The first matching branch wins, so if one of these model types extends another, the
        // earlier test decides its part.
        if (model instanceof ConvertModel) {
            part = new ConvertEditPart();
        }else if (model instanceof ConvertItemModel) {
            part = new ConvertItemEditPart();
        }else if (model instanceof ShapeDiagramModel) {
            part = new ShapeDiagramEditPart();     
        }
        if (part != null) part.setModel(model);
        return part;
    }
}
