/*
 * Applies the font size, face and color chosen on a FontWizardPage to the designer's embedded
 * browser by running document.execCommand scripts. Afterwards it copies the design view back to
 * the source. Each setting is sent only when it was given, and the source sync runs only when at
 * least one command was sent.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * フォント（サイズ・書体・色）を設定するWizard
 *
 */
public class FontWizard extends AbstractCreateElementWizard {

	/**
	 * フォントの情報を設定するpage.
	 */
	private FontWizardPage fontwizardpage;
	/**
	 * 文字サイズ
	 */
	private String fontSize;
	/**
	 * 書体
	 */
	private String fontName;

	/**
	 * 色
	 */
	private String fontColor;

	/**
	 * コンストラクタ.
	 * 
	 * @param manager Tool.
	 */
	public FontWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
	}

	/**
	 * 設定された値を反映するメソッド.
	 */
	@Override
	public void finishPage() {
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// These are read from the page's text fields and selector, so the page controls must
		// already exist. The size is the plain number written from the size list or typed in, such
		// as "4", not the display label.
		fontSize = fontwizardpage.getFontSizeCurrentValue();
		fontName = fontwizardpage.getfontNameCurrentValue();
		fontColor = fontwizardpage.getColor();

		// WebBrowser用実行スクリプト。
		// サイズ
		if (!fontSize.trim().equals("")) {
			browser.execute("document.execCommand('FontSize','false','"
					+ this.fontSize + "');");
		}
		// 書体
		if (!fontName.trim().equals("")) {
			browser.execute("document.execCommand('FontName','false','"
					+ fontName + "');");
		}
		// 色
		if (fontColor != null) {
			browser.execute("document.execCommand('ForeColor','false','"
					+ fontColor + "');");
		}
		// If none of the three commands ran, the design is unchanged and the source is not
		// rewritten.
		if (!fontSize.trim().equals("") || !fontName.trim().equals("") || fontColor != null) {
			this.getManager().getSynchronizer().designToSource();
		}
	}

	/**
	 * Pageを追加するメソッド
	 */
	@Override
	public void addPages() {
		super.addPages();
		fontwizardpage = new FontWizardPage();
		this.addPage(fontwizardpage);
	}
}
