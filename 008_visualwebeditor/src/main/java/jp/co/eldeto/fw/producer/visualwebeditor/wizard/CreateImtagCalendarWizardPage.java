/*
 * Builds the wizard page that collects the attributes of an imtag:Calendar element: year and month
 * fields with a data-bind button, free-text group and calendar ID fields, and a read-only format
 * combo. The year, month, group and calendar ID fields report edits to the shared adapter
 * listener. That listener reaches dialogFieldChanged, which re-runs validate, so the page status
 * always names the first missing required value. The getters return the raw field text, and they
 * need createControl to have run first because the fields are only created there.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * imartタグ：imtag:Calendar ウィザードのページクラスです。
 */
public class CreateImtagCalendarWizardPage extends AbstractCreateElementWizardPage{

   /** 書式にに指定される文字列 */
   public static final String[] formatTypeStrings = new String[] {"", "standard", "compact", "horizontal", "vertical"};

   /**
    * Required group value; like the other fields it is null until createControl builds it.
    */
   StringDialogField   groupField;
   StringDialogField   calendIdField;
   /**
    * Format combo; it gets no listener, so changing the format never triggers validation, and
    * validate does not check it anyway.
    */
   ComboDialogField   formateType;

   /** 年 */
   StringButtonDialogFieldAdapter yearField;
   /** 月 */
   StringButtonDialogFieldAdapter monthField;

   public CreateImtagCalendarWizardPage() {
      super(ImartTagMessages.imtagCalendar_WindowTitle);
      this.setTitle(ImartTagMessages.imtagCalendar_WindowTitle);
      this.setDescription(ImartTagMessages.imtagCalendar_WindowDescription);
   }

   protected void dialogFieldControlPressed(DialogField dialogfield) {}

   protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
         int i) {}

   /**
    * Each change on a listened field recomputes the status, although validate only looks at year,
    * month and group.
    */
   protected void dialogFieldChanged(DialogField dialogfield) {
      updateStatus(validate());
   }

   protected void dialogFieldListSelectionChanged(DialogField dialogfield) {}

   protected void dialogFieldDoubleClicked(DialogField dialogfield) {}

   /**
    * Checks year, then month, then group, and returns only the first empty one, with the shared
    * "required" suffix appended to its message. For example, with year filled and month and group
    * both empty, only the month error comes back. Calendar ID and format never produce an error.
    */
   protected IStatus validate() {
      IStatus status = OK_STATUS;

      if(Util.isNullOrEmpty(yearField.getText())) {
         status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagCalendar_year_Empty_msg + ImartTagMessages.common_requair);
      } else if(Util.isNullOrEmpty(monthField.getText())) {
         status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagCalendar_month_Empty_msg + ImartTagMessages.common_requair);
      } else if (Util.isNullOrEmpty(groupField.getText())){
         status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagCalendar_group_Empty_msg + ImartTagMessages.common_requair);
      }
      return status;
   }
   public void createControl(Composite parent) {
      initializeDialogUnits(parent);

      Composite composite = new Composite(parent, SWT.NULL);
      // Six columns, and doFillIntoGrid gives each text field all six cells of its row, so every
      // field sits on a row of its own.
      composite.setLayout(new GridLayout(6, false));
      composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL));
      //年
      yearField = new StringButtonDialogFieldAdapter(getManager());
      yearField.setLabelText(ImartTagMessages.imtagCalendar_year_Label);
      yearField.setButtonLabel(ImartTagMessages.common_button_databind);
      yearField.doFillIntoGrid(composite, 6);
      yearField.setDialogFieldListener(getAdapter());

      //月
      monthField = new StringButtonDialogFieldAdapter(getManager());
      monthField.setLabelText(ImartTagMessages.imtagCalendar_month_Label);
      monthField.setButtonLabel(ImartTagMessages.common_button_databind);
      monthField.doFillIntoGrid(composite, 6);
      monthField.setDialogFieldListener(getAdapter());

      //group
      groupField = new StringDialogField();
      groupField.setLabelText(ImartTagMessages.imtagCalendar_group_Label);
      groupField.doFillIntoGrid(composite, 6);
      groupField.setDialogFieldListener(getAdapter());

      //calendarId
      calendIdField = new StringDialogField();
      calendIdField.setLabelText(ImartTagMessages.imtagCalendar_calendarId_Label);
      calendIdField.doFillIntoGrid(composite, 6);
      calendIdField.setDialogFieldListener(getAdapter());

      //format
      formateType = new ComboDialogField(SWT.READ_ONLY);
      formateType.setLabelText(ImartTagMessages.imtagCalendar_format_Label);
      formateType.setItems(formatTypeStrings);
      // The format row spans four of the six grid columns.
      formateType.doFillIntoGrid(composite, 4);
      // This runs after doFillIntoGrid has built the combo, so the null parent only fetches the
      // existing control. Showing as many rows as there are options (five) keeps the dropdown free
      // of a scrollbar.
      formateType.getComboControl(null).setVisibleItemCount(formatTypeStrings.length);
      LayoutUtil.setHorizontalGrabbing(formateType.getComboControl(composite));

      // Must come after the combo exists; it selects the empty first format entry.
      initializeDefaults();

      setControl(composite);

      // The page starts incomplete because year, month and group are all empty when it is first
      // shown.
      setPageComplete(false);
   }

   private void initializeDefaults() {
      formateType.selectItem(0);
   }

   public String getYear() {
      return yearField.getText();
   }

   public String getMonth() {
      return monthField.getText();
   }

   public String getGroup() {
      return groupField.getText();
   }

   public String getCalendarId() {
      return calendIdField.getText();
   }

   /**
    * Returns the combo's displayed text, which is the empty first entry until the user picks
    * another format.
    */
   public String getFormatType() {
      return formateType.getText();
   }
}
