/*
 * Builds an imartj2ee:JSSPFrame tag with optional nested imartj2ee:Param children from the values
 * on its wizard page. performFinish takes one of two paths: in the source editor it wraps the
 * source-editor selection and writes the text through the synchronizer. Otherwise finishPage wraps
 * the designer selection, pastes the markup through a browser script, and syncs design to source
 * when needed. addPages creates the page that both paths read, so it has to run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

/**
 * JSSPタグ作成　ウィザード
 */
public class CreateImartJ2eeJSSPFrameWizard extends AbstractCreateElementWizard {

	private IProject currentProject;
	
	/** JSSPFrmaeタグ作成　ウィザードページ **/
	CreateImartJ2eeJSSPFrameWizardPage wizardPage; 
	
	/**
     * コンストラクタ
	 * @param manager　AbstractVisualWebEditorManager 
	 * @param project　IProject
	 */
	public CreateImartJ2eeJSSPFrameWizard(AbstractVisualWebEditorManager manager,IProject project) {
		super(manager);
		currentProject = project;
		// ウィンドウタイトル
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	/**
	 * 終了処理
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish(){
		boolean isOk = false;
		try {
			// The source-editor path writes the tag text straight into the source editor; the
			// other path goes through the designer browser.
			if(isSourceEditor()){
				StringBuffer sourceString = new StringBuffer();
				
				//　先頭タグ作成
				sourceString.append("<imartj2ee:JSSPFrame");
				
					
				// page
				sourceString.append(" page=\""+wizardPage.getPage()+"\"");
				
				// name
				if(!wizardPage.getName().equals("")){
					sourceString.append(" name=\""+wizardPage.getName()+"\"");
				}

				// id				
				if(!wizardPage.getId().equals("")){
					sourceString.append(" id=\""+wizardPage.getId()+"\"");
				}
	

				// パラメータ指定
				List params = wizardPage.getListItem();
				// A non-null list, even an empty one, gives an opening and closing pair around the
				// selected text; a null list gives a self-closing tag. For example, one pair a and
				// 1 gives <imartj2ee:JSSPFrame page="p">SEL, a line break, <imartj2ee:Param
				// name="a" value="1"/>, then </imartj2ee:JSSPFrame>.
				if(params != null){
					Iterator it = params.iterator();
					
					// タグを閉じる
					sourceString.append(">");
					
					// 選択された文字列
					sourceString.append(getSelectedStringInSourceEditor());
					
					while(it.hasNext()){
						
						// 改行
						sourceString.append("\r\n");
						
						// param
						String paramString = "<imartj2ee:Param  ";
						// Each list item is a String array with the parameter name at index 0 and
						// its value at index 1.
						String[] pair = (String[])it.next();
						paramString += " name=\""+pair[0]+"\"";
						paramString += " value=\""+pair[1]+"\"";
						paramString += "/>";
						
						sourceString.append(paramString);
					}

					// JSSPFrameタグ閉じ
					sourceString.append("</imartj2ee:JSSPFrame>");

				}else{
					
					// パラメータ無しで終了
					sourceString.append("/>") ;
					
				}				
				
				getManager().getSynchronizer().modifyTextInSourceEditor(sourceString.toString());				
			}else{
				// finish
				finishPage();
			}
			// Reached only when no exception was thrown; otherwise the exception is printed and
			// false is returned, which keeps the wizard open.
			isOk = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 終了処理
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
	 */
	protected void finishPage(){
	
		StringBuffer appString = new StringBuffer();
		
		//　先頭タグ作成
		appString.append("<imartj2ee:JSSPFrame");
			
		// page
		appString.append(" page=\""+wizardPage.getPage()+"\"");
		
		// name
		if(!"".equals(wizardPage.getName())){
			appString.append(" name=\""+wizardPage.getName()+"\"");
		}

		// id				
		if(!"".equals(wizardPage.getId())){
			appString.append(" id=\""+wizardPage.getId()+"\"");
		}
			
		// パラメータ指定
		List params = wizardPage.getListItem();
		if(params != null){
			Iterator it = params.iterator();
			
			// タグを閉じる
			appString.append(">");
			// 選択された文字列
			appString.append(getSelectedStringInDesigner());
			
			// Unlike the source-editor path, no line break goes before each Param here.
			while(it.hasNext()){
						
				// param
				String paramString = "<imartj2ee:Param  ";
				String[] pair = (String[])it.next();
				paramString += " name=\""+pair[0]+"\"";
				paramString += " value=\""+pair[1]+"\"";
				paramString += "/>";
						
				appString.append(paramString);
			}

			// JSSPFrameタグ閉じ
			appString.append("</imartj2ee:JSSPFrame>");

		}else{
					
			// パラメータ無しで終了
			appString.append("/>") ;
					
		}				

		// The fragment sits inside a single-quoted script string that is itself passed within
		// double quotes, so backslashes, quotes and line breaks are escaped for both levels.
		// For example, page="x" becomes page=\"x\".
		String htmlFragment = escapeForPasteScript(appString.toString());
		
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// pasteHTML replaces the current selection range in the designer document with the escaped
		// fragment.
		String strHtml = ("var ss=document.selection.createRange(); ss.pasteHTML('"+ htmlFragment +"');"); //$NON-NLS-1$ //$NON-NLS-2$
		browser.execute(" window.execScript(\"" + strHtml + "\")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 

		// The source editor is updated from the designer only when the manager reports that this
		// sync is needed.
		if(isNeedDesignToSource()){
			getManager().getSynchronizer().designToSource();								
		}
		
	}
	
	/**
	 * add Pages
	 */
	public void addPages() {
		super.addPages();
		wizardPage = new CreateImartJ2eeJSSPFrameWizardPage(currentProject);
		wizardPage.setManager(getManager());
		addPage(wizardPage);
		
	}
	
}
