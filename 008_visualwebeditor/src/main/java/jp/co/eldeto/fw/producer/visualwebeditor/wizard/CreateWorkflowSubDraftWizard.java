/*
 * Builds a workflow:subDraft tag from the six values on its single page and inserts it into the
 * editor being edited. addPages creates the page and gives it the wizard's manager. On finish,
 * finishPage reads each getter in turn, wraps each value in double quotes as an attribute, closes
 * the tag and calls updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateWorkflowSubDraftWizard extends
		AbstractCreateElementWizard {

	//　ページ
	private CreateWorkflowSubDraftWizardPage page;

	/**
	 *
	 * コンストラクタ
	 */
	public CreateWorkflowSubDraftWizard(AbstractVisualWebEditorManager manager){
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**　
	 *
	 * 完了ボタンを押すと呼び出されます
	 * タグの情報を取得して編集中のJSPに挿入する
	 */
	protected void finishPage() {

		StringBuffer appString = new StringBuffer();

	    // Values are inserted as typed, so a value containing a double quote ends the attribute
	    // early.
	    appString.append("<workflow:subDraft");

	    // The page field is set only in addPages, which must have run before finish.
	    String name=page.getName();
		 appString.append(" name =\""+ name +"\"");

		String bpw_process_def_cd=page.getBpw_process_def_cd();
		 appString.append(" bpw_process_def_cd =\""+ bpw_process_def_cd +"\"");

		String bpw_activity_cd=page.getBpw_activity_cd();
		 appString.append(" bpw_activity_cd =\""+ bpw_activity_cd +"\"");

		String bpw_parameter_cds=page.getBpw_parameter_cds();
		 appString.append(" bpw_parameter_cds =\""+ bpw_parameter_cds +"\"");

		String bpw_process_cd=page.getBpw_process_cd();
		 appString.append(" bpw_process_cd =\""+ bpw_process_cd +"\"");

		// Attribute order is name, process_def, activity, parameter, process, version, which
		// differs from the page's field order. For example, the output is <workflow:subDraft name
		// ="a" bpw_process_def_cd ="b" ... bpw_version_cd ="f"/>.
		String bpw_version_cd=page.getBpw_version_cd();

		 appString.append(" bpw_version_cd =\""+ bpw_version_cd +"\"");

	    appString.append("/>");

	    //　エディタへ文字列を挿入する
	    updateEditor(appString.toString());

	}

	/**
			 * ページ登録用メソッド
			 */
			public void addPages() {
				super.addPages();

				//　ページ生成＆登録
				page = new CreateWorkflowSubDraftWizardPage();
				// The manager is set before addPage so the page's createControl can hand it to
				// each field it builds.
				page.setManager(getManager());
				addPage(page);
			}
}
