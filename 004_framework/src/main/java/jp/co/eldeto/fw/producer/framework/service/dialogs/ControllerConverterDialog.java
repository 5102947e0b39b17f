/*
 * Edits a controller converter in a modal dialog: its controller object class, its converter class
 * and its parameter list, all on a copy of the model. A null model is replaced by a new one, so
 * there is always something to copy. The two class fields are read-only and are filled through
 * class selection dialogs, while Add and Delete change the copy's children and refresh the table.
 * okPressed refuses to close while two parameters share a "param-name" value; otherwise it copies
 * the converter, the object and the children back. getModel returns the copy, which the cell
 * editor takes as the new value.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerConverterModel;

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

public class ControllerConverterDialog extends Dialog {
	/**
	 * The caller's model, or a new one when null was passed; written only in okPressed.
	 */
	ControllerConverterModel model;

	/**
	 * Copy edited by every widget; returned by getModel.
	 */
	ControllerConverterModel work_model;

	ParameterTableViewer paramViewer;


	public ControllerConverterDialog(Shell parentShell, ControllerConverterModel model) {
		super(parentShell);
		
		if ( model == null ){
			model = new ControllerConverterModel();
		}
		this.model = model;
		// The copy is taken after the null check, so getCopy is never called on null.
		this.work_model = (ControllerConverterModel) model.getCopy();
	}

	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		// Three-column grid: label, field, Select button; the parameter row uses label, table,
		// button column.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());

		//コントローラオブジェクト
		Label lblObject = new Label(composite, SWT.NONE);
		lblObject.setText(Messages.getString("ControllerConverterDialog.0")); //$NON-NLS-1$
		// Read-only, so the class name changes only through the Select button.
		Text txtObject = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtObject.setLayoutData(gridData);
		new WidgetWrapper(txtObject, work_model, "controller-object-class"); //$NON-NLS-1$
		Button btnObject = new Button(composite, SWT.PUSH);
		btnObject.setText(CoreConst.MB_SELECT);
		btnObject.addSelectionListener(new ControlSelectionListener(txtObject){
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				editControllerObjectAction((Text)ctrl);
			}
		});

		//クラス
		Label lblClass = new Label(composite, SWT.NONE);
		lblClass.setText(FwConst.CONTROLLER_CONVERTER_CLASS_LABEL);
		Text txtClass = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtClass.setLayoutData(gridData);
		new WidgetWrapper(txtClass, work_model, "converter-class"); //$NON-NLS-1$
		Button btnClass = new Button(composite, SWT.PUSH);
		btnClass.setText(CoreConst.MB_SELECT);
		btnClass.addSelectionListener(new ControlSelectionListener(txtClass){
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				editControllerConverterAction((Text)ctrl);
			}
		});
		
		//引数
		Label lblPram = new Label(composite, SWT.NONE);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);
		Composite viewerComposite = new Composite(composite, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);
		// Shows the key, kind and value columns; name and description stay hidden.
		paramViewer = new ParameterTableViewer(viewerComposite);
		paramViewer.setShowName(false);
		paramViewer.setShowKey(true);
		paramViewer.setShowKind(true);
		paramViewer.setShowValue(true);
		paramViewer.setShowDesc(false);
		// The input here is the copy's children, while Add and Delete later reset it to the copy
		// itself.
		paramViewer.setInput(work_model.getChildren());
		
		// Third grid cell of the parameter row, holding Add above Delete.
		Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
		buttonGroup.setBackground(composite.getBackground());
		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				createParameterAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
		});
		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				removeParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		return parent;
	}
	
	/**
	 * Restricts the chooser to ControllerObject as both super type and interface, and writes the
	 * chosen name into the text.
	 */
	protected void editControllerObjectAction(Text text) {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"",""); //$NON-NLS-1$ //$NON-NLS-2$
		cpd.setSuperType("jp.co.eldeto.framework.base.service.controller.ControllerObject"); //$NON-NLS-1$
		cpd.setInterfaces("jp.co.eldeto.framework.base.service.controller.ControllerObject"); //$NON-NLS-1$
		ClassSelectionCreateDialog dialog = 
			new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));

	}

	protected void editControllerConverterAction(Text text) {
		// Uses the converter descriptor with the work copy, so that a class created from the
		// chooser gets the wizard that receives this model.
		ControllerConverterClassPropertyDescriptor cpd = new ControllerConverterClassPropertyDescriptor(this,work_model,"",""); //$NON-NLS-1$ //$NON-NLS-2$
		cpd.setSuperType("jp.co.eldeto.framework.base.service.controller.ControllerConverter"); //$NON-NLS-1$
		cpd.setInterfaces("jp.co.eldeto.framework.base.service.controller.ControllerConverter"); //$NON-NLS-1$
		ClassSelectionCreateDialog dialog = 
			new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));
	}

	/**
	 * The new parameter gets the placeholder key "key"; setting the input again refreshes the
	 * table.
	 */
	protected void createParameterAction() {
		ParameterModel param = new ParameterModel();
		param.setKey("key"); //$NON-NLS-1$
		work_model.addChild(param);
		paramViewer.setInput(work_model);
	}

	protected void removeParameterAction() {
		if (!paramViewer.getSelection().isEmpty()) {
			ParameterModel item =
				(ParameterModel) ((IStructuredSelection) paramViewer.getSelection()).getFirstElement();
			// The confirm dialog shows the parameter's name, and only the first selected row is
			// deleted.
			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			if (res) {
				item.remove();
				paramViewer.setInput(work_model);
			}
		}
	}

	/**
	 * 編集後のモデルを取得
	 */
	public ControllerConverterModel getModel() {return work_model;}


	/**
	 * OKボタンが押された時の処理。
	 * 入力内容をチェックし、ユーザの入力内容をオリジナルに適用する。
	 */
	protected void okPressed() {
		// Example: two parameters whose "param-name" both read "id" make validation return false,
		// so nothing is copied and the dialog stays open.
		if(validation()){
			model.setControllerConverter(work_model.getControllerConverter());
			model.setControllerObject(work_model.getControllerObject());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}
    
	/**
	 * True only when no two ParameterModel children of the copy share a "param-name" value.
	 */
	private boolean validation() {	    
	    if(work_model.duplicateChildProperty(ParameterModel.class, "param-name")){
	        return false;
	    }
	    return true;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Only the title is set here; no icon.
		newShell.setText(FwConst.CONTROLLER_CONVERTER_DIALOG_TITLE);
	}

}
