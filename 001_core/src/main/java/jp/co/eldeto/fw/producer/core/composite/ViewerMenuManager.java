/*
 * Attaches a context menu to a viewer's control and recomputes the visibility of its items each
 * time the menu is about to show. An item is evaluated when it implements
 * IViewerSelectionProvider, either directly or through the action it wraps, and the viewer is
 * injected into it. Forced items are shown. All other items need viewer input, and may also need a
 * non-empty selection whose first element matches a target class. A validator, when set, decides
 * the result by itself.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Menu;

/**
 * ViewerMenuManagerクラスです。
 */
public class ViewerMenuManager extends MenuManager {
	
	/**
	 * ビューアー
	 */
	private Viewer viewer = null;
	
	/**
	 * コンストラクタ
	 * @param viewer ビューアー
	 */
	public ViewerMenuManager(Viewer viewer) {
		super();	
		this.viewer = viewer;
		// The menu is created on the viewer's control and installed as that control's popup menu.
		Menu menu = createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);	
		// The listener runs before every opening, so visibility always reflects the current input
		// and selection.
		addMenuListener(new ViwerMenuListener());
	}	
	
	/**
	 * Viwerの表示を制御します。
	 */
	class ViwerMenuListener implements IMenuListener {
		public void menuAboutToShow(IMenuManager manager) {
			IContributionItem[] items = manager.getItems();
			for (int i = 0; i < items.length; i++) {
				// Separators carry the same rules as actions.
				if (items[i] instanceof ActionContributionItem || items[i] instanceof IViewerSelectionProvider) {
					Object action = items[i] instanceof ActionContributionItem ? ((ActionContributionItem)items[i]).getAction() : items[i];
					if (action instanceof IViewerSelectionProvider) {
						IViewerSelectionProvider viewerAction = (IViewerSelectionProvider)action;
						// The viewer is injected before evaluation so the action can read it later
						// when it runs.
						viewerAction.setViewer(viewer);
						
						boolean isShow;
						if (viewerAction.isForce()) {
							isShow = true;
						} else {
						    // An action hidden through its own visible flag stays hidden.
						    isShow = (viewer.getInput() != null && (!(action instanceof ViewerAction) || ((ViewerAction)action).isVisible()));
						    // A selection is required when the item asks for one or names a target
						    // class.
						    if (isShow && (viewerAction.isSelection() || viewerAction.getTargetClass() != null)) {
						    	if (viewer.getSelection().isEmpty()) {
						    		isShow = false;
						    	} else {
						    		if (viewerAction.getTargetClass() != null) {
							    		Object target = ((StructuredSelection)viewer.getSelection()).getFirstElement();
							    		if (!(viewerAction.getTargetClass().isInstance(target))) {
							    			isShow = false;
							    		}
						    		}
						    	}
						    }								
						}	
						if (viewerAction.getValidator() != null) {
							Object target = ((StructuredSelection)viewer.getSelection()).getFirstElement();
							// The validator overrides every earlier result, force included, and
							// receives null as the first element when the selection is empty.
							isShow = viewerAction.getValidator().isVisible(target);
						}
				    	items[i].setVisible(isShow);
					}
				}
			}

            // update(true) forces the menu items to be rebuilt so the new visibility flags take
            // effect.
            manager.update(true);
		}
	}
}
