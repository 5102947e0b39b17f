package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;

/**
 *  ViewSelectionChangedListenerクラスです。
 */
public abstract class ViewSelectionChangedListener implements ISelectionChangedListener {
	
	/**
	 * 選択変更時に呼ばれます。
	 * @param event イベント
	 */
	public void selectionChanged (SelectionChangedEvent event) {
		// The source must be a Viewer and the selection an IStructuredSelection; anything else
		// throws ClassCastException before the subclass method runs.
		selectionChanged(event, (Viewer)event.getSource(), (IStructuredSelection)event.getSelection());
	}
	
	/**
	 * 選択変更時に呼ばれます。
	 * @param event イベント
	 * @param viewer ビューアー
	 * @param selection 選択状態
	 */
	public abstract void selectionChanged(SelectionChangedEvent event, Viewer viewer, IStructuredSelection selection);
}
