/*
 * Turns each flow model object into a new GEF edit part by testing its runtime type, then attaches
 * the model to that part before returning it. GEF asks this factory for a part for the diagram
 * contents and for each child and connection, so every model kind the diagram holds needs a branch
 * here.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionWire;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;
import jp.co.eldeto.fw.producer.framework.flow.models.PopupWindowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartWindowRefModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * 画面遷移モデルエレメントのEditPartを生成するファクトリクラスです。
 */
public class FlowModelPartFactory implements EditPartFactory{

    public FlowModelPartFactory() {
    }

	public EditPart createEditPart(EditPart context, Object model) {

		EditPart editPart = null;
		// This test stands apart from the else-if chain below, so when a later branch also
		// matches, that branch's part replaces this one.
		if ( model instanceof StartWindowRefModel ) {
			editPart = new StartWindowRefEditPart();

		}
		if ( model instanceof StartPointModel ) {
			editPart = new StratPointEditPart();

		} else if ( model instanceof FlowPageModel ) {
			FlowPageModel flowPageModel = (FlowPageModel)model;
			// A page whose shape type is "frameset" gets the frameset part and every other page
			// gets the plain page part. A null shape type would throw here.
			if( flowPageModel.getShapeType().equals("frameset") ) {
				editPart = new FramesetEditPart();

			} else {
				editPart = new FlowPageEditPart();
			}
		} else if ( model instanceof ForwardModel ) {
			editPart = new ForwardEditPart();

		} else if ( model instanceof FlowModel ) {
			editPart = new FlowDiagramEditPart();

		} else if ( model instanceof ForwardRefModel ) {
			editPart = new ForwardRefEditPart();

		} else if ( model instanceof ActionWire ) {
			// ActionWire is tested before Wire, so an ActionWire that is also a Wire gets
			// ActionEditPart rather than the generic WireEditPart.
			editPart = new ActionEditPart();

		} else if ( model instanceof Wire ) {
			editPart = new WireEditPart();

		} else if ( model instanceof FrameModel ) {
			editPart = new FrameEditPart();

		} else if ( model instanceof PopupWindowModel ) {
			editPart = new PopupWindowEditPart();

		}

		// A model matching no branch leaves editPart null, and null is returned without a model
		// being set.
		if( editPart != null ) {
			editPart.setModel(model);
		}

		return editPart;
	}
}
