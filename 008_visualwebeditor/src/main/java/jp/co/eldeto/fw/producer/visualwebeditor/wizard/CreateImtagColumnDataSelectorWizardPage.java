/*
 * Lays out the page for an imtag:ColumnDataSelector element: a read-only multipleSelectable combo
 * plus background and foreground color selectors in a left column, next to a right column holding
 * only a spacer. initializeDefaults selects the " " placeholder, so the page is complete at once
 * and the wizard can omit that attribute. validate reports an error when the combo's text is
 * empty, and dialogFieldChanged feeds that result to updateStatus. The getters give the wizard the
 * chosen option string and the two RGB values.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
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

/**
 * imartタグ：imtag:ColumnDataSelector ウィザードの画面となる クラスです。
 */
public class CreateImtagColumnDataSelectorWizardPage extends AbstractCreateElementWizardPage {

   /** multipleSelectableの選択肢 */
   public static final String[] multipleSelectableStrings = new String[] {" ", "true", "false"};

   /** multipleSelectableを選択するコンボボックス */
   private ComboDialogField multipleSelectable;

   /** 背景色 */
   private ColorSelector bgColor;
   /** 前景色 */
   private ColorSelector fgColor;

   public CreateImtagColumnDataSelectorWizardPage() {
      super(ImartTagMessages.imtagColumnDataSelectorWizard_WindowTitle);
      setTitle(ImartTagMessages.imtagColumnDataSelectorWizard_WindowTitle);
      setDescription(ImartTagMessages.imtagColumnlDataSelectorWizard_WindowDescription);
   }

   public void createControl(Composite parent) {
      initializeDialogUnits(parent);

      Composite composite = new Composite(parent, SWT.NULL);
      // One column, holding the group that createRequireGroup builds.
      composite.setLayout(new GridLayout(1, false));
      composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL));

      //必須項目
      createRequireGroup(composite);

      initializeDefaults();

      setControl(composite);

      // The page is complete immediately, because every attribute is optional and the combo
      // already has its default selection.
      setPageComplete(true);
   }

   /**
    * 必須項目のフィールドです。
    *
    * @param parent          親コンポジット
    */
   private void createRequireGroup(Composite parent) {
      Composite mainComposite = new Composite(parent,SWT.NULL);
      // Two columns: "left" holds the combo and the color selectors, and "right" holds only a
      // spacer label.
      mainComposite.setLayout(new GridLayout(2, false));
      mainComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      Composite left = new Composite(mainComposite,SWT.NULL);
      // Two cells per row, a label followed by its control.
      left.setLayout(new GridLayout(2, false));
      left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      Composite right = new Composite(mainComposite,SWT.NULL);
      right.setLayout(new GridLayout(2, false));
      right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      // Empty label that takes the full width of the right-hand grid; it carries no text and only
      // fills space.
      Label LabelImtagColumnDataSelector = new Label(right, SWT.NULL);
      GridData data = new GridData();
      data.horizontalSpan = 2; //２列分を占有
      LabelImtagColumnDataSelector.setLayoutData(data);

      // multipleSelectable
      multipleSelectable = new ComboDialogField(SWT.READ_ONLY);
      multipleSelectable.setLabelText(ImartTagMessages.imtagRowDataSelectorWizard_mu);
      multipleSelectable.setItems(multipleSelectableStrings);
      // The label and the combo fill both cells of the first left-hand row.
      multipleSelectable.doFillIntoGrid(left, 2);
      // The combo already exists after doFillIntoGrid, so the null parent only fetches it. A
      // visible count of three lists every option without scrolling.
      multipleSelectable.getComboControl(null).setVisibleItemCount(multipleSelectableStrings.length);
      LayoutUtil.setHorizontalGrabbing(multipleSelectable.getComboControl(left));

      // bgColor
      Label BgColorLabel = new Label(left, SWT.NONE);
      BgColorLabel.setText(ImartTagMessages.imtagRowDataSelectorWizard_bg);
      // The color button sits in the cell to the right of its label; the fgColor pair below forms
      // the next row in the same way.
      bgColor = new ColorSelector(left);

      // fgColor
      Label FgColorLabel = new Label(left, SWT.LEFT);
      FgColorLabel.setText(ImartTagMessages.imtagRowDataSelectorWizard_fg);
      fgColor = new ColorSelector(left);
   }

   /**
    * multipleSelectableの選択値を返します
    *
    * @return 選択された文字列
    */
   public String getMultipleSelectable() {
      // Indexes the static array by the current selection, so the result is the array element
      // itself, which the wizard compares with " ". It relies on initializeDefaults having made a
      // selection, because -1 is no valid index.
      return multipleSelectableStrings[multipleSelectable.getSelectionIndex()];
   }

   public RGB getBgColor() {
      // Current RGB of the selector; the wizard writes a bgColor attribute only when this is
      // non-null.
      return bgColor.getColorValue();
   }
   public RGB getFgColor() {
      return fgColor.getColorValue();
   }

   protected IStatus validate() {
      IStatus status = OK_STATUS;
      // Checks the combo's displayed text rather than getMultipleSelectable. When that text is
      // null or empty, it returns an error status with the empty-field message.
      if (Util.isNullOrEmpty(multipleSelectable.getText())) {
         status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagColumnDataSelectorWizard_multipleSelectable_Empty_Msg);
      }
      return status;
   }

   private void createColorGroup(Composite parent) {
   }

   private void createOtherGroup(Composite parent) {
   }

   protected void dialogFieldControlPressed(DialogField field) {
   }

   protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
   }

   protected void dialogFieldChanged(DialogField field) {
      // Each reported field change re-runs validate and passes the result to updateStatus.
      updateStatus(validate());
   }

   protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
   }

   protected void dialogFieldDoubleClicked(DialogField dialogfield) {
   }

   /**
    * デフォルト値の初期化
    */
   private void initializeDefaults() {
      // Selects the " " placeholder, which the wizard turns into no multipleSelectable attribute.
      multipleSelectable.selectItem(0);
   }

}
