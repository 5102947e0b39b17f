/*
 * Action bar contributor for the multi-page common editor; it only stores the page part last made
 * active, ignores a repeat of the same part and adds no actions itself.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * 共通ページエディタのコントリビュター
 */
public class CommonPageEditorContributor extends MultiPageEditorActionBarContributor {

	private IEditorPart activeEditorPart;

	/**
	 * ページを変更します。
	 * @param part エディタの種類を指定
	 */
	public void setActivePage(IEditorPart part) {
		if (activeEditorPart == part)
			return;

		activeEditorPart = part;
	}
}
