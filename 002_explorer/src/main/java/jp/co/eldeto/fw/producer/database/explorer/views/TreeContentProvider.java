/*
 * Supplies a tree viewer's content from the shared ConnectionManager; the elements are DOM nodes.
 * getElements fetches the manager and returns the connection list, and it has to run first because
 * the other methods use the field it sets. Expanding a node records it as the selected element and
 * returns its tables and views.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeContentProvider implements ITreeContentProvider {

	/**
	 * Stays null until getElements runs.
	 */
	private ConnectionManager manger;

	public TreeContentProvider() {

	}

	/**
	 * get Parent
	 */
	public Object getParent(Object element) {

		return ((org.w3c.dom.Node) element).getParentNode();
	}

	/**
	 * treeViewer dispose
	 */
	public void dispose() {
		manger.dispose();
	}

	/**
	 * treeViewer inputChanged
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {


	}

	/**
	 * treeViewer getChildren
	 */
	public Object[] getChildren(Object parentElement) {

		//Set connection information
		manger.setSelectedConnectionElement(parentElement);

		// The node must be recorded as selected before getOpenedTableAndView, which returns the
		// children for that node.
		manger.setMonitorDialog();
		return manger.getOpenedTableAndView();

	}

	public boolean hasChildren(Object element) {

		// The manager decides which nodes show an expand arrow.
		return manger.isExtendState(element);
	}

	public Object[] getElements(Object inputElement) {

		manger = ConnectionManager.getInstance();

		return manger.getConnectArrayList().toArray();

	}



}
