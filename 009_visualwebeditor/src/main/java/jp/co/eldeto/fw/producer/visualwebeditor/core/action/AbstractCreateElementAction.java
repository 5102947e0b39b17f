/*
 * Base for workbench actions that insert an HTML fragment into the active visual web editor,
 * either pasted into the design browser or written into the source text. The label, tooltip and
 * optional icon come from a map, and the workbench window comes from init. The manager is looked
 * up again from the active editor every time getManager is called. isDesignEditor and
 * isSourceEditor compare the active page index with the source page index. updateEditor uses that
 * result to route the fragment and then has the synchronizer update the other view. init must run
 * before any method that touches the active editor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.action;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public abstract class AbstractCreateElementAction extends Action implements
        IWorkbenchWindowActionDelegate, IExecutableExtension {
    private IWorkbenchWindow window;
    
    private AbstractVisualWebEditorManager manager;
    
    /**
     * Reads the "label", "tooltip" and "icon" keys. A null or empty icon path still sets the text
     * and tooltip but no image. A non-empty path is resolved inside this plug-in's bundle.
     */
    public void setInitDataForPalette(Map paraMap){
            
        setText( (String)paraMap.get("label"));
        setToolTipText( (String)paraMap.get("tooltip"));
        String imagePath = (String)paraMap.get("icon");
        if(imagePath == null || imagePath.length() == 0) return;
            
        ImageDescriptor toolIcon = VisualEditorPlugin.imageDescriptorFromPlugin(
            VisualEditorPlugin.ID,
            imagePath);
            
        setImageDescriptor(toolIcon);
    }
    
    /**
     * Uses the same map keys, and treats an empty icon the same way, as setInitDataForPalette.
     */
    public void setInitDataForToolBar(Map paraMap){

        setText( (String)paraMap.get("label"));
        setToolTipText( (String)paraMap.get("tooltip"));
        String imagePath = (String)paraMap.get("icon");
        if(imagePath == null || imagePath.length() == 0) return;
            
        ImageDescriptor toolIcon = VisualEditorPlugin.imageDescriptorFromPlugin(
            VisualEditorPlugin.ID,
            imagePath);
            
        setImageDescriptor(toolIcon);
        
        
    }

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
			throws CoreException {
	}
    
    public abstract void run(IAction action) ;

    public void setManager(AbstractVisualWebEditorManager manager) {
        this.manager = manager;
    }
    /**
     * Refreshes the field from the active editor before returning it. A manager passed to
     * setManager is therefore replaced whenever an IMultiEditor is active, and kept when none is.
     */
    public AbstractVisualWebEditorManager getManager() {
        initManager();
        return manager;
    }
    
    public void selectionChanged(IAction action, ISelection selection) {
    }

    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    public void dispose() {
    }
    
    public IWorkbenchWindow getWindow(){
        return this.window;
    }

    public IEditorPart getActiveEditor(){
        return window.getActivePage().getActiveEditor();
    }
    /**
     * Returns true only when the active editor is an IMultiEditor showing a page other than the
     * source page. With no active editor, or a different editor type, both this method and
     * isSourceEditor return false.
     */
    public boolean isDesignEditor(){
        if (getActiveEditor() != null ) {
            IEditorPart editor = getActiveEditor();
            if (editor instanceof IMultiEditor) {
                IMultiEditor htmlMutilPageEditPart = (IMultiEditor) editor;
                if (htmlMutilPageEditPart.getActivePageIndex()
                        == HTMLMultiPageEditor.SOURCE_PAGE_IDX) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }    
    
    public boolean isSourceEditor(){        
        if (getActiveEditor() != null ) {
            IEditorPart editor = getActiveEditor();
            if (editor instanceof IMultiEditor) {
                IMultiEditor htmlMutilPageEditPart = (IMultiEditor) editor;
                if (htmlMutilPageEditPart.getActivePageIndex()
                        == HTMLMultiPageEditor.SOURCE_PAGE_IDX) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
    
    protected void initManager(){        
        if (getActiveEditor() != null ) {
            IEditorPart editor = getActiveEditor();
            if (editor instanceof IMultiEditor) {                
                IMultiEditor editPart = (IMultiEditor) editor;
                manager = editPart.getManager();
            }
        }        
    }
    /**
     * Expects the active editor's input to be a file input. Returns the file-system location of
     * that file's project.
     */
    public String getProjectPath(){
        IProject project = Util.getProject(((IFileEditorInput) getActiveEditor().getEditorInput()).getFile());
        return project.getLocation().toOSString();
                        
    }
    /**
     * Unlike getProjectPath, this resolves the file from the manager's source editor input rather
     * than from the active editor.
     */
    public IProject getProject(){
	    
        IProject project = Util.getProject(((IFileEditorInput)getManager().getSourceEditor().getEditorInput()).getFile());
        
	    return project;
	}
    
    /**
     * Puts a backslash before each backslash and double quote. For example, a"b becomes a\"b after
     * one pass and a\\\"b after two, one level for each string literal the fragment is nested in.
     */
    private static String escapeScriptString(String s){
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"') buf.append('\\');
            buf.append(c);
        }
        return buf.toString();
    }
    
    /**
     * In the design view, the fragment is pasted at the browser's current selection and the design
     * is then copied to the source. In the source view, the synchronizer inserts the text that
     * StringUtil.getSourcePrefix derives from the fragment.
     */
    protected void updateEditor(String htmlFragment){
        
        if( ! isSourceEditor() ){
            
            WebBrowser browser = getManager().getDesigner().getBrowser();
            
            // When focus is on a control or the focus type is "None", the method returns without
            // changing either view.
            if(browser.isFocusOnControl() == true 
                    || browser.getFocusType().equals("None"))
                return;
                                   
            // Example: for the fragment <br> this builds var ss=document.selection.createRange();
            // ss.pasteHTML(\"<br>\"); and the browser then runs window.execScript("...") with that
            // text as the argument. The fragment is escaped for both string levels.
            String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(\\\"" +
                            escapeScriptString(escapeScriptString(htmlFragment)) +
                            "\\\");";

            browser.execute(" window.execScript(\"" + strHtml +"\")");
            
            // Uses the manager field that the getManager call above refreshed. The design is
            // pushed to the source before the focus state is reset to "Text".
            manager.getSynchronizer().designToSource();
            browser.setFocusOnControl(false);
            browser.setFocusType("Text");
        }else{
            String insertTag = StringUtil.getSourcePrefix(htmlFragment.toString());
            getManager().getSynchronizer().modifyTextInSourceEditor(insertTag);
        }        
    }    
}
