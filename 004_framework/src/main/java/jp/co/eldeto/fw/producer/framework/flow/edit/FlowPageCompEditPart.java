/*
 * Draws and updates a flow diagram node for a page mapping (FlowPageMappingModel), as opposed to a
 * plain page. createFigure builds a FlowPageFigure from the model's label and large icon. Property
 * events either relabel the figure or trigger refreshVisuals. refreshVisuals picks a normal or
 * warning image, then refreshFigure copies the actions of the mapped page into the figure and
 * refreshes connections while the parent's reporting is switched off.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.flow.figure.FlowPageFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.events.MouseEvent;

/**
 * 画面遷移フロー - 部品型ページ編集パーツ.
 *
 */
public class FlowPageCompEditPart extends ShapeEditPart {

	protected IFigure createFigure() {
		// With no model yet there is nothing to draw, so no figure is built and null is returned.
		if(getModel() == null) return null;
		FlowPageFigure ret = new FlowPageFigure();
		ret.setImage(getFlowPageCompModel().getLabel(), getFlowPageCompModel().getLargeIcon());
		return ret;
	}

	protected FlowPageFigure getFlowPageFigure() {
		return (FlowPageFigure)getFigure();
	}

	protected FlowPageMappingModel getFlowPageCompModel() {
		return (FlowPageMappingModel)getModel();
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installing null under the GraphicalNodeEditPolicy role removes any node policy that
		// super.createEditPolicies put there.
		installEditPolicy("GraphicalNodeEditPolicy", null);
	}

	public void handleDoubleClicked(MouseEvent e) {
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Name changes only replace the figure's text with getLabel(); image, actions and
		// connections are left alone.
		if(event.getPropertyName() == "display-name" || event.getPropertyName() == "page-name") {
			getFlowPageFigure().updateText(getFlowPageCompModel().getLabel());
		} else if(event.getPropertyName().equals("update")) {
			refreshVisuals();
		}

		// The superclass still sees every event, including the two handled above.
		super.propertyChange(event);
	}

	protected void refreshVisuals() {
		// The model's warning state swaps the large icon for the fixed warning image; the label is
		// shown either way.
		if (! getFlowPageCompModel().isWaringState()) {
			getFlowPageFigure().updateImage(getFlowPageCompModel().getLabel(), getFlowPageCompModel().getLargeIcon());
		} else {
			getFlowPageFigure().updateImage(getFlowPageCompModel().getLabel(), FrameworkPlugin.getImage("flow/wng_content32.gif"));
		}

		refreshFigure(getFlowPageFigure());
		super.refreshVisuals();
	}

	protected void refreshFigure(FlowPageFigure figure) {
		// The action list comes from the mapped page, so a mapping with no page shows an empty
		// action list instead of failing.
		FlowPageModel page = getFlowPageCompModel().getFlowPageModel();
		if (page != null) {
			figure.setActions(page.getActions());
		} else {
			figure.setActions(new ActionModel[0]);
		}

		// Reporting on the parent model is turned off only while refreshConnection runs and turned
		// back on right after.
		getFlowPageCompModel().getParent().setReportEnabled(false);
		refreshConnection(getFlowPageCompModel(), figure);
		getFlowPageCompModel().getParent().setReportEnabled(true);

	}

	protected void refreshSourceConnections() {
		super.refreshSourceConnections();
	}
}
