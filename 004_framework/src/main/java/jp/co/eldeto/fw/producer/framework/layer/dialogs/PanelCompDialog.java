/*
 * Edits a panel component of a template in a modal dialog: display name, ID, linked panel model
 * and view model, a view tree, a JSP resource path and a description. All widgets work on a copy
 * of the model. The select buttons open selection dialogs or a creation wizard, store their
 * results in that copy, then refresh the view tree editor. okPressed validates the copy and, on
 * success, writes its fields back to the original before closing.
 */
package jp.co.eldeto.fw.producer.framework.layer.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewListDialog;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewTreeEditComposite;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;
import jp.co.eldeto.fw.producer.framework.wizards.ViewJspCreationWizard;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class PanelCompDialog extends Dialog {
	
	/**
	 * Template whose children are checked for a duplicate display name or component ID.
	 */
	TemplateModel parent;
	
	PanelCompModel model;
	
	/**
	 * Working copy edited by the widgets and by the select actions; the original is updated only
	 * in okPressed.
	 */
	PanelCompModel work_model;
	
	/**
	 * Kept as a field so the select actions can refresh it after changing the copy. It is assigned
	 * in createDialogArea, so those actions can only run after the dialog area exists.
	 */
	ViewTreeEditComposite viewTreeEdit;
	
	
	public PanelCompDialog(Shell parentShell, TemplateModel parent, PanelCompModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		this.work_model = (PanelCompModel) model.getCopy();
	}

	
	/**
	 * パネルモデルの選択ダイアログ
	 * @return 選択されたパネルモデル
	 */
	private PanelModel selectionPanelModel() {
		// Opens a template selection dialog that accepts only PanelModel instances, shown with the
		// panel model icon and label.
		TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(getShell());
		dialog.setTitle(FwConst.PANEL_MODEL_LIST_LABEL);
		dialog.setImage(FrameworkPlugin.getImage("panels/panel_model.gif"));
		dialog.getFilter().addInstance(PanelModel.class);
		dialog.getLabelProvider().add(PanelModel.class, FrameworkPlugin.getImage("panels/panel_model.gif"), "label");
		dialog.addValidation(PanelModel.class);
		// Null comes back both on cancel and when the result is not a PanelModel, and callers then
		// do nothing in either case.
		if(dialog.open() == TemplatesSelectionDialog.OK) {
			if(dialog.getResult() instanceof PanelModel) {
				return (PanelModel) dialog.getResult();
			} else {
				return null;
			}
		}
		return null;
	}
	
	protected Control createDialogArea(Composite parent) {
		
		parent  = (Composite) super.createDialogArea(parent);
		// Widgets are added three per row: a label, an input, then a select button or an empty
		// Label as filler, which keeps later rows aligned.
		Composite composite = new GridComposite(parent,3,0,0);
		composite.setBackground(parent.getBackground());
		
		// SubPanel名
		Label lblName = new Label(composite, SWT.NULL);
		lblName.setText(FwConst.PANEL_COMP_NAME_LABEL);
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		new WidgetWrapper(txtName, work_model, "display-name");
		new Label(composite, SWT.NULL);

		// SubPanel ID
		Label lblPanel = new Label(composite, SWT.NULL);
		lblPanel.setText(FwConst.PANEL_COMP_ID_LABEL);
		Text txtPanel= new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtPanel.setLayoutData(gridData);
		new WidgetWrapper(txtPanel, work_model, "panel-component-name");
		new Label(composite, SWT.NULL);
		
		// Panelモデル選択
		Label lblPanelModel = new Label(composite, SWT.NULL);
		lblPanelModel.setText(FwConst.PANEL_MODEL_TITLE);
		// Read-only, so the panel model can only change through the select button next to it.
		Text txtPanelModel = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtPanelModel.setLayoutData(gridData);
		new WidgetWrapper(txtPanelModel, work_model, "panel-model-label");
		
		
		// 関連付けボタン
		Button btnPanelModel = new Button(composite, SWT.FLAT | SWT.PUSH);
		btnPanelModel.setText(CoreConst.MB_SELECT);
		// The listener is given the text field and passes it back as ctrl, so the action can show
		// the selected name in it.
		btnPanelModel.addSelectionListener(
		new ControlSelectionListener(txtPanelModel) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectPanelModelAction((Text)ctrl);
			}
		});
		
		// ビューモデル選択
				Label lblViewModel = new Label(composite, SWT.NULL);
				lblViewModel.setText(Messages.getString("PanelCompDialog.5"));
				// Also read-only, so it changes only through selectViewModelAction.
				Text txtViewModel = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
				gridData = new GridData(GridData.FILL_HORIZONTAL);
				txtViewModel.setLayoutData(gridData);
				new WidgetWrapper(txtViewModel, work_model, "view-model-label");
				
				
				// 関連付けボタン
				Button btnViewModel = new Button(composite, SWT.FLAT | SWT.PUSH);
				btnViewModel.setText(CoreConst.MB_SELECT);
				btnViewModel.addSelectionListener(
				new ControlSelectionListener(txtViewModel) {
					public void widgetSelected(Object ctrl, SelectionEvent e) {
						selectViewModelAction((Text)ctrl);
					}
				});
		
		// ビューツリー
		Label lblMappingModel = new Label(composite, SWT.NULL);
		// Aligns the label with the top of the taller view tree editor instead of its vertical
		// centre.
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblMappingModel.setText(Messages.getString("PanelCompDialog.3"));
		lblMappingModel.setLayoutData(gridData);
		// The editor is given the working copy rather than the original model.
		viewTreeEdit = new ViewTreeEditComposite(composite, SWT.NONE, work_model);
		new Label(composite,SWT.NULL);
		
		// JSPファイル
		Label lblResource = new Label(composite, SWT.NULL);
		lblResource.setText(FwConst.PANEL_COMP_RESOURCE_LABEL);
		Text txtResource = new Text(composite, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtResource.setLayoutData(gridData);
		new WidgetWrapper(txtResource, work_model, "resource-path");
		
		Button btnResource = new Button(composite, SWT.FLAT | SWT.PUSH);
		btnResource.setText(CoreConst.MB_SELECT);
		// Unlike the other buttons, this one runs a creation wizard instead of a selection dialog.
		btnResource.addSelectionListener(
				new ControlSelectionListener(txtResource) {
					public void widgetSelected(Object ctrl, SelectionEvent e) {
						createResourceAction((Text)ctrl);
					}
				});
		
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
	
	
	protected void createResourceAction(Text text) {
		// The wizard is built on the working copy and initialised with the workbench and an empty
		// selection before it is shown.
		ViewJspCreationWizard wizard = 
			new ViewJspCreationWizard(work_model);
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection());
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		// The path is set only on finish. Cancel keeps the old path.
		if(dialog.open() == Dialog.OK) {
			// 選択されたファイルを関連付け
			work_model.setPath(wizard.getFileName());
			// Refreshed after the new path is stored, so the editor shows the updated copy.
			viewTreeEdit.refresh();
		}
	}

	
	/**
	 * ビューモデルの選択ダイアログ
	 */

	private void selectViewModelAction(Text text) {
		
		// Application ID passed to the view list dialog, with null as its third argument.
		String app_id = "view";
		ViewListDialog dialog = new ViewListDialog(getShell(), app_id, null);
		if(dialog.open() == ViewListDialog.OK) {
			
			// Existing view tree children are removed before the new view model is set, so no
			// entries built for the previous view remain. A copy with no tree skips this step.
			ViewTreeModel viewTreeModel = work_model.getViewTreeModel();
			if(viewTreeModel!=null){
				work_model.getViewTreeModel().removeChildren();
			}
			work_model.setViewModel(dialog.getViewModel());
			
			// The field shows the chosen view model's full name, and the refresh that follows
			// makes the editor show the cleared tree.
			text.setText(dialog.getViewModel().getFullName());
			
			// ビューツリーのクリア
			viewTreeEdit.refresh();
		}
	}
	
	
	
	protected void selectPanelModelAction(Text text) {
		// パネルモデル選択ダイアログを開く
		PanelModel panelModel = selectionPanelModel();
		// パネルモデルが選択された場合
		if(panelModel != null) {
			
			// Runs only when the selection dialog returned a panel model. On null the copy keeps
			// its current panel model and tree.
			ViewTreeModel viewTreeModel = work_model.getViewTreeModel();
			if(viewTreeModel!=null){
				work_model.getViewTreeModel().removeChildren();
			}

			work_model.setViewModel(work_model.getViewModel());
			
			// パネル選択
			work_model.setPanelModel(panelModel);
			
			// The read-only field is updated by hand here.
			text.setText(panelModel.getFullName());
			
			// ビューツリーのクリア
			viewTreeEdit.refresh();
		}
	}
	
	public PanelCompModel getModel() {
		return this.model;
	}
	
	protected void okPressed() {
		// When validation fails, the dialog stays open and the original model is unchanged.
		if(validation()) {
		
			// Seven properties are copied back: name, component name, description, path,
			// application, panel and children.
			this.model.setName(work_model.getName());
			this.model.setCompName(work_model.getCompName());
			this.model.setDescription(work_model.getDescription());
			this.model.setPath(work_model.getPath());
			this.model.setApplication(work_model.getApplication());
			this.model.setPanel(work_model.getPanel());
			this.model.setChildren(work_model.getChildren());
			
			super.okPressed();
		}
	}
	
	private boolean validation() {
		// The three required fields are checked before the two uniqueness checks within the
		// template.
		if(work_model.isNull(FwConst.PANEL_COMP_NAME_LABEL, "display-name"))
			return false;
		if(work_model.isNull(FwConst.PANEL_COMP_ID_LABEL, "panel-component-name"))
			return false;
		// Unlike the other dialogs in this package, a resource path is required here.
		if(work_model.isNull(FwConst.PANEL_COMP_RESOURCE_LABEL, "resource-path"))
			return false;
		if(parent.containsChildProperty(model, work_model.getName(), "display-name"))
			return false;
		if(parent.containsChildProperty(model, work_model.getCompName(), "panel-component-name"))
			return false;
		return true;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
		// Runs while the shell is being created, before the dialog area is built.
		newShell.setText(FwConst.PANEL_COMP_DIALOG_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("panels/panel.gif"));
	}
}
