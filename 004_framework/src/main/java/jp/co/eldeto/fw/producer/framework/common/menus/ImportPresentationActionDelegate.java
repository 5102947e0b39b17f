/*
 * Imports one screen definition XML file as a template. run asks for the file and a package, and
 * fileImport reads the file into a TemplateModel and names it after the file. saveTemplateModel
 * then writes two outputs: a configuration XML in the package folder of CorePlugin's source
 * package, creating the package if needed, and an .itx project file at the root of CorePlugin's
 * Java project. setActivePart must have set targetPart before run, because run and the overwrite
 * prompts use its shell.
 */
package jp.co.eldeto.fw.producer.framework.common.menus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.common.dialogs.ImportPresentationDialog;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlConfStream;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.xml.sax.SAXException;

public class ImportPresentationActionDelegate implements IObjectActionDelegate {
    private static final String PRESENTATION_EXT = ".itx";

    private static final String CONFIG_EXT = ".xml";

    private IWorkbenchPart targetPart = null;

    /**
     * Kept from the selection only for getPluginProject; saving here goes to CorePlugin's Java
     * project instead.
     */
    private IJavaProject javaProject = null;

    /**
     * コンストラクタ
     */
    public ImportPresentationActionDelegate() {
    }

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        this.targetPart = targetPart;
    }

    public void run(IAction action) {
        ImportPresentationDialog dialog = new ImportPresentationDialog(this.targetPart.getSite()
                .getShell());
        if (dialog.open() == Window.OK) {
            // Any failure in reading or saving shows the second message pair.
            if (fileImport(dialog.getFilePath(), dialog.getPackage())) {
                MessageDialog.openInformation(this.targetPart.getSite().getShell(), Messages
                        .getString("ImportPresentationActionDelegate.2"), Messages
                        .getString("ImportPresentationActionDelegate.3"));
            } else {
                MessageDialog.openInformation(this.targetPart.getSite().getShell(), Messages
                        .getString("ImportPresentationActionDelegate.4"), Messages
                        .getString("ImportPresentationActionDelegate.5"));
            }
        }
    }

    /**
     * 画面情報をインポートします。
     *
     * @param path 画面定義ファイルのパス
     * @param pack パッケージ
     * @return 処理結果
     */
    private boolean fileImport(String path, String pack) {
        File file = new File(path);
        TemplateModel model = loadPresentationModel(file);
        if (model == null) {
            return false;
        }

        // The file name without its extension: "Order.xml" gives "Order". Without a dot,
        // the whole file name is used.
        int dot = file.getName().lastIndexOf('.');
        String name = (dot < 0) ? file.getName() : file.getName().substring(0, dot);
        // The package is joined with a dot in every case: com.example with Order.xml gives
        // com.example.Order, and an empty package gives .Order.
        model.setApplication(pack + "." + name);
        // A name read from the file is kept; only an empty one takes the file name.
        if (model.getName().equals("")) {
            model.setName(name);
        }

        if (!saveTemplateModel(model, pack, name)) {
            return false;
        }

        return true;
    }

    /**
     * 画面情報を取得します。
     *
     * @param file 画面定義ファイル
     * @return 画面情報
     */
    private TemplateModel loadPresentationModel(File file) {
        try {
            // The file is read with TemplateXmlConfStream, the stream type later used to write the
            // package copy; any exception is printed and becomes null.
            XmlRegister reg = new XmlRegister(file);
            XmlNode root = new XmlNode(reg.getRoot());
            TemplateModel model = new TemplateModel();
            TemplateXmlConfStream stream = new TemplateXmlConfStream();
            model.read(root, stream);

            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 設定ファイルとプロジェクトファイルの保存を行います。
     *
     * @param model 画面情報
     * @param pack パッケージ
     * @param fileName ファイル名（拡張子なし）
     * @return 処理結果
     */
    private boolean saveTemplateModel(TemplateModel model, String pack, String fileName) {
        // The package is created on demand so that the .xml has a folder to go to; if creation
        // fails, the method returns before any file is written.
        if (!CorePlugin.getSourcePackage().getPackageFragment(pack).exists()) {
            try {
                CorePlugin.getSourcePackage().createPackageFragment(pack, true, null);
            } catch (JavaModelException e) {
                e.printStackTrace();
                return false;
            }
        }

        IPath path = CorePlugin.getSourcePackage().getPackageFragment(pack).getPath();
        // With package com.example and name Order, this is Order.xml in the com/example folder of
        // the source package.
        IFile input = CorePlugin.getWorkspace().getRoot().getFolder(path).getFile(
                fileName + CONFIG_EXT);

        try {
            XmlRegister reg = XmlRegister.newDocument("presentation");
            XmlNode root = new XmlNode(reg.getRoot());
            TemplateXmlConfStream stream = new TemplateXmlConfStream();
            model.write(root, stream);
            reg.setHeader(true);

            InputStream in = reg.getInputStream(model.getEncoding());
            // Declining the overwrite skips only this file; the .itx below is still written.
            if (input.exists()) {
                if (CommonDialog.UpdateFileConfirmDialog(this.targetPart.getSite().getShell(), fileName
                        + CONFIG_EXT)) {
                    input.setContents(in, true, false, null);
                }
            } else {
                input.create(in, true, null);
            }

            // Project XML
            input = CorePlugin.getJavaProject().getProject().getFile(fileName + PRESENTATION_EXT);
            reg = XmlRegister.newDocument("presentation");
            root = new XmlNode(reg.getRoot());
            TemplateXmlStream presentationModel = new TemplateXmlStream();
            model.write(root, presentationModel);
            reg.setHeader(true);

            in = reg.getInputStream(model.getEncoding());
            if (input.exists()) {
                if (CommonDialog.UpdateFileConfirmDialog(this.targetPart.getSite().getShell(), fileName
                        + PRESENTATION_EXT)) {
                    input.setContents(in, true, false, null);
                }
            } else {
                input.create(in, true, null);
            }

            // Reached whether or not overwrites were confirmed; an exception after the first file
            // is written leaves that file in place.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        }

        return false;
    }

    public IJavaProject getPluginProject() {
        return this.javaProject;
    }

    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            Object obj = ((IStructuredSelection) selection).getFirstElement();

            if ((obj != null) && (obj instanceof IProject)) {
                this.javaProject = JavaCore.create((IProject) obj);
            } else if ((obj != null) && (obj instanceof IJavaProject)) {
                this.javaProject = (IJavaProject) obj;
            }
        }
    }

    /**
     * @return targetPart を戻します。
     */
    public IWorkbenchPart getTargetPart() {
        return this.targetPart;
    }
}
