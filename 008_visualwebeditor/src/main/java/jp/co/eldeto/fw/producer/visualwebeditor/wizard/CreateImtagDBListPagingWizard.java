/*
 * Builds the markup for a DBListPaging element from the values on its single wizard page and hands
 * the finished string to updateEditor. addPages creates the page, so it must run before finishPage
 * reads from it. finishPage writes the opening tag with its optional attributes, then one
 * self-closing Column element per title/attribute pair from the page's list, then the closing tag.
 * The prefix returned by StringUtil.getPrifix() is used for every tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/** 
 * imtag &lt;imtag:DBListPaging&gt;要素をJSPファイルに追加するウィザードクラスです。
 */
public class CreateImtagDBListPagingWizard extends AbstractCreateElementWizard {
	
	/** ウィザード内のページ */
	CreateImtagDBListPagingWizardPage page;
	
	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorManager
	 */
	public CreateImtagDBListPagingWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	/** 
	 * ウィザードの終了処理を行います。
	 */
  protected void finishPage() {
    
		//生成文字列をすべて溜めておくためのバッファです。
		StringBuffer appString = new StringBuffer();
    
		appString.append("<" + StringUtil.getPrifix() + ":DBListPaging");
		//属性の追加
    if (( ! page.getIndexLocation().trim().equals("") )) {
        // The index location is trimmed because its blank choice is a single space; picking that
        // choice leaves the attribute out entirely.
        appString.append(" indexLocation=\"" + page.getIndexLocation() + "\"" );
    }
    // Here and below only an exactly empty string is skipped; these values are not trimmed, so a
    // field holding only spaces still produces an attribute.
    if (( ! page.getIndexSize().equals("") )) {
        appString.append(" indexSize=\"" + page.getIndexSize() + "\"" );
    }
    if (( ! page.getPageSize().equals("") )) {
        appString.append(" pageSize=\"" + page.getPageSize() + "\"" );
    }
    if (( ! page.getTableid().equals("") )) {
        appString.append(" tableID=\"" + page.getTableid() + "\"" );
    }
    if (( ! page.getTablename().equals("") )) {
        appString.append(" tableName=\"" + page.getTablename() + "\"" );
    }
		if (( ! page.getDbListPageWidth().equals("") )) {
			appString.append(" width=\"" + page.getDbListPageWidth() + "\"" );
		}
		appString.append(">");
    
		List column = page.getListItem();
		if (column != null) {
    
			//要素のリストを追加します。
			Iterator it = column.iterator();
    
			//タイトルと属性の組が格納される
			while(it.hasNext()) {
				String columnString = "<" + StringUtil.getPrifix() + ":Column";
          
				// Each element is a two-entry array {title, attribute}; with prefix p and pair
				// {"Name","name"} the loop yields <p:Column title="Name" attribute="name"/>.
				String[] pair = (String[]) it.next();
				columnString = columnString + " title=\"" + pair[0] + "\"";
				columnString = columnString + " attribute=\"" + pair[1] + "\"";
        
				columnString = columnString + "/>";
          
         //リストの各要素を追加します。
				appString.append(columnString);
			}
    }
		  
		//タグの終了を追加します。
		appString.append("</" + StringUtil.getPrifix() + ":DBListPaging>");
    
		//入力内容をエデタに反映.
		this.updateEditor(appString.toString());
  }
	
	/**
	 * ウィザードページの追加を行います。
	 */
	@Override
	public void addPages() {
		super.addPages();
		
		page = new CreateImtagDBListPagingWizardPage();
		
		//ページを追加します。
		addPage(page);
	}
}
