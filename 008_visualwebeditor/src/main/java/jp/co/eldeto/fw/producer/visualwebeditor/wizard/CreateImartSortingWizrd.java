/*
 * Wizard that inserts a Sorting tag into the editor from one CreateImartSortingWizardPage.
 * addPages creates the page and gives it the editor manager. finishPage later reads the page's
 * order and colours and builds a self-closing tag, adding each attribute only when it has a value,
 * then passes the text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.graphics.RGB;

public class CreateImartSortingWizrd extends AbstractCreateElementWizard {

    /**
     * Assigned in addPages; finishPage relies on it being present.
     */
    CreateImartSortingWizardPage page;

    /**
     * コンストラクタ
     * @param manager エディタ制御情報管理
     */
    public CreateImartSortingWizrd(AbstractVisualWebEditorManager manager) {
        super(manager);
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * 入力情報を元にエディタ編集をします。
     */
    protected void finishPage() {
        // With order "asc" and no colours the result is <imtag:Sorting order="asc"/>; the blank
        // first combo entry trims to empty and yields a bare <imtag:Sorting/>.
        StringBuffer appString = new StringBuffer();
        appString.append("<imtag:Sorting");

        // 複数選択
        if (!page.getMultipleSelectable().trim().equals("")) {
            appString.append(" order=\"" + page.getMultipleSelectable() + "\"");
        }
        // 背景色
        if (page.getBgColor() != null) {
            // The colour is written as # followed by Util's hex conversion of the RGB.
            RGB color = page.getBgColor();
            appString.append(" bgColorClick=\"#" + Util.convertRGB2HexString(color) + "\"");
        }
        // フォントの色
        if (page.getFgColor() != null) {
            RGB color = page.getFgColor();
            appString.append(" fgColorClick= \"#" + Util.convertRGB2HexString(color) + "\"");
        }

        appString.append("/>");

        updateEditor(appString.toString());
    }

    /**
     * 作成するページを追加します。
     */
    @Override
    public void addPages() {
        super.addPages();
        // The page is created here and kept in the field so that finishPage can read it after the
        // user finishes.
        page = new CreateImartSortingWizardPage();
        // エディタ管理制御クラスをセット
        page.setManager(getManager());
        addPage(page);
    }


}
