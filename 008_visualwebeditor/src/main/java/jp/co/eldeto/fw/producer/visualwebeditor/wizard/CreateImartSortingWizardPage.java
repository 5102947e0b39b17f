/*
 * Builds the single wizard page that collects settings for a Sorting tag: a read-only sort-order
 * combo and two colour pickers. createControl lays out the widgets through createRequireGroup and
 * then calls initializeDefaults, which must run after the combo exists. The owning wizard reads
 * the choices back through getMultipleSelectable, getBgColor and getFgColor when it finishes.
 * validate never reports a problem, so the page is complete as soon as it is shown.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImartSortingWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Combo items in display order. getMultipleSelectable indexes this same array with the combo's
     * selection, so the two must stay identical. Entry 0 is a single space meaning no order; the
     * wizard trims it to empty and then leaves out the order attribute.
     */
    public static final String[] multipleSelectableStrings = new String[] {
                                                                " ", "asc", "desc" };
    // 複数選択
    private ComboDialogField multipleSelectable;
    /**
     * Colour pickers for the clicked background and foreground colours; the wizard reads a null
     * value from either as no colour.
     */
    private ColorSelector bgColor;
    private ColorSelector fgColor;

    /**
     * コンストラクタ:ウィザードページの生成と設定を行います。
     */
    public CreateImartSortingWizardPage() {
        super(ImartTagMessages.imtagSortingWizard_WindowTitle);

        setTitle(ImartTagMessages.imtagSortingWizard_WindowTitle);
        setDescription(ImartTagMessages.imtagSortingWizard_WindowDescription);
    }

    /**
     * UIコントロールの生成をします。
     */
    public void createControl(Composite parent) {
        // Sets up dialog-unit conversion from the parent's font before any widgets are built.
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // 必須項目
        createRequireGroup(composite);

        // Must follow createRequireGroup, because it selects an item in the combo created there.
        initializeDefaults();

        setControl(composite);
        // The page is complete at once, because every field has a usable default and validate
        // accepts any input.
        setPageComplete(true);
    }

    /**
     * 必須グループの生成。
     */
    private void createRequireGroup(Composite parent) {
        // Two side-by-side columns, each a two-column grid: the left one holds label/control
        // pairs, and the right one holds only an empty spacer label.
        Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayout(new GridLayout(2, false));
        mainComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Composite left = new Composite(mainComposite, SWT.NONE);
        left.setLayout(new GridLayout(2, false));
        left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Composite right = new Composite(mainComposite, SWT.NONE);
        right.setLayout(new GridLayout(2, false));
        right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        //１列目
        Label label1=new Label(right,SWT.NONE);
        // The spacer label spans both columns of the right grid.
        GridData data =new GridData();
        data.horizontalSpan= 2;
        label1.setLayoutData(data);

        // 複数選択
        multipleSelectable = new ComboDialogField(SWT.READ_ONLY);
        //選択の設定
        multipleSelectable.setLabelText(ImartTagMessages.imtagSortingWizardPage_orderLabel);
        // The items come from the shared array, so a selection index maps straight back to its
        // string.
        multipleSelectable.setItems(multipleSelectableStrings);
        // Places the label and the combo into the two columns of the left grid.
        multipleSelectable.doFillIntoGrid(left, 2);
        //コンボコントロールに対する表示設定
        multipleSelectable.getComboControl(null).setVisibleItemCount(
                                                                     multipleSelectableStrings.length);
        // Lets the combo widen to fill the spare space in the left column.
        LayoutUtil.setHorizontalGrabbing(multipleSelectable.getComboControl(left));
      //選択のデフォルト
        multipleSelectable.selectItem(0);
      //背景色

        Label BgColorLabel =new Label(left, SWT.NONE);
        BgColorLabel.setText(ImartTagMessages.imtagSortingWizardPage_BgColorLabel);
        bgColor = new ColorSelector(left);
        //前景色
        Label FgColorLabel =new Label(left, SWT.LEFT);
        FgColorLabel.setText(ImartTagMessages.imtagSortingWizardPage_fgColorLabel);
        fgColor = new ColorSelector(left);

    }

    /**
     * 複数選択をリターンします。
     */
    public String getMultipleSelectable() {
        // The combo is read-only and item 0 is selected when it is built, so the index always
        // names one of the three entries; picking the third entry returns "desc".
        return multipleSelectableStrings[multipleSelectable.getSelectionIndex()];
    }

    /**
     * 背景色を取得します。
     */
    public RGB getBgColor() {
        // The wizard skips the bgColorClick attribute when this value is null.
        return bgColor.getColorValue();
    }

    public RGB getFgColor() {
        return fgColor.getColorValue();
    }

    /**
     * 項目の入力値が得る状態になっているかを確認します。
     */
    protected IStatus validate() {
        // Always OK: no input on this page is treated as invalid.
        IStatus status = OK_STATUS;
        return status;
    }

    private void createColorGroup(Composite parent) {

    }

    private void createOtherGroup(Composite parent) {

    }

    protected void dialogFieldControlPressed(DialogField field) {

    }

    protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

    }

    /**
     * 項目の入力値が変化した場合に呼び出されます。
     */
    protected void dialogFieldChanged(DialogField field) {
        // Recomputes the page status from validate and passes it to the base class's updateStatus.
        updateStatus(validate());
    }

    /**
     * リストの選択が変化した場合に呼び出されます。
     */
    protected void dialogFieldListSelectionChanged(DialogField field) {

    }

    /**
     * リストがダブルクリックされた場合に呼び出されます。
     */
    protected void dialogFieldDoubleClicked(DialogField field) {

    }

    /**
     * デフォルト値の設定を行います。
     */
    private void initializeDefaults() {
        // デフォルト値設定
        multipleSelectable.selectItem(0);

    }
}
