/*
 * Wizard page with two text fields, count and index, whose raw text the wizard reads through
 * getCount and getIndex. Every edit reaches dialogFieldChanged, which runs validate and passes the
 * result to updateStatus. Only count is required. The page is marked incomplete when built,
 * because count starts empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateImtagLoopWizardPage extends AbstractCreateElementWizardPage
{
    public static final String [] selectTypeStrings = new String [] {"true", "false"};
    

    /**
     * Both fields are created in createRequireGroup, so getCount and getIndex need createControl
     * to have run first.
     */
    private StringDialogField count;
    private StringDialogField index;
    
	/**
     * コンストラクター
	 */
	public CreateImtagLoopWizardPage()
	{
		super(ImartTagMessages.imtagloopWizard_WindowTitle);
        setTitle(ImartTagMessages.imtagloopWizard_WindowTitle);
        setDescription(ImartTagMessages.imtagloopWizard_WindowDescription);
	}


	public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        Composite composite = new Composite(parent,SWT.NONE);
        composite.setLayout(new GridLayout(1,false));
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL| GridData.HORIZONTAL_ALIGN_FILL
        					| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

        createRequireGroup(composite);
        this.initializeDefaults();

        this.setControl(composite);
        // The page starts incomplete because the required count field is still empty here.
        this.setPageComplete(false);
	}

	/**
	 * 必須グル－プの作成
	 *
	 * @param parent Composite
	 */
	private void createRequireGroup(Composite parent)
	{

         Composite imageDetails = new Composite(parent, SWT.NONE);
         // The grid has two columns, holding a left panel and a right panel. Both fields are
         // placed in the left panel, and each fills its two columns with a label and a text box.
         imageDetails.setLayout(new GridLayout(2,false));
         imageDetails.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
     		                                            | GridData.GRAB_HORIZONTAL));

         // 詳細フィールドの左
         Composite left = new Composite(imageDetails, SWT.NONE);
         left.setLayout(new GridLayout(2,false));
         left.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
     		                                            | GridData.GRAB_HORIZONTAL));

         // 詳細フィールドの右側
         Composite right = new Composite(imageDetails,SWT.NONE);
          right.setLayout(new GridLayout(2,false));
         left.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
     		                                            | GridData.GRAB_HORIZONTAL));

        count = new StringDialogField();
        count.setLabelText(ImartTagMessages.imtagloopWizardPage_count_label);
        count.doFillIntoGrid(left, 2);
        count.setDialogFieldListener(getAdapter());
        // The count text box gets its own layout data, which replaces the data set by
        // doFillIntoGrid. It has a 100-pixel width hint, fills its cell and grabs extra space in
        // both directions. The index text box keeps the default layout.
        GridData gd = new GridData();
        gd.widthHint = 100;
        gd.horizontalSpan = 1;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        count.getTextControl(left).setLayoutData(gd);

        index = new StringDialogField();
        index.setLabelText(ImartTagMessages.imtagloopWizardPage_index_label);
        index.doFillIntoGrid(left, 2);
        index.setDialogFieldListener(getAdapter());
        
        
        

	}

	public String getCount()
	{
		return count.getText();
	}
	
	public String getIndex()
	{
		return index.getText();
	}

	private void createColorGroup(Composite parent)
	{
	}

	private void createOtherGroup(Composite parent)
	{
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
	        int index) {

	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Each edit to either field re-runs validation, so the status tracks the current count
		// text.
		updateStatus(this.validate());

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {

	}
	
    /**
     *  validation
     *
     */
    protected IStatus validate(){
        IStatus status = OK_STATUS;

        // Index is not checked, so it may stay empty. An empty count yields an error whose message
        // is the count message followed by the shared required-field suffix.
        if (Util.isNullOrEmpty(count.getText())) {
            status = new StatusInfo(StatusInfo.ERROR
            		, ImartTagMessages.imtagloopWizardPage_count_Empty_Msg + ImartTagMessages.common_requair);
        }

        return status;
    }

    /**
     * 初期値設定
     */
    private void initializeDefaults() {

    }
}
