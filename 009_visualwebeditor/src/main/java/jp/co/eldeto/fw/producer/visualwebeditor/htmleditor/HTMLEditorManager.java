/*
 * Wires the HTML editor's parts into the base manager in a fixed order: source editor,
 * synchronizer, designer, then format processor. The source editor must be set first, because
 * HTMLDesigner's constructor reads it back through getSourceEditor and casts it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.htmleditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.HTMLStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.synchronization.HTMLSynchronizer;

import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;

/**
 * HTMLエディタマネージャです。<br>
 */
public class HTMLEditorManager extends AbstractVisualWebEditorManager {

	/**
	 * コンストラクタ
	 */
	public HTMLEditorManager() {

		//HTMLテキストビュワーを設定する処理
		HTMLStructuredTextEditor structuredTextEditorHTML = new HTMLStructuredTextEditor();
		// Gives the source editor a back-reference to this manager before it is registered.
		structuredTextEditorHTML.setManager(this);
		super.setSourceEditor(structuredTextEditorHTML);

		super.getTextViewer();

		//同期処理クラスを設定する処理
		HTMLSynchronizer htmlSynchronizer = new HTMLSynchronizer(this);
		super.setSynchronizer(htmlSynchronizer);

		//デザイナーを設定する処理
		HTMLDesigner htmlDesigner = new HTMLDesigner(this);
		super.setDesigner(htmlDesigner);

		//フォーマットプロセッサを設定する処理
		IStructuredFormatProcessor formatProcessor = new HTMLFormatProcessorImpl();
		super.setFormatProcessor(formatProcessor);

	}
}
