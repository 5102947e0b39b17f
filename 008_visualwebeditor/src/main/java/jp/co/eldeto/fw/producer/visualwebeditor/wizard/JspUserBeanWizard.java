/*
 * Adds a jsp:useBean tag built from its single page, writing either into the visual designer's
 * head or into the source editor. performFinish replaces the usual finish path. It picks the
 * target with isSourceEditor and always returns true, so the wizard closes. Both insert methods
 * build the same text from the page's id, scope and optional class.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 *
 * JSP ユーザーBean生成を行うためのWizard窓の定義
 */
public class JspUserBeanWizard extends AbstractCreateElementWizard{

	JspUserBeanWizardPage page;

	/**
	 * Class Name:    JspUserBeanWizard <br>
	 * Description:  JspUserBeanWizard コンストラクタ。 <br>
	 * @param manager
	 */
	public JspUserBeanWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}


	/**
	 * Left empty because performFinish is overridden and does not call it.
	 */
	@Override
	protected void finishPage() {
		//処理なし
	}

	@Override
	public boolean performFinish() {

		if(isSourceEditor()){
			addImport2Source();
		} else{
			addImport2Design();
		}
		return true;

	}
	/**
	 * ページ登録用メソッド
	 */
	public void addPages() {
		super.addPages();

		//　ページ生成＆登録
		page = new JspUserBeanWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Designerへの登録処理を行う。
	 */
	public void addImport2Design(){

		// For id "bean", scope "page" and class "a.B", this yields a CRLF followed by <jsp:useBean
		// id="bean" scope="page" class="a.B"/>, a space and another CRLF.
		String importText = "\r\n<jsp:useBean id=\""
		  + page.getId() + "\"" + " scope=\""
		  + page.getScopeType() + "\"";
		// The class attribute is omitted when the class text is null or empty.
		if (page.getClassName() != null && !"".equals(page.getClassName())){
		   importText += " class=\""+ page.getClassName() + "\"";
		}
		importText += "/> \r\n";
		// Adds the tag through the synchronizer's head-import path, which is used in the design
		// view.
		getManager().getSynchronizer().addJavaImportToHead(importText);

	}

	/**
	 * ソースエディタへの登録処理を行う。
	 */
	public void addImport2Source(){

		String importText = "\r\n<jsp:useBean id=\""
			  + page.getId() + "\"" + " scope=\""
			  + page.getScopeType() + "\"";
			if (page.getClassName() != null && !"".equals(page.getClassName())){
			   importText += " class=\""+ page.getClassName() + "\"";
			}
			importText += "/> \r\n";
		// Sends the same text to the source editor through the synchronizer instead.
		getManager().getSynchronizer().modifyTextInSourceEditor(importText);
	}

}
