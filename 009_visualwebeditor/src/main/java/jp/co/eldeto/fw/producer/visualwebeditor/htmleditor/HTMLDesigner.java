/*
 * Builds the design page body for HTML editing. It is a grid composite that fills its parent and
 * hosts the browser, and it keeps the source editor taken from the manager.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.htmleditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractWebDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.HTMLStructuredTextEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * HTMLを編集するためのデザイナークラスです。<br>
 */
public class HTMLDesigner extends AbstractWebDesigner {

	/** HTMLを編集するためのテキストビュワーです。 */
	private HTMLStructuredTextEditor textEditor;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param theAbstractWebEditorManager
	 *            HTMLエディタマネージャ
	 */
	public HTMLDesigner(HTMLEditorManager theAbstractWebEditorManager) {
		super(theAbstractWebEditorManager);
		// The manager's source editor is cast to the HTML editor type, so the manager passed in
		// must already hold an HTMLStructuredTextEditor; HTMLEditorManager sets it before
		// constructing this designer.
		textEditor = (HTMLStructuredTextEditor) theAbstractWebEditorManager.getSourceEditor();
	}

	/**
	 * HTMLを編集するためのデザイナーを生成します。<br>
	 * 
	 * @param theParent
	 *            親
	 */
	public void createControl(Composite theParent) {
		Composite composite = new Composite(theParent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		GridLayout grid = new GridLayout();
		grid.marginRight = 22;
		composite.setLayout(grid);
		// The browser is created inside this composite, so it sits inside the fill-both layout
		// with its 22-pixel right margin.
		createBrowser(composite, SWT.NONE);
	}

	/**
	 * テキストビュワーを取得します。
	 */
	public HTMLStructuredTextEditor getTextEditor() {
		return textEditor;
	}

}
