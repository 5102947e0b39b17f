/*
 * Wizard page with five labelled text fields, each with a data-binding button, that collect the
 * attribute values for the workflow draft tag. createControl lays the fields out one per row in a
 * three-column grid and routes their events to the page adapter. Every text change calls validate,
 * and its status goes to updateStatus. validate checks the fields in form order and reports only
 * the first empty one. The getters return the current field text for the wizard's finishPage.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * ワークフロー起票タグ作成のウィザードページ。
 *
 */
public class CreateImartWorkflowDraftWizardPage extends AbstractCreateElementWizardPage {

        // 名称
        private StringButtonDialogFieldAdapter name;

        // bpw_process_def_cd
        private StringButtonDialogFieldAdapter bpw_process_def_cd;

        // bpw_version_cd
        private StringButtonDialogFieldAdapter bpw_version_cd;

        // bpw_activity_cd
        private StringButtonDialogFieldAdapter bpw_activity_cd;

        // bpw_parameter_cds
        private StringButtonDialogFieldAdapter bpw_parameter_cds;

        /**
         * 入力されたbpw_activity_cdを返します
         *
         * @return bpw_activity_cd
         */
        public String getBpw_activity_cd() {
                // Like the other getters, this reads the field's text at call time; before
                // createControl has built the field, it throws NullPointerException.
                return this.bpw_activity_cd.getText();
        }

        /**
         * 入力されたbpw_parameter_cdsを返します
         *
         * @return bpw_parameter_cds
         */
        public String getBpw_parameter_cds() {
                return this.bpw_parameter_cds.getText();
        }

        /**
         * 入力されたbpw_process_def_cdを返します
         *
         * @return bpw_process_def_cd
         */
        public String getBpw_process_def_cd() {
                return this.bpw_process_def_cd.getText();
        }

        /**
         * 入力されたbpw_version_cdを返します
         *
         * @return bpw_version_cd
         */
        public String getBpw_version_cd() {
                return this.bpw_version_cd.getText();
        }

        /**
         * 入力された名称を返します
         *
         * @return 名称
         */
        public String getName() {
                return this.name.getText();
        }

        /**
         * コンストラクタ
         */
        public CreateImartWorkflowDraftWizardPage() {
                // The same message constant serves as the page name passed to the base class and
                // as the visible title.
                super(ImartTagMessages.imartWorkfolwDraft_WindowTitle);
                this.setTitle(ImartTagMessages.imartWorkfolwDraft_WindowTitle);
                this.setDescription(ImartTagMessages.imartWorkfolwDraft_WindowDescription);
        }

        /**
         * 画面作成
         */
        public void createControl(Composite parent) {
                Composite composite = new Composite(parent, SWT.NONE);
                // Three columns match doFillIntoGrid(composite, 3) below, which puts each field's
                // label, text box and button side by side, so each field takes one full row.
                composite.setLayout(new GridLayout(3, false));
                composite.setLayoutData(new GridData(GridData.FILL_BOTH));

                // 名称
                this.name = new StringButtonDialogFieldAdapter(getManager());
                this.name.setLabelText(ImartTagMessages.imtagWorkfolwDraft_name_label);
                this.name.setButtonLabel(ImartTagMessages.common_button_databind);
                this.name.doFillIntoGrid(composite, 3);
                // Grabbing lets the text column take the extra width when the dialog is resized,
                // while the label and button columns stay at their natural size.
                LayoutUtil.setHorizontalGrabbing(this.name.getTextControl(composite));
                // Registering the page adapter routes this field's change events to
                // dialogFieldChanged and so to validate.
                this.name.setDialogFieldListener(getAdapter());

                // The remaining four fields repeat the same steps with the same data-bind button
                // label and the same adapter, so a change in any of them triggers full validation.
                this.bpw_process_def_cd = new StringButtonDialogFieldAdapter(getManager());
                this.bpw_process_def_cd.setLabelText(ImartTagMessages.imtagWorkfolwDraft_bpw_process_def_cd_label);
                this.bpw_process_def_cd.setButtonLabel(ImartTagMessages.common_button_databind);
                this.bpw_process_def_cd.doFillIntoGrid(composite, 3);
                LayoutUtil.setHorizontalGrabbing(this.bpw_process_def_cd.getTextControl(composite));
                this.bpw_process_def_cd.setDialogFieldListener(getAdapter());

                this.bpw_version_cd = new StringButtonDialogFieldAdapter(getManager());
                this.bpw_version_cd.setLabelText(ImartTagMessages.imtagWorkfolwDraft_bpw_version_cd_label);
                this.bpw_version_cd.setButtonLabel(ImartTagMessages.common_button_databind);
                this.bpw_version_cd.doFillIntoGrid(composite, 3);
                LayoutUtil.setHorizontalGrabbing(this.bpw_version_cd.getTextControl(composite));
                this.bpw_version_cd.setDialogFieldListener(getAdapter());

                this.bpw_activity_cd = new StringButtonDialogFieldAdapter(getManager());
                this.bpw_activity_cd.setLabelText(ImartTagMessages.imtagWorkfolwDraft_bpw_activity_cd_label);
                this.bpw_activity_cd.setButtonLabel(ImartTagMessages.common_button_databind);
                this.bpw_activity_cd.doFillIntoGrid(composite, 3);
                LayoutUtil.setHorizontalGrabbing(this.bpw_activity_cd.getTextControl(composite));
                this.bpw_activity_cd.setDialogFieldListener(getAdapter());

                this.bpw_parameter_cds = new StringButtonDialogFieldAdapter(getManager());
                this.bpw_parameter_cds.setLabelText(ImartTagMessages.imtagWorkfolwDraft_bpw_parameter_cds_label);
                this.bpw_parameter_cds.setButtonLabel(ImartTagMessages.common_button_databind);
                this.bpw_parameter_cds.doFillIntoGrid(composite, 3);
                LayoutUtil.setHorizontalGrabbing(this.bpw_parameter_cds.getTextControl(composite));
                this.bpw_parameter_cds.setDialogFieldListener(getAdapter());

                // コントロールセット
                this.setControl(composite);
                // The page starts incomplete because validate runs only on a change event, not
                // when the page is first shown.
                this.setPageComplete(false);
        }

        //イベント実装部

        @Override
        protected void dialogFieldControlPressed(DialogField field) {
        // Nop
        }

        /**
         * No page-level handling here for custom buttons, control presses, list selection or
         * double clicks; only text changes have an effect.
         */
        @Override
        protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
        // Nop
        }

        /**
         * フィールドの値が変化した。
         *
         */
        @Override
        protected void dialogFieldChanged(DialogField field) {
                // All five fields are checked again on each edit, not only the changed one, so the
                // message always names the first empty field in form order.
                this.updateStatus(validate());
        }

        @Override
        protected void dialogFieldListSelectionChanged(DialogField field) {
        // Nop
        }

        @Override
        protected void dialogFieldDoubleClicked(final DialogField field) {
        // Nop
        }

        //その他メソッド

        /**
         * 入力値を検証
         *
         * @return 検証結果
         */
        protected IStatus validate() {
                // OK_STATUS is returned unchanged when every field has text.
                IStatus status = OK_STATUS;

                // 必須チェック
                if (Util.isNullOrEmpty(this.name.getText())) {
                        // The else-if chain reports one problem at a time; for example, with name
                        // and bpw_version_cd both empty only the name error appears, and the
                        // bpw_version_cd error shows on the next change after name is filled. The
                        // message is the literal attribute name followed by common_requair.
                        status = new StatusInfo(IStatus.ERROR, "name" + ImartTagMessages.common_requair);
                }
                else if (Util.isNullOrEmpty(this.bpw_process_def_cd.getText())) {
                        status = new StatusInfo(IStatus.ERROR, "bpw_process_def_cd" +  ImartTagMessages.common_requair);
                }
                else if (Util.isNullOrEmpty(this.bpw_version_cd.getText())) {
                        status = new StatusInfo(IStatus.ERROR, "bpw_version_cd" + ImartTagMessages.common_requair);
                }
                else if (Util.isNullOrEmpty(this.bpw_activity_cd.getText())) {
                        status = new StatusInfo(IStatus.ERROR, "bpw_activity_cd" + ImartTagMessages.common_requair);
                }
                else if (Util.isNullOrEmpty(this.bpw_parameter_cds.getText())) {
                        status = new StatusInfo(IStatus.ERROR, "bpw_parameter_cds" + ImartTagMessages.common_requair);
                }

                return status;
        }
}
