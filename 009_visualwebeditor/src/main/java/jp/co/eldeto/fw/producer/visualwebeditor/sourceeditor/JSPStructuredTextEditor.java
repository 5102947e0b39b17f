/*
 * JSP variant of the structured text editor. It stores a JSPEditorManager set through setManager
 * and returns it from getManager for the base class's viewer; createActions and
 * addContextMenuActions only delegate to the superclass.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPEditorManager;

import org.eclipse.jface.action.IMenuManager;

public class JSPStructuredTextEditor extends AbstractStructuredTextEditor {
	private JSPEditorManager manager;

	protected void createActions() {
		super.createActions();
	}
	protected void addContextMenuActions(IMenuManager menu) {
	    super.addContextMenuActions(menu);
	}
	@SuppressWarnings("deprecation")
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}
	/**
	 * @param manager The manager to set.
	 */
	public void setManager(JSPEditorManager manager) {
		this.manager = manager;
	}

}
