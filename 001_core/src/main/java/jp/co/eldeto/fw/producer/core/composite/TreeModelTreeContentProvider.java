/*
 * Feeds a tree viewer from TreeModel nodes. Top-level rows are the children of a TreeModel input,
 * or the entries of an array or collection, and each node's children and parent come from the
 * model. Elements that are not TreeModel have no children and no parent.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.Collection;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Treeに関するコンテントプロバイダの実装です。
 */
public class TreeModelTreeContentProvider implements ITreeContentProvider {

	public Object[] getChildren(Object parentElement) {
		if( parentElement instanceof TreeModel ) {
			TreeModel model = (TreeModel)parentElement;
			return model.getChildren();
		} else {
			return new Object[0];
		}
	}

	public Object getParent(Object element) {
		if( element instanceof TreeModel ) {
			TreeModel model = (TreeModel)element;
			return model.getParent();
		} else {
			return null;
		}
	}

	public boolean hasChildren(Object element) {
		if( element instanceof TreeModel ) {
			TreeModel model = (TreeModel)element;
			return model.getChildCount() > 0;
		} else {
			return false;
		}
	}
	/**
	 * A TreeModel input is not shown itself, only its children; any input that is not a TreeModel,
	 * array or Collection gives no rows.
	 */
	public Object[] getElements(Object inputElement) {
		if( inputElement instanceof TreeModel ) {
			return getChildren(inputElement);
		} else if( inputElement instanceof Object[] ) {
			return (Object[])inputElement;
		} else if( inputElement instanceof Collection ) {
			return ((Collection)inputElement).toArray();
		} else {
			return new Object[0];
		}
	}
	public void dispose() {
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
