/*
 * Collects a condition tag's required validity text, entered in a field with a data-binding
 * button, and an optional negative checkbox. CreateImtagConditionWizard reads them through
 * getvalidity and getnegative on finish. Text changes reach dialogFieldChanged and checkbox clicks
 * reach a selection listener; both run validate, which reports an error while validity is empty,
 * and pass the result to updateStatus. The page starts marked incomplete.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * imtagCondition要素で表示されるWizardPageのWizard情報取得クラス
 * 
 */
public class CreateImtagConditionWizardPage extends AbstractCreateElementWizardPage {

    /**
     * imtagConditionのvalidity属性
     */
    private StringButtonDialogFieldAdapter validity;

    /**
     * Checkbox for the negative flag, created in createRequireGroup; getnegative reads its state.
     */
    private Button negative;    

    /**
     * 画面生成コンストラクタ
     */
    public CreateImtagConditionWizardPage() {
        super(ImartTagMessages.imtagconditionWizard_WindowTitle);
        setTitle(ImartTagMessages.imtagconditionWizard_WindowTitle);
        setDescription(ImartTagMessages.imtagconditionWizard_WindowDescription);
    }

    /**
     * 画面生成
     */
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        createRequireGroup(composite);

        initializeDefaults();

        setControl(composite);
        // Starts incomplete; later validation results reach the page through updateStatus.
        setPageComplete(false);
    }

    //####################################################
    //####
    //#### Create control
    //####
    //####################################################
    
    private void createRequireGroup(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        Composite field1 = new Composite(composite, SWT.NONE);
        field1.setLayout(new GridLayout(3, false));
        field1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite field2 = new Composite(composite, SWT.NONE);
        field2.setLayout(new GridLayout(3, false));
        field2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Built with the manager, which the wizard's addPages must set beforehand. The page
        // adapter becomes the field's listener, and dialogFieldChanged is the handler here that
        // validates.
        validity = new StringButtonDialogFieldAdapter(getManager());
        validity.setLabelText(ImartTagMessages.imtagconditionWizardPage_validity_Label); //$NON-NLS-1$
        validity.setButtonLabel(ImartTagMessages.common_button_databind); //$NON-NLS-1$
        validity.doFillIntoGrid(field1, 6);
        validity.setDialogFieldListener(getAdapter());
        // Replaces the text control's layout with a 100-pixel width hint that can grow with spare
        // horizontal space.
        GridData gd = new GridData();
        gd.widthHint = 100;
        gd.horizontalSpan = 1;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = false;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        validity.getTextControl(composite).setLayoutData(gd);

        Label label = new Label(field1, SWT.LEFT);
        label.setText(ImartTagMessages.imtagconditionWizardPage_negative_Label);
        negative = new Button(field1, SWT.CHECK);
        // Ticking or clearing the box re-runs validate, even though the result depends only on the
        // validity text.
        negative.addSelectionListener(
                new SelectionListener() {
                    public void widgetSelected(SelectionEvent e) {
                        updateStatus(validate());
                    }
                    public void widgetDefaultSelected(SelectionEvent e) {}
                });
    }

    //####################################################
    //####
    //#### Get item
    //####
    //####################################################
    
    public String getvalidity() {
        // Read by the wizard's finishPage, which inserts the text into the tag as it is.
        return validity.getText();
    }

    public boolean getnegative() {
        return negative.getSelection();
    }

    
    //####################################################
    //####
    //#### Validator
    //####
    //####################################################

    /**
     * ダイアログバリデート
     * @return IStatus
     */
    protected IStatus validate() {
        IStatus status = OK_STATUS;
        // Null or empty validity gives an ERROR status made of the empty-value message plus the
        // common required suffix; other text passes.
        if (Util.isNullOrEmpty(validity.getText())) {
            status = new StatusInfo(IStatus.ERROR, 
                    ImartTagMessages.imtagconditionWizardPage_validity_Empty_Msg + ImartTagMessages.common_requair);
        }
        return status;
    }

    //####################################################
    //####
    //#### Initiarize property
    //####
    //####################################################    
    
    private void initializeDefaults() { }
        
    //####################################################
    //####
    //#### Event
    //####
    //####################################################    

    protected void dialogFieldControlPressed(DialogField field) { }
    
    protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) { }

    protected void dialogFieldChanged(DialogField field) {
        // Text edits in the validity field re-run validation.
        updateStatus(validate());
    }

    protected void dialogFieldListSelectionChanged(DialogField field) {
        
    }

    protected void dialogFieldDoubleClicked(DialogField field) {
        
    }

    private void createColorGroup(Composite parent) {
        
    }
    
    private void createOtherGroup(Composite parent) {
        
    }
}
