/*
 * Wizard that inserts an imart:imartEvent tag from one page of three text fields. finishPage
 * always writes the name attribute, adds focus and receive only when their fields are not empty,
 * and then passes the text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <code>&lt;imart:imartEvent&gt;</code> タグ生成ウィザード
 */
public class CreateImtagImartEventWizard extends AbstractCreateElementWizard {
	
	CreateImtagImartEventWizardPage page;

	/**
	 * コンストラクタ。
	 * @param manager VisualWebEditorManager
	 */
	public CreateImtagImartEventWizard( AbstractVisualWebEditorManager manager ) {
		super( manager );
		setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	/**
	 * インサート文の生成
	 */
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();
		appString.append( "<imart:imartEvent" );
		String name = page.getName();
		appString.append( " name=\"" + name + "\"" );
		String focus = page.getFocus();
		// Empty optional fields leave their attribute out; e.g. name "save", focus "" and receiver
		// "list" give <imart:imartEvent name="save" receive="list"/>.
		if ( !focus.equals( "" ) ) {
			appString.append( " focus=\"" + focus + "\"" );
		}
		
		String receiver = page.getReceiver();
		if ( !receiver.equals( "" ) ) {
			appString.append( " receive=\"" + receiver + "\"" );
		}	
		
		appString.append( "/>" );	
		updateEditor( appString.toString() );
	}

	/**
	 * ページの追加
	 */
	public void addPages() {
		super.addPages();
		// No manager is set on this page; its createControl does not call getManager().
		page = new CreateImtagImartEventWizardPage();
		addPage( page );
	}
}
