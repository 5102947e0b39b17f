/*
 * Action-bar contributor for the HTML multi-page editor. Its main work is adjusting the shared
 * palette view when an editor becomes active, so that only the HTML tool group stays visible. The
 * menu and toolbar hooks add no items.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.htmleditor;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * HTMLのマルチページエディタのContributorです。<br>
 */
public class HTMLMultiPageEditorContributor extends
		MultiPageEditorActionBarContributor {

	/** アクティブエディタのパート */
	private IEditorPart activeEditorPart;

	/** ボタン作成イベント */
	private Action createButtonAction;

	/**
	 * コンストラクタ
	 */
	public HTMLMultiPageEditorContributor() {
		super();
		createActions();
	}

	/**
	 * アクションIDにより、マッチするpartにあるアクションを返します。<br>
	 * 
	 * @param editor
	 *            エディタ
	 * @param actionID
	 *            アクションID
	 * @return マッチしたアクション
	 */
	protected IAction getAction(ITextEditor editor, String actionID) {
		// A null editor yields null; otherwise the lookup goes to the text editor's own action
		// registry by id.
		return (editor == null ? null : editor.getAction(actionID));
	}

	/**
	 * アクティブなページを設定します。<br>
	 * 
	 * @param part
	 *            アクティブに設定するパート
	 */
	public void setActivePage(IEditorPart part) {
		if (activeEditorPart == part)
			return;
	}

	/**
	 * アクションを作成します。<br>
	 */
	private void createActions() {
	}

	/**
	 * Contributorのメニューを変更します。<br>
	 * 
	 * @param menuManager
	 *            メニューマネージャ
	 */
	public void contributeToMenu(IMenuManager menuManager) {
	}

	/**
	 * ツールバーを作成します。<br>
	 * 
	 * @param toolBarManager
	 *            ツールバーマネージャ
	 */
	public void contributeToToolBar(IToolBarManager toolBarManager) {
	}

	/**
	 * アクティブなエディタを設定します。<br>
	 */
	public void setActiveEditor(IEditorPart part) {
		// Each palette container stays visible only if its label is exactly "html", so a container
		// labelled "HTML" or "jsp" is hidden. When the palette view has no root, nothing changes,
		// and the base class is still told about the editor.
		PaletteRoot pRoot = ViewPalette.getPlatteViewRoot();
		if (pRoot != null) {
			List platteView = pRoot.getChildren();
			for (int i = 0; i < platteView.size(); i++) {
				PaletteContainer catalog = (PaletteContainer) platteView
						.get(i);
				// equals is called on the label itself, so each container needs a non-null label
				// here.
				if (!catalog.getLabel().equals("html")) {
					catalog.setVisible(false);
				} else {
					catalog.setVisible(true);
				}
			}
		}
		super.setActiveEditor(part);
	}
}
