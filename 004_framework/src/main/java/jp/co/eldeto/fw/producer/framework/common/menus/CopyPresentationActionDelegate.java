/*
 * Tracks the active part and the selected file so that run can open CopyPresentationDialog on that
 * file, parented to the part's shell.
 */
package jp.co.eldeto.fw.producer.framework.common.menus;

import jp.co.eldeto.fw.producer.framework.common.dialogs.CopyPresentationDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Popup action on a presentation file (*.itx): opens CopyPresentationDialog on it.
 */
public class CopyPresentationActionDelegate implements IObjectActionDelegate {

    /**
     * Supplies the shell for the dialog; the workbench sets it through setActivePart.
     */
    private IWorkbenchPart targetPart;

    private IFile file;

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        this.targetPart = targetPart;
    }

    public void run(IAction action) {
        if (file != null) {
            new CopyPresentationDialog(targetPart.getSite().getShell(), file).open();
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        // Cleared first, so an empty selection, or one whose first element is not an IFile, makes
        // run do nothing.
        file = null;
        if (selection instanceof IStructuredSelection) {
            Object obj = ((IStructuredSelection) selection).getFirstElement();
            if (obj instanceof IFile) {
                file = (IFile) obj;
            }
        }
    }
}
