/*
 * Adds the design CSS to the head, then builds a self-closing imarttag:imartInputTd tag from the
 * page's values and passes it to updateEditor. The name, inputAttr and attr attributes are left
 * out when empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartInputTdWizard extends AbstractCreateElementWizard {
	
	/**
	 * Created in addPages. finishPage reads it, so addPages must have run first.
	 */
	CreateImartInputTdWizardPage page;
	
	public CreateImartInputTdWizard( AbstractVisualWebEditorManager manager ){
		super(manager);
		
		setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	protected void finishPage() {
		// デザイン用CSSをheadに追加
		this.addDesignCss2Head();

		// 挿入用文字列の取得
		StringBuffer appString = new StringBuffer();

		// タグ作成部
		appString.append("<imarttag:imartInputTd");
		if(!page.getName().equals("")){
			//name を追加
			appString.append(" name=\"" + page.getName() + "\"");
		}//end if
		if(!page.getinputAttr().equals("")){
			//inputAttr を追加
			appString.append(" inputAttr=\"" + page.getinputAttr() + "\"");
		}//end if
		if(!page.getAttr().equals("")){
			//attr を追加
			appString.append(" attr=\"" + page.getAttr() + "\"");
		}//end if
		// The type comes from a read-only combo that starts on its first item, so it is normally
		// present. For example, name "user" and type "text" give <imarttag:imartInputTd
		// name="user" type="text"/>.
		if(!page.getType().equals("")){
			//type を追加
			appString.append(" type=\"" + page.getType() + "\"");
		}//end if
		appString.append("/>");
		this.updateEditor( appString.toString() );
	}

	@Override
	public void addPages() {
		// 親クラスのメソッド実行
		super.addPages();

		// ページを作成して追加
		this.page = new CreateImartInputTdWizardPage();
		this.addPage( this.page );
	}

}
