/*
 * Builds the right-click menu of a GEF viewer from actions held in an action registry. It creates
 * the standard GEF groups first, then adds undo and redo, then delete and the alignment actions.
 * Delete and each alignment action are added only when enabled. The six alignment actions are
 * gathered into one submenu, which is attached only if at least one of them was added. The
 * registry is set once in the constructor and read through a private getter.
 */
package jp.co.eldeto.fw.producer.core.shapes;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class ShapeContextMenuProvider extends ContextMenuProvider {

	/** The action registry. */
	private ActionRegistry actionRegistry;

	/**
	 * Creates a new ShapeContextMenuProvider associated with the given viewer
	 * and action registry.
	 * 
	 * @param viewer
	 *            the viewer
	 * @param registry
	 *            the action registry
	 */
	public ShapeContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		// The registry must be set before the viewer asks for a menu, since every contribution
		// method looks its actions up in it.
		setActionRegistry(registry);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void addEditorPartContributions(IMenuManager manager) {
		IAction action = getActionRegistry().getAction(ActionFactory.SAVE.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_SAVE, action);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void addEditDomainContributions(IMenuManager manager) {
		// Undo and then redo are appended to the same undo group, so they show in that order.
		IAction action = getActionRegistry().getAction(ActionFactory.UNDO.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		action = getActionRegistry().getAction(ActionFactory.REDO.getId());
		manager.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void addEditPartViewerContributions(IMenuManager manager) {
		IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		// A disabled delete action is left out of the menu rather than shown greyed.
		if (action.isEnabled())
			manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

		// 有効な整列アクションをサブメニューにまとめる
		MenuManager submenu = new MenuManager(CoreConst.ALIGNMENTACTION_ALIGNSUBMENU_ACTIONLABELTEXT);
		
		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_LEFT);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_CENTER);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_RIGHT);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_TOP);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_MIDDLE);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		action = getActionRegistry().getAction(GEFActionConstants.ALIGN_BOTTOM);
		if (action.isEnabled()) {
			submenu.add(action);
		}

		// If no alignment action is enabled, the submenu stays empty and no submenu entry is
		// attached at all.
		if (!submenu.isEmpty()) {
			manager.appendToGroup(GEFActionConstants.GROUP_REST, submenu);
		}

	}

	/**
	 * Builds the context menu.
	 * 
	 * @see ContextMenuProvider#buildContextMenu(IMenuManager)
	 */
	public void buildContextMenu(IMenuManager manager) {
		// The standard groups must exist before the contribution methods run, because
		// appendToGroup finds its target group by id.
		GEFActionConstants.addStandardActionGroups(manager);
		addEditDomainContributions(manager);
		addEditPartViewerContributions(manager);
	}

	/**
	 * Returns the action registry.
	 * 
	 * @return the action registry
	 */
	private ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	/**
	 * Sets the action registry.
	 * 
	 * @param registry
	 *            The action registry to set
	 */
	private void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}

}
