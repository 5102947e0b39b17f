/*
 * Builds an empty imartj2ee:Form element, with both an opening and a closing tag, from the page's
 * values and passes it to updateEditor. The page gets the wizard's manager before it is added.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartJ2eeFormWizard extends AbstractCreateElementWizard {
	
	CreateImartJ2eeFormWizardPage page;

	public CreateImartJ2eeFormWizard( AbstractVisualWebEditorManager manager ){
		super(manager);

		// タイトルを設定
		this.setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	@Override
	protected void finishPage() {

		// 挿入用文字列の取得
		StringBuffer appString = new StringBuffer();

		// タグ作成部
		appString.append("<imartj2ee:Form");
		if(!page.getitname().equals("")){
			//name を追加
			appString.append(" name=\"" + page.getitname() + "\"");
		}//end if
		// application and service are always written, even when empty. For example, "app1" and
		// "svc1" give application="app1" service="svc1". The name and method attributes are
		// skipped when empty.
		appString.append(" application=\"" + page.getApplication() + "\"");
		appString.append(" service=\"" + page.getService() + "\"");
		if(!page.getType().equals("")){
			//method を追加
			appString.append(" method=\"" + page.getType() + "\"");
		}//end if
		// The opening and closing tags are written back to back, so the inserted form has no
		// content.
		appString.append(">");
		appString.append("</imartj2ee:Form>");
		this.updateEditor( appString.toString() );

	}

	@Override
	public void addPages() {
		// 親クラスのメソッド実行
		super.addPages();

		// ページを作成して追加
		this.page = new CreateImartJ2eeFormWizardPage();
		// The manager is passed to the page before addPage, so the page has it from the moment it
		// is registered.
		this.page.setManager( this.getManager() );
		this.addPage( this.page );

		}
}
