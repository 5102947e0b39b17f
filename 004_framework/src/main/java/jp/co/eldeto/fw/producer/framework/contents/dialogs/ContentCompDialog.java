/*
 * Edits a ContentCompModel in a JFace dialog laid out as a three-column grid: label, field and an
 * extra cell. The constructor keeps the parent TemplateModel and takes a working copy of the
 * model. The text fields bind to that copy, and the document type field binds to the panel
 * sub-model returned by getPanelContentCompModel. The content model is chosen, not typed: a button
 * opens a template selection dialog filtered to ContentModel, and the chosen one is set on the
 * working copy and shown by its full name. okPressed checks that the names are present and unique
 * under the parent, and copies the working values onto the model only when those checks pass.
 */
package jp.co.eldeto.fw.producer.framework.contents.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * コンポーネントの設定用ダイアログ
 * 
 */
public class ContentCompDialog extends Dialog {

	/** 親モデル(検査用) */
	TemplateModel parent;
	/** 編集対象モデル */
	ContentCompModel model;
	/** 作業用モデル */
	ContentCompModel work_model;
	
	/**
	 * コンストラクタ
	 * @param parentShell 親Shell
	 * @param parent 親モデル
	 * @param model 編集対象モデル
	 */
	public ContentCompDialog(Shell parentShell, TemplateModel parent, ContentCompModel model) {
		super(parentShell);
		
		this.parent = parent;
		this.model = model;
		
		// The copy is made here, before createDialogArea runs, so every WidgetWrapper and the
		// content model button write to this copy rather than to model.
		work_model = (ContentCompModel)model.getCopy();
	}
	
    /**
     * コンテントモデルを選択する。
     * 
     * @return 選択されたコンテントモデル。選択されない場合はnull
     */
    private ContentModel selectionContentModel(){
    	
    	TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(getShell());
    	dialog.setTitle(FwConst.CONTENT_LIST_LABEL);
    	dialog.setImage(FrameworkPlugin.getImage("content/content_model16.gif"));
    	// フィルタ
    	dialog.getFilter().addInstance(ContentModel.class);
    	// ラベルプロバイダ
    	dialog.getLabelProvider().add(ContentModel.class, FrameworkPlugin.getImage("content/content_model16.gif"), "label");
    	// バリデーション
    	dialog.addValidation(ContentModel.class);
    	
    	// Both Cancel and a result that is not a ContentModel fall through to null, which
    	// selectContentModelAction treats as no change.
    	if(dialog.open() == Window.OK){
    		if(dialog.getResult() instanceof ContentModel) {
     			return (ContentModel)dialog.getResult();
    		}
    	}
    	return null;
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
			lblName.setText(FwConst.CONTENT_COMP_NAME_LABEL);
			
			Text txtName = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			txtName.setLayoutData(gridData);

	    	new WidgetWrapper(txtName, work_model, "display-name");
		}

		// Fills the third column so the next label starts a new row. Each plain row is a label, a
		// field and an empty cell.
		new Label(composite, SWT.NONE);
		
		// [コンポーネント]
		{
			Label lblPanel = new Label(composite, SWT.NONE);
			lblPanel.setText(FwConst.CONTENT_COMP_ID_LABEL);
			
			Text txtPanel = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtPanel.setLayoutData(gridData);
			
	    	new WidgetWrapper(txtPanel, work_model, "content-component-name");			
		}

		new Label(composite, SWT.NONE);

		// [コンテントモデル]
		{
			Label lblContentModel = new Label(composite, SWT.NONE);
			lblContentModel.setText(FwConst.CONTENT_TITLE);
			
			// The field is read-only, so it changes only through the select button beside it. That
			// button fills the third column of this row.
			Text txtContentModel = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtContentModel.setLayoutData(gridData);
			
	    	new WidgetWrapper(txtContentModel, work_model, "content-model-label");
	    	
	    	// 選択ボタン
	    	Button btnContentModel = new Button(composite, SWT.PUSH | SWT.FLAT);
	    	btnContentModel.setText(CoreConst.MB_SELECT);
	    	btnContentModel.addSelectionListener(new ControlSelectionListener(txtContentModel) {
				@Override
				public void widgetSelected(Object ctrl, SelectionEvent e) {
					// The ctrl argument is cast to Text, so this handler assumes the listener
					// passes back a Text, such as the field it was built with.
					ContentCompDialog.this.selectContentModelAction((Text) ctrl);
				}				
			});
		}

		// [ドキュメントタイプ]
		{
			Label lblDocType = new Label(composite, SWT.NONE);
			lblDocType.setText(FwConst.CONTENT_COMP_DOCTYPE_LABEL);
			
			Text txtDocType = new Text(composite, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtDocType.setLayoutData(gridData);

	    	// Unlike the other fields, this one is bound to the panel sub-model returned by
	    	// getPanelContentCompModel rather than to the working copy itself.
	    	new WidgetWrapper(txtDocType, work_model.getPanelContentCompModel(), "doc-type");
		}

		// ダミー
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
	 * コンテントモデル選択ボタン選択時の処理
	 * コンテントモデル選択ダイアログを開き、結果をtextに書き込む。
	 * 
	 * @param text 結果を書き込むテキストエリア
	 */
	protected void selectContentModelAction(Text text){    	
		ContentModel contentModel = this.selectionContentModel();
		
		if(contentModel != null){
			// The model object goes to the working copy, while the text field only shows its full
			// name. A null result from a cancelled selection skips both steps and keeps the
			// previous choice.
			work_model.setContentModel(contentModel);
			
			text.setText(contentModel.getFullName());
		}
	}	

	/**
	 * 編集対象モデルを取得する。
	 * 変更はOK押下時に反映される。
	 * @return 編集対象モデル
	 */
	public ContentCompModel getModel(){
		return model;
	}

	@Override
	protected void okPressed() {
		// If validation fails, the dialog stays open and model is unchanged. If it passes, name,
		// component, application, content, description and children are copied before
		// super.okPressed closes the dialog with OK.
		if(validation()){
			model.setName(work_model.getName());
			model.setComp(work_model.getComp());
			model.setApplication(work_model.getApplication());
			model.setContent(work_model.getContent());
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
		// コンポーネント名
		if(work_model.isNull(FwConst.CONTENT_COMP_NAME_LABEL, "display-name")) return false;
		// コンポーネントID
		if(work_model.isNull(FwConst.CONTENT_COMP_ID_LABEL, "content-component-name")) return false;
		
		// コンポーネント名の重複
		if(parent.containsChildProperty(model, work_model.getName(), "display-name")) return false;
		// コンポーネントIDの重複
		if(parent.containsChildProperty(model, work_model.getComp(), "content-component-name")) return false;
		
		// Reached only when the display name and the component ID both pass isNull and
		// containsChildProperty finds neither of them under the parent template.
		return true;
	}
	
	/**
	 * ダイアログの設定
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONTENT_COMP_DIALOG_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("content/content16.gif"));
	}
}
