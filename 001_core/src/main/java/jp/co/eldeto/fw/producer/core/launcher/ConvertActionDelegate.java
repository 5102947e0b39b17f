/*
 * Restructures the configuration of a selected project through CoreProject.restructConfiguration,
 * under a cancellable progress dialog. selectionChanged keeps the chosen IProject. The action's
 * run checks the project's natures, asks the user to confirm, then hands this object to a
 * ProgressMonitorDialog, which calls back run(IProgressMonitor) on a worker thread. Errors on that
 * thread come back as InvocationTargetException and are shown in an error dialog in place of the
 * completion notice.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * configuration 整形 構造管理アクションデリゲートクラス．
 */
public class ConvertActionDelegate implements IObjectActionDelegate, IRunnableWithProgress {
    
    /**
     * The project must carry this nature and must not carry the application nature below, or the
     * action is refused.
     */
    private static final String FW_PRODUCER_NATURE_ID = "jp.co.intramart.fw.producer.core.FwProducerNature";
    private static final String APP_PRODUCER_NATURE_ID = "jp.co.eldeto.app.producer.core.ApplicationProducerNature";
 
    /**
     * Last IProject seen as the first selected element. It is not cleared when later selections
     * hold other types.
     */
    private IProject pluginProject;
    
    public ConvertActionDelegate() {
        // nothing
    }
    
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        // nothing
    }
    
    public void run(IAction action) {
        if (pluginProject == null) {
            return;
        }
        
        try {
            // 不正なプロジェクトを選択している場合は警告を表示して終了
            if (pluginProject.hasNature(APP_PRODUCER_NATURE_ID) || !pluginProject.hasNature(FW_PRODUCER_NATURE_ID)) {
                MessageDialog.openInformation(null, "intra-mart", "選択されたプロジェクトにはこの操作を行うことはできません。。");
                return;
            }
        } catch (CoreException e1) {
            return;
        }
        
        if (!MessageDialog.openConfirm(null, "intra-mart", CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_CONFIRM_DESCRIPTION)) {
            return;
        }
        
        // 処理開始
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
        try {
            // fork=true runs the operation off the UI thread, and cancelable=true enables the
            // Cancel button. A failure in the operation returns early with its message, so the
            // completion notice is skipped.
            dialog.run(true, true, this);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            MessageDialog.openError(null, CorePlugin.getResourceString("popup.convert.label"), String.valueOf(e.getTargetException().getMessage()));
            return;
        } catch (InterruptedException e) {
            
        }
        
        // 終了の通知
        MessageDialog.openInformation(null, "intra-mart", CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION);
    }
    
    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            Object obj = ((IStructuredSelection) selection).getFirstElement();
            if (obj != null && obj instanceof IProject) {
                this.pluginProject = (IProject)obj;
            }
        }
    }

    /**
     * Runs on the dialog's worker thread. IOException and CoreException are wrapped in
     * InvocationTargetException and reach dialog.run.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Resolves the CoreProject for the selected project on the worker thread and hands the
        // dialog's monitor on to restructConfiguration.
        CoreProject project = CoreProject.getCoreProject(pluginProject);
        
        try {
            project.restructConfiguration(monitor);
        } catch (IOException e) {
            throw new InvocationTargetException(e);
        } catch (CoreException e) {
            throw new InvocationTargetException(e);
        }
    }
}
