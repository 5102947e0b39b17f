/*
 * Turns the message page's input into an imartj2ee:Message tag and inserts it through
 * updateEditor. addPages creates the page and hands it the manager, and finishPage reads that
 * page, so it depends on addPages having run. Application, key and locale become attributes only
 * when non-empty. Each list row becomes a MessageParam child built from its first element.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * メッセージ用ウィザード(Implements)
 *
 *
 */
public class CreateImartJ2eeMessageWizard extends AbstractCreateElementWizard {

	/** ページオブジェクト */
	CreateImartJ2eeMessageWizardPage page;

	/**
	 * コンストラクタ
	 *
	 * @param aManager マネージャ
	 */
	public CreateImartJ2eeMessageWizard(AbstractVisualWebEditorManager aManager) {
		super(aManager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);

	}

	/**
	 * 作成ボタン押下時に動く内容の定義
	 *
	 */
	@Override
	protected void finishPage() {
		// Example: application "app", key "k", empty locale and no parameters give
		// <imartj2ee:Message application="app" key="k"/>. Adding one parameter "v" instead closes
		// the start tag with > and appends a MessageParam with value="v" before
		// </imartj2ee:Message>.
		StringBuffer appString = new StringBuffer();
		appString.append("<imartj2ee:Message");

		// ユーザー入力した「application」の値をappStringバッファに追加
		if(!page.getApplication().equals("")) {
			appString.append(" application=\"" + page.getApplication() + "\"");
		}
	 
		// ユーザー入力した「key」の値をappStringバッファに追加
		if(!page.getKey().equals("")) {
			appString.append(" key=\"" + page.getKey() + "\"");
		}

		// ユーザー入力した「locale」の値をappStringバッファに追加
        if(!page.getLocale().equals("")) {
		    appString.append(" locale=\"" + page.getLocale() + "\"");
        }

        List msgParam = page.getListItem();
		
		// A null or empty parameter list gives a self-closing tag instead of a start and end tag
		// pair.
		if (msgParam != null && msgParam.size() != 0 ){
			appString.append(">");			
		
			Iterator it = msgParam.iterator();
			while(it.hasNext()){
				String paramString ="<imartj2ee:MessageParam  " ;
				// Rows are single-element arrays from the message page, so only element 0 is read.
				String[] nameValuePair = (String[]) it.next();
				
				// ページで入力された値をタグに設定する
				paramString += " value=\"" + nameValuePair[0] + "\"";
				
				paramString +="/>";
				appString.append(paramString);
			}
		
			appString.append("</imartj2ee:Message>");
		}else{
			appString.append("/>");			
		}


		// 文字列をエディタに挿入
		updateEditor(appString.toString());
	}

	/**
	 * ページを追加する
	 */
	@Override
	public void addPages(){
		super.addPages();
		page = new CreateImartJ2eeMessageWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
