/*
 * Builds an img tag from the values on the image wizard page and inserts it into the open editor.
 * On Finish, when the source editor is active, a tag with plain double quotes goes to the
 * synchronizer, which changes the source text. Otherwise a tag with backslash-escaped quotes is
 * wrapped in script that the designer's browser runs to paste it at the current selection, and the
 * design may then be copied back to the source. Both builders read the page that addPages creates,
 * so pages must exist before Finish runs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.ui.IEditorInput;

/**
 * [ウィザード]イメージ作成ウィザードです。<br>
 *
 */
public class CreateImageWizard extends AbstractCreateElementWizard {
	/**
	 * Null until addPages runs; both builders read every attribute value from it.
	 */
	private CreateImageWizardPage imageWizardPage;
	private IEditorInput          input;
	/**
	 * コンストラクタです。<br>
	 *
	 * @param aManager ビジュアル Web エディタのマネージャ
	 * @param input エディター入力情報
	 */
	public CreateImageWizard(AbstractVisualWebEditorManager aManager, IEditorInput input) {
		super(aManager);
		// Kept until addPages, where it is handed to the new page.
		this.input=input;
		this.setWindowTitle(ImartMessages.getString("designer.dialog.createImage.title"));
	}
	/**
	 * [UI実装用]
	 * <p>[Finish]ボタンが押されたときに呼び出されます。
	 *
	 * @return 処理に成功した場合 true
	 */
	public boolean performFinish() {
		try{
			// The source editor path changes text directly, while the design path goes through the
			// browser DOM.
			if(isSourceEditor()){
				StringBuffer tempResult = new StringBuffer();
				// The tag comes from the builder's return value, not from tempResult.
				getManager().getSynchronizer().modifyTextInSourceEditor( buildEditorHTML(tempResult) );
			}else{
				finishPage();
			}
			return true; // これでWizardは閉じる。
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * [抽象メソッドの実装]
	 * <p>ウィザードのフィニッシュ処理を行います。
	 */
	protected void finishPage() {
		WebBrowser webBrowser_w = getManager().getDesigner().getBrowser();
		StringBuffer tempResult = new StringBuffer();
		String strHtml = new String();

		// The tag sits inside a single-quoted JavaScript string and is pasted over the browser's
		// current selection range.
		strHtml = "var ss=document.selection.createRange(); "
				+ 				"ss.pasteHTML('" + buildBrowserHTML(tempResult) +  "');";
		// This script is itself inside a double-quoted string given to window.execScript. That is
		// why buildBrowserHTML writes each attribute quote as a backslash and a quote:
		// src=\"a.gif\" becomes src="a.gif" once the outer string is parsed.
		webBrowser_w.execute(" window.execScript(\"" + strHtml + "\")");
		
		// The browser DOM now holds the image, and the source text follows only when
		// isNeedDesignToSource says so.
		if(isNeedDesignToSource()){
			getManager().getSynchronizer().designToSource();
		}

	}
	/**
	 * [UI実装用]
	 * <p>ウィザードページの追加処理を行います。
	 */
	public void addPages() {
		super.addPages();
		imageWizardPage = new CreateImageWizardPage(input,CreateImageWizardPage.IMG_WIZARD);
		imageWizardPage.setManager(getManager());
		this.addPage(imageWizardPage);
	}
	/**
	 * [Wizard用]
	 * <p>結果格納用のStringBuffer（引数）に入力結果を入力します。
	 *    設定されるテキストデータは、画像ファイル入力結果情報です。
	 *
	 * @param result 入力結果格納変数
	 */
	private String buildBrowserHTML(StringBuffer result) {
		AbstractStructuredTextEditor tempEditor = null;
		if (this.getManager().getDesigner() instanceof HTMLDesigner) {
			tempEditor = ((HTMLDesigner)this.getManager().getDesigner()).getTextEditor();
		} else if (this.getManager().getDesigner() instanceof JSPDesigner) {
			tempEditor = ((JSPDesigner)this.getManager().getDesigner()).getTextEditor();
		}

		new StringBuffer(200);
		result = new StringBuffer();
		result.append("<img");
		// The escaped quotes survive the execScript wrapping in finishPage, and src comes from
		// getImgPath.
		result.append(" src=\\\"" + imageWizardPage.getImgPath()+"\\\"" );
		if ( !Util.isNullOrEmpty(imageWizardPage.getAltText()) ) {
			result.append(" alt=\\\"" + imageWizardPage.getAltText()+"\\\"" );
		}
		if ( imageWizardPage.getSpecifySize() ) {
		 	if ( imageWizardPage.getImageWidth() != -1 ) {
				// When the chosen unit equals unitStrings[1], "%" is appended, so a width of 50
				// gives width=50%; otherwise the bare number is written.
				String temp1 = 
			 		imageWizardPage.getWidthUnits().equals(imageWizardPage.unitStrings[1])
			 		? "%"
			 		: "";
			 	result.append(" width=" + String.valueOf(imageWizardPage.getImageWidth())+temp1 );
			}
		if ( imageWizardPage.getImageHeight() != -1 ) {
				String temp1 = 
			 		imageWizardPage.getWidthUnits().equals(imageWizardPage.unitStrings[1])
			 		? "%"
			 		: "";
			 	result.append(" height=" + String.valueOf(imageWizardPage.getImageHeight())+temp1 );
			}
		}
		// Numeric attributes are written unquoted in this form, and each is left out when the page
		// returns -1.
		if ( imageWizardPage.getBorderThickness() != -1 ) {
		 	result.append(" border=" + String.valueOf(imageWizardPage.getBorderThickness()) );
		}
		if ( imageWizardPage.getHorizontalSpacing() != -1 ) {
		 	result.append(" hspace=" + String.valueOf(imageWizardPage.getHorizontalSpacing()) );
		}
		if ( imageWizardPage.getVerticalSpacing() != -1 ) {
			result.append(" vspace=" + String.valueOf(imageWizardPage.getVerticalSpacing()) );
		}
		if ( !Util.isNullOrEmpty(imageWizardPage.getImageAlignment()) ) {
		 	result.append(" align=" + imageWizardPage.getImageAlignment() );
		}
		result.append(">");
		
		return result.toString();
	}
	/**
	 * [Wizard用]
	 * <p>結果格納用 StringBuffer に入力結果を入力します。
	 *    設定されるテキストデータは、画像ファイル入力結果情報です。
	 *
	 * @param result 入力結果格納変数
	 */
	private String buildEditorHTML(StringBuffer result) {
		
		new StringBuffer(200);
		result = new StringBuffer();
		result.append("<img");
		String temp = imageWizardPage.getURL();
		// Plain quotes here, since the text goes straight into the source; src comes from getURL
		// rather than getImgPath.
		result.append(" src=\"" + temp +"\"" );
		if ( !Util.isNullOrEmpty(imageWizardPage.getAltText()) ) {
			result.append(" alt=\"" + imageWizardPage.getAltText()+"\"" );
		}
		if ( imageWizardPage.getSpecifySize() ) {
		 	if ( imageWizardPage.getImageWidth() != -1 ) {
				String temp1 = 
			 		imageWizardPage.getWidthUnits().equals(imageWizardPage.unitStrings[1])
			 		? "%"
			 		: "";
			 	// Unlike the browser form, numbers are quoted, so a width of 50 in percent gives
			 	// width="50%".
			 	result.append(" width=\"" + String.valueOf(imageWizardPage.getImageWidth())+temp1 +"\"");
			}
		if ( imageWizardPage.getImageHeight() != -1 ) {
				String temp1 = 
			 		imageWizardPage.getWidthUnits().equals(imageWizardPage.unitStrings[1])
			 		? "%"
			 		: "";
			 	result.append(" height=\"" + String.valueOf(imageWizardPage.getImageHeight())+temp1 +"\"");
			}
		}
		// デフォルト値が残っているため、borderにかぎっては値が未指定のとき０を設定する。
		if ( imageWizardPage.getBorderThickness() != -1 ) {
		 	result.append(" border=\"" + String.valueOf(imageWizardPage.getBorderThickness()) +"\"");
		}else{
			result.append(" border=\"0\"" );
		}
		// Spacing follows the same rule as in the browser form: the attribute is omitted when the
		// page returns -1.
		if ( imageWizardPage.getHorizontalSpacing() != -1 ) {
		 	result.append(" hspace=\"" + String.valueOf(imageWizardPage.getHorizontalSpacing()) +"\"");
		}
		if ( imageWizardPage.getVerticalSpacing() != -1 ) {
			result.append(" vspace=\"" + String.valueOf(imageWizardPage.getVerticalSpacing()) +"\"");
		}
		if ( !Util.isNullOrEmpty(imageWizardPage.getImageAlignment()) ) {
		 	// Alignment is written as returned, inside quotes, and only when it is non-empty.
		 	result.append(" align=\"" + imageWizardPage.getImageAlignment() +"\"");
		}
		result.append(">");
		
		return result.toString();
	}
}
