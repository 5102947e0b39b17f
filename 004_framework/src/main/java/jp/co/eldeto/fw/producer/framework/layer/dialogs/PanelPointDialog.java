/*
 * Edits a sub-panel point of a panel model in a modal dialog with a display name, an ID and a
 * description. Edits go into a copy of the model. okPressed copies the name, ID, description and
 * children back only when validation passes, so cancelling leaves the original unchanged. The
 * shell's title and icon are set in configureShell.
 */
package jp.co.eldeto.fw.producer.framework.layer.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PanelPointDialog extends Dialog {
	
	/**
	 * Panel model whose children are checked for a duplicate display name or sub-panel point ID.
	 */
	PanelModel parent;
	
	PanelPointModel model;
	
	/**
	 * Copy made in the constructor and passed to every WidgetWrapper.
	 */
	PanelPointModel work_model;
	
	public PanelPointDialog(Shell parentShell, PanelModel parent,
			PanelPointModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		this.work_model = (PanelPointModel) model.getCopy();
	}
	
	protected Control createDialogArea(Composite parent) {
		
		parent  = (Composite) super.createDialogArea(parent);
		Composite composite = new GridComposite(parent,2,0,0);
		composite.setBackground(parent.getBackground());
		
		// SubPanelポイント名
		Label lblName = new Label(composite, SWT.NULL);
		lblName.setText(FwConst.SUB_PANEL_POINT_NAME_LABEL);
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		new WidgetWrapper(txtName, work_model, "display-name");

		// SubPanelポイントID
		Label lblPanelPoint = new Label(composite, SWT.NULL);
		lblPanelPoint.setText(FwConst.SUB_PANEL_POINT_ID_LABEL);
		Text txtPanelPoint= new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtPanelPoint.setLayoutData(gridData);
		// Validation checks this same property key for empty and duplicate values.
		new WidgetWrapper(txtPanelPoint, work_model, "sub-panel-point-name");
		
	
		
		// 説明
		Label lblDesc = new Label(composite, SWT.NULL);
		lblDesc.setText(CoreConst.DESC_NAME_LABEL);
		Text txtDesc= new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtDesc.setLayoutData(gridData);
		new WidgetWrapper(txtDesc, work_model, "description");
		
		new Label(composite, SWT.NULL);
		
		return parent;
	}
	
	/**
	 * Returns the instance given to the constructor, which holds edited values only after a
	 * successful OK.
	 */
	public PanelPointModel getModel() {
		return this.model;
	}
	
	protected void okPressed() {
		// If validation fails the dialog stays open and nothing is copied back.
		if(validation()) {
		
			this.model.setName(work_model.getName());
			this.model.setPanelPoint(work_model.getPanelPoint());
			this.model.setDescription(work_model.getDescription());
			// The child list is copied back along with the three edited fields.
			this.model.setChildren(work_model.getChildren());
			
			super.okPressed();
		}
	}
	
	private boolean validation() {
		// Empty fields are rejected before the parent is asked about duplicates.
		if(work_model.isNull(FwConst.SUB_PANEL_POINT_NAME_LABEL, "display-name"))
			return false;
		if(work_model.isNull(FwConst.SUB_PANEL_POINT_ID_LABEL, "sub-panel-point-name"))
			return false;
		if(parent.containsChildProperty(model, work_model.getName(), "display-name"))
			return false;
		// The original model is passed with the new ID to the parent's duplicate check.
		if(parent.containsChildProperty(model, work_model.getPanelPoint(), "sub-panel-point-name"))
			return false;
		return true;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Runs while the shell is being created, before the dialog area is built.
		newShell.setImage(FrameworkPlugin.getImage("panels/panel_point.gif"));
		newShell.setText(FwConst.SUB_PANEL_POINT_DIALOG_TITLE);
	}
}
