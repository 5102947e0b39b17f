/*
 * Holds a plain TextEditor created in the constructor, and getHTMLEditor returns that same
 * instance on every call.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * JSP/HTML??????SourceEditor?n????
 * 
 */
public class JSPSourceEditor {

	private TextEditor htmlEditor;

	/**
	 * ?????????
	 */
	public JSPSourceEditor() {
		init();
	}

	private void init() {
		htmlEditor = new TextEditor();

	}

	/**
	 * HTML?p???\?[?X?E?h?D?E??????Textediotr??Ԃ?
	 */
	public TextEditor getHTMLEditor() {
		return htmlEditor;
	}

}
