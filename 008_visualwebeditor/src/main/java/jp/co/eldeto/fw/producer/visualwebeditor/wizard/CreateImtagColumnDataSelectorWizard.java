/*
 * Turns the choices on the ColumnDataSelector page into one self-closing imtag:ColumnDataSelector
 * tag and passes it to the editor through updateEditor when the wizard finishes. addPages must run
 * before finishPage, since addPages creates the page that finishPage reads.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.graphics.RGB;

/**
 * imartタグ：imtag:ColumnDataSelector ウィザードのクラスです。
 */
public class CreateImtagColumnDataSelectorWizard extends AbstractCreateElementWizard {

   CreateImtagColumnDataSelectorWizardPage page;

   public CreateImtagColumnDataSelectorWizard(AbstractVisualWebEditorManager manager){
      super(manager);
      setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
   }


   protected void finishPage() {
      StringBuffer appString = new StringBuffer();

      appString.append("<imtag:ColumnDataSelector");

      // The page returns the very array element, so the " " placeholder matches this literal and
      // is omitted. For example, choosing "false" with no colors set gives
      // <imtag:ColumnDataSelector multipleSelectable="false"/>.
      if (page.getMultipleSelectable() !=null && page.getMultipleSelectable() != " ") {
         appString.append(" multipleSelectable=\"" + page.getMultipleSelectable() + "\"");
      }

      // fgColor
      if (page.getFgColor() != null) {
         RGB color = page.getFgColor();
         appString.append(" fgColor=\"#" + Util.convertRGB2HexString(color) + "\"");
      }

      // bgColor
      if (page.getBgColor() != null) {
         RGB color = page.getBgColor();
         appString.append(" bgColor=\"#" + Util.convertRGB2HexString(color) + "\"");
      }

      appString.append("/>");

      updateEditor(appString.toString());
   }


   @Override
   public void addPages() {
      super.addPages();
      page = new CreateImtagColumnDataSelectorWizardPage();
      addPage(page);
   }

}
