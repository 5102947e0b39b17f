/*
 * Builds a workflow:draft element from the values on one wizard page and passes it to the editor
 * when the wizard finishes. addPages creates the page and gives it the manager. finishPage later
 * reads the page's five text values, so addPages must have run first or the page field is null.
 * Each attribute is written only when its text is not empty. The element always gets an explicit
 * closing tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * ワークフロー起票タグ作成のウィザード。
 */
public class CreateImartWorkflowDraftWizard extends AbstractCreateElementWizard {
        // ウィザードページ
        private CreateImartWorkflowDraftWizardPage page;

        /**
         * コンストラクタ
         *
         * @param manager マネージャー
         */
        public CreateImartWorkflowDraftWizard(AbstractVisualWebEditorManager manager) {
                super(manager);
                this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
        }

        /**
         * workflow:draftタグを生成する。
         *
         */
        @Override
        protected void finishPage() {

                //共通CSSの追加
                addDesignCss2Head();

                // 挿入の文字列を生成
                StringBuffer appString = new StringBuffer();
                // Attributes follow a fixed order and values go in verbatim between double quotes;
                // for example name abc and bpw_version_cd 1 give <workflow:draft name="abc"
                // bpw_version_cd="1"></workflow:draft>.
                appString.append("<workflow:draft");

                //名称
                if (!this.page.getName().equals("")) {
                        appString.append(" name=\"" + this.page.getName() + "\"");
                }

                //bpw_process_def_cd
                if (!this.page.getBpw_process_def_cd().equals("")) {
                        appString.append(" bpw_process_def_cd=\"" + this.page.getBpw_process_def_cd() + "\"");
                }

                //bpw_version_cd
                if (!this.page.getBpw_version_cd().equals("")) {
                        appString.append(" bpw_version_cd=\"" + this.page.getBpw_version_cd() + "\"");
                }

                //bpw_activity_cd
                if (!this.page.getBpw_activity_cd().equals("")) {
                        appString.append(" bpw_activity_cd=\"" + this.page.getBpw_activity_cd() + "\"");
                }

                //bpw_parameter_cds
                if (!this.page.getBpw_parameter_cds().equals("")) {
                        appString.append(" bpw_parameter_cds=\"" + this.page.getBpw_parameter_cds() + "\"");
                }

                // The closing tag is written even when every field was empty, which gives
                // <workflow:draft></workflow:draft>.
                appString.append("></workflow:draft>");

                // The whole fragment is handed to the base class in one updateEditor call, after
                // the design CSS was added to the head.
                updateEditor(appString.toString());
        }

        /**
         * ページを追加する。
         *
         */
        @Override
        public void addPages() {
                // Pages added by the base class, if any, are appended before this one, so this
                // page follows them in wizard order.
                super.addPages();
                this.page = new CreateImartWorkflowDraftWizardPage();
                // The manager must be set before the page's createControl runs, because
                // createControl passes getManager() to every field adapter it builds.
                this.page.setManager(getManager());
                addPage(this.page);
        }
}
