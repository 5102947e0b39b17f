/*
 * Builds an image-type input tag from the options on an image wizard page and inserts it into the
 * active editor. In the source editor, performFinish writes the double-quoted markup from
 * buildEditorHTML. In the designer it calls finishPage, which pastes buildBrowserHTML's markup at
 * the browser selection through execScript and then syncs design to source when needed. Both
 * builders read the same page values and skip any numeric option left at -1 and any empty alt or
 * alignment. They differ in quoting and in the path getter they use. addPages must create the page
 * before either builder runs.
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
 * ImageButton 作成Wizard
 */

public class CreateImageButtonWizard extends AbstractCreateElementWizard {

	private CreateImageWizardPage imageWizardPage;

	private IEditorInput input;

	/**
	 * The editor input is kept only so addPages can pass it to the image page.
	 */
	public CreateImageButtonWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);

		this.input = input;
		setWindowTitle(ImartMessages.getString("designer.dialog.createImageButton.title"));
	}

	// 編集エディタまたは、デザイン画面にイメージボタンを作成する。
	public boolean performFinish() {
		// Any exception while building or inserting is printed and turned into false, which keeps
		// the wizard dialog open.
		try {
			if (isSourceEditor()) {
				StringBuffer imageButtonHtml = new StringBuffer();

				this.getManager().getSynchronizer().modifyTextInSourceEditor(buildEditorHTML(imageButtonHtml));
			} else {
				finishPage();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void finishPage() {

		StringBuffer imageButtonHtml = new StringBuffer();
		String strHtml = new String();

		// WebBrowserの取得
		WebBrowser browser = getManager().getDesigner().getBrowser();

		// The built tag goes inside pasteHTML's single quotes, and the whole script goes inside
		// execScript's double quotes. This nesting is why buildBrowserHTML escapes its quotes with
		// backslashes.
		strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + buildBrowserHTML(imageButtonHtml)
				+ "');";

		buildEditorHTML(imageButtonHtml);

		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// The source sync runs only after the paste, and only when isNeedDesignToSource reports
		// that it is needed.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
	}

	public void addPages() {
		super.addPages();

		// The page is constructed with the editor input and the IMAGE_BUTTON_WIZARD constant, and
		// it receives the manager before it is added.
		imageWizardPage = new CreateImageWizardPage(input, CreateImageWizardPage.IMAGE_BUTTON_WIZARD);
		imageWizardPage.setManager(getManager());
		addPage(imageWizardPage);
		
	}

	private String buildBrowserHTML(StringBuffer imageButtonHtml) {
		AbstractStructuredTextEditor editor = null;
		if (this.getManager().getDesigner() instanceof HTMLDesigner) {
			editor = ((HTMLDesigner) this.getManager().getDesigner()).getTextEditor();
		} else if(this.getManager().getDesigner() instanceof JSPDesigner){
			editor = ((JSPDesigner) this.getManager().getDesigner()).getTextEditor();
		}

		StringBuffer imageAttr = new StringBuffer(200);

		imageButtonHtml = new StringBuffer();

		// 型の設定
		imageButtonHtml.append("<input type=image");

		// 画像ファイルURL
		String url = imageWizardPage.getImgPath();

		// src and alt use backslash-escaped quotes so they survive the execScript string. The other
		// attributes stay unquoted. A path a.gif gives src=\"a.gif\".
		imageButtonHtml.append(" src=\\\"" + url + "\\\"");

		// 代替テキストの設定
		if (!Util.isNullOrEmpty(imageWizardPage.getAltText())) {
			imageButtonHtml.append(" alt=\\\"" + imageWizardPage.getAltText() + "\\\"");
		}

		// 画像サイズの指定
		if (imageWizardPage.getSpecifySize()) {
			if (imageWizardPage.getImageWidth() != -1) {
				// A width of 50 with the second unit choice becomes width=50%; any other unit adds
				// no suffix, giving width=50.
				String suffix = imageWizardPage.getWidthUnits().equals(
						CreateImageWizardPage.unitStrings[1]) ? "%" : "";
				imageButtonHtml.append(" width=" + String.valueOf(imageWizardPage.getImageWidth()) + suffix);
			}
			if (imageWizardPage.getImageHeight() != -1) {
				String suffix = imageWizardPage.getWidthUnits().equals(
						CreateImageWizardPage.unitStrings[1]) ? "%" : "";
				imageButtonHtml.append(" height=" + String.valueOf(imageWizardPage.getImageHeight()) + suffix);
			}
		}

		// ボーダーの指定
		if (imageWizardPage.getBorderThickness() != -1) {
			// -1 marks an option left unset, so a border of 0 is still written as border=0.
			imageButtonHtml.append(" border=" + String.valueOf(imageWizardPage.getBorderThickness()));
		}

		// イメージの水平方向の間隔指定
		if (imageWizardPage.getHorizontalSpacing() != -1) {
			imageButtonHtml.append(" hspace=" + String.valueOf(imageWizardPage.getHorizontalSpacing()));
		}

		// イメージの垂直方向の間隔指定
		if (imageWizardPage.getVerticalSpacing() != -1) {
			imageButtonHtml.append(" vspace=" + String.valueOf(imageWizardPage.getVerticalSpacing()));
		}

		// イメージの配置
		if (!Util.isNullOrEmpty(imageWizardPage.getImageAlignment())) {
			// Alignment is appended exactly as entered, without quotes.
			imageButtonHtml.append(" align=" + imageWizardPage.getImageAlignment());
		}

		// No closing tag or slash is added, so the tag ends with a bare >.
		imageButtonHtml.append(">");


		return imageButtonHtml.toString();
	}

	/**
	 * Produces the same attributes as buildBrowserHTML, but with plain double quotes around every
	 * value, because this text goes straight into the source editor without a script wrapper. With
	 * path a.gif, alt x, border 2, size off and the other options at -1, it yields <input
	 * type="image" src="a.gif" alt="x" border="2">.
	 */
	private String buildEditorHTML(StringBuffer imageButtonHtml) {
		StringBuffer imageAttr = new StringBuffer(200);
		imageButtonHtml = new StringBuffer();

		// 型の設定
		// 編集中エディタにはimageボタンのみ追加
		imageButtonHtml.append("<input");
		imageButtonHtml.append(" type=\"image\"");

		// 画像ファイルURL
		String url = imageWizardPage.getURL();

		imageButtonHtml.append(" src=\"" + url + "\"");

		// 代替テキストの設定
		if (!Util.isNullOrEmpty(imageWizardPage.getAltText())) {
			imageButtonHtml.append(" alt=\"" + imageWizardPage.getAltText() + "\"");
		}

		// 画像サイズの指定
		if (imageWizardPage.getSpecifySize()) {
			if (imageWizardPage.getImageWidth() != -1) {
				String suffix = imageWizardPage.getWidthUnits().equals(
						CreateImageWizardPage.unitStrings[1]) ? "%" : "";
				// Here the percent sign goes inside the quotes, for example width="50%".
				imageButtonHtml.append(" width=\"" + String.valueOf(imageWizardPage.getImageWidth()) + suffix + "\"");
			}
			if (imageWizardPage.getImageHeight() != -1) {
				String suffix = imageWizardPage.getWidthUnits().equals(
						CreateImageWizardPage.unitStrings[1]) ? "%" : "";
				imageButtonHtml.append(" height=\"" + String.valueOf(imageWizardPage.getImageHeight()) + suffix + "\"");
			}
		}

		// ボーダーの指定
		if (imageWizardPage.getBorderThickness() != -1) {
			imageButtonHtml.append(" border=\"" + String.valueOf(imageWizardPage.getBorderThickness()) + "\"");
		}

		// イメージの水平方向の間隔指定
		if (imageWizardPage.getHorizontalSpacing() != -1) {
			imageButtonHtml.append(" hspace=\"" + String.valueOf(imageWizardPage.getHorizontalSpacing()) + "\"");
		}

		// イメージの垂直方向の間隔指定
		if (imageWizardPage.getVerticalSpacing() != -1) {
			imageButtonHtml.append(" vspace=\"" + String.valueOf(imageWizardPage.getVerticalSpacing()) + "\"");
		}

		// イメージの配置
		if (!Util.isNullOrEmpty(imageWizardPage.getImageAlignment())) {
			imageButtonHtml.append(" align=\"" + imageWizardPage.getImageAlignment() + "\"");
		}

		imageButtonHtml.append(">");

		return imageButtonHtml.toString();
	}
}
