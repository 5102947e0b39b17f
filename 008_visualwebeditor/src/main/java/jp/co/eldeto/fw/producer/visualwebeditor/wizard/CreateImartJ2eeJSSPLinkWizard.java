/*
 * Inserts an imartj2ee:JSSPLink element built from the wizard page's page, name, id, parameter
 * list and link label. In source mode, performFinish assembles the markup and hands it to the
 * synchronizer. In design mode, finishPage pastes the same markup into the browser's current
 * selection by script and then copies design to source when needed. wizardPage is created only in
 * addPages, so that must run before finish.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

public class CreateImartJ2eeJSSPLinkWizard extends AbstractCreateElementWizard {

    /**
     * 現在のプロジェクトのフィールド
     */
    private IProject currentProject;

    /**
     * ウィザードページのフィールド
     */
    private CreateImartJ2eeJSSPLinkWizardPage wizardPage;


    /**
     * コンストラクタ
     * @param manager Visual Web Editor プラグインのクラスのインスタンス
     * @param currentProject 現在のプロジェクト
     */
    public CreateImartJ2eeJSSPLinkWizard(AbstractVisualWebEditorManager manager ,IProject currentProject) {
        super(manager);

        this.currentProject = currentProject;

        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }


    /**
     * ウィザードの「Finish」ボタンが押下された時に実行される
     * @return 「Finish」ボタンが押下された時に実行されたメソッドが成功したか否かを表す。
     */
    public boolean performFinish() {
        try {
            if (isSourceEditor()) { // ソースモードの場合
                StringBuffer sourceString = new StringBuffer();

                // JSSPLinkエレメントの作成
                sourceString.append( "<imartj2ee:JSSPLink");

                // The page attribute is always written, even when empty; name and id are written
                // only when non-empty.
                sourceString.append( " page=\"" + wizardPage.getPage() + "\"");

                if (!wizardPage.getName().equals("")) {
                    sourceString.append( " name=\"" + wizardPage.getName() + "\"");
                }
                if (!wizardPage.getId().equals("")) {
                    sourceString.append( " id=\"" + wizardPage.getId() + "\"");
                }

                List param = wizardPage.getListItem();
                // With a parameter list, the selected source text comes first, then each Param on
                // its own "\r\n" line, then the label and the closing tag. For example, pair
                // {"k","v"} gives "<imartj2ee:JSSPLink page="p">SEL", a line break,
                // "<imartj2ee:Param   name="k" value="v"/>", then "label</imartj2ee:JSSPLink>".
                if( param != null )
                {
		                sourceString.append( ">" );

                		// 選択された文字列の間にJSSPLinkを入れる
                		sourceString.append( getSelectedStringInSourceEditor() );

		                // 各パラメータのエレメントを作成
                        for (Iterator it = param.iterator();it.hasNext();) {
                            sourceString.append("\r\n");

                            String paramString = "<imartj2ee:Param  ";
                            String[] pair = (String[])it.next();
                            paramString += " name=\"" + pair[0] + "\"";
                            paramString += " value=\"" + pair[1] + "\"";
                            paramString += "/>";
                            sourceString.append(paramString);
                        }
                		// JSSPLinkのラベルを張り付けます。
       					if (wizardPage.getLinkLabel() != null
       							&& !"".equals(wizardPage.getLinkLabel())) {
       						sourceString.append( wizardPage.getLinkLabel() );
       					}
                		sourceString.append( "</imartj2ee:JSSPLink>" );
                }
                else {
			                // JSSPLinkの開始タグを閉じる
			                sourceString.append( ">" );
			       		// JSSPLinkのラベルを張り付けます。
       					if (wizardPage.getLinkLabel() != null
       							&& !"".equals(wizardPage.getLinkLabel())) {
       						sourceString.append( wizardPage.getLinkLabel() );
       					}
                			// Without a list, the selected source text is not included; only the
                			// label goes between the tags.
                			sourceString.append( "</imartj2ee:JSSPLink>" );
                }

                // The complete element is handed to the source editor in one call.
                getManager().getSynchronizer().modifyTextInSourceEditor(sourceString.toString());
            } else { // デザインモードの場合
                finishPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * ページのエレメント挿入
     */
    protected void finishPage() {
        // Builds the same attributes as performFinish, but takes the selected text from the
        // designer and writes the Param elements with no line breaks between them.
        StringBuffer appString = new StringBuffer();

        // JSSPLinkドキュメントノードを作成
        appString.append( "<imartj2ee:JSSPLink");

        appString.append( " page=\"" + wizardPage.getPage() + "\"");

        if (!wizardPage.getName().equals("")) {
            appString.append( " name=\"" + wizardPage.getName() + "\"");
        }
        if (!wizardPage.getId().equals("")) {
            appString.append( " id=\"" + wizardPage.getId() + "\"");
        }


        List param = wizardPage.getListItem();
        if( param != null )
        {
				appString.append( ">" );

        		// 選択された文字をこのエレメントの間に入れる
            	appString.append( getSelectedStringInDesigner());

            	// 各パラメータのエレメントを作成
                for (Iterator it = param.iterator();it.hasNext();) {
                    String paramString = "<imartj2ee:Param  ";
                    String[] pair = (String[])it.next();
                    paramString += " name=\"" + pair[0] + "\"";
                    paramString += " value=\"" + pair[1] + "\"";
                    paramString += "/>";
                    appString.append(paramString);
                }


       			// JSSPLinkのラベルを張り付けます。
       			if (wizardPage.getLinkLabel() != null
       						&& !"".equals(wizardPage.getLinkLabel())) {
						appString.append( wizardPage.getLinkLabel() );
       			}
				appString.append( "</imartj2ee:JSSPLink>" );
        }else {
				appString.append( ">" );

       			// JSSPLinkのラベルを張り付けます。
       			if (wizardPage.getLinkLabel() != null
       						&& !"".equals(wizardPage.getLinkLabel())) {
						appString.append( wizardPage.getLinkLabel() );
       			}
				appString.append( "</imartj2ee:JSSPLink>" );
        }

        // 疑似スクリプトの作成
        String htmlFragment = escapeForPasteScript(appString.toString());

        // Internet Explorerのメソッドを呼び、エレメントを挿入
        WebBrowser browser = getManager().getDesigner().getBrowser();




        // document.selection.createRange and pasteHTML replace the browser's current selection
        // with the fragment.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";

        browser.execute(" window.execScript(\"" + strHtml + "\")");

        // デザインモードの編集内容をソースに反映
        if (isNeedDesignToSource()) {
            getManager().getSynchronizer().designToSource();
        }
    }


    /**
     * ウィザードにページを追加する
     */
    public void addPages() {
        // The parent's pages are added first, so this page follows them; wizardPage is assigned
        // here and performFinish depends on it.
        super.addPages();

        wizardPage = new CreateImartJ2eeJSSPLinkWizardPage(currentProject);
        wizardPage.setManager(getManager());

        addPage(wizardPage);
    }
}
