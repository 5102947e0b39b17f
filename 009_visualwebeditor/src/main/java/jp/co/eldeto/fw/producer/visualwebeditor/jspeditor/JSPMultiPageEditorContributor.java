/*
 * Action bar contributor for the JSP multi-page editor; it adds no menu or toolbar items. Its work
 * is in setActiveEditor: each time an editor becomes active, containers in the shared palette view
 * whose labels match the listed HTML, JSP and imart tag groups are shown and all others hidden.
 * The superclass then routes the page activation.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * EditorActionBarContributor
 * 
 */
public class JSPMultiPageEditorContributor extends MultiPageEditorActionBarContributor {

	/** ???????A?N?e?B?u?y?[?W */
	private IEditorPart activeEditorPart;

	/**
	 * ?R???g???r???[?^?̍??????
	 */
	public JSPMultiPageEditorContributor() {
		super();
		createActions();
	}

	/**
	 * ??]?I?????????????ۂɊ??????n???????\?b?h???????? ???????????
	 */

	protected IAction getAction(ITextEditor editor, String actionID) {
		// A null editor gives a null action instead of an exception.
		return (editor == null ? null : editor.getAction(actionID));
	}

	/**
	 * ?A?N?e?B?u?y?[?W?????????
	 */
	public void setActivePage(IEditorPart part) {
		// A part equal to the stored active part returns at once.
		if (activeEditorPart == part) {
			return;
		}
	}

	/**
	 * ?????????????????????????Ȃ?
	 */
	private void createActions() {
	}

	/**
	 * ???j???[???f
	 */
	public void contributeToMenu(IMenuManager manager) {
	}

	/**
	 * ?c?[??????????
	 */
	public void contributeToToolBar(IToolBarManager manager) {
	}
	
	/**
	 * Active??Editor????????????Source?^?u?̃p???b?g???
	 * JSP??????s???JSP?p???b?g?????HTML?p???b?g?????D???I?????????Ɏ?????̂ݕ\???B
	 */
	public void setActiveEditor(IEditorPart part) {
		// When no palette view root exists, the filtering is skipped and only the superclass call
		// runs.
		PaletteRoot pRoot = ViewPalette.getPlatteViewRoot();
		if(pRoot != null) {
			List platteView = pRoot.getChildren();
			for(int i = 0; i < platteView.size(); i++) {
				PaletteContainer catalog = (PaletteContainer)platteView.get(i);
				// Matching uses exact label text, so a container is shown only if its label equals
				// one of these eight strings, and every other container is hidden.
				if(catalog.getLabel().equals("html") || catalog.getLabel().equals("jsp standard tag") || catalog.getLabel().equals("imart j2ee tag")
						|| catalog.getLabel().equals("imart common tag") || catalog.getLabel().equals("imart design tag") || catalog.getLabel().equals("imart util tag") 
						|| catalog.getLabel().equals("imart workflow tag") || catalog.getLabel().equals("imart chart tag")) {
					catalog.setVisible(true);
				} else {
					catalog.setVisible(false);
				}
			}
		}
		// The superclass call runs after the palette is filtered, for any part, including one with
		// no palette.
		super.setActiveEditor(part);
	}
}
