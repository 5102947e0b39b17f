/*
 * Edits an ActionModel in a JFace dialog and writes nothing to it until OK succeeds. The
 * constructor keeps the parent ContentModel and the edited model, then takes a working copy with
 * getCopy. createDialogArea binds the name, action ID and description text fields to that copy
 * through WidgetWrapper. okPressed runs validation, which requires a display name and an action
 * name and rejects either one when the parent already holds it. Only after that does okPressed
 * copy the working values and children onto the edited model and close the dialog.
 */
package jp.co.eldeto.fw.producer.framework.contents.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * アクションの設定用ダイアログ
 * 
 */
public class ActionModelDialog extends Dialog {

	/** 親モデル(検査用) */
	ContentModel parent;
	/** 編集対象モデル */
	ActionModel model;
	/** 作業用モデル */
	ActionModel work_model;
	
	/**
	 * コンストラクタ
	 * @param parentShell 親Shell
	 * @param parent 親モデル
	 * @param model 編集対象モデル
	 */
	public ActionModelDialog(Shell parentShell, ContentModel parent, ActionModel model) {
		super(parentShell);
		
		this.parent = parent;
		this.model = model;
		
		// The copy is taken once, at construction. Every widget binds to it and okPressed reads
		// from it, so the edited model is only written by the setters in okPressed.
		work_model = (ActionModel)model.getCopy();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		
		// 2列のグリッドで生成
		Composite composite = new GridComposite(parent, 2, 0, 0);
		composite.setBackground(parent.getBackground());
		
		// [名前]
		{
			Label lblName = new Label(composite, SWT.NONE);
			lblName.setText(FwConst.CONTENT_ACTION_NAME_LABEL);
			
			Text txtName = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			// In the grid, this 300 pixel hint widens the field column, and the other
			// FILL_HORIZONTAL fields in that column stretch to the same width.
			gridData.widthHint = 300;
			txtName.setLayoutData(gridData);

	    	new WidgetWrapper(txtName, work_model, "display-name");
		}

		// [アクション]
		{
			Label lblAction = new Label(composite, SWT.NONE);
			lblAction.setText(FwConst.CONTENT_ACTION_ID_LABEL);
			
			Text txtAction = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtAction.setLayoutData(gridData);
			
	    	new WidgetWrapper(txtAction, work_model, "action-name");			
		}

		// [説明]
		{
			Label lblDesc = new Label(composite, SWT.NONE);
			lblDesc.setText(CoreConst.DESC_NAME_LABEL);

			Text txtDesc = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtDesc.setLayoutData(gridData);
			
	    	new WidgetWrapper(txtDesc, work_model, "description");
		}
		
		// ダミー
		new Label(composite, SWT.NONE);
		
		// Returns the JFace dialog area rather than the inner grid, because that is the control
		// createDialogArea is expected to return.
		return parent;
	}
	
	/**
	 * 編集対象モデルを取得する。
	 * 変更はOK押下時に反映される。
	 * @return 編集対象モデル
	 */
	public ActionModel getModel(){
		return model;
	}

	@Override
	protected void okPressed() {
		// When a check fails, super.okPressed is skipped and the dialog stays open with model
		// unchanged. The first check that fails in validation ends the check.
		if(validation()){
			model.setName(work_model.getName());
			model.setAction(work_model.getAction());
			model.setDescription(work_model.getDescription());
			model.setChildren(work_model.getChildren());
			
			super.okPressed();
		}
	}
	
	/**
	 * 内容を検査する
	 * @return true : 成功, false : 失敗
	 */
	private boolean validation(){
		// アクション名
		if(work_model.isNull(FwConst.CONTENT_ACTION_NAME_LABEL, "display-name")) return false;
		// アクションID
		if(work_model.isNull(FwConst.CONTENT_ACTION_ID_LABEL, "action-name")) return false;
		
		// アクション名の重複
		if(parent.containsChildProperty(model, work_model.getName(), "display-name")) return false;
		// アクションIDの重複
		if(parent.containsChildProperty(model, work_model.getAction(), "action-name")) return false;
		
		// Reached only when both required properties pass isNull and containsChildProperty reports
		// no clash under parent for either the display name or the action name.
		return true;
	}
	
	/**
	 * ダイアログの設定
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONTENT_ACTION_DIALOG_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("panels/action_point.gif"));
	}
}
