/*
 * Builds the right-click menu of the SQL builder's GEF editor, with contents that depend on the
 * first selected edit part. A ConnectionEditPart gets two submenus: one of join-type actions and
 * one of comparison-operator actions. A TableEditPart gets the select-all and unselect-all column
 * actions. The delete action, relabelled from a resource string, is appended to the edit group on
 * every build. All actions are looked up by id in the ActionRegistry passed to the constructor, so
 * that registry must already hold every id used here.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ConnectionEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.TableEditPart;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.core.SqlBuilderActionConstant;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.ActionFactory;

/**
 * 画面右クリックメニューを表示する
 */
public class SqlBuilderEditorContextMenuProvider extends ContextMenuProvider {
	private ActionRegistry actionRegistry;
	
	SubMenuManager subManager;
	
	GraphicalViewer viewer;
	
	MenuManager selectedRelationMenu;
	
	MenuManager selectedCondition;
	
	IAction action;
	
	IAction selectAllColumnAction;
	
	IAction unSelectAllColumnAction;
	/**
	 * ContextMenuProvider
	 * @param viewer EditPartViewer
	 * @param registry ActionRegistry
	 */
	public  SqlBuilderEditorContextMenuProvider(EditPartViewer viewer,ActionRegistry registry){
		super(viewer);
		actionRegistry = registry;
		// The viewer is cast to GraphicalViewer, so passing any other EditPartViewer fails here
		// with ClassCastException.
		this.viewer = (GraphicalViewer)viewer;
	}

	/**
	 * 選択要素に応じたコンテキストメニューを構築する。
	 * 
	 * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void buildContextMenu(IMenuManager menu) {
		// Add standard action groups
		GEFActionConstants.addStandardActionGroups(menu);
		
		// The delete action is fetched and its text reset each time the menu is built. It is
		// stored in a field that each build overwrites.
		action = actionRegistry.getAction(ActionFactory.DELETE.getId());
		
		action.setText(FrameworkPlugin.getResourceString("Common.Delete"));
		
		// Only the first selected element decides the extra entries; the rest of a multiple
		// selection is ignored.
		IStructuredSelection selectedElement =  (IStructuredSelection)viewer.getSelection();
		if(selectedElement.getFirstElement() instanceof ConnectionEditPart) {
			// GEF empties the context menu and rebuilds it each time it is shown, so new submenu
			// managers are created on every call.
			selectedRelationMenu  = new MenuManager("Select Relation");
			selectedCondition = new MenuManager("Select Condition");
			// The action ids are the literal join keywords, and at 333 the operators with their
			// surrounding spaces. The registry must contain actions under exactly these strings.
			selectedRelationMenu.add(actionRegistry.getAction("INNER JOIN"));
			selectedRelationMenu.add(actionRegistry.getAction("LEFT OUTER JOIN"));	
			selectedRelationMenu.add(actionRegistry.getAction("RIGHT OUTER JOIN"));
			selectedCondition.add(actionRegistry.getAction(" = "));	
			selectedCondition.add(actionRegistry.getAction(" > "));	
			selectedCondition.add(actionRegistry.getAction(" < "));	
			selectedCondition.add(actionRegistry.getAction(" <> "));
			selectedCondition.add(actionRegistry.getAction(" >= "));	
			selectedCondition.add(actionRegistry.getAction(" <= "));
			// Both submenus go into GROUP_REST, after the standard groups that
			// addStandardActionGroups created.
			menu.appendToGroup(GEFActionConstants.GROUP_REST, selectedRelationMenu);
			menu.appendToGroup(GEFActionConstants.GROUP_REST, selectedCondition);
		} else if(selectedElement.getFirstElement() instanceof TableEditPart) {
			// Column select and unselect actions are looked up by the ids in
			// SqlBuilderActionConstant.
			selectAllColumnAction = actionRegistry.getAction(SqlBuilderActionConstant.ALL_SELECT_COLUMN);
			unSelectAllColumnAction = actionRegistry.getAction(SqlBuilderActionConstant.ALL_UNSELECT_COLUMN);
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, selectAllColumnAction);
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, unSelectAllColumnAction);
		}
		// Delete is appended last in the edit group, so for tables it follows the two column
		// actions.
		menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
	}

}
