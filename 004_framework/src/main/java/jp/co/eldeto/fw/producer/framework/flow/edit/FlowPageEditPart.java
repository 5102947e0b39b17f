/*
 * Draws and updates a plain page node in the flow diagram, backed by FlowPageModel. It builds a
 * FlowPageFigure from the model's label and large icon, and installs policies that let ActionWire
 * connections start or end at the page. Property events either relabel the figure or call
 * refreshVisuals. refreshVisuals chooses the normal or warning image, then refreshFigure fills in
 * the page's actions and refreshes connections while the parent's reporting is off.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.flow.figure.FlowPageFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.events.MouseEvent;

/**
 * 画面遷移フロー - ページ編集パーツ.
 *
 */
public class FlowPageEditPart extends ShapeEditPart {

	protected IFigure createFigure() {
		if(getModel() == null) return null;
		FlowPageFigure ret = new FlowPageFigure();
		ret.setImage(getFlowPageModel().getLabel(), getFlowPageModel().getLargeIcon());
		return ret;
	}

	protected FlowPageFigure getFlowPageFigure() {
		return (FlowPageFigure)getFigure();
	}

	protected FlowPageModel getFlowPageModel() {
		return (FlowPageModel)getModel();
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		// With FlowPageNodeEditPolicy in this role, connections drawn from this page are built as
		// ActionWire objects.
		installEditPolicy("GraphicalNodeEditPolicy", new FlowPageNodeEditPolicy());
		installEditPolicy("ComponentEditPolicy", new FlowModelElementEditPolicy());
	}

	public void handleDoubleClicked(MouseEvent e) {
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Display-name and page-name events only swap the figure's text, while "update" redraws
		// image, actions and connections.
		if(event.getPropertyName() == "display-name" || event.getPropertyName() == "page-name") {
			getFlowPageFigure().updateText(getFlowPageModel().getLabel());
		} else if(event.getPropertyName() == "update") {
			refreshVisuals();
		}

		super.propertyChange(event);
	}

	protected void refreshVisuals() {
		// In the warning state the page's own icon gives way to the fixed warning image.
		if (! getFlowPageModel().isWaringState()) {
			getFlowPageFigure().updateImage(getFlowPageModel().getLabel(), getFlowPageModel().getLargeIcon());
		} else {
			getFlowPageFigure().updateImage(getFlowPageModel().getLabel(), FrameworkPlugin.getImage("flow/wng_content_model32.gif"));
		}

		refreshFigure(getFlowPageFigure());
		super.refreshVisuals();
	}

	protected void refreshFigure(FlowPageFigure figure) {
		// The warning state also hides the page's actions, so the figure gets an empty array in
		// place of getActions().
		if (! getFlowPageModel().isWaringState()) {
			figure.setActions(getFlowPageModel().getActions());
		} else {
			figure.setActions(new ActionModel[0]);	//WNG状態の場合はActionは書き込まない
		}

		// The parent's reporting is disabled around refreshConnection and enabled again
		// afterwards.
		getFlowPageModel().getParent().setReportEnabled(false);
		refreshConnection(getFlowPageModel(), figure);
		getFlowPageModel().getParent().setReportEnabled(true);
	}
}
