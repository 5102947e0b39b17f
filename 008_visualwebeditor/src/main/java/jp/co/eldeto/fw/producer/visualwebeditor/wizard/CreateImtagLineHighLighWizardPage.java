/*
 * Wizard page with two JFace ColorSelector buttons, one for the background colour and one for the
 * foreground colour, exposed through getBgColor and getFgColor. The wizard reads these values at
 * finish time and writes only the colours that are not null. The page is marked complete as soon
 * as it is created. validate requires at least one colour and is reached only through
 * dialogFieldControlPressed.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImtagLineHighLighWizardPage extends AbstractCreateElementWizardPage {


    /**
     * Both selectors are created in createRequireGroup, so the getters need createControl to have
     * run first.
     */
    private ColorSelector bgColor;
    private ColorSelector fgColor;
	/**
     * コンストラクター
	 */
	public CreateImtagLineHighLighWizardPage()
	{
		super(ImartTagMessages.imartLineHighLighWizard_WindowTitle);
        setTitle(ImartTagMessages.imartLineHighLighWizard_WindowTitle);
        setDescription(ImartTagMessages.imartLineHighLighWizard_WindowDescription);
	}


	public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        Composite composite = new Composite(parent,SWT.NONE);
        composite.setLayout(new GridLayout(1,false));
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL| GridData.HORIZONTAL_ALIGN_FILL
        									| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

        createRequireGroup(composite);

        this.setControl(composite);
        // Because the page is complete straight away, Finish is available before any colour is
        // picked. In that case the wizard emits the element with neither colour attribute.
        this.setPageComplete(true);
	}

	/**
         * 必須グループの作成
         *
         * @param parent Composite
         */
        private void createRequireGroup(Composite parent)
        {
            Composite mainComposite = new Composite(parent,SWT.NONE);
            // The outer grid has two equal-width columns, holding a left panel and a right panel.
            // Both colour rows are placed in the left panel, each as a label followed by its
            // selector in a two-column grid.
            mainComposite.setLayout(new GridLayout(2, true));
            mainComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.GRAB_HORIZONTAL));

            Composite left = new Composite(mainComposite,SWT.NONE);
            left.setLayout(new GridLayout(2,false));
            left.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.GRAB_HORIZONTAL));

            Composite right = new Composite(mainComposite,SWT.NONE);
            right.setLayout(new GridLayout(2,false));
            left.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.GRAB_HORIZONTAL));

            final Label BgColorLabel = new Label(left,SWT.NONE);
            BgColorLabel.setText("BgColor: ");
            bgColor = new ColorSelector(left);

            final Label FgColorLabel = new Label(left,SWT.LEFT);
            FgColorLabel.setText("FgColor: ");
            fgColor = new ColorSelector(left);
        }

        public RGB getBgColor(){
        	// Returns the RGB currently held by the selector. The caller checks it for null, so it
        	// may have no value when nothing has been chosen.
        	return bgColor.getColorValue();
        }

        public RGB getFgColor(){
        	return fgColor.getColorValue();
        }


        private IStatus validate(){
        	IStatus status = OK_STATUS;

        	// Only the case where both colours are missing is an error; a single colour is enough.
        	if(bgColor.getColorValue() == null && fgColor.getColorValue() == null){
        		status = new StatusInfo(StatusInfo.ERROR , "please choose color.");
        	}
        	return status;
        }
        
	private void createColorGroup(Composite parent)
	{
	}

	private void createOtherGroup(Composite parent)
	{
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		// Any control press re-runs the colour check and updates the page status.
		updateStatus(validate());

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
	        int index) {

	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {

	}
}
