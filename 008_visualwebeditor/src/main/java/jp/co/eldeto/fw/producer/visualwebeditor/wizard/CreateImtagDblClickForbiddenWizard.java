/*
 * Produces a self-closing DblClickForbidden element with the literal imtag prefix from the values
 * on its one page and passes it to updateEditor. addPages creates the page and gives it the
 * wizard's manager before adding it. finishPage then reads the type, the timer switch and the time
 * from that page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/** 
 * imtag &lt;imtag:DblClickForbidden&gt;要素をJSPファイルに追加するウィザードのメインクラスです。
 */
public class CreateImtagDblClickForbiddenWizard extends AbstractCreateElementWizard {
	/** ウィザード内のページ */
	CreateImtagDblClickForbiddenWizardPage page;
	
	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorManager
	 */
	public CreateImtagDblClickForbiddenWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	/** 
	 * ウィザードの終了処理を行います。
	 */
	protected void finishPage() {
		//生成文字列を蓄える
		StringBuffer appString = new StringBuffer();

		//独自タグの開始
		appString.append("<imtag:DblClickForbidden");
		//属性の追加
		if (( ! page.gettype().trim().equals("") )) {
			appString.append(" type=\"" + page.gettype() + "\"" );
		}
		
		// The timer switch's first choice is a single space, so trimming turns it into an empty
		// string and the useTimer attribute is omitted.
		if (( ! page.getUseTimer().trim().equals("") )) {
				appString.append(" useTimer=\"" + page.getUseTimer() + "\"" );
		}
		if (( ! page.getTime().trim().equals("") )) {
				// The time comes from a spinner whose minimum is 1000, so this text is never empty
				// and timer is written, for example timer="1000".
				appString.append(" timer=\"" + page.getTime() + "\"" );
		}
		
		appString.append("/>");
		
		//入力内容をエデタに反映.
		this.updateEditor(appString.toString());
	}
	
	@Override
	public void addPages() {
		super.addPages();
		
		page = new CreateImtagDblClickForbiddenWizardPage();
		page.setManager(this.getManager());
		
		//ページを追加します。
		addPage(page);
	}
}
