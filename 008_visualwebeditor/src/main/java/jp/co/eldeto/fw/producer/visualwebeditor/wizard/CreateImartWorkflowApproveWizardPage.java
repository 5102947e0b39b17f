/*
 * Wizard page with five text fields, each with a data-bind button, for the name and four bpw code
 * attributes of a workflow approve component. Each field uses the base class adapter as its
 * listener, so edits reach dialogFieldChanged, which runs validate and then updateStatus. validate
 * reports the first empty field in a fixed order, so the page is complete only when all five have
 * text. The getters read the widgets directly, and CreateImartWorkflowApproveWizard.finishPage
 * uses them to build the tag.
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
 * 
 *ワークフロー承認コンポーネント
 */
public class CreateImartWorkflowApproveWizardPage extends AbstractCreateElementWizardPage {
    /**
     * Each of the five fields is created in createControl, so the getters work only after the page
     * control exists.
     */
    private StringButtonDialogFieldAdapter name;
    private StringButtonDialogFieldAdapter bpw_process_def_cd;
    private StringButtonDialogFieldAdapter bpw_version_cd;
    private StringButtonDialogFieldAdapter bpw_process_cd;
    private StringButtonDialogFieldAdapter bpw_activity_cd;
    /**
     * bpw_activity_cd属性の値
     * @return bpw_activity_cd属性の値
     */
    public String getBpw_activity_cd() {
        // Raw text of the activity code field.
        return bpw_activity_cd.getText();
    }
    /**
     * bpw_process_cd属性の値
     * @return bpw_process_cd属性の値
     */
    public String getBpw_process_cd() {
        // Raw text of the process code field.
        return bpw_process_cd.getText();
    }
    /**
     * bpw_process_def_cd属性の値
     * @return bpw_process_def_cd属性の値
     */
    public String getBpw_process_def_cd() {
        // Raw text of the process definition code field.
        return bpw_process_def_cd.getText();
    }
    /**
     * bpw_version_cd属性の値
     * @return bpw_version_cd属性の値
     */
    public String getBpw_version_cd() {
        // Raw text of the version code field.
        return bpw_version_cd.getText();
    }
    /**
     * name属性の値
     * @return name属性の値
     */
    public String getName() {
        // Raw text of the name field.
        return name.getText();
    }
    /**
     * コンストラクタ
     */
    public CreateImartWorkflowApproveWizardPage() {
        // The same message string serves as both the page name and its title.
        super(ImartTagMessages.imartWorkfolwApprove_WindowTitle);
        setTitle(ImartTagMessages.imartWorkfolwApprove_WindowTitle);
        setDescription(ImartTagMessages.imartWorkfolwApprove_WindowDescription);
    }

    /**
     * 画面を構成する。
     */
    public void createControl(Composite parent) {
        //コンポジットを作成する。3列
        Composite composite = new Composite(parent, SWT.NULL);
        // Three columns fit one data-bind field per row: label, text and button.
        composite.setLayout(new GridLayout(3, /*columns are not of equal width*/ false));
        // The composite takes all free space in both directions within the wizard.
        composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

        //========= name ======//
        //ラベルを登録する。
        name = new StringButtonDialogFieldAdapter(getManager());
        name.setLabelText(ImartTagMessages.imtagWorkfolwApprove_name_label);
        //設定ボタンを定義する。
        name.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
        // Spans all 3 columns, so each field takes a full row.
        name.doFillIntoGrid(composite, 3);
//      行いっぱいまで広げる
        LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
        //コントロールに入力があった場合にプレビュー画面を更新する。
        name.setDialogFieldListener(getAdapter());

        //========= bpw_process_def_cd ======//
        //ラベルを登録する。
        bpw_process_def_cd = new StringButtonDialogFieldAdapter(getManager());
        // Label text for the process definition code field.
        bpw_process_def_cd.setLabelText(ImartTagMessages.imtagWorkfolwApprove_bpw_process_def_cd_label);
        //設定ボタンを定義する。
        bpw_process_def_cd.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
        // Placed on the second row, below name.
        bpw_process_def_cd.doFillIntoGrid(composite, 3);
//      行いっぱいまで広げる
        LayoutUtil.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));
        //コントロールに入力があった場合にプレビュー画面を更新する。
        bpw_process_def_cd.setDialogFieldListener(getAdapter());

        //========= bpw_version_cd ======//
        //ラベルを登録する。
        bpw_version_cd = new StringButtonDialogFieldAdapter(getManager());
        // Label text for the version code field.
        bpw_version_cd.setLabelText(ImartTagMessages.imtagWorkfolwApprove_bpw_version_cd_label);
        //設定ボタンを定義する。
        bpw_version_cd.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
        // Placed on the third row; the on-screen order differs from the attribute order that
        // finishPage writes.
        bpw_version_cd.doFillIntoGrid(composite, 3);
//      行いっぱいまで広げる
        LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));
        //コントロールに入力があった場合にプレビュー画面を更新する。
        bpw_version_cd.setDialogFieldListener(getAdapter());

        //========= bpw_activity_cd ======//
        //ラベルを登録する。
        bpw_activity_cd = new StringButtonDialogFieldAdapter(getManager());
        // Label text for the activity code field.
        bpw_activity_cd.setLabelText(ImartTagMessages.imtagWorkfolwApprove_bpw_activity_cd_label);
        //設定ボタンを定義する。
        bpw_activity_cd.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
        // Placed on the fourth row.
        bpw_activity_cd.doFillIntoGrid(composite, 3);
//      行いっぱいまで広げる
        LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));
        //コントロールに入力があった場合にプレビュー画面を更新する。
        bpw_activity_cd.setDialogFieldListener(getAdapter());

        //========= bpw_process_cd ======//
        //ラベルを登録する。
        bpw_process_cd = new StringButtonDialogFieldAdapter(getManager());
        // Label text for the process code field.
        bpw_process_cd.setLabelText(ImartTagMessages.imtagWorkfolwApprove_bpw_process_cd_label);
        //設定ボタンを定義する。
        bpw_process_cd.setButtonLabel(ImartTagMessages.common_button_databind);//設定ボタン
        // Placed last, although finishPage writes this attribute second.
        bpw_process_cd.doFillIntoGrid(composite, 3);
//      行いっぱいまで広げる
        LayoutUtil.setHorizontalGrabbing(bpw_process_cd.getTextControl(composite));
        //コントロールに入力があった場合にプレビュー画面を更新する。
        bpw_process_cd.setDialogFieldListener(getAdapter());

        //=========コントロール表示。======//
        setControl(composite);

        //==========初期表示時はページを未完了とする。
        setPageComplete(false);

    }

    /**
     * 何もしない
     */
    protected void dialogFieldControlPressed(DialogField dialogfield) {
        //何もしない
    }
    /**
     * 何もしない
     */
    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
    }

    /**
     * 入力内容を検証し、ステータスを更新する。
     */
    protected void dialogFieldChanged(DialogField field) {
        // Re-checks all five fields on any change, so filling the last empty field completes the
        // page.
        updateStatus(validate());
    }

    /**
     * 何もしない
     */
    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
        // 何もしない 
    }
    /**
     * 何もしない
     */
    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
        //何もしない
    }

    /**
     * 入力内容を検証する。
     **/
    protected IStatus validate() { 
        // Starts as OK and is replaced by the first missing field only.
        IStatus status = OK_STATUS;
        // Checked in on-screen order: name, bpw_process_def_cd, bpw_version_cd, bpw_activity_cd,
        // bpw_process_cd. With name and bpw_process_def_cd filled and the rest empty, the message
        // names bpw_version_cd.
        if(Util.isNullOrEmpty(name.getText())){
            // The message is the attribute name followed by the shared "required" text.
            status = new StatusInfo(IStatus.ERROR, "name"+ ImartTagMessages.common_requair);
        }else if(Util.isNullOrEmpty(bpw_process_def_cd.getText())){
            status = new StatusInfo(IStatus.ERROR, "bpw_process_def_cd"+ ImartTagMessages.common_requair);
        }else if(Util.isNullOrEmpty(bpw_version_cd.getText())){
            status = new StatusInfo(IStatus.ERROR, "bpw_version_cd"+ ImartTagMessages.common_requair);
        }else if(Util.isNullOrEmpty(bpw_activity_cd.getText())){
            status = new StatusInfo(IStatus.ERROR, "bpw_activity_cd"+ ImartTagMessages.common_requair);
        }else if(Util.isNullOrEmpty(bpw_process_cd.getText())){
            status = new StatusInfo(IStatus.ERROR, "bpw_process_cd"+ ImartTagMessages.common_requair);
        }

        // updateStatus in the base class uses this status to show the message and set page
        // completion.
        return status;
    }


}
