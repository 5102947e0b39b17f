/*
 * Lets the user copy a presentation file under a new file name, display name and application ID.
 * The constructor reads the source file into a TemplateModel and fills the three fields with
 * default values built from it. createDialogArea puts those defaults into text boxes. okPressed
 * reads the boxes back into the fields, validates them, then saves. Saving first writes the new
 * name and ID into the shared model, then writes the model to two new files. One is a presentation
 * file at the project root. The other is a configuration XML file in the source package folder
 * given by the application ID's qualifier.
 */
package jp.co.eldeto.fw.producer.framework.common.dialogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlConfStream;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.dialogs.Dialog;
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
import org.xml.sax.SAXException;

/**
 * プレゼンテーションのコピーダイアログクラス
 * 
 * 
 */
public class CopyPresentationDialog extends Dialog {
    /**
     * Added to the file name when the user leaves it off, both in the existence check and when
     * saving, so both look at the same path.
     */
    private static final String PRESENTATION_EXT = ".itx";
    private static final String CONFIG_EXT = ".xml";
    /**
     * The three affixes build the defaults; for a source "main.itx" whose model name is "Top", the
     * fields start as "copy_main.itx" and "Top_copy".
     */
    private static final String INIT_FILE_NAME_PREFIX = "copy_";
    private static final String INIT_NAME_POSTFIX = "_copy";
    private static final String INIT_APP_POSTFIX = "_copy";
    /** インプットファイル名 */
    private String fileName = "";
    /** プレゼンテーション名 */
    private String name = "";
    /** アプリケーションID */
    private String applicationId = "";
    /** ファイル名テキストボックス */
    private Text txtFile;
    /** 表示名テキストボックス */
    private Text txtName;
    /** アプリケーションIDテキストボックス */
    private Text txtApp;
    /**
     * Loaded once in the constructor, then renamed and re-targeted by saveTemplateModel just
     * before it is written to both output files.
     */
    private TemplateModel targetModel;

    /**
     * コンストラクタ
     * 
     * @param parentShell 親となるシェル
     * @param targetFile  コピー元ファイル
     */
    public CopyPresentationDialog(Shell parentShell, IFile targetFile) {
        super(parentShell);

        // Must run here, before the dialog opens, because createDialogArea copies these fields
        // into the text boxes.
        init(targetFile);
    }

    /**
     * Sets the initial field values from the source file name and from whatever createModel could
     * read; the model is stored because saving writes that same object.
     */
    private void init(IFile targetFile) {
        targetModel = createModel(targetFile);
        fileName = INIT_FILE_NAME_PREFIX + targetFile.getName();
        name = targetModel.getName() + INIT_NAME_POSTFIX;
        applicationId = targetModel.getApplication() + INIT_APP_POSTFIX;
    }

    /**
     * Returns a model even when nothing could be read: a file of 10 bytes or less is skipped, and
     * read errors are only printed, so the caller gets the model as newly constructed.
     */
    private TemplateModel createModel(IFile input) {
        TemplateModel targetModel = new TemplateModel();

        try {
            // Resolves the workspace resource to its file on disk so its size can be checked and
            // it can be parsed.
            File file = input.getLocation().toFile();
            // stub file対応（ファイルサイズが10byte以下の場合）
            if (file.length() > 10) {
                // The register is kept so its encoding can be copied onto the model; both output
                // files are later written in that encoding.
                XmlRegister reg = new XmlRegister(file);
                XmlNode root = new XmlNode(reg.getRoot());
                targetModel.read(root, new TemplateXmlStream());

                // recover encoding
                targetModel.setEncoding(reg.getEncoding());
            }
        } catch (IOException e) {
            // The dialog still opens after a parse failure, using the defaults built from the
            // partly filled or empty model.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return targetModel;
    }

    /**
     * ダイアログエリアの作成
     * 
     * @param parent 親となるコンポジット
     * @return コントロール
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Three columns per row: a label, a text box and a third cell that holds the select button
        // on the application ID row.
        parent = (Composite) super.createDialogArea(parent);

        // コントロール作成
        Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        // ファイル名
        Label lblFile = new Label(composite, SWT.NONE);
        lblFile.setText(FwConst.PRESENTATION_ITX_FILE_NAME);

        txtFile = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtFile.setText(fileName);
        txtFile.setLayoutData(gridData);

        // Fills the unused third column so the next label begins a new row.
        new Label(composite, SWT.NONE);

        // 表示名
        Label lblName = new Label(composite, SWT.NONE);
        lblName.setText(FwConst.APPLICATION_NAME_LABEL);

        txtName = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        txtName.setText(name);

        new Label(composite, SWT.NONE);

        // アプリケーションID
        Label lblApp = new Label(composite, SWT.NONE);
        lblApp.setText(FwConst.APPLICATION_ID_LABEL);

        txtApp = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        // Has no width hint, unlike the other two boxes, because this row's third cell is taken by
        // the select button.
        txtApp.setLayoutData(gridData);
        txtApp.setText(applicationId);
        Button btnAppId = new Button(composite, SWT.FLAT | SWT.PUSH);
        btnAppId.setText(CoreConst.MB_SELECT);
        // Only a normal selection opens the package chooser; the default-selection callback does
        // nothing.
        btnAppId.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                selectionPackageAction();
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
    @Override
    protected void okPressed() {
        // Reads the boxes before validating, because validation and saving both use the fields; if
        // validation fails the dialog stays open with the input kept.
        fileName = txtFile.getText();
        name = txtName.getText();
        applicationId = txtApp.getText();

        // 入力チェック
        if (validation()) {
            // 保存処理
            saveTemplateModel();

            // Closes the dialog with the OK code after saving; save errors are only printed, so
            // the dialog closes even when a file was not created.
            super.okPressed();
        }
    }

    /**
     * 入力チェック
     * 
     * @return 入力エラーがなければTrue
     */
    private boolean validation() {
        // インプットファイル
        if (fileName.equals("")) {
            // ワーニング表示
            CommonDialog.InputWarningDialog(getShell(), FwConst.PRESENTATION_ITX_FILE_NAME);
            // Checks stop at the first failure in this order: file name, then display name, then
            // application ID; each failure shows one warning.
            return false;
        } else {
            // 二重チェック
            if (checkFileExists(fileName)) {
                // ワーニング表示
                CommonDialog.ContainsWarningDialog(getShell(), fileName);
                return false;
            }
        }

        // プレゼンテーション名称
        if (name.equals("")) {
            // ワーニング表示
            CommonDialog.InputWarningDialog(getShell(), FwConst.APPLICATION_NAME_LABEL);
            return false;
        }

        // アプリケーションID
        if (applicationId.equals("")) {
            // ワーニング表示
            CommonDialog.InputWarningDialog(getShell(), FwConst.APPLICATION_ID_LABEL);
            return false;
        } else {
            // 二重チェック
            if (checkAppExists(applicationId)) {
                // ワーニング表示
                CommonDialog.ContainsWarningDialog(getShell(), applicationId);
                return false;
            }
        }

        return true;
    }

    /**
     * Adds the extension only to the local parameter, so the field keeps what the user typed;
     * "copy_main" is checked as "copy_main.itx".
     */
    private boolean checkFileExists(String fileName) {
        boolean result = false;
        // 拡張子の補間
        if (!fileName.endsWith(PRESENTATION_EXT)) {
            fileName = fileName + PRESENTATION_EXT;
        }

        // 二重チェック
        IFile file = CorePlugin.getJavaProject().getProject().getFile(fileName);
        if (file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * True when the configuration XML for this ID is already present, so a copy cannot reuse an
     * existing ID.
     */
    private boolean checkAppExists(String applicationID) {
        boolean result = false;
        IFile file = getConfFile(applicationID);
        if (file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * Splits a dotted ID into a package and a simple name: "a.b.App" gives the folder of package
     * "a.b" under the source root and the file "App.xml". An ID without dots maps to the default
     * package.
     */
    private IFile getConfFile(String applicationID) {
        IFile result = null;
        String pack = Signature.getQualifier(applicationID);
        String name = Signature.getSimpleName(applicationID);

        // A package fragment handle has a path even when the package does not exist yet, so this
        // works before saveTemplateModelToConfFile creates the package.
        IPath path = CorePlugin.getSourcePackage().getPackageFragment(pack).getPath();
        result = CorePlugin.getWorkspace().getRoot().getFolder(path).getFile(name + CONFIG_EXT);
        return result;
    }

    /**
     * The model must be updated first so that both files get the new name and application ID.
     */
    private void saveTemplateModel() {
        // モデル編集
        targetModel.setName(name);
        targetModel.setApplication(applicationId);

        saveTemplateModelToItxFile();

        saveTemplateModelToConfFile();
    }

    /**
     * Unlike checkFileExists, this changes the field itself, adding the extension to the stored
     * file name.
     */
    private void saveTemplateModelToItxFile() {
        // 拡張子の補間
        if (!fileName.endsWith(PRESENTATION_EXT)) {
            fileName = fileName + PRESENTATION_EXT;
        }

        IFile itxFile = CorePlugin.getJavaProject().getProject().getFile(fileName);
        try {
            // 新しいドキュメントの作成
            XmlRegister reg = XmlRegister.newDocument("presentation");
            XmlNode root = new XmlNode(reg.getRoot());
            targetModel.write(root, new TemplateXmlStream());
            // ヘッダ付加
            reg.setHeader(true);
            // ファイルに保存
            InputStream inputStream = reg.getInputStream(targetModel.getEncoding());
            // IFile.create fails when the file already exists, which validation checked
            // beforehand.
            itxFile.create(inputStream, true, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the package first when it is missing, so that its folder exists before
     * confFile.create runs.
     */
    private void saveTemplateModelToConfFile() {
        String pack = Signature.getQualifier(applicationId);

        IPackageFragment packFragment = CorePlugin.getSourcePackage().getPackageFragment(pack);
        if (!packFragment.exists()) {
            try {
                CorePlugin.getSourcePackage().createPackageFragment(pack, true, null);
            } catch (JavaModelException e) {
                e.printStackTrace();
            }
        }

        IFile confFile = getConfFile(applicationId);

        // ファイルに保存
        try {
            // 新しいドキュメントの作成
            XmlRegister reg = XmlRegister.newDocument("presentation");
            XmlNode root = new XmlNode(reg.getRoot());
            // Same root element and model as the presentation file, but TemplateXmlConfStream
            // writes the configuration form of the model.
            targetModel.write(root, new TemplateXmlConfStream());
            // ヘッダ付加
            reg.setHeader(true);
            // ファイルに保存
            InputStream inputStream = reg.getInputStream(targetModel.getEncoding());
            confFile.create(inputStream, true, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * シェル初期化イベント
     * 
     * @param newShell 生成されるシェル
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title comes from the plugin's resource strings, under the same key as the copy menu
        // label.
        newShell.setText(FrameworkPlugin.getResourceString("menu.copy.presentation.label"));
    }

    /**
     * Replaces only the package part of the application ID and keeps its simple name:
     * "old.pkg.App" with "new.pkg" chosen becomes "new.pkg.App", and choosing the default package
     * (empty name) gives "App".
     */
    private void selectionPackageAction() {
        try {
            SelectionDialog dialog = JavaUI.createPackageDialog(getShell(), CorePlugin
                    .getJavaProject(), IJavaElementSearchConstants.CONSIDER_REQUIRED_PROJECTS);
            dialog.setTitle(Messages.getString("CopyPresentationDialog.12"));
            dialog.setMessage(Messages.getString("CopyPresentationDialog.13"));
            if (dialog.open() == SelectionDialog.OK) {
                Object[] result = dialog.getResult();
                // Only the first selected package is used.
                if (result[0] != null) {
                    String pack = ((IPackageFragment) result[0]).getElementName();

                    // パッケージ部分を置き換え
                    if (pack.equals("")) {
                        txtApp.setText(Signature.getSimpleName(txtApp.getText()));
                    } else {
                        txtApp.setText(pack + "." + Signature.getSimpleName(txtApp.getText()));
                    }
                }
            }

        } catch (JavaModelException e) {
            e.printStackTrace();
        }
    }
}
