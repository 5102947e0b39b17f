/*
 * Runs the wizard that appends imtag:Column children to an existing DynamicTable or DBListPaging
 * element and then closes that element. The constructor stores the parent element's HTML, works
 * out which of the two element names it starts with, and registers the wizard as a progress
 * listener on the designer's browser, which dispose removes again. On finish, the rebuilt markup
 * goes straight into the source through the synchronizer, and the design view is then rebuilt from
 * that source.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressEvent;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressListener;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * imartタグ：imtag:Column ウィザードのクラスです。
 */
public class CreateImtagColumnWizard extends AbstractCreateElementWizard implements ProgressListener {

   /** DynamicTable要素をHTMLソース */
   private String dTableHTML;

   /** タグの種類 */
   private String strTagName;

   /** ウィザードの画面で使う部分 */
   CreateImtagColumnWizardPage page;

   /**
    * コンストラクタ
    *
    * @param manager   エディタ
    * @param dTableHTML   親要素のHTMLソース
    */
   public CreateImtagColumnWizard(AbstractVisualWebEditorManager manager, String dTableHTML){
      super(manager);
      setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
      this.dTableHTML = dTableHTML;

      // ブラウザステータスイベントを監視
      this.getManager().getDesigner().getBrowser().addProgressListener(this);
      // Computed here, before addPages, because the page is constructed with this tag name.
      strTagName = isWhatTag(dTableHTML);

   }

   protected void finishPage() {
      StringBuffer appString = new StringBuffer();

      // Starts from the page's parent-element HTML; the column tags and then the closing tag are
      // appended after it.
      appString.append(page.dTableParentHTML);

      List column = null;
      if (page.getListItem() != null) {
         column = page.getListItem();
      }
      // With no list, only the parent HTML and the closing tag are written.
      if (column != null) {
         Iterator it = column.iterator();
         while (it.hasNext()) {
            // imtagColumnタグの要素を書き足す
            String columnString = "\n <imtag:Column  ";
            // Each item must be a String[] with at least eight entries: title, attribute, width,
            // headerClass, styleClass, maxLength, sortable and content, in that order. The values
            // are inserted as they are between single quotes. For example,
            // {"Name","name","100","h","c","20","true","x"} gives <imtag:Column   title='Name'
            // attribute='name' width='100' headerClass='h' styleClass='c' maxLength='20'
            // sortable='true' content='x'/>.
            String[] pair = (String[]) it.next();
            columnString += " title='" + pair[0] + "'";
            columnString += " attribute='" + pair[1] + "'";
            columnString += " width='" + pair[2] + "'";
            columnString += " headerClass='" + pair[3] + "'";
            columnString += " styleClass='" + pair[4] + "'";
            columnString += " maxLength='" + pair[5] + "'";
            columnString += " sortable='" + pair[6] + "'";
            columnString += " content='" + pair[7] + "'";
            columnString += "/>";

            appString.append(columnString);
         }
      }

      // 終了タグ
      appString.append("\n </" + StringUtil.getPrifix() +":" + strTagName + ">");

      // The markup now ends with a closing tag built from strTagName, which has no local name when
      // isWhatTag matched neither element.
      this.getManager().getSynchronizer().modifyText(appString.toString());

      // designモード再描画
      getManager().getDesigner().getBrowser().setNeedRefresh(true);

      // Runs after the refresh flag is set, so the design view is rebuilt from the source just
      // written.
      getManager().getSynchronizer().sourceToDesign();

      // Clears the base class's design-to-source flag, since the source was already rewritten and
      // pushed to the design view above.
      super.setNeedDesignToSource(false);
   }

   @Override
   public void addPages() {
      super.addPages();
      // The page receives both the parent HTML and the tag name worked out in the constructor.
      page = new CreateImtagColumnWizardPage(dTableHTML, strTagName);
      addPage(page);
   }

   /**
    * Both progress callbacks do nothing; the registration only ties the wizard to the browser
    * until dispose.
    */
   public void changed(ProgressEvent event) {
   }
   public void completed(ProgressEvent event) {
   }

   @Override
   public void dispose() {
      // Undoes the constructor's addProgressListener, so the browser no longer holds this wizard
      // once it closes.
      this.getManager().getDesigner().getBrowser().removeProgressListener(this);
      super.dispose();
   }


   /**
    * 作成操作中の要素名判別
    * @param tableHTML
    * @return 要素名（該当しなければ空文字）
    */
   private String isWhatTag(String tableHTML) {

      String tagName = "";
      // Requires the trimmed HTML to be longer than 20 characters, then compares its first 19
      // characters, ignoring case, with "<" + prefix + ":DynamicTable". equalsIgnoreCase can only
      // succeed when that string is also 19 characters long. DynamicTable is tested before
      // DBListPaging, and any other start yields "".
      if(tableHTML.trim().length() > 20 && tableHTML.trim().substring(0, 19).equalsIgnoreCase("<" + StringUtil.getPrifix() +":DynamicTable")) {
         tagName = "DynamicTable";
      } else if (tableHTML.trim().length() > 20 && tableHTML.trim().substring(0, 19).equalsIgnoreCase("<" + StringUtil.getPrifix() +":DBListPaging")) {
         tagName = "DBListPaging";
      }
      return tagName;

   }

}
