/*
 * Wizard that builds an <imarttag:imartIcon .../> tag from an icon page made with the editor input
 * given to the constructor. On finish it first calls addDesignCss2Head, then hands the tag from
 * getIconString to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

public class CreateImartIconWizard extends AbstractCreateElementWizard {
	
	CreateImartIconWizardPage page;

	private IEditorInput input;
	
	public CreateImartIconWizard(AbstractVisualWebEditorManager manager,IEditorInput input){
		super(manager);
		this.input = input;

		setWindowTitle(ImartTagMessages.common_wizard_windowTitle); 
		
	}

	@Override
	protected void finishPage() {
		
		addDesignCss2Head();
		
		// テキストを挿入
		updateEditor(getIconString());
	}

	@Override
	public void addPages() {
		super.addPages();

		// The stored input and SWT.NONE go to the page. page is set only here, so finishPage needs
		// addPages to have run.
		page = new CreateImartIconWizardPage(input,SWT.NONE);
		page.setManager(getManager());
		addPage(page);
		
	}
	
	/**
	 * アイコンのタグ文字列を取得します。
	 * @return タグ文字列
	 */
	private String getIconString(){
		StringBuffer appString = new StringBuffer();
		
		appString.append("<imarttag:imartIcon");
		
		// name
		if(!page.getName().equals("")){
			appString.append(" name=\"" + page.getName() + "\"");
		}
		
		// icon
		if(!page.getURL().equals("")){
			
			// sourceエディタの場合はHTML上のアイコンのURLを使用
			if(isSourceEditor()){
				appString.append(" icon=\"" + page.getURL() + "\"");
			}
			// sourceエディタでない場合はjsp相対時点でのアイコンのパス
			else{
				appString.append(" icon=\"" + page.getImgPath() + "\"");
			}
		}
		
		// href
		if(!page.getHref().equals("")){
			appString.append(" href=\"" + page.getHref() + "\"");
		}
		


		// Each attribute is optional. Example: name "n", URL "u" and an empty href, outside the
		// source editor, with getImgPath returning "i/a.png", gives <imarttag:imartIcon name="n"
		// icon="i/a.png"/>. The icon value comes from getImgPath, but whether it appears at all is
		// decided by the URL.
		appString.append("/>");
		
		return appString.toString();
	}
}
