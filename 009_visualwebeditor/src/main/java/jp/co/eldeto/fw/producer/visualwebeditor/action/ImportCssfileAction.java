/*
 * Handles the menu command that adds a CSS file to the HTML part of the edited code. run(IAction)
 * reads the file open in the active editor and takes its project. It then opens a wizard dialog
 * built from the editor manager and that project. The constructor takes the label and tooltip from
 * the attributes stored for the action id.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ImportCssfileWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * 編集コード（HTML部）に対して、css ファイルを追加するメニューを処理する。
 *
 */
public class ImportCssfileAction extends AbstractCreateElementAction {

	/**
	 * Project of the file in the active editor, replaced on every run(IAction) before the wizard
	 * is created.
	 */
	private IProject project;
	
	public ImportCssfileAction(){
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.ImportCssfileAction";
		setId(id);
		// Label and tooltip are looked up by the id just set.
		HashMap map = Util.getActionAttribute(id);
		setText((String)map.get("label"));
		setToolTipText((String)map.get("tooltip"));
		setDescription(ImartMessages.getString("designer.dialog.importcssWindow.description"));
	}
	
	public void run(IAction action) {
        IFileEditorInput input = (IFileEditorInput)this.getActiveEditor().getEditorInput();
        IFile editorFile = input.getFile();
        this.project = editorFile.getProject();
        
		ImportCssfileWizard wizard = new ImportCssfileWizard(this.getManager(), project);
	    WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
	    
	    dialog.open();
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}
}
