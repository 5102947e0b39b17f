/*
 * Builds a self-closing imarttag:imartListControl tag from the four fields of the page created in
 * addPages and passes the text to updateEditor. It first calls addDesignCss2Head. Each attribute
 * is written only when its field is not exactly empty, in the order sortOrder, sortDisplay,
 * pageLine, maxRecord.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * タグを挿入します。
 */
public class CreateImartListControlWizard extends AbstractCreateElementWizard{

	// ページ
	CreateImartListControlWizardPage page;

	/**
	 * コンストラクタ。
	 * @category CONSTRUCTOR
	 * @param m マネージャー
	 */
    public CreateImartListControlWizard(AbstractVisualWebEditorManager m) {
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
    	appString.append("<imarttag:imartListControl");
        // ソート順序
		if(!page.getSortOrder().equals("")) appString.append(" sortOrder=\"" + page.getSortOrder() + "\"");
		// ソート表示
		if(!page.getSortDisplay().equals("")) appString.append(" sortDisplay=\"" + page.getSortDisplay() + "\"");
        // 改ページ
		if(!page.getPageLine().equals("")) appString.append(" pageLine=\"" + page.getPageLine() + "\"");
        // 最大レコード
		if(!page.getMaxRecord().equals("")) appString.append(" maxRecord=\"" + page.getMaxRecord() + "\"");
    	// For example, maxRecord "100" with the other fields empty yields
    	// <imarttag:imartListControl maxRecord="100"/>; whitespace-only values are kept because no
    	// trim is applied.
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
		// finishPage reads the page field assigned here.
		super.addPages();
		// ページの生成
        page = new CreateImartListControlWizardPage();
	    // ページの追加
        addPage(page);
	}
}
