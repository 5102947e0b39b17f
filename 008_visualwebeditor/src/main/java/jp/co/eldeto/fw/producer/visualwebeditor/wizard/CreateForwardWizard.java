/*
 * Builds a <jsp:forward page="…"/> tag from the path chosen on CreateForwardWizardPage and inserts
 * it with updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

/**
 * <jsp:forward />タグ、要素の新規作成ウィザード
 * 
 */
public class CreateForwardWizard extends AbstractCreateElementWizard
{
	// 画面表示内容
	CreateForwardWizardPage page;
	private IProject currentProject;

	/**
	 * コンストラクタ
	 * @param manager マネージャ 
	 */
	public CreateForwardWizard(final AbstractVisualWebEditorManager manager, final IProject project)
	{
		super(manager);
		// Kept until addPages, which hands it to the page so its Browse dialog can open the
		// project's webapp folder.
		currentProject = project;
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	protected void finishPage()
	{
		// タグの生成
		StringBuffer appString = new StringBuffer();
		appString.append("<jsp:forward");
		// タグ「page」属性値
		String pagename = page.getxml();
		// The path goes in unescaped: page value pages/main.jsp yields <jsp:forward
		// page="pages/main.jsp"/>.
		appString.append(" page=\"" + pagename + "\"");
		appString.append("/>");
		// エディタにタグを挿入する
		updateEditor(appString.toString());
	}

	@Override
	public void addPages()
	{

		super.addPages();

		// ウィザードページ追加
		page = new CreateForwardWizardPage(currentProject);
		page.setManager(getManager());
		addPage(page);
	}
}
