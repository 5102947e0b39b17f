/*
 * Builds a wizard page with two text inputs, a count and an index, arranged in a nested grid, and
 * re-checks the count whenever a field reports a change. createControl builds the widget tree
 * once, creates both StringDialogField instances and gives each the inherited adapter as its
 * listener. dialogFieldChanged runs validate and hands the resulting status to the inherited
 * updateStatus. The getters read the live field text, so they work only after createControl has
 * run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * PageOne
 */
public class PageOne extends AbstractCreateElementWizardPage {
    /** Select type strings */
    public static final String[] selectTypeStrings = new String[] { "true", "false" };

    /**
     * Count input; null until createRequireGroup runs, so getCount and validate throw
     * NullPointerException if called before createControl.
     */
    private StringDialogField count;

    /**
     * Index input; read only by getIndex, since validate never looks at it.
     */
    private StringDialogField index;

    /**
     * Constructor
     * 
     */
    public PageOne() {
        // One literal serves as the page name, title and description.
        super("PAGEONE");
        setTitle("PAGEONE");
        setDescription("PAGEONE");

    }

    /**
     * PageOne.createControl
     * 
     */
    public void createControl(Composite parent) {
        // Runs before any child control is created, so dialog-unit conversions on this page have
        // font metrics to work from.
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);

        // One column, because the required-input group is the only child and takes the full width.
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        createRequireGroup(composite);

        initializeDefaults();
        // Registers the composite as this page's control, which the wizard reads back through
        // getControl.
        setControl(composite);
        // The page starts incomplete, so the wizard treats it as unfinished until the completion
        // flag is set again.
        setPageComplete(false);

    }

    /**
     * PageOne.createRequireGroup
     * 
     * @param parent
     */
    private void createRequireGroup(Composite parent) {

        Composite imageDetails = new Composite(parent, SWT.NONE);

        // Two columns: left holds the inputs and right holds the placeholder labels, side by side.
        imageDetails.setLayout(new GridLayout(2, false));
        imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite left = new Composite(imageDetails, SWT.NONE);
        // Two columns because doFillIntoGrid(left, 2) puts the label in one cell and the text box
        // in the next, so count and index form two label-plus-box rows.
        left.setLayout(new GridLayout(2, false));
        left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite right = new Composite(imageDetails, SWT.NONE);
        right.setLayout(new GridLayout(2, false));
        right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // count
        count = new StringDialogField();
        count.setLabelText("Count:");
        count.doFillIntoGrid(left, 2);

        // Both fields share the one adapter from the base class as their listener.
        count.setDialogFieldListener(getAdapter());

        // empty placeholders in the right column
        new Label(right, SWT.NONE);
        // Two empty labels fill exactly one row of the right composite's two-column grid, giving
        // the right column content beside the count row.
        new Label(right, SWT.NONE);

        // index
        index = new StringDialogField();
        index.setLabelText("Index:");
        // Added after count, so index lands on the second row of the left grid.
        index.doFillIntoGrid(left, 2);

        index.setDialogFieldListener(getAdapter());
    }

    /**
     * @return count
     */
    public String getCount() {
        // Reads the text box live; nothing is cached on the page.
        return count.getText();
    }

    /**
     * @return index
     */
    public String getIndex() {
        return index.getText();
    }

    /**
     * PageOne.validate
     * 
     * @return status of the input check
     */
    protected IStatus validate() {
        // Starts from the inherited OK status, which only the count check below can replace.
        IStatus status = OK_STATUS;

        // A null or empty count gives a warning, and index is never checked. For example, count ""
        // with index "5" gives the warning, while count "3" with index "" gives OK_STATUS.
        if (Util.isNullOrEmpty(count.getText())) {
            // The severity is WARNING rather than ERROR.
            status = new StatusInfo(IStatus.WARNING, "ERRORMESS"); //$NON-NLS-1$
        }

        return status;
    }

    /**
     * PageOne.createColorGroup
     * 
     */
    private void createColorGroup(Composite parent) {

    }

    /**
     * PageOne.createOtherGroup
     * 
     */
    private void createOtherGroup(Composite parent) {

    }

    /**
     * 
     * @param field
     */

    protected void dialogFieldControlPressed(DialogField field) {

    }

    /**
     * PageOne.dialogFieldCustomButtonPressed
     * 
     * @param field
     * @param index
     */
    protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
    }

    /**
     * PageOne.dialogFieldChanged
     * 
     * @param field
     * 
     */
    protected void dialogFieldChanged(DialogField field) {
        // Any change to either field re-checks the whole page, and the field argument is ignored.
        updateStatus(validate());
    }

    /**
     * 
     * @param field
     */
    protected void dialogFieldListSelectionChanged(DialogField field) {

    }

    /**
     * 
     * @param field
     */
    protected void dialogFieldDoubleClicked(DialogField field) {

    }

    /**
     * PageOne.initializeDefaults
     * 
     */
    private void initializeDefaults() {
    }
}
