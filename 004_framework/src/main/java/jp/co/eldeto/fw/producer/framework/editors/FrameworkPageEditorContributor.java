/*
 * Action-bar contributor for the multi-page editor that only records which page part is active and
 * adds no actions of its own.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * ページコントローラ<br />
 * このアクションコントローラーは, 現在アクティブなエディタとシェルのワークベンチの間のリンクを担います. お客様のアクションコントローラーが常にアクションを現在のアクティブなエディタに向けることを保証します.<br />
 */
public class FrameworkPageEditorContributor extends
		MultiPageEditorActionBarContributor {

	/**
	 * アクティブエディタ
	 */
	private IEditorPart activeEditorPart;

	/**
	 * コンストラクタ
	 */
	public FrameworkPageEditorContributor() {
	}

	/**
	 * 画面によるアクションの制御
	 */
	public void setActivePage(IEditorPart part) {
		// Activating the same part again is ignored.
		if (activeEditorPart == part)
			return;

		activeEditorPart = part;
	}
}
