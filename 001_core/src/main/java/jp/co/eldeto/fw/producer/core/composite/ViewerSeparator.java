/*
 * A menu separator carrying the same selection rules as ViewerAction, so ViewerMenuManager can
 * show or hide it under the same conditions as the actions around it. The manager injects the
 * viewer through setViewer and reads the selection, target class and validator settings.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.Viewer;

/**
 * ViewerSeparatorクラスです。
 */
public class ViewerSeparator extends Separator implements IViewerSelectionProvider {

	/** ターゲットクラス */
	Class targetClass = null;
	
	/** 選択時の有効可否  */
	boolean selection = false;
	
	/** 子供を含めた表示可否  */
	boolean visible = true;
	
	/** ビューア */
	Viewer viewer = null;

	/** バリデータ */
	IViewerActionValidator validator = null;	

	/**
	 * コンストラクタ
	 * @param text テキスト
	 */
	public ViewerSeparator(String text) {
		// The string is passed to Separator as its group name.
		super(text);
	}

	/**
	 * コンストラクタ
	 */
	public ViewerSeparator() {
		super();
	}

	public boolean isSelection() {
		return selection;
	}

	public void setSelection(boolean selected) {
		this.selection = selected;
	}

	/* (non-Javadoc)
	 * @see IViewerSelectionProvider#getViewer()
	 */
	public Viewer getViewer() {
		return viewer;
	}

	/* (non-Javadoc)
	 * @see IViewerSelectionProvider#setViewer(org.eclipse.jface.viewers.Viewer)
	 */
	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * A separator is never forced, so it always goes through the input and selection checks unless
	 * a validator decides.
	 */
	public boolean isForce() {
		return false;
	}
	
	public IViewerActionValidator getValidator() {
		return validator;
	}

	public void setValidator(IViewerActionValidator validator) {
		this.validator = validator;		
	}
}
