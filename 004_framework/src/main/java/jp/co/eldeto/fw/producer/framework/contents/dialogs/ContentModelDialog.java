/*
 * Edits a ContentModel that belongs to a TemplateModel, using a JFace dialog whose name, content
 * ID and description fields bind to a working copy made in the constructor. Each grid row holds a
 * label, a field and an empty filler cell. okPressed runs validation, which requires the display
 * name and the content model name and rejects either one when containsChildProperty finds it under
 * the parent. Only when the checks pass does it copy name, content and description back to the
 * edited model before closing.
 */
package jp.co.eldeto.fw.producer.framework.contents.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * コンテントモデルの設定用ダイアログ
 * 
 */
public class ContentModelDialog extends Dialog {

	/** 親モデル(検査用) */
	TemplateModel parent;
	/** 編集対象モデル */
	ContentModel model;
	/** 作業用モデル */
	ContentModel work_model;
	
	/**
	 * コンストラクタ
	 * @param parentShell 親Shell
	 * @param parent 親モデル
	 * @param model 編集対象モデル
	 */
	public ContentModelDialog(Shell parentShell, TemplateModel parent, ContentModel model) {
		super(parentShell);
		
		this.parent = parent;
		this.model = model;
		
		// All widget bindings and okPressed read from this copy, so the edited model changes only
		// through the setters in okPressed.
		work_model = (ContentModel)model.getCopy();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		
		// 3列のグリッドで生成
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());
		
		// [名前]
		{
			Label lblName = new Label(composite, SWT.NONE);
			lblName.setText(FwConst.CONTENT_NAME_LABEL);
			
			Text txtName = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			// This 300 pixel hint sets the width of the field column, and the other
			// FILL_HORIZONTAL fields stretch to match it.
			gridData.widthHint = 300;
			txtName.setLayoutData(gridData);

	    	new WidgetWrapper(txtName, work_model, "display-name");
		}

		// An empty third cell that closes the row, so the next label begins a new line.
		new Label(composite, SWT.NONE);
		
		// [コンテント]
		{
			Label lblContent = new Label(composite, SWT.NONE);
			lblContent.setText(FwConst.CONTENT_ID_LABEL);
			
			Text txtContent = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtContent.setLayoutData(gridData);
			
	    	new WidgetWrapper(txtContent, work_model, "content-model-name");			
		}

		new Label(composite, SWT.NONE);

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
		
		return parent;
	}
	
	/**
	 * 編集対象モデルを取得する。
	 * 変更はOK押下時に反映される。
	 * @return 編集対象モデル
	 */
	public ContentModel getModel(){
		return model;
	}

	@Override
	protected void okPressed() {
		// Only name, content and description are copied back. When validation fails, nothing is
		// copied and the dialog stays open.
		if(validation()){
			model.setName(work_model.getName());
			model.setContent(work_model.getContent());
			model.setDescription(work_model.getDescription());
			
			super.okPressed();
		}
	}
	
	/**
	 * 内容を検査する
	 * @return true : 成功, false : 失敗
	 */
	private boolean validation(){
		// コンテントモデル名
		if(work_model.isNull(FwConst.CONTENT_NAME_LABEL, "display-name")) return false;
		// コンテントモデルID
		if(work_model.isNull(FwConst.CONTENT_ID_LABEL, "content-model-name")) return false;
		
		// コンテントモデル名の重複
		if(parent.containsChildProperty(model, work_model.getName(), "display-name")) return false;
		// コンテントモデルIDの重複
		if(parent.containsChildProperty(model, work_model.getContent(), "content-model-name")) return false;
		
		// Reached only when both required properties pass isNull and containsChildProperty, given
		// the edited model, finds no clash for the display name or the content ID.
		return true;
	}
	
	/**
	 * ダイアログの設定
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONTENT_DIALOG_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("content/content_model16.gif"));
	}
}
