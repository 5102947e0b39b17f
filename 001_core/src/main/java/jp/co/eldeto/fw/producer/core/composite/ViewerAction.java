package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.Viewer;

/**
 * ViewerActionクラスです。
 */
public class ViewerAction extends Action implements IViewerSelectionProvider {

	/** ターゲットクラス */
	Class targetClass = null;
	
	/** 選択時の有効可否  */
	boolean selection = false;
	
	/** 子供を含めた表示可否  */
	boolean visible = true;
	
	/** ビューア */
	Viewer viewer = null;

	/** Force */
	boolean force;

	/** バリデータ */
	IViewerActionValidator validator = null;
	
	/**
	 * コンストラクタ
	 * @param text テキスト
	 */
	public ViewerAction(String text) {
		super(text);
	}

	/**
	 * コンストラクタ
	 */
	public ViewerAction() {
		super();
	}

	/**
	 * コンストラクタ
	 * @param text テキスト
	 * @param image イメージ
	 */
	public ViewerAction(String text, ImageDescriptor image) {
		super(text, image);
	}
	
	/**
	 * コンストラクタ
	 * @param text テキスト
	 * @param style スタイル
	 */
	public ViewerAction(String text, int style) {
		super(text, style);
	}
	
	/**
	 * コンストラクタ
	 * @param id ID
	 * @param text テキスト
	 * @param image イメージ
	 */
	public ViewerAction(String id, String text, ImageDescriptor image) {
		// The id is set after construction because Action has no constructor taking an id.
		super(text, image);
		setId(id);
	}

	/**
	 * When true, the menu manager hides this action while the viewer has no selection.
	 */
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

	/**
	 * When non-null, the action is shown only if the first selected element is an instance of this
	 * class.
	 */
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
	 * When true, input, selection and target class checks are skipped, but a validator still has
	 * the final say.
	 */
	public boolean isForce() {
		return force;
	}
	
	public void setForce(boolean force) {
		this.force = force;
	}

	/**
	 * A non-null validator decides visibility alone, overriding force and every other rule.
	 */
	public IViewerActionValidator getValidator() {
		return validator;
	}

	public void setValidator(IViewerActionValidator validator) {
		this.validator = validator;		
	}
}
