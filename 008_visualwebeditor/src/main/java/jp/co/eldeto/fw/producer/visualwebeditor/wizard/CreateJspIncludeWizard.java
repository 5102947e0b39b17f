/*
 * Wizard that, on finish, writes one self-closing jsp:include tag into the editor, built from
 * CreateJspIncludeWizardPage. It keeps the editor input so that addPages can pass it on to that
 * page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.ui.IEditorInput;

/**
 * インクルードタグ作成ウィザードの実行クラス
 * 
 */
public class CreateJspIncludeWizard extends AbstractCreateElementWizard {
	CreateJspIncludeWizardPage page;
	private IEditorInput input;
	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 * @param input
	 */
	public CreateJspIncludeWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * The page attribute is written only when the URL is non-empty, while flush is always written.
	 * For example, "menu.jsp" with getFlushBt true gives <jsp:include page="menu.jsp"
	 * flush="true"/>.
	 */
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();

		appString.append("<jsp:include");//$NON-NLS-1$
		if (!page.getURL().equals("")) { //$NON-NLS-1$
			appString.append(" page=\"" + page.getURL() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (page.getFlushBt()) {
			appString.append(" flush=\"true\""); //$NON-NLS-1$
		} else {
			appString.append(" flush=\"false\""); //$NON-NLS-1$
		}
		appString.append("/>");//$NON-NLS-1$

		updateEditor(appString.toString());
	}

	/**
	 * ウィザードページの追加
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateJspIncludeWizardPage(this.input, 0);
		page.setManager(this.getManager());
		addPage(page);
	}

}
