/*
 * Dialog that asks for the DAO key of a new DAO model group and blocks keys already used in a
 * parent DaoModelConfigModel. Each edit of the text field trims the input and compares it with the
 * trimmed daoKey of each child of that model until one matches. On a match, the OK button is
 * disabled and a red message names the clash. setDataModelConfigModel must be called before the
 * user types, since the check iterates that model. On OK the untrimmed text is stored and read
 * back through getName.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * DAOモデル名を入力するためのDialog
 */
public class AddDaoModelNameDialog extends Dialog {
  /** テキスト */
  private Text nameText;

  /** DAOグループ名 */
  private String name;

  /** 親のモデル */
  private DaoModelConfigModel dataModelConfigModel;

  /** 重複チェックメッセージラベル */
  private Label checkMsg;

  /**
   * コンストラクタ
   * @param parentShell parentShell
   */
  public AddDaoModelNameDialog(Shell parentShell) {
    super(parentShell);

  }

  /**
   * デフォルトエリアを作成するメソッドです。<br>
   * （プロパティ表示領域を作成します。）<br>
   * 
   * @param parent parent
   * 
   * @return Control
   */
  public Control createDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridData gd = new GridData(GridData.FILL_BOTH);
    composite.setLayoutData(gd);

    GridLayout layout = new GridLayout(2, false);
    layout.verticalSpacing = 10;
    composite.setLayout(layout);

    createMsg(composite);
    createFile(composite);

    return parent;
  }

  /**
   * 重複チェックメッセージ欄を作成するメソッドです。
   * 
   * @param com com
   */
  private void createMsg(Composite com) {
    // Empty placeholder for the first column, so the message label sits in the second column
    // directly above the text field.
    new Label(com, SWT.NONE);
    GridData spec = new GridData(GridData.FILL_VERTICAL);
    // The wrapping label gets a fixed width hint, so a long duplicate message wraps instead of
    // widening the dialog.
    spec.widthHint = 280;
    checkMsg = new Label(com, SWT.WRAP);
    checkMsg.setLayoutData(spec);

    Display display = com.getDisplay();
    Color red = display.getSystemColor(SWT.COLOR_RED);
    checkMsg.setForeground(red);
  }

  /**
   * DAOモデル名の入力欄を作成するメソッドです。
   * 
   * @param composite composite
   */
  private void createFile(Composite composite) {
    Label label = new Label(composite, SWT.WRAP);
    label
        .setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.ModelName.Label"));
    nameText = new Text(composite, SWT.BORDER);
    GridData gridData = new GridData();
    gridData.widthHint = 200;
    nameText.setLayoutData(gridData);
    nameText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        // Resets the label to 300 pixels wide while keeping its current height, then runs the
        // duplicate check again on the trimmed text.
        checkMsg.setSize(300, checkMsg.getSize().y);
        checkDaoKeyDouble(nameText.getText().trim());
      }
    });
  }

  /**
   * 入力名が未入力であるかのチェックメソッドです。
   */
  protected void okPressed() {
    // Only an empty field blocks OK. The stored name is the raw text, so surrounding spaces are
    // kept even though the duplicate check ignored them. If the dialog is cancelled, name stays
    // null.
    if (!nameText.getText().equals("")) { //$NON-NLS-1$
      name = nameText.getText();
      super.okPressed();
    }
  }

  /**
   * 入力値を取得するメソッドです。
   * 
   * @return String
   */
  public String getName() {
    return name;
  }

  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell
        .setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.Title")); //$NON-NLS-1$
    newShell.setImage(FrameworkPlugin.getImage("data/folder16.gif"));
  }

  /**
   * dataModelConfigModelを設定します。
   * 
   * @param dataModelConfigModel dataModelConfigModel
   */
  public void setDataModelConfigModel(
      DaoModelConfigModel dataModelConfigModel) {
    this.dataModelConfigModel = dataModelConfigModel;
  }

  /**
   * dataModelConfigModelを返します。
   * 
   * @return DaoModelConfigModel
   */
  public DaoModelConfigModel getDataModelConfigModel() {
    return dataModelConfigModel;
  }

  /**
   * daoKeyが重複する場合はalertメッセージを表示させます。
   * 
   * @param argDaoKey DaoKey
   */
  private void checkDaoKeyDouble(String argDaoKey) {
    // OK is enabled again and the message cleared first, so a warning from an earlier keystroke
    // disappears once the text no longer matches any key.
    getButton(IDialogConstants.OK_ID).setEnabled(true);
    checkMsg.setText(""); //$NON-NLS-1$

    Iterator it = dataModelConfigModel.getChildIterator();
    while (it.hasNext()) {
      DaoModelGroupModel model = (DaoModelGroupModel) it.next();
      // Both sides are trimmed: with an existing key "userDao", typing " userDao " matches and
      // disables OK. getDaoKey must not return null here.
      String daokey = model.getDaoKey().trim();

      if (daokey.equals(argDaoKey)) {
        getButton(IDialogConstants.OK_ID).setEnabled(false);
        checkMsg.setText(argDaoKey
            + ", " + FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.DaoKey.Label.DoubleCheck"));
        // Stops at the first clash, so the message names the input once even if several groups
        // share that key.
        break;
      }

    }

  }

}
