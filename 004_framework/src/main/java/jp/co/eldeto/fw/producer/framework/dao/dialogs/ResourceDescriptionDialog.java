/*
 * Edits one resource description, meaning its display name and its parameter list. All widgets
 * work on a copy of the given model, so Cancel leaves the original untouched. The name field is
 * wrapped together with the copy and the "display-name" property. The Add and Delete buttons
 * change the copy's children and reset the table input each time. On OK, validation runs first,
 * and only if it passes are the name, description id and children written back to the original,
 * which callers then read through getModel.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Resource Description Dialog
 */
public class ResourceDescriptionDialog extends Dialog {
	/**
	 * parent is used only to check that the name is unique; model is the caller's object, and
	 * work_model is the copy that every widget edits.
	 */
	TreeModel parent;
	ResourceModel model, work_model;
	ParameterTableViewer paramViewer;
	
	public ResourceDescriptionDialog(Shell parentShell, TreeModel parent, ResourceModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		// Making the copy here means that only okPressed ever writes to model, so closing the
		// dialog any other way discards all edits.
		work_model = (ResourceModel)model.getCopy();
	}
	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		
		// Three columns: a label, its control, and a third cell that holds either a filler label
		// or the button group.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());
		
		// Label for Name
		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(FwConst.RESOURCE_DESCRIPTION_NAME_LABEL);
		
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData);
		new WidgetWrapper(txtName, work_model, "display-name" );
		
		// This empty label fills the third column of the name row, so the parameters label starts
		// on a new row.
		new Label(composite, SWT.NONE);
		
		// Label for Params
		Label lblPram = new Label(composite, SWT.NONE);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		// Aligning the label to the top keeps it beside the first row of the 150-pixel-high table
		// instead of centred on it.
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);
		
		Composite viewerComposite = new Composite(composite, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);

		paramViewer = new ParameterTableViewer(viewerComposite);
		paramViewer.setShowValue(true);
		// The table shows the copy's children, so parameters added or removed here do not reach
		// the original until OK.
		paramViewer.setInput(work_model.getChildren());
		
		Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
		buttonGroup.setBackground(composite.getBackground());
		
		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener( new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				createParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener( new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removeParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		return parent;
	}
	
	/**
	 * Adds a parameter with placeholder name, key and description to the copy, then resets the
	 * input so the new row appears.
	 */
	protected void createParameterAction(){
		ParameterModel param = new ParameterModel();
		param.setName("param");
		param.setKey("key");
		param.setDescription("description");
		
		work_model.addChild(param);
		paramViewer.setInput(work_model.getChildren());
	}
	
	/**
	 * Does nothing when no row is selected; otherwise it asks for confirmation using the
	 * parameter's name before detaching it.
	 */
	protected void removeParameterAction(){
		if (!paramViewer.getSelection().isEmpty()){
			ParameterModel item = (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();

			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			if ( res ){
				item.remove();
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}

	public ResourceModel getModel(){
		return model;
	}
	
	/**
	 * When validation fails, the dialog stays open and model is left unchanged; the children list
	 * itself is handed from the copy to the original.
	 */
	protected void okPressed() {
		if ( validation() ){
			model.setName(work_model.getName());
			model.setDescriptionId(work_model.getDescriptionId());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}
	
	/**
	 * Stops at the first failing check and returns false: empty name, name already present in
	 * parent, duplicate parameter "name", then duplicate "param-name".
	 */
	private boolean validation(){

		if ( work_model.isNull(FwConst.RESOURCE_DESCRIPTION_NAME_LABEL, "display-name"))
			return false;
		
		// The original model is passed along with the edited name when asking parent whether that
		// display-name is already present.
		if ( parent.containsChildProperty(model, work_model.getName(), "display-name") )
			return false;

		if ( work_model.duplicateChildProperty(ParameterModel.class, "name") )
			return false;

		if ( work_model.duplicateChildProperty(ParameterModel.class, "param-name") )
			return false;
		
		return true;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.RESOURCE_DESCRIPTION_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("data/res16.gif"));
	}
}
