/*
 * Builds a self-closing imarttag:imartListHeader tag from the page created in addPages. After
 * addDesignCss2Head it writes headerData and then sortKey, each only when its field is not exactly
 * empty, and passes the result to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * タグを挿入します。
 */
public class CreateImartListHeaderWizard extends AbstractCreateElementWizard{

	// ページ
	CreateImartListHeaderWizardPage page;

	/**
	 * コンストラクタ。
	 * @category CONSTRUCTOR
	 * @param m マネージャー
	 */
    public CreateImartListHeaderWizard(AbstractVisualWebEditorManager m) {
        super(m);
	    // タイトル
	    setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	protected void finishPage() {
		// CSSファイルの参照を追加します。
		addDesignCss2Head();

		// 追加文字列
    	StringBuffer appString = new StringBuffer();
    	// タグ
    	appString.append("<imarttag:imartListHeader");
        // ヘッダー
		if(!page.getHeaderData().equals("")) appString.append(" headerData=\"" + page.getHeaderData() + "\"");
		// ソートキー
		if(!page.getsortKey().equals("")) appString.append(" sortKey=\"" + page.getsortKey() + "\"");
    	// With headerData "Name" and sortKey "name" the result is <imarttag:imartListHeader
    	// headerData="Name" sortKey="name"/>.
    	appString.append("/>");

		// 追加
		updateEditor(appString.toString());
	}

	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	@Override
	public void addPages() {
		// finishPage reads the page field set here, so it depends on this running first.
		super.addPages();
		// ページの生成
        page = new CreateImartListHeaderWizardPage();
	    // ページの追加
        addPage(page);
	}
}
