/*
 * Builds a self-closing imarttag:imartItemNameTd tag from the page's name, attr and require values
 * and passes it to updateEditor. An empty name or attr is left out.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartItemNameTdWizard extends AbstractCreateElementWizard {
	
	/**
	 * Created in addPages. finishPage depends on it having been set.
	 */
	CreateImartItemNameTdWizardPage page;

	public CreateImartItemNameTdWizard( AbstractVisualWebEditorManager manager ){
		super(manager);

		// タイトルを設定
		this.setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	@Override
	protected void finishPage() {

		// 挿入用文字列の取得
		StringBuffer appString = new StringBuffer();

		// タグ作成部
		appString.append("<imarttag:imartItemNameTd");
		if(!page.getName().equals("")){
			//name を追加
			appString.append(" name=\"" + page.getName() + "\"");
		}//end if
		if(!page.getAttr().equals("")){
			//Attr を追加
			appString.append(" attr=\"" + page.getAttr() + "\"");
		}//end if
		// require is always written. For example, name "age" with the box unchecked gives
		// <imarttag:imartItemNameTd name="age" require="false"/>.
		if(page.getRequire()){
			//Requireを追加
			appString.append(" require=\"true\"");
		} else {
			appString.append(" require=\"false\"");
		}//end if
		appString.append("/>");
		this.updateEditor( appString.toString() );

	}

	@Override
	public void addPages() {
		// 親クラスのメソッド実行
		super.addPages();

		// ページを作成して追加
		this.page = new CreateImartItemNameTdWizardPage();
		this.addPage( this.page );

		}
}
