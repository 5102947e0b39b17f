/*
 * Modal dialog for editing a controller converter: its controller object class, its converter
 * class, and a list of key/value parameters. All editing happens on a copy of the model made in
 * the constructor; the text fields are wrapped onto that copy and the parameter table shows its
 * children. Pressing OK checks for duplicate parameter names and, only if there are none, copies
 * converter, object and children back onto the original model before closing. getModel hands out
 * the copy, which callers such as the cell editor use as the new value.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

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
	/*
	 * 親になるForwardMappingModel
	 */
	ForwardMappingModel parent;
	
	/*
	 * 対象となるControllerConverterModel
	 */
	ControllerConverterModel model;
	
	
	/*
	 * 編集用にコピーしたControllerConverterModel
	 */
	ControllerConverterModel work_model;

	/*
	 * パラメータビューア
	 */
	ParameterTableViewer paramViewer;

	
	public ControllerConverterDialog(Shell parentShell, ForwardMappingModel parent, ControllerConverterModel model){
		super(parentShell);
		this.parent = parent;
		// A null model is replaced with a new one, so getCopy always has a source and OK writes
		// into an object held by no other code.
		if (model == null){
			model = new ControllerConverterModel();
		}
		this.model = model;
		work_model = (ControllerConverterModel)model.getCopy();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		GridData gridData;

		// Widgets are added three per row (label, field, button), so the blank labels below pad
		// rows and keep later widgets in their columns.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());

		//-----------------------------------------------------------
		//コントローラオブジェクト
		//-----------------------------------------------------------
		Label lblObject = new Label(composite, SWT.NONE);
		lblObject.setText(Messages.getString("ControllerConverterDialog.0")); //$NON-NLS-1$
		
		Text txtObject = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtObject.setLayoutData(gridData);

		// Binds the read-only text to the copy's "controller-object-class" property; the field
		// changes only through the Select button.
		new WidgetWrapper(txtObject, work_model, "controller-object-class");
		
		Button btnObject = new Button(composite, SWT.PUSH);
		btnObject.setText(CoreConst.MB_SELECT);
		
		btnObject.addSelectionListener(
				new ControlSelectionListener(txtObject){
					public void widgetSelected(Object ctrl, SelectionEvent e){
						//編集
						editControllerObjectAction((Text)ctrl);
					}
				}
		);
		
		//-----------------------------------------------------------
		//変換クラス
		//-----------------------------------------------------------
		Label lblClass = new Label(composite, SWT.NONE);
		lblClass.setText(FwConst.CONTROLLER_CONVERTER_CLASS_LABEL);

		Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtClass.setLayoutData(gridData);
		new WidgetWrapper(txtClass, work_model, "controller-converter-class");
		
		Button btnClass = new Button(composite, SWT.PUSH);
		btnClass.setText(CoreConst.MB_SELECT);
		
		btnClass.addSelectionListener(
				new ControlSelectionListener(txtClass){
					public void widgetSelected(Object ctrl, SelectionEvent e){
						//編集
						editControllerConverterAction((Text)ctrl);
					}
				}
		);
		
		//-----------------------------------------------------------
		//変換マッピング
		//-----------------------------------------------------------
		new Label(composite, SWT.NONE);

		Button btnMapping = new Button(composite, SWT.PUSH);
		btnMapping.setText(Messages.getString("ControllerConverterDialog.1")); //$NON-NLS-1$
		
		btnMapping.addSelectionListener(
				new ControlSelectionListener(txtClass){
					public void widgetSelected(Object ctrl, SelectionEvent e){
						//編集
						editControllerConverterEditAction();
					}
				}
		);

		
		//-----------------------------------------------------------
		//パラメータリスト
		//-----------------------------------------------------------
		new Label(composite, SWT.NONE);
		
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
		
		paramViewer = new ParameterTableViewer(viewerComposite);
		paramViewer.setShowName(false);
		paramViewer.setShowKey(true);
		paramViewer.setShowKind(true);
		paramViewer.setShowValue(true);
		paramViewer.setShowDesc(false);
		// The table starts from the copy's children list; after adds and deletes the input is set
		// again to refresh it.
		paramViewer.setInput(work_model.getChildren());
		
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
	 * 変換マッピングの編集
	 */
	protected void editControllerConverterEditAction(){
		//変換マッピングの編集ダイアログを表示
		ControllerConverterEditDialog dialog = new ControllerConverterEditDialog(getShell(), parent, work_model);
		dialog.open();
	}
	
	
	/**
	 * コントローラオブジェクトの選択
	 * @param text
	 */
	protected void editControllerObjectAction(Text text){

		// Empty id and display name: the descriptor only carries the owner and the type
		// constraints into the selection dialog.
		ControllerObjectClassPropertyDescriptor cpd = new ControllerObjectClassPropertyDescriptor(parent, "", "");
		cpd.setSuperType("jp.co.eldeto.framework.presentation.controller.ControllerObject");
		cpd.setInterfaces("jp.co.eldeto.framework.presentation.controller.ControllerObject");
		
		// This dialog's shell parents the selection dialog.
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		// Whatever string the selection dialog returns replaces the field text; the current text
		// is passed in to the dialog.
		text.setText(dialog.open(text.getText()));
	}
	
	
	/**
	 * 変換クラスの選択
	 * @param text
	 */
	protected void editControllerConverterAction(Text text){
		// Unlike the object selector, this descriptor also receives the working copy, and its
		// super type and interface come from framework constants.
		ControllerConverterClassPropertyDescriptor cpd = new ControllerConverterClassPropertyDescriptor(parent, work_model, "", "");
		cpd.setSuperType(FwConst.CONTROLLER_CONVERTER_SUPER_TYPE);
		cpd.setInterfaces(FwConst.CONTROLLER_CONVERTER_INTERFACE_CLASS);
		
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));
	}

	
	/**
	 * パラメータの追加
	 */
	protected void createParameterAction(){
		// New parameters start with key "key" and are added only to the copy, so they vanish on
		// cancel.
		ParameterModel param = new ParameterModel();
		param.setKey("key");
		work_model.addChild(param);
		paramViewer.setInput(work_model);
	}
	
	
	/**
	 * パラメータの削除
	 */
	protected void removeParameterAction(){
		// Nothing happens with an empty selection; with several rows selected, only the first is
		// offered for deletion.
		if (!paramViewer.getSelection().isEmpty()){
			ParameterModel item = (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();

			// Removal happens only if the user confirms; the prompt shows the parameter's name.
			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			if (res){
				item.remove();
				paramViewer.setInput(work_model);
			} 
		}
	}

	
	/**
	 * @return work_model を戻します。
	 */
	public ControllerConverterModel getModel() {
		// Returns the working copy, not the original; after OK both hold the same converter,
		// object and children.
		return work_model;
	}
	
	
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		// When validation fails, the dialog stays open and the original model is left as it was.
		if (validation()) {
	
			model.setControllerConverter(work_model.getControllerConverter());
			model.setControllerObject(work_model.getControllerObject());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}

	/**
	 * 入力チェック
	 * @return 正しい値の場合true、正しくない場合false
	 */
	private boolean validation(){

		// Fails when two ParameterModel children share a "param-name" value, as reported by
		// duplicateChildProperty.
		if (work_model.duplicateChildProperty(ParameterModel.class, "param-name")){
			return false;
		}
		return true;
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title comes from a framework constant; the rest of the shell setup is left to the
		// base class.
		newShell.setText(FwConst.CONTROLLER_CONVERTER_DIALOG_TITLE);
	}
}
