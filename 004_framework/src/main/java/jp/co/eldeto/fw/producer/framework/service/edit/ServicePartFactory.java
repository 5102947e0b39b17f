/*
 * Maps each service diagram model to its edit part and attaches the model; unrecognised models
 * yield null.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * EditPartFactory.
 *
 */
public class ServicePartFactory implements EditPartFactory {

  /**
   * {@inheritDoc}
   */
  public EditPart createEditPart(EditPart parent, Object model) {
    EditPart part = null;

    // The first matching type wins if a model is an instance of more than one of these classes.
    if (model instanceof ControllerModel) {
      part = new ControllerEditPart();
    } else if (model instanceof PageModel) {
      part = new PageEditPart();
    } else if (model instanceof Wire) {
      part = new WireEditPart();
    } else if (model instanceof ShapeDiagramModel) {
      part = new ServiceDiagramEditPart();
    }

    // setModel is skipped when no type matched, so the caller receives null.
    if (part != null) {
      part.setModel(model);
    }

    return part;
  }

}
