/*
 * Dialog for editing an AppErrorConverterModel: a view converter class chosen through a class
 * selection dialog, plus a table of parameters that can be added and removed. The widgets work on
 * work_model, taken from getCopy in the constructor. Its converter and children are written into
 * the original model only in okPressed, and only after validation finds no duplicate. getModel
 * returns the working model, which AppErrorViewConverterCellEditor takes as the new cell value.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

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
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorConverterModel;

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
 * アプリケーション/コンテンツエラー時のビューコンバーターダイアログクラス
 * 
 */
public class AppErrorViewConverterDialog extends Dialog{
	
	/** エラー時のビューコンバーナを持つActionMappingWireModel */
	ActionMappingWire parent;
	/** 編集対象の AppErrorConverterModelオブジェクト */
	AppErrorConverterModel model;
	
	/** 編集用ワークの AppErrorConverterModel */
	AppErrorConverterModel work_model;
	
	/** パラメータのビューア */
	ParameterTableViewer paramViewer;
	
	public AppErrorViewConverterDialog(Shell parentShell,ActionMappingWire parent, AppErrorConverterModel model) {
		super(parentShell);
		this.parent = parent;
		// A null model is replaced by a fresh one, so the dialog can also create a converter from
		// scratch.
		if (model==null) model = new AppErrorConverterModel();
		this.model = model;
		// Every widget below binds to work_model, not model.
		work_model = (AppErrorConverterModel)model.getCopy();
	}

	protected Control createDialogArea(Composite parent) {
		// The area composite returned by the superclass replaces the parent argument for all the
		// controls below.
		parent = (Composite) super.createDialogArea(parent);
		
		// エラーコンバータ
		Composite composite = new GridComposite(parent,3,0,0);
		// Each row below adds three controls: a label, a wide control, and a button or button
		// group.
		composite.setBackground(parent.getBackground());
		
		// エラー時のビューコンバータクラス名
		Label lblClass = new Label(composite, SWT.NULL);
		lblClass.setText(FwConst.APP_ERR_VIEW_CONVERTER_CLASS_LABEL);
		// Read-only, so the class name changes only through the select button.
		Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtClass.setLayoutData(gridData);
		// This WidgetWrapper with the "view-converter-class" key is the only link between the text
		// and work_model; okPressed reads the result back through work_model.getViewConverter.
		new WidgetWrapper(txtClass, work_model, "view-converter-class");
		Button btnClass = new Button(composite,SWT.PUSH);
		btnClass.setText(CoreConst.MB_SELECT);
		// The text passed to ControlSelectionListener comes back as ctrl in widgetSelected.
		btnClass.addSelectionListener(new ControlSelectionListener(txtClass) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				Text txtClass = (Text) ctrl;
				ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
				// Restricts the chooser to the view converter super type and interfaces defined in
				// FwConst.
				cpd.setSuperType(FwConst.VIEW_CONVERTER_SUPER_TYPE);
				cpd.setInterfaces(FwConst.VIEW_CONVERTER_INTERFACE_CLASS);
				// The chooser opens with this dialog's shell as its parent.
				ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(AppErrorViewConverterDialog.this.getShell(), cpd);
				// The current name is the chooser's starting value, and whatever it returns
				// replaces the text.
				txtClass.setText(dialog.open(txtClass.getText()));	
			}
		});
		
		// パラメータ
		Label lblPram = new Label(composite, SWT.NULL);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);
		Composite viewerComposite = new Composite(composite, SWT.NULL);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Preferred size of the table area is 400 by 150 pixels.
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);
		paramViewer = new ParameterTableViewer(viewerComposite);
		// The table shows key, kind and value columns; name and description are hidden.
		paramViewer.setShowName(false);
		paramViewer.setShowKey(true);
		paramViewer.setShowKind(true);
		paramViewer.setShowValue(true);
		paramViewer.setShowDesc(false);
		// The table is fed work_model's child list; add and remove reset this input after changing
		// it.
		paramViewer.setInput(work_model.getChildren());
		// ボタングループ
		Composite buttonGroup = new GridComposite(composite,1,0,0);
		buttonGroup.setBackground(composite.getBackground());
		Button btnNew = new Button(buttonGroup,SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				createParameterAction();
			}
		});
		
		Button btnDel = new Button(buttonGroup,SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new SelectionListener() {
		 	public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				removeParameterAction();
			}
		});
		
		return parent;
	}
	
	/**
	 * パラメータの追加アクション
	 */
	protected void createParameterAction(){
		// 新規パラメーターデータを生成
		ParameterModel param = new ParameterModel();
		// Every new parameter starts with key "key", so several additions in a row share that key
		// until edited.
		param.setKey("key");
		work_model.addChild(param);
		// ビューアへセット
		paramViewer.setInput(work_model.getChildren());
	}
	
	/**
	 * パラメータの削除アクション
	 */
	protected void removeParameterAction(){
		// 選択されているパラメーター情報の取得
		if ( !paramViewer.getSelection().isEmpty() ){
			// Only the first selected element is taken, even when several rows are selected.
			ParameterModel item = (ParameterModel)((IStructuredSelection) paramViewer.getSelection()).getFirstElement();
			// 消去確認ダイアログの表示
			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			// Nothing is removed unless the user confirms; the table is then rebuilt from
			// work_model's children.
			if (res){
				// パラメーター情報の削除
				item.remove();
				// ビューアへセット
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}
	
	/**
	 * 編集用のエラー時のビューコンバーターmodelを取得します。
	 * @return AppErrorConverterModel エラー時のビューコンバーターmodel
	 */
	public AppErrorConverterModel getModel() {
		// Returns the working model rather than the one passed in; after OK both hold the same
		// converter and children.
		return work_model;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void okPressed() {
		// 入力値チェック
		if (validation()){
			// 編集子ワークモデルをオリジナルに反映
			model.setViewConverter(work_model.getViewConverter());
			// The original is updated field by field rather than replaced, so other references to
			// it see the change; only the view converter and children are carried over.
			model.setChildren(work_model.getChildren());
			// Reached only when validation passes; otherwise the dialog stays open and OK does
			// nothing.
			super.okPressed();
		}
	}
	
	/**
	 * 入力値のチェックを行います。
	 * @return boolean チェック結果(入力値に問題が無ければtrueを返す）
	 */
	private boolean validation(){
		// パラメータ類のキーに重複チェック
		if ( work_model.duplicateChildProperty(ParameterModel.class, "param-name") ){
			// A true result from duplicateChildProperty for ParameterModel children on
			// "param-name" fails the check; no message is shown from here.
			return false;
		}	
			return true;
	}
	
	/**
	 * シェル生成時の処理を行います。
	 */
	protected void configureShell(Shell newShell) {
		// The title is set after the superclass has configured the shell.
		super.configureShell(newShell);
		// タイトル設定
		newShell.setText(FwConst.APP_ERR_VIEW_CONVERTER_DIALOG_TITLE);
	}
}
