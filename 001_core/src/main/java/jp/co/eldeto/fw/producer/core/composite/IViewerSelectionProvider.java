/*
 * Menu item tied to a viewer, exposing a target class, two flags and an optional validator that
 * decide its visibility by selection.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.viewers.Viewer;

/**
 * ビューアの選択に応じて表示を切り替えるメニュー項目です。
 */
public interface IViewerSelectionProvider {
	public void setViewer(Viewer viewer);
	public Viewer getViewer();
	public boolean isForce();
	public boolean isSelection();
	public Class getTargetClass();
	public IViewerActionValidator getValidator();
}
