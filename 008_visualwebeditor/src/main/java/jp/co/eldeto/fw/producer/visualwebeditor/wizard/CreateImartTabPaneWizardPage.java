/*
 * Builds the page for a TabPane tag: a required name field with a data-bind button, and height and
 * width spinners, each followed by a fixed unit combo. Edits to the name field reach
 * dialogFieldChanged, which runs validate and passes the result to updateStatus; the page starts
 * incomplete. The wizard reads the values back through getAName, getTabPaneHeight and
 * getTabPaneWidth. The last two combine a spinner with its unit combo through the inherited
 * getColumnWidth.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class CreateImartTabPaneWizardPage extends AbstractCreateElementWizardPage {
    // 名前
    private StringButtonDialogFieldAdapter aName;
    /**
     * The spinners hold sizes from 0 to 1000; height starts at 300 and width at 100.
     */
    private Spinner widthSpinner;
    private Spinner heightSpinner;

    // 幅　単位
    private ComboDialogField widthUnits;
    // 高さ　単位
    private ComboDialogField heightUnits;

    public String getAName() {
        return aName.getText();
    }

    public CreateImartTabPaneWizardPage() {
        super(ImartTagMessages.imartTabPaneWizard_WindowTitle);

        setTitle(ImartTagMessages.imartTabPaneWizard_WindowTitle);
        setDescription(ImartTagMessages.imartTabPaneWizard_WindowDescription);
    }

    @Override
    public void createControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        // Seven columns. Row one is the name field over six columns plus one spacer. Row two is
        // the height label, spinner and unit, then a tab spacer label, then the width label,
        // spinner and unit.
        composite.setLayout(new GridLayout(7, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // 名前
        aName = new StringButtonDialogFieldAdapter(getManager());
        aName.setLabelText(ImartTagMessages.imartTabPaneWizardPage_nameLabel);
        aName.setButtonLabel(ImartTagMessages.common_button_databind);
        aName.doFillIntoGrid(composite, 6);
        // This is the only field wired to the page's listener, so only edits to the name re-run
        // validate.
        aName.setDialogFieldListener(getAdapter());
        // 空きスペース
        DialogField.createEmptySpace(composite, 1);

        // 高さ
        Label heightLabel = new Label(composite, SWT.NONE);
        heightLabel.setText(ImartTagMessages.imartTabPaneWizardPage_heightLabel);

        //高さのスペナー
        heightSpinner = new Spinner(composite, SWT.BORDER);
        heightSpinner.setMinimum(0);
        heightSpinner.setMaximum(1000);
        // The step is 1 and the page step is 100: Page Up from the default 300 gives 400.
        heightSpinner.setSelection(300);
        heightSpinner.setIncrement(1);
        heightSpinner.setPageIncrement(100);

        //高さの単位のセレクトボックス
        heightUnits = new ComboDialogField(SWT.READ_ONLY);
        heightUnits.setItems(unitStrings);
        heightUnits.selectItem(0);
        // Calling getComboControl with the composite creates the combo there, next to the spinner.
        heightUnits.getComboControl(composite);
        // Disabled with the first unit selected, so the user cannot change the unit.
        heightUnits.setEnabled(false);

        Label label1 =new Label(composite,SWT.NONE);
        // A tab character leaves a gap between the height group and the width group.
        label1.setText("\t");

        Label widthLabel =new Label(composite,SWT.NONE);
        widthLabel.setText(ImartTagMessages.width_Label);// 幅ラベル

        //横幅のスペナー
        widthSpinner = new Spinner(composite,SWT.BORDER);
        widthSpinner.setMinimum(0);
        widthSpinner.setMaximum(1000);
        widthSpinner.setSelection(100);
        widthSpinner.setIncrement(1);
        widthSpinner.setPageIncrement(100);

        //横幅の単位のセレクトボックス
        widthUnits = new ComboDialogField(SWT.READ_ONLY);
        widthUnits.setItems(unitStrings);
        widthUnits.selectItem(0);
        widthUnits.getComboControl(composite);
        widthUnits.setEnabled(false);

        setControl(composite);
        // Starts incomplete, so Finish stays unavailable until the status is updated through the
        // name field's listener.
        setPageComplete(false);


    }

    @Override
    protected void dialogFieldControlPressed(DialogField field) {

    }

    @Override
    protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

    }

    @Override
    protected void dialogFieldChanged(DialogField field) {
        updateStatus(validate());
    }

    @Override
    protected void dialogFieldListSelectionChanged(DialogField field) {

    }

    @Override
    protected void dialogFieldDoubleClicked(DialogField field) {

    }
    /**
     * このウィザードの入力チェック
     * @return ステータス
     */
    private IStatus validate() {
        IStatus status = OK_STATUS;
        // 名前チェック
        if(Util.isNullOrEmpty(aName.getText()) ) {
            // A null or empty name is an error; the message joins the field's empty-name text with
            // the common required suffix.
            String msg = ImartTagMessages.imtartTabPane_Name_Empty_msg + ImartTagMessages.common_requair;
            status= new StatusInfo(IStatus.ERROR, msg);
            return status;
        }
        // Any name that passes the check yields OK_STATUS.
        return status;
    }

    /**
     * tabView幅を取得します
     * @return　幅
     */
    public String getTabPaneWidth(){
        // The inherited getColumnWidth combines the spinner value with the chosen unit.
        return getColumnWidth(widthSpinner, widthUnits);
        }
    /**
     * tabView高さを取得します
     * @return　高さ
     */
    public String getTabPaneHeight(){
        return getColumnWidth(heightSpinner, heightUnits);
        }
}
