/*
 * Dialog that asks for a property name and a type for a DAO model mapping, laid out as two rows,
 * each a label and a text field. OK closes the dialog only when both fields hold non-blank text.
 * The trimmed values are then copied into fields that the caller reads with getPropertyName and
 * getType after the dialog returns.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddDaoModelMappingDialog extends Dialog implements ModifyListener {

  private Text txtPropertyName;
  private Text txtPropertyType;
  /**
   * Both stay empty until OK succeeds, so after a cancelled dialog both getters return "".
   */
  private String propertyName = "";
  private String type = "";

  public AddDaoModelMappingDialog(Shell parentShell) {
    super(parentShell);
  }

  public Control createDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    // Two columns: each label goes in the first column and its text field in the second.
    GridLayout layout = new GridLayout(2, false);
    composite.setLayout(layout);

    // プロパティ名
    Label lblDaoName = new Label(composite, SWT.NONE);
    GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    lblDaoName.setLayoutData(gd);
    lblDaoName.setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.Column.Name"));
    txtPropertyName = new Text(composite, SWT.BORDER);
    gd = new GridData();
    gd.widthHint = 200;
    txtPropertyName.setLayoutData(gd);
    txtPropertyName.addModifyListener(this);

    // 型
    Label lblType = new Label(composite, SWT.NONE);
    gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    lblType.setLayoutData(gd);
    lblType.setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.Type"));
    txtPropertyType = new Text(composite, SWT.BORDER);
    gd = new GridData();
    gd.widthHint = 200;
    txtPropertyType.setLayoutData(gd);
    txtPropertyType.addModifyListener(this);

    return parent;
  }

  public void modifyText(ModifyEvent e) {

  }

  protected void initializeDialogUnits(Control control) {
    super.initializeDialogUnits(control);
  }

  protected void okPressed() {
    // Blank or whitespace-only input in either field makes OK do nothing: the dialog stays open
    // and no value is stored. For example, name "id" with type "  " is refused.
    if (txtPropertyName.getText().trim().length() > 0
        && txtPropertyType.getText().trim().length() > 0) {
      propertyName = txtPropertyName.getText().trim();
      type = txtPropertyType.getText().trim();
      super.okPressed();
    }
  }

  public String getPropertyName() {
    return propertyName;
  }

  public String getType() {
    return type;
  }

  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    // Title and icon are set here because configureShell runs when the shell is created, before
    // the dialog contents are built.
    newShell.setText(Messages.getString("AddDaoModelMappingDialog.4")); //$NON-NLS-1$
    newShell.setImage(FrameworkPlugin.getImage("data/column16.gif"));
  }

}
