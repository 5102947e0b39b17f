/*
 * HTML variant of the structured text editor. It holds an HTMLEditorManager injected through
 * setManager and hands it out through getManager, which the base class passes to the viewer it
 * creates; the other overrides only delegate to the superclass.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLEditorManager;

import org.eclipse.jface.action.IMenuManager;

public class HTMLStructuredTextEditor extends AbstractStructuredTextEditor {
	/**
	 * Stays null until setManager is called, so getManager returns null before that.
	 */
	private HTMLEditorManager manager;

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
	 * @param manager
	 *            The manager to set.
	 */
	public void setManager(HTMLEditorManager manager) {
		this.manager = manager;
	}

	public int getStartIndexByHTML() {
		return super.getStartIndexByHTML();
	}

	public int getEndIndexByHTML() {
		return super.getEndIndexByHTML();
	}

}
