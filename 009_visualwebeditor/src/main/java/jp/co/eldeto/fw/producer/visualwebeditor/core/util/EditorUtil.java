/*
 * Static helpers over the Eclipse workbench for choosing and opening editors and for mapping files
 * into the workspace. Editor ids come from the registry's default editor for a file name, with the
 * platform text editor as an optional fallback. openEditor turns a PartInitException into an error
 * status instead of throwing it. Other helpers walk every window and page to save dirty editors,
 * detect them, or find an editor already open on an input. checkConflictingEditor uses that lookup
 * to refuse an input already held by one of a fixed set of editors.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class EditorUtil {

    /**
     * Returns null when Util reports no active page, so callers must check the result before using
     * it.
     */
    public static IEditorPart getActiveEditor() {
        if(Util.getActivePage() == null){
        	return null;
        }
        return Util.getActivePage().getActiveEditor();
    }    
    public static String getEditorId(IFile file) {
        return getEditorId(file, true);
    }

    public static String getEditorId(IFile file, boolean useDefault) {
        return getEditorId(file.getName(), useDefault);
    }

    public static String getEditorId(String fileName) {
        return getEditorId(fileName, true);
    }

    /**
     * All getEditorId overloads funnel into this one. For example, a name with a registered
     * default editor yields that editor's id. An unregistered name yields the platform text editor
     * id when useDefault is true, and null when it is false.
     */
    public static String getEditorId(String fileName, boolean useDefault) {
        String editorId = null;
        IWorkbench workbench = PlatformUI.getWorkbench();
        IEditorRegistry editorRegistry = workbench.getEditorRegistry();
        IEditorDescriptor editorDescriptor = editorRegistry.getDefaultEditor(
                fileName);
        if (editorDescriptor != null) {
            editorId = editorDescriptor.getId();
        } else if (useDefault) {
            editorId = "org.eclipse.ui.DefaultTextEditor";
        }
        return editorId;
    }

    public static IStatus openEditor(IFile file, String editorId) {
        return openEditor(new FileEditorInput(file), editorId);
    }

    /**
     * Always returns a status. It is OK on success, and on PartInitException it is an ERROR status
     * under a fixed plug-in id that wraps the exception.
     */
    public static IStatus openEditor(IEditorInput editorInput, String editorId) {
        IStatus status = Util.getOKStatus();
        try {
            Util.getActivePage().openEditor(editorInput, editorId);
        } catch (PartInitException e) {
            status = new Status(IStatus.ERROR,
                    "com.genuitec.eclipse.core",
                    0,
                    "Unable to open editor.",
                    e);
        }
        return status;
    }

    public static IStatus openDefaultEditor(IFile file) {
        return openEditor(file, getEditorId(file));
    }

    public static IStatus openDefaultEditor(IEditorInput editorInput) {
        return openEditor(editorInput, getEditorId(editorInput.getName()));
    }

    /**
     * Saves each dirty editor on every page of every window with a progress monitor that reports
     * nothing. Failures are not collected or returned.
     */
    public static void saveAllResources() {
        IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
        for (int i = 0; i < windows.length; i++) {
            IWorkbenchPage[] pages = windows[i].getPages();
            for (int j = 0; j < pages.length; j++) {
                IWorkbenchPage page = pages[j];
                IEditorPart[] dirtyEditors = page.getDirtyEditors();
                for (int k = 0; k < dirtyEditors.length; k++) {
                    IEditorPart editor = dirtyEditors[k];
                    editor.doSave(new NullProgressMonitor());
                }
            }
        }
    }

    /**
     * Stops at the first page that has any dirty editor, without counting the rest.
     */
    public static boolean hasDirtyEditors() {
        IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
        for (int i = 0; i < windows.length; i++) {
            IWorkbenchPage[] pages = windows[i].getPages();
            for (int j = 0; j < pages.length; j++) {
                IWorkbenchPage page = pages[j];
                IEditorPart[] dirtyEditors = page.getDirtyEditors();
                if (dirtyEditors != null && dirtyEditors.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static IFile getWorkspaceFile(File file) {
        return getWorkspaceFile(new Path(file.getAbsolutePath()));
    }

    /**
     * When several workspace files map to the same location, the first one is returned. When none
     * does, the result is null.
     */
    public static IFile getWorkspaceFile(IPath path) {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IFile[] files = workspace.getRoot().findFilesForLocation(path);
        return files == null || files.length == 0 ? null : files[0];
    }

    /**
     * Returns null when no workspace file corresponds to the given java.io.File.
     */
    public static IEditorInput createEditorInput(File file) {
        IFile workspaceFile = getWorkspaceFile(file);
        if (workspaceFile != null) {
            return new FileEditorInput(workspaceFile);
        }
        return null;
    }

    /**
     * The inner break only ends the page loop; the window loop then stops because editor is no
     * longer null. The first match in window-then-page order therefore wins.
     */
    public static IEditorPart getEditorForInput(IEditorInput editorInput) {
        IEditorPart editor = null;
        IWorkbenchWindow[] windows = Util.getWorkbench().getWorkbenchWindows();
        for (int i = 0; i < windows.length && editor == null; i++) {
            IWorkbenchPage[] pages = windows[i].getPages();
            for (int j = 0; j < pages.length; j++) {
                IEditorPart found = pages[j].findEditor(editorInput);
                if (found != null) {
                    editor = found;
                    break;
                }
            }
        }
        return editor;
    }

    /**
     * Throws when the input is already open in an editor whose site id starts with one of two
     * fixed prefixes or equals one of two fixed ids. Inputs held by other editors, and inputs not
     * open at all, pass without error.
     */
    public static void checkConflictingEditor(IEditorInput editorInput) throws
            PartInitException {
        IEditorPart editor = getEditorForInput(editorInput);
        if (editor != null) {
            String siteId = editor.getSite().getId();
            if (siteId != null && (siteId.startsWith("com.genuitec.")
                    ||
                    siteId.startsWith("org.xmen.")
                    ||
                    siteId.equals("com.ibm.xsdeditor.XSDEditor")
                    || siteId.equals("com.ibm.sse.editor.css.StructuredTextEditorCSS"))) {
                throw new PartInitException(
                        "The resource " + editorInput.getName() +
                        " is already in use by another editor. Simultaneous editor access to this resource is unsupported.");
            }
        }
    }
}
