/*
 * Lists the children of a TreeModel input and hands any other input to ArrayContentProvider, which
 * handles arrays and collections.
 */
package jp.co.eldeto.fw.producer.core.composite;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * TreeModelの子を表示する、IContentProviderの実装クラスです。
 */
public class TreeModelChildContentProvider extends ArrayContentProvider {
	@Override
	public Object[] getElements(Object inputElement) {
		if( inputElement instanceof TreeModel ) {
			return ((TreeModel)inputElement).getChildren();
		}

		return super.getElements(inputElement);
	}
}
