/*
 * Supplies the design side of the JSP editor. It takes its text editor from the manager passed to
 * the constructor, and createControl builds a grid-laid composite that holds the browser made by
 * the inherited createBrowser. The manager must already hold its source editor when this class is
 * constructed.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractWebDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.JSPStructuredTextEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * JSP/HTML??????Designer
 * 
 */
public class JSPDesigner extends AbstractWebDesigner {

	private JSPStructuredTextEditor textEditor;

	/**
	 * ?????????
	 * 
	 * @param manager JSPEditorManager?????
	 */
	public JSPDesigner(JSPEditorManager manager) {
		super(manager);
		// The cast needs the manager's source editor to be a JSPStructuredTextEditor;
		// JSPEditorManager registers one before it builds this designer.
		textEditor = (JSPStructuredTextEditor) manager.getSourceEditor();
	}

	/**
	 * ??????????????
	 * 
	 * @param theParent ?e?R???X?g
	 */
	public void createControl(Composite theParent) {
		// Browser??????
		Composite composite = new Composite(theParent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);
		GridLayout grid = new GridLayout();
		grid.marginRight = 22;
		composite.setLayout(grid);

		createBrowser(composite, SWT.NONE);
	}

	/**
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractWebDesigner#getTextEditor()
	 */
	public JSPStructuredTextEditor getTextEditor() {
		return textEditor;
	}

}
