/*
 * Wizard page that collects a value and a display format for a number-format tag and hands both
 * texts to its wizard through getValue and getFormat. createControl builds the two text fields and
 * registers the listener returned by getAdapter() on each. Each text change reaches
 * dialogFieldChanged, which runs validate and passes the result to updateStatus. The page is
 * marked incomplete when created, because both fields start empty.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateImtagImartNumberFormatWizardPage extends AbstractCreateElementWizardPage
{
    /**
     * Control presses and custom button presses are ignored on this page; only text changes lead
     * to validation.
     */
    @Override
    protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
	        int index) {
	}
	/**
     * valueフィールド
     */
    StringButtonDialogFieldAdapter valueField;

    /**
     * 表示させるデータ形式フィールド
     */
    StringDialogField formatField;

    /**
     * コンストラクター
     */
    public CreateImtagImartNumberFormatWizardPage()
    {
        super(ImartTagMessages.imtagImartNumberFormat_WindowTitle);
        setTitle(ImartTagMessages.imtagImartNumberFormat_WindowTitle);
        setDescription(ImartTagMessages.imtagImartNumberFormat_WindowDescription);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#
     * 					dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    @Override
    protected void dialogFieldChanged(DialogField field) {
        // Validation is repeated on every change, so the status always reflects the current
        // contents of both fields.
        updateStatus(validate());
    }

    @Override
    protected void dialogFieldListSelectionChanged(DialogField dialogField) {}

    @Override
    protected void dialogFieldDoubleClicked(DialogField dialogField) {}

    /**
     * コントロールの作成
     */
    public void createControl(Composite parent) {
       // Dialog units must be initialised before any controls are created, so that dialog-unit to
       // pixel conversions use this parent's font.
       initializeDialogUnits(parent);
       Composite composite = new Composite(parent,SWT.NONE);
       // There are three columns because the value field fills a label, a text box and a data-bind
       // button. The format field fills only two cells, so the third cell of its row stays empty.
       composite.setLayout(new GridLayout(3,false));
       composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL| GridData.HORIZONTAL_ALIGN_FILL
               					| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

       // 値フィ-ルド段の作成
       valueField = new StringButtonDialogFieldAdapter(getManager());
       valueField.setLabelText(ImartTagMessages.imtagImartNumberFormat_ValueLabel);
       valueField.setButtonLabel(ImartTagMessages.common_button_databind);
       valueField.doFillIntoGrid(composite,3);
       valueField.setDialogFieldListener(getAdapter());
       LayoutUtil.setHorizontalGrabbing(valueField.getTextControl(composite));

       formatField = new StringDialogField();
       formatField.setLabelText(ImartTagMessages.imtagImartNumberFormat_FormatLabel);
       formatField.doFillIntoGrid(composite,2);
       formatField.setDialogFieldListener(getAdapter());
       LayoutUtil.setHorizontalGrabbing(formatField.getTextControl(composite));

       setControl(composite);
       // The page starts incomplete because both required fields are empty at this point.
       setPageComplete(false);
    }

    /**
     *  validation
     *
     */
    protected IStatus validate(){
        // The checks run in order and stop at the first failure. When both fields are empty, only
        // the value message is reported; the format message appears once a value has been entered.
        IStatus status = OK_STATUS;

        if (Util.isNullOrEmpty(valueField.getText())) {
            status = new StatusInfo(StatusInfo.ERROR
            		, ImartTagMessages.imtagImartNumberFormat_Value_Empty_Msg + ImartTagMessages.common_requair);
            return status;
        }

        if (Util.isNullOrEmpty(formatField.getText())) {
            status = new StatusInfo(StatusInfo.ERROR
            		, ImartTagMessages.imtagImartNumberFormat_Format_Empty_Msg + ImartTagMessages.common_requair);
            return status;
        }

        return status;
    }


    /**
     * 「値」を取得
     *
     * @return String
     */
    public String getValue()
    {
        // Returns the text exactly as typed, with no trimming. The field is created in
        // createControl, so this must not be called before that.
        return valueField.getText();
    }

    /**
     * 「表示させるデータ形式」を取得
     *
     * @return String
     */
    public String getFormat()
    {
        return formatField.getText();
    }
}
