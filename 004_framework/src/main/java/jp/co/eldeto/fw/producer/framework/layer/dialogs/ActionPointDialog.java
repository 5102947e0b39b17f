/*
 * Edits an action point under a panel model in a modal JFace dialog. The constructor makes a copy
 * of the given model, and every form widget is wrapped against that copy. Only okPressed writes
 * the copy's values back to the original, and only after validation passes, so cancelling leaves
 * the original untouched. The title and icon are applied in initializeDialogUnits.
 */
package jp.co.eldeto.fw.producer.framework.layer.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ActionPointDialog extends Dialog {
	
	/**
	 * Panel model whose children are searched for a duplicate display name or action point ID
	 * during validation.
	 */
	PanelModel parent;
	
	ActionPointModel model;
	
	/**
	 * Working copy taken in the constructor and passed to every WidgetWrapper, so the original
	 * model sees no edits until OK succeeds.
	 */
	ActionPointModel work_model;
	
	public ActionPointDialog(Shell parentShell, PanelModel parent, ActionPointModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		this.work_model = (ActionPointModel) model.getCopy();
	}
	
	protected Control createDialogArea(Composite parent) {
		
		parent  = (Composite) super.createDialogArea(parent);
		Composite composite = new GridComposite(parent,2,0,0);
		composite.setBackground(parent.getBackground());
		
		// アクションポイント名
		Label lblName = new Label(composite, SWT.NULL);
		lblName.setText(FwConst.ACTION_POINT_NAME_LABEL);
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		// The string is the property key for the display name, and validation reads the same key.
		new WidgetWrapper(txtName, work_model, "display-name");

		// ID名
		Label lblLayer = new Label(composite, SWT.NULL);
		lblLayer.setText(FwConst.ACTION_POINT_ID_LABEL);
		Text txtLayer= new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtLayer.setLayoutData(gridData);
		new WidgetWrapper(txtLayer, work_model, "action-point-name");
		
	
		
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
	
	public ActionPointModel getModel() {
		// Returns the instance given to the constructor, which holds the edited values only after
		// a successful OK.
		return this.model;
	}
	
	protected void okPressed() {
		// If validation fails, super.okPressed is skipped, so the dialog stays open and the
		// original model is not changed.
		if(validation()) {
		
			this.model.setName(work_model.getName());
			this.model.setActionPoint(work_model.getActionPoint());
			this.model.setDescription(work_model.getDescription());
			// Children are copied back as well, so the original ends up with the copy's child
			// list.
			this.model.setChildren(work_model.getChildren());
			
			super.okPressed();
		}
	}
	
	private boolean validation() {
		// Required fields are checked first, then uniqueness within the parent, and the first
		// failing check blocks OK.
		if(work_model.isNull(FwConst.ACTION_POINT_NAME_LABEL, "display-name"))
			return false;
		if(work_model.isNull(FwConst.ACTION_POINT_ID_LABEL, "action-point-name"))
			return false;
		// A true result from the parent's duplicate check for the new display name blocks OK, and
		// the original model is passed along with the value.
		if(parent.containsChildProperty(model, work_model.getName(), "display-name"))
			return false;
		if(parent.containsChildProperty(model, work_model.getActionPoint(), "action-point-name"))
			return false;
		return true;
	}
	
	protected void initializeDialogUnits(Control control) {
		super.initializeDialogUnits(control);
		
		// By this point the dialog's shell exists, so the title and icon can be set on it here.
		getShell().setText(FwConst.ACTION_POINT_DIALOG_TITLE);
		getShell().setImage(FrameworkPlugin.getImage("panels/action_point.gif"));
	}
}
