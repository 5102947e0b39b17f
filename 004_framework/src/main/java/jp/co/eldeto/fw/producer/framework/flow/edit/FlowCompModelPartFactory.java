/*
 * Chooses the edit part for each model of the flow composition diagram by testing model types in a
 * fixed order, then attaches the model to the new part. For page mappings and window mappings, a
 * model property decides between two parts. A model that matches no branch gets null.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartWindowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.SysErrorMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ValErrorMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewErrorMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowMappingModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class FlowCompModelPartFactory implements EditPartFactory {

    public FlowCompModelPartFactory() {
        super();
    }


    public EditPart createEditPart(EditPart parent, Object model) {
        EditPart part = null;
        if (model instanceof StartPointCompModel) {
            part = new StratPointCompEditPart();
        }else if (model instanceof FlowPageMappingModel) {
            FlowPageMappingModel flowMapping = (FlowPageMappingModel)model;
            // A page mapping whose shape type is exactly "frameset" gets a frameset part, and any
            // other value gets a page part. If getShapeType returns null, equals throws a
            // NullPointerException.
            if (flowMapping.getShapeType().equals("frameset")) {
                part = new FramesetCompEditPart();
            }else {
                part = new FlowPageCompEditPart();
            }
        }else if (model instanceof ForwardMappingModel) {
            part = new ForwardMappingEditPart();
        }else if(model instanceof FlowCompModel) {
            part = new FlowCompDiagramEditPart();
        }else if (model instanceof ForwardRefMappingWire) {
            part = new ForwardRefMappingEditPart();
        }else if (model instanceof ActionMappingWire) {
            part = new ActionMappingEditPart();
        }else if (model instanceof AppErrorMappingWire) {
            part = new WireCompEditPart();
        }else if (model instanceof SysErrorMappingWire) {
            part = new WireCompEditPart();
        }else if (model instanceof  ValErrorMappingWire) {
            part = new WireCompEditPart();
        }else if (model instanceof ViewErrorMappingWire) {
            part = new WireCompEditPart();
        }else if (model instanceof Wire) {
            part = new WireCompEditPart();
        }else if (model instanceof StartWindowCompModel) {
	        part = new StartWindowCompEditPart();
        }else if (model instanceof WindowMappingModel) {
	        WindowMappingModel windowMappingModel = (WindowMappingModel) model;
	        // isPopupWindow chooses between a popup window part and a frame part for the same
	        // model type.
	        if (windowMappingModel.isPopupWindow()) {
	            part = new PopupWindowCompEditPart();
	        }else {
	            part = new FrameCompEditPart();
            }
        }
        // An unmatched model leaves part null, so null is returned with no model set.
        if (part != null) part.setModel(model);
        return part;
    }
}
