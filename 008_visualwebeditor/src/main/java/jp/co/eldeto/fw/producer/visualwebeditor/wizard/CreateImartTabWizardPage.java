/*
 * Builds the page for a Tab tag: one required text field with a data-bind button that spans all
 * three grid columns. Changes to that field reach dialogFieldChanged, which runs validate and
 * passes its status to updateStatus. The page starts incomplete, and the wizard reads the value
 * through getAtext.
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

public class CreateImartTabWizardPage extends AbstractCreateElementWizardPage {
    // テキスト
    private StringButtonDialogFieldAdapter aText;

        public String getAtext() {
            // Returns the field's current text; aText exists only after createControl has run.
            return aText.getText();
        }

        public CreateImartTabWizardPage(){
             super(ImartTagMessages.imartTabWizard_WindowTitle) ;

            setTitle(ImartTagMessages.imartTabWizard_WindowTitle);
            setDescription(ImartTagMessages.imartTabWizard_WindowDescription);
        }

        @Override
        public void createControl(Composite parent) {
            Composite composite = new Composite(parent,SWT.NONE);
            // Three columns fit the label, text box and button that doFillIntoGrid places.
            composite.setLayout(new GridLayout(3,false));
            composite.setLayoutData(new GridData(GridData.FILL_BOTH));

            aText = new StringButtonDialogFieldAdapter(getManager());
            aText.setLabelText(ImartTagMessages.imartTabWizardPage_textLabel);
            aText.setButtonLabel(ImartTagMessages.common_button_databind);
            aText.doFillIntoGrid(composite, 3);
            // Lets the text box take the spare width.
            LayoutUtil.setHorizontalGrabbing(aText.getTextControl(composite));
            // Registers the page's adapter so that edits reach dialogFieldChanged.
            aText.setDialogFieldListener(getAdapter());

            setControl(composite);
            // Finish stays unavailable until a text edit updates the status.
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
        private IStatus validate() {
            IStatus status = OK_STATUS;
            // テキストチェック
            if(Util.isNullOrEmpty(aText.getText()) ) {
                // Null or empty text is an error; the message joins the empty-text message with
                // the common required suffix.
                String msg = ImartTagMessages.imtartTab_Text_Empty_msg + ImartTagMessages.common_requair;
                status= new StatusInfo(IStatus.ERROR, msg);
                return status;
            }
            return status;
        }


    }
