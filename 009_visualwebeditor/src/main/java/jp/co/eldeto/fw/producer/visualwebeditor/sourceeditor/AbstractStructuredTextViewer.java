/*
 * Structured text viewer that stores the editor manager it is given at construction. Apart from
 * that it behaves like the WST StructuredTextViewer, and the package-visible field lets classes in
 * this package read the manager.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

public class AbstractStructuredTextViewer extends StructuredTextViewer{
	AbstractVisualWebEditorManager manager;
	public AbstractStructuredTextViewer(Composite parent,
			IVerticalRuler verticalRuler, IOverviewRuler overviewRuler,
			boolean showAnnotationsOverview, int styles,
			AbstractVisualWebEditorManager manager) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview,
				styles);
		this.manager = manager;
	}
}
