/*
 * Collects a directory path and a target package for an application import. After OK, the caller
 * reads them with getFilePath and getPackage. Each text box has a browse button: one picks a
 * directory, the other picks a package from the current Java project. The two fields stay empty
 * strings unless OK is pressed and validation passes. So after a cancel the getters return "".
 */
package jp.co.eldeto.fw.producer.framework.common.dialogs;

import java.util.regex.Pattern;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * アプリケーションのインポートダイアログクラス
 */
public class ImportApplicationDialog extends Dialog {
    /** ファイルパス */
    private String path = "";
    /** パッケージ */
    private String pack = "";
    /** ファイルパステキストボックス */
    private Text txtFilePath;
    /** パッケージテキストボックス */
    private Text txtPackage;

    /**
     * コンストラクタ
     * 
     * @param parentShell 親となるシェル
     */
    public ImportApplicationDialog(Shell parentShell) {
        super(parentShell);
    }

    /**
     * Two columns: each label is followed by an empty label so it sits on its own row, and the
     * text box and its button share the row below.
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);

        // コントロール作成
        Composite composite = new GridComposite(parent, 2, 0, 0);
        composite.setBackground(parent.getBackground());

        // ファイル
        Label lblPath = new Label(composite, SWT.NONE);
        // 空ラベル
        new Label(composite, SWT.NONE);
        // The label text is set after the filler label is made, which does not change its grid
        // position.
        lblPath.setText(Messages.getString("ImportApplicationDialog.2"));

        txtFilePath = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtFilePath.setLayoutData(gridData);

        Button btnPath = new Button(composite, SWT.PUSH);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        btnPath.setLayoutData(gridData);
        btnPath.setText(Messages.getString("ImportApplicationDialog.3"));
        // Only a normal selection opens the directory chooser; the default-selection callback is
        // empty.
        btnPath.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                pathAction();
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

        // パッケージ
        Label lblPackage = new Label(composite, SWT.NONE);
        // 空ラベル
        new Label(composite, SWT.NONE);
        lblPackage.setText(Messages.getString("ImportApplicationDialog.4"));

        txtPackage = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtPackage.setLayoutData(gridData);

        Button btnPackage = new Button(composite, SWT.PUSH);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        btnPackage.setLayoutData(gridData);
        btnPackage.setText(Messages.getString("ImportApplicationDialog.5"));
        // Opens the package chooser; the chosen package name replaces the whole text box.
        btnPackage.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                packageAction();
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

        // Returns the composite from the superclass, which now holds the grid.
        return parent;
    }

    /**
     * OKボタン押下イベント
     */
    protected void okPressed() {
        // 入力チェック
        if (validation()) {
            // Fields are copied only after validation passes, so the getters never return
            // unchecked input.
            path = txtFilePath.getText();
            pack = txtPackage.getText();
            super.okPressed();
        }
    }

    /**
     * 入力チェック
     * 
     * @return 入力エラーがなければTrue
     */
    private boolean validation() {
        // ファイルパス
        if (txtFilePath.getText().equals("")) {
            // An empty path stops validation before the package check is reached.
            MessageDialog.openInformation(getShell(), FrameworkPlugin.getResourceString("menu.import.j2ee.label"),
                    Messages.getString("ImportApplicationDialog.8"));
            return false;
        }

        // パッケージチェック
        if (!Pattern.matches("^[a-zA-Z0-9]?[\\w\\.]*[a-zA-Z0-9]$", txtPackage.getText())) {
            MessageDialog.openInformation(getShell(), FrameworkPlugin.getResourceString("menu.import.j2ee.label"),
                    Messages.getString("ImportApplicationDialog.11"));
            return false;
        }

        return true;
    }


    /**
     * シェル初期化イベント
     * 
     * @param newShell 生成されるシェル
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title uses the same resource key as the validation message boxes, so they all share
        // one caption.
        newShell.setText(FrameworkPlugin.getResourceString("menu.import.j2ee.label"));
        newShell.setImage(FrameworkPlugin.getImage("prop_import16.gif"));
    }

    private void pathAction() {
        // A null result from the chooser leaves the current path unchanged.
        String selectedDirectory = FileUtil.selectDirectory();
        if (selectedDirectory != null) {
            txtFilePath.setText(selectedDirectory);
        }
    }

    private void packageAction() {
        try {
            // Lists packages of the current Java project and of the projects it requires.
            SelectionDialog dialog = JavaUI.createPackageDialog(getShell(), CorePlugin
                    .getJavaProject(), IJavaElementSearchConstants.CONSIDER_REQUIRED_PROJECTS);
            dialog.setTitle(Messages.getString("ImportApplicationDialog.14"));
            dialog.setMessage(Messages.getString("ImportApplicationDialog.15"));
            if (dialog.open() == SelectionDialog.OK) {
                Object[] result = dialog.getResult();
                // Only the first selected package is used.
                if (result[0] != null) {
                    String pack = ((IPackageFragment) result[0]).getElementName();
                    txtPackage.setText(pack);
                }
            }

        } catch (JavaModelException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" unless the dialog was closed with OK after validation passed.
     */
    public String getFilePath() {
        return path;
    }

    /**
     * Returns the package text as typed or chosen; the check in validation has already passed.
     */
    public String getPackage() {
        return pack;
    }
}
