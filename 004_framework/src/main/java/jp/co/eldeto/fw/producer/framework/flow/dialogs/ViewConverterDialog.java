/*
 * A modal dialog that edits a view converter's class name and its parameter list. The constructor
 * uses a new model when none is given and edits a copy, so the widgets and the parameter actions
 * change only work_model. okPressed rejects duplicate parameter names and then copies the
 * converter class and children back into the original model. getModel returns the working copy,
 * which ViewConverterCellEditor uses as the new cell value.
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
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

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
 * ビュー変換設定ダイアログ
 */
public class ViewConverterDialog extends Dialog {

	/**
	 * 親変換対象
	 */
	ForwardRefMappingWire parent;
	
	/**
	 * 変換対象
	 */
	ViewConverterModel model;
	
	/**
	 * ワークモデル
	 */
	ViewConverterModel work_model;
	
	/**
	 * パラメータリスト
	 */
	ParameterTableViewer paramViewer;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param parentShell シェル
	 * @param parent 変換対象
	 * @param model モデル　*/
	public ViewConverterDialog(Shell parentShell, ForwardRefMappingWire parent, ViewConverterModel model) {
		super(parentShell);
		this.parent = parent;
		// A null model, as when the wire has no converter yet, is replaced by a new empty
		// ViewConverterModel.
		if(model == null) model = new ViewConverterModel();
		this.model = model;
		// Working on a copy leaves the original untouched when the dialog is cancelled.
		this.work_model = (ViewConverterModel) model.getCopy();
	}

	protected Control createDialogArea(Composite parent_composite){
		Composite parent = (Composite) super.createDialogArea(parent_composite);

		// Three columns: label, field, then button or button group.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());
        GridData gridData;
        
		Label lblClass = new Label(composite, SWT.NONE);
		lblClass.setText(FwConst.VIEW_CONVERTER_CLASS_LABEL);
				
		// The field is read-only, so the class name changes only through the Select button.
		Text txtClass = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL); 
		txtClass.setLayoutData(gridData);
		new WidgetWrapper(txtClass, work_model, "view-converter-class");

		Button btnClass = new Button(composite, SWT.PUSH);
		btnClass.setText(CoreConst.MB_SELECT);		
		btnClass.addSelectionListener(new ControlSelectionListener(txtClass){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				// The listener was constructed with txtClass, which arrives here as ctrl.
				editViewConverterAction((Text)ctrl);
			};
		});

		
        // パラメータリスト		
		Label lblPram = new Label(composite, SWT.NONE);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING); 
		lblPram.setLayoutData(gridData);
		
		Composite viewerComposite = new Composite(composite, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL); 
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);
				
		// Only the key, kind and value columns are shown; name and description are hidden.
		paramViewer = new ParameterTableViewer(viewerComposite);
        paramViewer.setShowName(false);
        paramViewer.setShowKey(true);
        paramViewer.setShowKind(true);
        paramViewer.setShowValue(true);
        paramViewer.setShowDesc(false);
        // Input is the working copy's children, so edits made in the table go to work_model.
        paramViewer.setInput(work_model.getChildren());
		
		Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
		buttonGroup.setBackground(composite.getBackground());
		
		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				createParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e){}
		});
		
		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				removeParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e){}
		});

		return parent;
	}
		
	/**
	 * ビュー変換クラス選択処理
	 * 
	 * @param text 選択結果を設定するテキスト
	 */
	private void editViewConverterAction(Text text) {
		// The descriptor is built on the parent wire and the working model, and restricted to the
		// view-converter supertype and interfaces.
		ViewConverterClassPropertyDescriptor cpd = new ViewConverterClassPropertyDescriptor(parent, work_model);
		cpd.setSuperType(FwConst.VIEW_CONVERTER_SUPER_TYPE);
		cpd.setInterfaces(FwConst.VIEW_CONVERTER_INTERFACE_CLASS);
		
		// クラス選択クリエイトダイアログ
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		// The dialog starts from the current class name, and its result replaces the field text.
		text.setText(dialog.open(text.getText()));
	}

	/**
	 * パラメータ新規作成処理
	 */
	protected void createParameterAction() {
		ParameterModel param = new ParameterModel();
		// Each new parameter starts with the key "key", which the user then edits in the table.
		param.setKey("key");
		work_model.addChild(param);
		paramViewer.setInput(work_model.getChildren());
	}
	
	/**
	 * パラメータ削除処理
	 */
	protected void removeParameterAction() {
		// Nothing happens without a selection. The delete happens only after confirmation, and
		// then the table is reloaded from the working model's children.
		if(!paramViewer.getSelection().isEmpty()){
			ParameterModel item = (ParameterModel) ((IStructuredSelection)paramViewer.getSelection()).getFirstElement();
			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			if(res) {
				item.remove();
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}

	/**
	 * モデルを取得.
	 *  
	 * @return ViewConverterModel モデル */
	public ViewConverterModel getModel(){
		// Returns the working copy, not the original model.
		return work_model;
	}
	
	/**
	 * @see Dialog#okPressed()
	 */
	protected void okPressed(){
		// If validation fails, the dialog stays open and the original model is left unchanged.
		if(validation()){
			// Only the converter class and the children are copied back to the original model.
			model.setViewConverter(work_model.getViewConverter());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}

	/**
	 * 入力値のバリデーション
	 */
	private boolean validation(){
		boolean result = true;
		
		// パラメータ重複チェック
		if(work_model.duplicateChildProperty(ParameterModel.class, "param-name")) return false;
		
		return result;
	}
	

	/**
	 * ウィンドウタイトルを設定
	 */
	protected void configureShell(Shell newShell){
		super.configureShell(newShell);
		// The window title is a fixed constant.
		newShell.setText(FwConst.VIEW_CONVERTER_DIALOG_TITLE);
	}

}
