/*
 * Edits a panel model of a template in a modal dialog with a display name, an ID, a type and a
 * description. Widgets work on a copy of the model, and okPressed writes the copy back only after
 * validation passes. A constructor flag decides whether the type can be chosen, as Body or
 * Frameset, or is only shown as fixed text.
 */
package jp.co.eldeto.fw.producer.framework.layer.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * パネルモデルのダイアログ
 */
public class PanelModelDialog extends Dialog {

	/** 親モデル */
	TemplateModel parent;
	
	/** モデル */
	PanelModel model;
	
	/** 変更用モデル */
	PanelModel work_model;
	
	/**
	 * True while a panel model is being created. The only constructor always overwrites this
	 * default.
	 */
	private boolean create_mode = true;
	
	public PanelModelDialog(Shell parentShell, TemplateModel parent,
			PanelModel model, boolean create_mode) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		// Copy passed to every WidgetWrapper, so the original stays unchanged until a validated
		// OK.
		this.work_model = (PanelModel) model.getCopy();
		this.create_mode = create_mode;
	}
	
	protected Control createDialogArea(Composite parent) {
		
		parent  = (Composite) super.createDialogArea(parent);
		Composite composite = new GridComposite(parent,2,0,0);
		composite.setBackground(parent.getBackground());
		
		// パネルモデル名
		Label lblName = new Label(composite, SWT.NULL);
		lblName.setText(FwConst.PANEL_MODEL_NAME_LABEL);
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		new WidgetWrapper(txtName, work_model, "display-name");
		
		// パネルモデルID
		Label lblPanel = new Label(composite, SWT.NULL);
		lblPanel.setText(FwConst.PANEL_MODEL_ID_LABEL);
		Text txtLayer= new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtLayer.setLayoutData(gridData);
		new WidgetWrapper(txtLayer, work_model, "panel-model-name");
		
		// 種別 (Body / Frameset)
		Label lblType = new Label(composite, SWT.NULL);
		lblType.setText(FwConst.PANEL_MODEL_TYPE_LABEL);
		// Only in create mode can the type be picked. The read-only combo limits it to the two
		// listed values.
		if(create_mode) {
			Combo cmbType = new Combo(composite, SWT.READ_ONLY);
			gridData = new GridData();
			gridData.widthHint = 100;
			cmbType.setLayoutData(gridData);
			cmbType.add("Body");
			cmbType.add("Frameset");
			new WidgetWrapper(cmbType, work_model, "panel-model-type");
		} else {
			// 種別を表示
			Label lblTypeValue = new Label(composite, SWT.NULL);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			// In edit mode the type is shown as plain text, so it cannot change, and okPressed
			// writes back the value read from the copy.
			lblTypeValue.setText(work_model.getType());
		}
		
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
	
	public PanelModel getModel() {
		// Returns the instance given to the constructor, which holds edited values only after a
		// successful OK.
		return this.model;
	}
	
	protected void okPressed() {
		// A failed validation leaves the dialog open and the original model unchanged.
		if(validation()) {
		
			this.model.setName(work_model.getName());
			this.model.setPanel(work_model.getPanel());
			// The type is copied back in both modes.
			this.model.setType(work_model.getType());
			this.model.setDescription(work_model.getDescription());
			this.model.setChildren(work_model.getChildren());
			
			super.okPressed();
		}
	}
	
	private boolean validation() {
		// Checks run in order: required name, required ID, then uniqueness of each within the
		// parent template. The first failure blocks OK.
		if(work_model.isNull(FwConst.PANEL_MODEL_NAME_LABEL, "display-name"))
			return false;
		if(work_model.isNull(FwConst.PANEL_MODEL_ID_LABEL, "panel-model-name"))
			return false;
		// The original model is passed with the new value to the template's duplicate check.
		if(parent.containsChildProperty(model, work_model.getName(), "display-name"))
			return false;
		if(parent.containsChildProperty(model, work_model.getPanel(), "panel-model-name"))
			return false;
		return true;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
		// Set while the shell is being created, before the dialog area exists.
		newShell.setText(FwConst.PANEL_MODEL_DIALOG_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("panels/panel_model.gif"));
	}
}
