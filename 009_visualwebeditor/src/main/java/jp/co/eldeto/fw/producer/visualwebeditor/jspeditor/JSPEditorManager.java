/*
 * Wires together the parts of one JSP editing session in a fixed order. The source editor is
 * created, linked back to this manager and registered first, and its text viewer is initialized.
 * Only then are the synchronizer and designer built, because JSPDesigner reads the source editor
 * from this manager in its constructor. A format processor is attached last.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.format.IMartFormatProcessorImpl;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.JSPStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.synchronization.JSPSynchronizer;

import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;

/**
 * JS/HTML??????EditorManager
 * 
 */
public class JSPEditorManager extends AbstractVisualWebEditorManager {

	/**
	 * ?????????
	 */
	public JSPEditorManager() {
		JSPStructuredTextEditor structuredTextEditor = new JSPStructuredTextEditor();
		structuredTextEditor.setManager(this);
		setSourceEditor(structuredTextEditor);
		// Source???Initialize
		getTextViewer();

		// The synchronizer receives this manager, which by now already holds its source editor.
		JSPSynchronizer jspSynchronizer = new JSPSynchronizer(this);
		setSynchronizer(jspSynchronizer);

		JSPDesigner htmlDesigner = new JSPDesigner(this);
		setDesigner(htmlDesigner);
		IStructuredFormatProcessor formatProcessor = new IMartFormatProcessorImpl();
		setFormatProcessor(formatProcessor);
	}

}
