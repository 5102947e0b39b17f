/*
 * Builds a <jsp:getProperty name="…" property="…"/> tag from the two fields of
 * CreateGetPropertyWizardPage and inserts it with updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <jsp:getProperty />タグ、要素の新規作成ウィザード
 */
public class CreateGetPropertyWizard extends AbstractCreateElementWizard {
	//画面表示内容
	CreateGetPropertyWizardPage page;
	
	/**
	 * コンストラクタ
	 * @param manager マネージャ
	 */
	public CreateGetPropertyWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	protected void finishPage() {
		//タグの生成
		StringBuffer appString = new StringBuffer();
		
		appString.append("<jsp:getProperty");
		
		//タグの「name」属性値
		String name = page.getName();
		//タグの「property」属性値
		String property = page.getProperty();

		// Both values go in unescaped: name user and property id give <jsp:getProperty name="user"
		// property="id"/>.
		appString.append(" name=\"" + name + "\"");
		appString.append(" property=\"" + property + "\"");
		appString.append("/>");
		//エディタにタグを挿入する
		updateEditor(appString.toString());

	}

	@Override
	public void addPages() {
		
		// Any pages added by the superclass come before this one.
		super.addPages();
		//ウィザードページ追加
		page = new CreateGetPropertyWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

}
