/*
 * Records which nested editor part of the multi-page editor is active; the field only stores the
 * part, and no actions are rebound when it changes.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * テンプレート編集エディタ用 キーバインド管理
 */
public class TemplatePageEditorContributor extends MultiPageEditorActionBarContributor {

	private IEditorPart activeEditorPart;

	/**
	 * このコントリビューターのアクティブページを設定する
	 * @param activeEditor 切り替わったエディタ
	 */
	public void setActivePage(IEditorPart activeEditor) {

		if (activeEditorPart == activeEditor){
			return;
		}

		activeEditorPart = activeEditor;
	}
}
