/*
 * Edits an image URL property through a project file chooser. openDialogBox calls
 * showProjectFileSelectionDialog, which shows both the project's web application folder and the
 * debug server's document folder. That dialog accepts only a single image file and leaves the
 * chosen path, made relative to the matching root, in imartFile. On OK the path is written to the
 * row's value column and passed with the row's name to the view part. It is committed between
 * setting and clearing the dirty flag. The validator copies each selection into selectionItem, and
 * the path computation after the dialog closes reads that field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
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

public class UrlSelectionCellEditor extends DialogCellEditor {

    private final TableItem item;
    private AbstractBasicViewPart viewPart;
    private IFile theStartingFile;
    private String theTitle;
    private String theMessage;
    private IProject project;
    private String imgpath;
    private CoreProject cProject;
    /**
     * Last selection seen by the validator; the dialog result is read from here rather than from
     * the dialog.
     */
    private Object[] selectionItem;
    /** 選択された画像のパス **/
    private String imartFile;

    /**
     * The view part is committed before the row's value column becomes the starting value;
     * project, title and message are kept for the dialog opened later.
     */
    public UrlSelectionCellEditor(Composite parent, TableItem item, AbstractBasicViewPart viewPart , IProject project , String theTitle , String theMessage) {
        super(parent);
        this.item = item;
        this.viewPart = viewPart;

        //まずは値をコミットする。
        viewPart.commit();

        this.setValue(item.getText(1));
        this.project = project;
        this.theTitle = theTitle;
        this.theMessage = theMessage;
    }

    /**
     * URL表示
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        String value = (String) getValue();

        // On cancel the cell keeps the value it had.
        if (showProjectFileSelectionDialog(theTitle, theMessage, null) == Window.OK) {
            item.setText(1, imartFile);

            //コードへの反映用にViewPartへプロパティ名と属性値をセットする。
            viewPart.setPropName(item.getText(0));
            viewPart.setPropValue(imartFile);

            viewPart.setDirty(true);
            value = imartFile;
            //属性値を更新する。
            viewPart.commit();
            viewPart.setDirty(false);
        }
        return value;
    }

    /**
     * IMAGE FileName Selection DailogBox
     */
    public int showProjectFileSelectionDialog(String theTitle, String theMessage, IFile theStartingFile) {

        IFile file = null;

        ILabelProvider lp = new WorkbenchLabelProvider();
        ITreeContentProvider cp = new WorkbenchContentProvider();

        ILabelProvider lp2 = new ContextFileTreeLabelProvider();
        ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

        FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);
        dialog.setAllowMultiple(false);
        dialog.setTitle(theTitle);
        dialog.setMessage(theMessage);

        // The Java project is given the core nature before its core project is looked up from it.
        final IJavaProject proj =  Util.getJavaProject(project);

        CoreProject.addNature(proj);
        
        //プロジェクトからコアプロジェクトを取得する。
        cProject = CoreProject.getCoreProject(proj);
        IPath path = cProject.getServerWebInfFolder();
        // The parent of the server's WEB-INF folder is the server document root; for example,
        // ".../docs/WEB-INF" gives ".../docs", and this string is also the prefix stripped from
        // chosen server files.
        path = path.removeLastSegments(1);
        String  debugServerDocPath = path.toPortableString();
        dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));

        dialog.setValidator(new ISelectionStatusValidator() {
            // Runs on each selection change. An empty selection passes; otherwise the first
            // element must be a workspace IFile or a java.io.File that Util judges to be an image,
            // or the error status is shown.
            public IStatus validate(Object[] selection) {
                selectionItem = selection;
                if (selection != null && selection.length > 0) {
                    if (selection[0] instanceof IFile || selection[0] instanceof File) {
                        if(selection[0] instanceof IFile) {
                            IFile file = (IFile) selection[0];
                            if (!Util.isImageFile(file))
                                return new StatusInfo(IStatus.ERROR,ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                        }else if(selection[0] instanceof File) {
                            File file = (File) selection[0];
                            if (!Util.isImageIOFile(file))
                                return new StatusInfo(IStatus.ERROR,ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                        }
                    } else {
                        return new StatusInfo(IStatus.ERROR,ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                }
                return Util.getOKStatus();
            }
        });
        File debugFile = null;
        String fullPath = "";
        if (dialog.open() == Window.OK) {
            Object[] elements = selectionItem;
            String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();

            // Only a single element of either kind yields a path; anything else leaves fullPath
            // empty.
            if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {
                try {
                    file = (IFile) elements[0];
                    fullPath =file.getFullPath().toPortableString();

                    // WebappRootを外す
                    if(fullPath.indexOf(webAppPath) != -1) {
                        fullPath = fullPath.substring(webAppPath.length());
                    }

                    String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
                    projectPath = Util.flipPathSeparatorsForward(projectPath);
                    imgpath = projectPath + webAppPath;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (elements != null && elements.length == 1 && elements[0] instanceof File) {
                try {
                    debugFile= (File) elements[0];
                    //フルのURIのパス名
                    fullPath =debugFile.getPath();
                    // パス区切り文字を/に統一する
                    fullPath = Util.replaceString(fullPath,"\\","/");

                    // WebappRootを外す
                    if(fullPath.indexOf(debugServerDocPath) != -1) {
                        fullPath = fullPath.substring(debugServerDocPath.length());
                    }

                    imgpath = debugServerDocPath;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Set on every return, including cancel, where it becomes the empty string.
        imartFile =fullPath;

        // Window.OK when the user confirmed; openDialogBox compares against it.
        return dialog.getReturnCode();
    }

    /**
     * Returns the editor active in the active page of the active workbench window.
     */
    public IEditorPart getActiveEditor() {
        return Util.getActiveWindow().getActivePage().getActiveEditor();
    }
}
