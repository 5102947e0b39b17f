/*
 * Collects table settings from one CreateTableWizardPage and inserts an empty table of the chosen
 * size into the editor. addPages creates the page. performFinish copies the page values into this
 * wizard's fields. It then either hands a quoted-attribute HTML string to the manager's
 * synchronizer for the source editor, or calls finishPage, which pastes an unquoted variant into
 * the designer browser's selection by script. buildBrowserHTML reads those copied fields, so
 * performFinish must set them before finishPage runs; buildEditorHTML reads most values straight
 * from the page.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.graphics.RGB;

public class CreateTableWizard extends AbstractCreateElementWizard {

	/** テーブルウィザードページ */
	private CreateTableWizardPage tableWizardPage;

	/**
	 * Snapshot of the page values, taken by performFinish (strAlignment by finishPage) for
	 * buildBrowserHTML; an empty width or height string means that attribute is left out.
	 */
	String strAlignment =  "";
	int iBorderSize;
	int iCellPadding;
	int iCellSpacing;
	ColorSelector cColorSelector;
	int iColumns;

	String iWidth = "";
	String iHeight = "";
	String WidthUnits;

/**
 * コンストラクタ
 * 
 * @param manager WYSIWYGエディタマネージャー
 */
public CreateTableWizard(AbstractVisualWebEditorManager manager) {
	super(manager);
	setWindowTitle(ImartMessages.getString("designer.dialog.createTable.title"));
}
/**
 * @see Wizard#performFinish()
 */
public boolean performFinish() {
	// Any exception while reading the page or inserting is printed and turned into false, which
	// under the JFace Wizard contract keeps the dialog open.
	try{
		iBorderSize =tableWizardPage.getBorderSize();
		iCellPadding =tableWizardPage.getCellPadding();
		iCellSpacing =tableWizardPage.getCellSpacing();
		cColorSelector =tableWizardPage.getColorSelector();
		iColumns =tableWizardPage.getColumns();

		iWidth =tableWizardPage.getWidth();
		iHeight =tableWizardPage.getHeight();
		WidthUnits =tableWizardPage.getWidthUnits();

		// エディタへ挿入
		if(this.isSourceEditor()) {
			StringBuffer imageButtonHtml = new StringBuffer();
			// Source mode: buildEditorHTML starts a fresh buffer of its own and returns the
			// finished markup, which is handed to the synchronizer for the source editor.
			this.getManager().getSynchronizer().modifyTextInSourceEditor(this.buildEditorHTML(imageButtonHtml));
		} else {
			this.finishPage();
		}
		return true;
	}catch(Exception e){
		e.printStackTrace();
		return false;
	}
}
/**
 * ウィザード終了時にデザイナのブラウザへ組み立てたHTML文字列を挿入します
 */
protected void finishPage(){
	WebBrowser browser = this.getManager().getDesigner().getBrowser();
	//ブラウザへの追加
	strAlignment = tableWizardPage.getAlignment();

	//Html生成
	StringBuffer tableHtml = new StringBuffer();
	String strHtml = new String();
	// The markup sits inside a single-quoted pasteHTML argument, and this whole script sits inside
	// the double-quoted execScript argument below, so the builder's quote-and-plus fragments close
	// and reopen that outer literal around each row.
	strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + this.buildBrowserHTML(tableHtml).toString() + "');";
	// execute runs the wrapper in the designer browser, which then evaluates strHtml to paste the
	// table at the current selection range.
	browser.execute( " window.execScript(\"" + strHtml + "\")" );
}
/**
 * Adding the page to the wizard.
 */
public void addPages() {
	super.addPages();
	// performFinish, finishPage and both builders dereference tableWizardPage, so they depend on
	// this having run first.
	tableWizardPage = new CreateTableWizardPage();
	addPage(tableWizardPage);
}

/**
 * ブラウザ操作用HTMLを組み立てます
 * 
 * @param tableHtml テーブルHTMLの出力先文字列バッファ
 * 
 * @return 組み立てたHTML文字列
 */
private String buildBrowserHTML( StringBuffer tableHtml ){
	tableHtml = new StringBuffer();
	tableHtml.append( "<table" );

	// Alignment is null when '<Not-Set>' is chosen, so no align attribute is written.
	if( strAlignment != null ){
		tableHtml.append( " align=" + strAlignment );
	}
	// Values are unquoted here because a double quote would end the execScript string literal; a
	// blank or non-integer field arrives as -1 from the page.
	tableHtml.append( " border=" + iBorderSize );
	tableHtml.append( " cellpadding=" + iCellPadding );
	tableHtml.append( " cellspacing=" + iCellSpacing );

	if(cColorSelector.getColorValue()!=null){
		RGB rgb = cColorSelector.getColorValue();
		String hexVal = Util.convertRGB2HexString(rgb);
		tableHtml.append( " bgcolor=#" + hexVal );
	}
	// Any unit other than 'pixels' is treated as a percentage: width '100' with 'percent' gives
	// width=100%, and with 'pixels' gives width=100.
	if( !iWidth.equals("") ){
		if( !tableWizardPage.getWidthUnits().equals("pixels") ){
			tableHtml.append( " width=" + tableWizardPage.getWidth() + "%");
		} else{
			tableHtml.append( " width=" + tableWizardPage.getWidth());
		}
	}
	if( !iHeight.equals("") ){
	    if( !tableWizardPage.getHeightUnits().equals("pixels")){
			tableHtml.append( " height=" + tableWizardPage.getHeight() + "%" );
	    } else {
	    	tableHtml.append( " height=" + tableWizardPage.getHeight() + "" );
	    }
	}


	// From here each row is emitted as its own quoted piece, joined by '+' after a newline; 3 rows
	// and 2 columns give three ' <tr><td></td><td></td></tr> ' pieces before the closing
	// '</table>' piece.
	tableHtml.append( " >\" ");
	int rows = tableWizardPage.getRows();
	int cols = tableWizardPage.getColumns();
	// Row or column counts of 0 or -1 (from unparsable text) skip the loops, giving a table with
	// no rows or rows with no cells.
	for(int i = 0 ; i < rows ; i ++ ){
		tableHtml.append( "\n + \" ");
		tableHtml.append( "<tr>");
		for(int j = 0 ; j < cols ; j ++ ){
			tableHtml.append( "<td></td>" );
		}
		tableHtml.append( "</tr> \" ");
	}
	tableHtml.append( "\n + \"</table>");

	return tableHtml.toString();
}

/**
 * エディタ操作用HTMLを組み立てます
 * 
 * @param tableHtml テーブルHTMLの出力先文字列バッファ
 * 
 * @return 組み立てたHTML文字列
 */
private String buildEditorHTML( StringBuffer tableHtml ){
	// Produces plain HTML with double-quoted attributes; with the page defaults this is <table
	// border="1" cellpadding="0" cellspacing="0" width="100%" height="10%"> followed by three
	// newline-led rows of two empty cells, then a newline and </table>.
	tableHtml = new StringBuffer();
	tableHtml.append( "<table" );

	if( tableWizardPage.getAlignment() != null ){
		tableHtml.append( " align=\"" + tableWizardPage.getAlignment() + "\"");
	}
	tableHtml.append( " border=\"" + tableWizardPage.getBorderSize()+ "\"" );
	tableHtml.append( " cellpadding=\"" + tableWizardPage.getCellPadding() + "\"");
	tableHtml.append( " cellspacing=\"" + tableWizardPage.getCellSpacing() + "\"" );

	if(tableWizardPage.getColorSelector().getColorValue()!=null){
		RGB rgb = tableWizardPage.getColorSelector().getColorValue();
		String hexVal = Util.convertRGB2HexString(rgb);
		tableHtml.append( " bgcolor=\"#"  + hexVal + "\"" );
	}
	// The blank test uses the width and height copied in performFinish, trimmed so whitespace-only
	// text omits the attribute, but the emitted number is read again from the page without
	// trimming.
	if( !iWidth.trim().equals("") ){
		if( !tableWizardPage.getWidthUnits().equals("pixels") ){
			tableHtml.append( " width=\"" + tableWizardPage.getWidth() + "%\"");
		} else{
			tableHtml.append( " width=\"" + tableWizardPage.getWidth() + "\"");
		}
	}
	if( !iHeight.trim().equals("") ){
	    if( !tableWizardPage.getHeightUnits().equals("pixels")){
			tableHtml.append( " height=\"" + tableWizardPage.getHeight() + "%\"" );
	    } else {
	    	tableHtml.append( " height=\"" + tableWizardPage.getHeight() + "\"" );
	    }
	}
	tableHtml.append( "> ");
	int rows = tableWizardPage.getRows();
	int cols = tableWizardPage.getColumns();
	for(int i = 0 ; i < rows ; i ++ ){
		tableHtml.append( "\n " );
		tableHtml.append( "<tr>");
		for(int j = 0 ; j < cols ; j ++ ){
			tableHtml.append( "<td></td>" );
		}
		tableHtml.append( "</tr>" );
	}
	tableHtml.append( "\n</table>");

	return tableHtml.toString();
}

}
