/*
 * Writes an imartj2ee tag named by TYPE, with application, service and optional id attributes and
 * one Param child per name/value pair. performFinish builds the tag text itself for the source
 * editor and passes it to the synchronizer. Otherwise it calls finishPage, which pastes the tag
 * into the design view through a browser script and then syncs the design to the source when
 * needed. Both paths read wizardPage, so addPages must have run first. Any exception is printed
 * and makes performFinish return false, which keeps the wizard open.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * ImartJ2eeLinkのwizard
 *
 */
public class CreateImartJ2eeLinkWizard extends AbstractCreateElementWizard {

    /**
     * The local name of both the opening and the closing tag. With the default "Link", the output
     * is <imartj2ee:Link ...> ... </imartj2ee:Link>.
     */
    private String TYPE = "Link";
    /**
     * ImartJ2eeLinkWizardPage
     */
    CreateImartJ2eeLinkWizardPage wizardPage;

    /**
     * コンストラクタ
     * @param manager
     */
    public CreateImartJ2eeLinkWizard(AbstractVisualWebEditorManager manager) {
        super(manager);
        // ウィンドウタイトル
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * コンストラクタ
     * @param manager
     * @param type
     */
    public CreateImartJ2eeLinkWizard(AbstractVisualWebEditorManager manager, String type) {
        super(manager);
        // Set before addPages runs, because the page is constructed from TYPE there.
        TYPE = type;
        // ウィンドウタイトル
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * 完了時にタグを書きこみます。
     */
    public boolean performFinish() {
        try {
            if (isSourceEditor()) {
                // ソースエディタ場合
                StringBuffer sourceString = new StringBuffer();

                // タグの文字列を作成
                sourceString.append("<imartj2ee:" + TYPE);
                sourceString.append(" application=\"" + wizardPage.getApplication() + "\"");
                sourceString.append(" service=\"" + wizardPage.getService() + "\"");
                // The id attribute is written only when the id text is not the empty string.
                if (!wizardPage.getLinkId().equals("")) {
                    sourceString.append(" id=\"" + wizardPage.getLinkId() + "\"");
                }

                // A non-null list gives the container form, even when it is empty. A null list
                // gives a self-closing tag. For example, one pair {"a","1"} produces the open tag,
                // the selected text, a CRLF, a Param element with name="a" value="1", and then the
                // closing tag.
                List param = wizardPage.getListItem();
                if (param != null) {
                    sourceString.append(">");
                    // 選択中の文字列を挿入
                    sourceString.append(getSelectedStringInSourceEditor());

                    Iterator it = param.iterator();
                    while (it.hasNext()) {
                        // In the source editor each Param goes on a new line. The design-view path
                        // appends Params without line breaks.
                        sourceString.append("\r\n");
                        String paramString = "<imartj2ee:Param  ";
                        String pair[] = (String[]) it.next();
                        paramString = paramString + " name=\"" + pair[0] + "\"";
                        paramString = paramString + " value=\"" + pair[1] + "\"";
                        paramString = paramString + "/>";
                        sourceString.append(paramString);
                    }
                    sourceString.append("</imartj2ee:" + TYPE + ">");
                } else
                    sourceString.append("/>");

                // ソースエディタに書きこみ
                getManager().getSynchronizer().modifyTextInSourceEditor(sourceString.toString());
            } else {
                // デザインエディタの場合
                finishPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * デザインエディタにタグを書きこみます。
     */
    protected void finishPage() {
        // Built the same way as the source-editor text. The difference is that the selection comes
        // from the designer and no line breaks are added.
        StringBuffer appString = new StringBuffer();

        // タグの文字列を作成
        appString.append("<imartj2ee:" + TYPE);
        appString.append(" application=\"" + wizardPage.getApplication() + "\"");
        appString.append(" service=\"" + wizardPage.getService() + "\"");
        if (!wizardPage.getLinkId().equals("")) {
            appString.append(" id=\"" + wizardPage.getLinkId() + "\"");
        }

        List param = wizardPage.getListItem();
        if (param != null) {
            appString.append(">");

            // 選択中の文字列を挿入
            appString.append(getSelectedStringInDesigner());

            Iterator it = param.iterator();
            while (it.hasNext()) {
                String paramString = "<imartj2ee:Param  ";
                String pair[] = (String[]) it.next();
                paramString = paramString + " name=\"" + pair[0] + "\"";
                paramString = paramString + " value=\"" + pair[1] + "\"";
                paramString = paramString + "/>";
                appString.append(paramString);
            }

            appString.append("</imartj2ee:" + TYPE + ">");
        } else
            appString.append("/>");

        // Escapes backslashes, apostrophes, quotes and line breaks for both levels because the
        // fragment sits in a single-quoted script string inside the double-quoted execScript
        // argument. Example: application="a" becomes application=\"a\".
        String htmlFragment = escapeForPasteScript(appString.toString());

        // デザインエディタに書きこみ
        WebBrowser browser = getManager().getDesigner().getBrowser();
        // document.selection and pasteHTML are legacy Internet Explorer APIs, so the paste depends
        // on the embedded browser providing them. The fragment replaces the current selection in
        // the design view.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment
                + "');";
        browser.execute(" window.execScript(\"" + strHtml + "\")");

        // 必要な場合ソースに反映
        if (isNeedDesignToSource()) {
            // After the paste, the design view is pushed back into the source only when
            // isNeedDesignToSource says so.
            getManager().getSynchronizer().designToSource();
        }
    }

    /**
     * ウィザードページを追加します。
     */
    public void addPages() {
        // The page is created here from TYPE, and it receives the manager before it is added, so
        // both finish paths can read it.
        super.addPages();
        wizardPage = new CreateImartJ2eeLinkWizardPage(TYPE);
        wizardPage.setManager(getManager());
        addPage(wizardPage);
    }

}
