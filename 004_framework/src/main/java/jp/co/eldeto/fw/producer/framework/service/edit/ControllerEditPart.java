/*
 * Graphical edit part for a controller node. It draws the label and large icon with a
 * ControllerFigure, refreshes the label text on each property change, and uses
 * ControllerNodeEditPolicy for connections. A double-click opens the controller's Java source: the
 * class name is looked up in each source folder of the project that owns the active file editor.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.core.util.PropPath;
import jp.co.eldeto.fw.producer.framework.service.figure.ControllerFigure;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class ControllerEditPart extends ShapeEditPart
{
    protected IFigure createFigure()
    {
        // With no model attached there is no figure to build.
        if(getModel() == null) return null;

        ControllerFigure figure = new ControllerFigure();
        figure.setImage(getControllerModel().getLabel(), getControllerModel().getLargeIcon());
        return figure;
    }
    
    protected ControllerFigure getControllerFigure()
    {
        return (ControllerFigure)getFigure();
    }
    
    protected ControllerModel getControllerModel()
    {
        return (ControllerModel)getModel();
    }
    
    protected void createEditPolicies()
    {
        // Installed after the inherited policies, so this one holds the graphical node role and
        // replaces any policy super set for that role.
        super.createEditPolicies();
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ControllerNodeEditPolicy());
    }
    
    public void handleDoubleClicked(MouseEvent mouseEvent) 
    {
        // コントローラクラスのソースをエディタで開く
        String value = (String)getControllerModel().getProperty(ControllerModel.P_ID_CONTROLLER);
        openEditor(value);
    }
    
    public void propertyChange(PropertyChangeEvent evt) 
    {
        // Updates the figure text before the inherited handling, on every property change whatever
        // its name.
        getControllerFigure().updateText(getControllerModel().getLabel());
        super.propertyChange(evt);
    }
    
    public WireEditPart createWireEditPart()
    {
        return new WireEditPart();
    }
    
    /**
     * Returns true only if a source file was found and opened. The class name becomes a slash path
     * with a .java suffix, source folders are searched in order, the first existing match is
     * opened, and a PartInitException skips on to the next folder. It returns false when the
     * active editor is not file-based, the name is empty, or no folder holds the file.
     */
    public boolean openEditor(String file_name)
    {
        IWorkbenchPage page = CorePlugin.getActivePage();
        IEditorPart editor = page.getActiveEditor();
        if(editor.getEditorInput() instanceof FileEditorInput){
            // クラスのプロパティが設定されていなければ
            if(file_name.length() == 0) return false;
            IProject project = ((FileEditorInput)editor.getEditorInput()).getFile().getProject();
            CoreProject coreProject = CoreProject.getCoreProject(project);
            
            PropPath temp = new PropPath(file_name);
            String java_file = temp.toString("/") + ".java";
            IFile file;
            
            IFolder[] folders = coreProject.getSrcFolders();
            for(int i = 0; i < folders.length; i++){
                file = folders[i].getFile(java_file);
                if(file.exists()){
                    try {
                        IDE.openEditor(page, file);
                        return true;
                    } catch (PartInitException e) {
                    }
                }
            }
        }
        
        return false; 
    }

}
