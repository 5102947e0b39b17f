/*
 * Shows a modal dialog that asks for one group name. createDialogArea builds a grid with a label
 * and a 200-pixel-wide text field. okPressed copies the text into name and closes the dialog only
 * when the text is not empty, so a caller reads getName after open returns. If the user cancels,
 * name stays null.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Daoグループ作成ダイアログ
 *
 */
public class DaoGroupNameDialog extends Dialog {
	/** Daoグループ名テキスト */
	private Text nameText;

	/** Daoグループ名称保持 */
	private String name;

	/**
	 * コンストラクタ
	 * @param parentShell Shell
	 */
	public DaoGroupNameDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Daoグループ作成ダイアログダイアログ作成
	 * @param parent Composite
	 */
	public Control createDialogArea(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		// Three columns are declared but createFile adds only two widgets, so the label and the
		// text field sit in the first two cells of one row.
		final GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.verticalSpacing = 10;
		composite.setLayout(gridLayout);
		createFile(composite);

		return parent;
	}

	/**
	 * Daoグループ入力画面作成
	 * @param composite Composite
	 */
	private void createFile(final Composite composite) {
		final Label label = new Label(composite, SWT.WRAP);
		// The label text is looked up by key from the plugin's resource strings.
		label.setText(FrameworkPlugin.getResourceString("dao.group.name.label"));

		nameText = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		nameText.setLayoutData(gridData);
	}

	/**
	 * OKボタン押下時
	 */
	protected void okPressed() {
		// Empty text leaves the dialog open with no message. Text made only of spaces, such as "
		// ", passes this check.
		if(!nameText.getText().equals("")){
			// The text is copied before super.okPressed closes the dialog and disposes the widget.
			name = nameText.getText();
			super.okPressed();
		}
	}

	/**
	 * Daoグループ取得
	 * @return Daoグループ名
	 */
	public String getName() {
		// Null if the dialog was cancelled or OK was never accepted.
		return name;
	}

	/**
	 * Daoグループ作成ダイアログ設定
	 * @param newShell Shell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FrameworkPlugin.getResourceString("project.dao.name"));
		newShell.setImage(FrameworkPlugin.getImage("data/folder16.gif"));
	}
}
