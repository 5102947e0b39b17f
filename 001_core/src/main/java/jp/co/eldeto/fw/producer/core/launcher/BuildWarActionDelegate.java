/*
 * Builds a WAR for the Java project selected in the workbench by writing a build.xml from a
 * bundled template and running it with Ant. selectionChanged records the project, and
 * setActivePart records the part whose shell hosts error dialogs. run then calls makeScripts,
 * runAnt and refreshLocal in that order, so the build file exists before Ant reads it and the
 * workspace sees Ant's output afterwards. The template is written only when build.xml does not yet
 * exist, so a build file already in the project is kept and run as is.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;

import org.eclipse.ant.core.AntRunner;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * WAR 作成アクションデリゲートクラス．
 */
public class BuildWarActionDelegate implements IObjectActionDelegate {
    /**
     * Last part passed to setActivePart. It may be null, and then error dialogs open without a
     * parent shell.
     */
    private IWorkbenchPart targetPart;
    /**
     * Java project taken from the first selected element. It keeps its last value when a later
     * selection holds something else, so run may act on an earlier project.
     */
    private IJavaProject pluginProject;
    
    public BuildWarActionDelegate() {
        // nothing
    }
    
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        this.targetPart = targetPart;
    }
    
    /**
     * Does nothing until a Java project has been selected. An exception from makeScripts or
     * refreshLocal stops the sequence and is shown in an error dialog. Ant failures are reported
     * inside runAnt and do not stop the refresh that follows.
     */
    public void run(IAction action) {
        if (getPluginProject() == null) {
            return;
        }
        try {
            makeScripts();
            runAnt();
            refreshLocal();
        } catch (InvocationTargetException e) {
            showError(String.valueOf(e.getTargetException()));
        } catch (CoreException e) {
            showError(e.getMessage());
        }
    }

    private void showError(String message) {
        IWorkbenchPart part = getTargetPart();
        // String.valueOf turns a null message into the text "null" instead of passing null to the
        // dialog.
        MessageDialog.openError(part != null ? part.getSite().getShell() : null, "WAR 作成", String.valueOf(message));
    }
    
    private void runAnt() {
        IFile file = getWarBuildFile();
        // Skips Ant when no build file exists, for example because makeScripts found no template.
        if (!file.exists()) {
            return;
        }
        
        AntRunner action = new AntRunner();
        String path = file.getLocation().toString();
        action.setBuildFileLocation(path);
        try {
            action.run();
        } catch (CoreException e) {
            showError(e.getMessage());
        }
    }

    /**
     * 処理対象のプロジェクトを取得する．
     * 
     * @return 処理対象のプロジェクト
     */
    public IJavaProject getPluginProject() {
        return pluginProject;
    }

    
    private void refreshLocal() throws CoreException {
        if (getPluginProject() != null) {
            // Refreshes the whole project tree so that files Ant wrote directly to disk become
            // visible in the workspace.
            getPluginProject().getProject().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
        }
    }
    
    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            // Only the first element of a structured selection is considered. Any other kind of
            // selection leaves pluginProject unchanged.
            Object obj = ((IStructuredSelection) selection).getFirstElement();
            if (obj != null && obj instanceof IJavaProject) {
                this.pluginProject = (IJavaProject)obj;
            }
        }
    }

    private void makeScripts() throws InvocationTargetException, CoreException {
        // [Web]パス作成
        File web_path = pluginProject.getOutputLocation().toFile();
        // Walks up to the first ancestor named WEB-INF (case-insensitive) and keeps its parent.
        // For example, output /proj/WebContent/WEB-INF/classes stops at WEB-INF and yields
        // /proj/WebContent. Without such an ancestor the loop ends at null.
        while (web_path != null) {
            if (web_path.getName().equalsIgnoreCase("WEB-INF")) {
                web_path = web_path.getParentFile();
                break;
            }
            web_path = web_path.getParentFile();
        }
        
        InputStream buildWar =
            CorePlugin.getDefault().getRessourceFromPluginDir("buildWar.xml");
        // A missing template ends the method quietly, so run still goes on to runAnt, which then
        // finds no build file unless one exists already.
        if (buildWar == null) {
            return;
        }
        
        try {
            StringBuffer buf = new StringBuffer();
            BufferedReader in = new BufferedReader(new InputStreamReader(buildWar, "UTF-8"));
            
            String inputLine;
            // readLine strips line endings, so each line is re-terminated with '\n'. The template
            // and build.xml are UTF-8.
            try {
                while ((inputLine = in.readLine()) != null) {
                    buf.append(inputLine);
                    buf.append('\n');
                }
            } finally {
                in.close();
            }
            
            String temp = buf.toString();

            // %WEB_PATH% と %PROJECT_NAME% を置換
            if (web_path != null && web_path.getParentFile() != null && web_path.getParentFile().getParentFile() != null) {
                // Only the folder's own name is substituted, not its full path. WEB-INF directly
                // under the project gives ".".
                temp = FileUtil.StringReplace(
                    temp, "%WEB_PATH%", web_path.getName());
            }
            else {
                temp = FileUtil.StringReplace(
                    temp, "%WEB_PATH%", ".");
            }
            temp = FileUtil.StringReplace(
                temp, "%PROJECT_NAME%", pluginProject.getProject().getName());
            ByteArrayInputStream bin = new ByteArrayInputStream(temp.getBytes("UTF-8"));
            
            IFile buildFile = getWarBuildFile();
            // An existing build.xml is never overwritten, so later template changes do not reach
            // it. The force flag true lets creation replace a file that is on disk but not yet
            // known to the workspace.
            if (!buildFile.exists()) {
                buildFile.create(bin, true, new NullProgressMonitor());
            }
            bin.close();
        } catch (IOException e) {
        }
	}

    private IFile getWarBuildFile() {
        // One handle to build.xml at the project root, shared by makeScripts and runAnt.
        return pluginProject.getProject().getFile("build.xml");
    }

    /**
     * 実行対象のパートを取得する．
     * 
     * @return 実行対象のパート
     */
    public IWorkbenchPart getTargetPart() {
        return targetPart;
    }
}
