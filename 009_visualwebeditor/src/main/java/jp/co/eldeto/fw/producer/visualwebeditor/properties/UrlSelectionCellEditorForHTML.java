/*
 * Opens a file-selection dialog from a table cell and writes the chosen file's path into column 1
 * of the cell's row. The dialog shows two roots: the project's web app folder and a file-system
 * folder one level above the server WEB-INF folder. The chosen path is made relative to whichever
 * root contains it, then pushed to the view part and committed. openDialogBox reads imartFile only
 * after showProjectFileSelectionDialog has set it. The dialog's validator records each selection
 * in selectionItem, which the OK branch then reads. For image view parts, only image files pass
 * validation.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.ImagePropViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.ImagebuttonPropViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeContentProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeLabelProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FileSelectDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class UrlSelectionCellEditorForHTML extends DialogCellEditor {
    private final TableItem item;
    private AbstractBasicViewPart viewPart;
    private IFile theStartingFile;
    private String theTitle;
    private String theMessage;
    private IProject project;
    private String imgpath;
    private CoreProject cProject;
    /**
     * Last selection passed to the validator, read after the dialog closes; null or empty if
     * nothing was selected.
     */
    private Object[] selectionItem;
    /**
     * Path produced by the last dialog run: relative to its root when a single file was chosen,
     * otherwise the empty string.
     */
    private String imartFile;

    public UrlSelectionCellEditorForHTML(final Composite parent, final TableItem item,
            AbstractBasicViewPart viewPart, IProject project, String theTitle,
            String theMessage) {
        super(parent);
        this.item = item;
        this.viewPart = viewPart;
        this.viewPart.commit();
        // Column 1 of the row holds the cell's current value and becomes the editor's starting
        // value.
        setValue(item.getText(1));
        this.project = project;
        this.theTitle = theTitle;
        this.theMessage = theMessage;
    }

    protected Object openDialogBox(Control cellEditorWindow) {
        String value = (String) getValue();

        int returnCd = this.showProjectFileSelectionDialog(this.theTitle,
                this.theMessage, null); // 参照画面表示

        // A return code of 0 is Window.OK. Only then is the row updated and committed, with the
        // empty string when no single file was chosen; on cancel the previous value is returned
        // unchanged.
        if (returnCd == 0) {
            // Column 0 supplies the property name and the chosen path becomes its value; the dirty
            // flag is raised for the commit and cleared afterwards.
            value = this.imartFile;
            item.setText(1, value);
            this.viewPart.setPropName(item.getText(0));
            this.viewPart.setPropValue(value);
            this.viewPart.setDirty(true);
            this.viewPart.commit();
            this.viewPart.setDirty(false);
        }

        return value;
    }

    public int showProjectFileSelectionDialog(String theTitle,
            String theMessage, IFile theStartingFile) {

        IFile file = null;

        ILabelProvider lp = new WorkbenchLabelProvider();
        ITreeContentProvider cp = new WorkbenchContentProvider();
        ILabelProvider lpd = new ContextFileTreeLabelProvider();
        ITreeContentProvider cpd = new ContextFileTreeContentProvider();
        FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(),
                lp, cp, lpd, cpd);
        dialog.setAllowMultiple(false);
        dialog.setTitle(theTitle); // ダイアログのタイトルの設定
        dialog.setMessage(theMessage); // メッセージの設定

        // The core nature is added to the Java project before its CoreProject is looked up; that
        // CoreProject supplies both roots shown in the dialog.
        IJavaProject jproject = Util.getJavaProject(this.project);
        CoreProject.addNature(jproject);
        cProject = CoreProject.getCoreProject(jproject);
        java.io.File debugFile = null;
        IPath serverWebInfFolder = cProject.getServerWebInfFolder();
        // Dropping the last segment gives the folder above WEB-INF, e.g. /srv/app/WEB-INF becomes
        // /srv/app, which is the file-system root and the prefix stripped later.
        serverWebInfFolder = serverWebInfFolder.removeLastSegments(1);
        String debugServerDocPath = serverWebInfFolder.toPortableString();
        dialog.setInput(cProject.getWebAppFolder(), new java.io.File(
                debugServerDocPath));

        dialog.setValidator(new ISelectionStatusValidator() {
        	@Override
            public IStatus validate(Object[] selection) {
                // Stored on every validation, so the field holds the selection that was current
                // when OK was pressed.
                selectionItem = selection;
                // An empty selection is accepted; OK then leaves selectPath empty.
                if ((selection == null) || (selection.length <= 0)) {
                    return Util.getOKStatus();
                }

                // Workspace folders and any other node types are not IFile or File, so they are
                // rejected here.
                if ((selection[0] instanceof IFile) || (selection[0] instanceof java.io.File)) {
                } else {
                    return new StatusInfo(IStatus.ERROR,
                            ImartMessages
                                    .getString("designer.dialog.createImageWizardPage.error.select"));
                }
                if (selection[0] instanceof IFile) {
                    IFile file = (IFile) selection[0];
                    // Non-image files are rejected only when this editor serves an image or
                    // image-button view part.
                    if (((viewPart instanceof ImagebuttonPropViewPart)
                            || (viewPart instanceof ImagePropViewPart))
                            && !Util.isImageFile(file)) {
                        return new StatusInfo(
                                IStatus.ERROR,
                                ImartMessages
                                        .getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                } else if (selection[0] instanceof java.io.File) {
                    java.io.File debugFile = (java.io.File) selection[0];
                    // File-system directories are also File, so they need this separate check.
                    if (debugFile.isDirectory()) {
                        return new StatusInfo(
                                IStatus.ERROR,
                                ImartMessages
                                        .getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                    if (((viewPart instanceof ImagebuttonPropViewPart)
                            || (viewPart instanceof ImagePropViewPart))
                            && !Util.isImageIOFile(debugFile)) {
                        return new StatusInfo(
                                IStatus.ERROR,
                                ImartMessages
                                        .getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                }
                return Util.getOKStatus();
            }
        });

        String selectPath = "";
        if (dialog.open() == Window.OK) {
            Object elements[] = selectionItem;
            // Workspace path of the web app folder, e.g. /proj/webapp, used to shorten workspace
            // selections.
            String webappTempFullPath = cProject.getWebAppFolder()
                    .getFullPath().toPortableString();
            if ((elements != null) && (elements.length == 1)
                    && elements[0] instanceof IFile) {
                try {
                    file = (IFile) elements[0];
                    selectPath = file.getFullPath().toPortableString();
                    // Example: /proj/webapp/img/a.png contains /proj/webapp, so cutting length+1
                    // characters gives img/a.png.
                    if (selectPath.indexOf(webappTempFullPath) != -1) {
                        selectPath = selectPath.substring(webappTempFullPath
                                .length() + 1);
                    }
                    imgpath = selectPath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((elements != null) && (elements.length == 1)
                    && elements[0] instanceof java.io.File) {
                try {
                    debugFile = (java.io.File) elements[0];
                    selectPath = debugFile.getPath();
                    // Backslashes become slashes so the path can match the portable root, e.g.
                    // C:\srv\app\img\a.png becomes C:/srv/app/img/a.png and then img/a.png.
                    selectPath = Util.replaceString(selectPath, "\\", "/");
                    if (selectPath.indexOf(debugServerDocPath) != -1) {
                        selectPath = selectPath.substring(debugServerDocPath
                                .length() + 1);
                    }
                    imgpath = selectPath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // On cancel, or OK without a single file chosen, this is the empty string.
        this.imartFile = selectPath;
        // Window.OK (0) or a cancel code; openDialogBox checks this value.
        return dialog.getReturnCode();
    }

    /**
     * Returns the active editor of the active page in the active workbench window.
     */
    public IEditorPart getActiveEditor() {
        return Util.getActiveWindow().getActivePage().getActiveEditor();
    }

}
