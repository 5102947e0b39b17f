/*
 * Applies a block format or list command chosen on ChangeBlockFormatPage to the selection in the
 * embedded designer and copies the change into the source editor. finishPage snapshots the
 * designer HTML, runs execCommand, snapshots again, trims the parts both versions share and
 * searches the source document backward for the remaining old fragment to replace. If the fragment
 * is not found, it replaces the whole body with the designer's HTML and reformats it. With no
 * selection on the page, nothing happens.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.IOException;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;

public class ChangeBlockFormat extends AbstractCreateElementWizard{
	
	private ChangeBlockFormatPage blockSelectPage; 
	
	public ChangeBlockFormat(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartMessages.getString("designer.dialog.ChangeBlockFormat.title")); //$NON-NLS-1$
	}
	

	protected void finishPage() {
		AbstractVisualWebEditorManager manager = getManager();
		WebBrowser browser = manager.getDesigner().getBrowser();
		
		StringBuffer formatHtml = new StringBuffer();
		String selItem = null;

		if( blockSelectPage.getSelectItem() != null ){
			selItem = blockSelectPage.getSelectItem();
			
			if (blockSelectPage.isBlockFormatTag()) {
				
				 // Tag values such as "<H1>" go to FormatBlock; the two list values are command
				 // names passed to execCommand directly.
				 formatHtml.append( "document.execCommand('FormatBlock',0,'" + selItem + "');");		//$NON-NLS-1$		//$NON-NLS-2$
			} else {
				
				 formatHtml.append( "document.execCommand('" + selItem + "',0,0);");		//$NON-NLS-1$		//$NON-NLS-2$
			}
			
			// 修正後ソースと修正前ソースを取得
			String oldHtml = browser.getHtmlInDesigner();
			// The first snapshot must be taken before this call so the two snapshots differ only
			// by the command's effect.
			browser.execute(formatHtml.toString());
			String newHtml = browser.getHtmlInDesigner();
			
			// ソース範囲特定の為、前後の同じ部分を除去
			String[] replaced = StringUtil.getReplacedString( oldHtml, newHtml );
			
			oldHtml = replaced[0];
			newHtml = replaced[1];
			
			// この段階でソースが同じ場合は何もしない
			if( oldHtml.equals( newHtml ) ){
				return;
			}
			
			// ソースエディタのドキュメントを取得
			IStructuredDocument document = manager.getSourceEditor().getModel().getStructuredDocument();
			boolean tryReplaced = false;
			// The search starts at the region holding the source editor's start index for the HTML
			// and only moves backward from there.
			int regionIndex = manager.getSourceEditor().getStartIndexByHTML();
			IStructuredDocumentRegion region = document.getRegionAtCharacterOffset(regionIndex);
			int offset = region.getStart();
			String source = document.get();
			
			// Example: if oldHtml begins at offset 40 and the region starts at 45, offsets 45 down
			// to 40 are tried, 40 matches and that span is replaced by the new fragment. Reaching
			// -1 means no match at or before the start, which switches to the body replacement
			// below.
			while((source.substring(offset)).indexOf(oldHtml) != 0 ){
				offset--;
				if(offset == -1){
					tryReplaced = true;
					break;
				}
			}
			
			// 置換文字列の条件に従い置換を実施
			if( !tryReplaced ){

				// 文字列の置換
				manager.getSynchronizer().replaceText(offset, offset+oldHtml.length(), newHtml );

				
			} else {

				String bodyStartTag = "<BODY>";		//$NON-NLS-1$
				String bodyEndTag = "</BODY>";		//$NON-NLS-1$
				
				String newBody = browser.getHtmlInDesigner();
				// An uppercase copy is used only to locate the tags; the opening tag must be
				// exactly <BODY> with no attributes, or indexOf returns -1.
				source = document.get().toUpperCase();
				int start = source.indexOf(bodyStartTag);
				int end = source.indexOf(bodyEndTag);
				
				if (start == -1 || end == -1) {
					// BODYタグが取得できなかった場合はエラーダイアログを表示
					MessageDialog.openError(
									getShell(), 
									"error", ImartMessages.getString("designer.dialog.ChangeBlockFormat.error.bodyFind"));
					return;
				}
				// Moves start past the tag so the tag itself is kept.
				start += bodyStartTag.length();
				
				// Bodyをデザイン側の編集内容で置換
				manager.getSynchronizer().replaceText(start, end, newBody);

				// フォーマット処理を実行
				HTMLFormatProcessorImpl formatProcessor = new HTMLFormatProcessorImpl();
				// Fetched again after the replacement so formatting sees the updated text.
				document = manager.getSourceEditor().getModel().getStructuredDocument();
				
				try {
					// Formats from the body's start over the new body's length; IO and Core errors
					// are only printed.
					formatProcessor.formatDocument(document, start, newBody.length());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	public void addPages() {
		super.addPages();
		
		// Must exist before finishPage, which reads the selection from it.
		blockSelectPage = new ChangeBlockFormatPage();
		addPage(blockSelectPage);
		
	}

}
