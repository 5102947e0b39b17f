/*
 * Builds a self-closing imartj2ee:Submit tag from the page created in addPages and hands it to
 * updateEditor. Service and application are written only when they are non-blank after trimming,
 * but the untrimmed text is what goes into the attribute.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * サブミットボタンを挿入するためのウィザードです。
 */
public class CreateImartJ2eeSubmitWizard extends AbstractCreateElementWizard {

	// ページ
	CreateImartJ2eeSubmitWizardPage page;

	/**
	 * コンストラクタ。
	 * @category CONSTRUCTOR
	 * @param m マネージャー
	 */
    public CreateImartJ2eeSubmitWizard(AbstractVisualWebEditorManager m) {
        super(m);
	    // タイトル
	    setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

	/**
	 * デザイナー 上で完了即の処理を行います。
	 */
	protected void finishPage() {
		// 追加文字列
    	StringBuffer appString = new StringBuffer();
    	// タグ
    	appString.append("<imartj2ee:Submit");
        // サービスID
		if(!page.getService().trim().equals("")) appString.append(" service=\"" + page.getService() + "\"");
		// 業務アプリID
		if(!page.getApplication().trim().equals("")) appString.append(" application=\"" + page.getApplication() + "\"");
		// 表示テキスト
		if(!page.getValue().trim().equals("")) appString.append(" value=\"" + page.getValue() + "\"");
		else  appString.append(" value=\"submit\"");
    	// value is always present: with a blank display text and service "S1" the result is
    	// <imartj2ee:Submit service="S1" value="submit"/>.
    	appString.append("/>");

		// 追加
		updateEditor(appString.toString());
	}

	/**
	 * ページの追加を行います。
	 */
	@Override
	public void addPages() {
		super.addPages();
		// ページの生成
         page = new CreateImartJ2eeSubmitWizardPage();
         // The page passes getManager() to its button adapters in createControl, so the manager is
         // set here before the page is added.
         page.setManager(getManager());
	    // ページの追加
         addPage(page);
	}
}
