/*
 * Holds the parts of one visual web editor so other components can reach them through one shared
 * object. These parts are the browser-based designer, the structured source editor, the
 * synchronizer between the two views, a format processor and the enclosing multi-page editor part.
 * Each part is injected through a setter, and nothing here creates them. getTextViewer delegates
 * to the source editor, so that editor must be set first. dispose calls into the designer and the
 * synchronizer, so both must have been set before it runs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core;

import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

public abstract class AbstractVisualWebEditorManager {
    private AbstractWebDesigner designer;
    private AbstractStructuredTextEditor sourceEditor;
    private AbstractSynchronizer synchronizer;
    private IStructuredFormatProcessor formatProcessor;
    
    private MultiPageEditorPart multiPageEditorPart;
    
    public AbstractStructuredTextEditor getSourceEditor() {
        return sourceEditor;
    }
    public void setSourceEditor(AbstractStructuredTextEditor sourceEditor) {
        this.sourceEditor = sourceEditor;
    }
    
    public AbstractWebDesigner getDesigner() {
        return designer;
    }
    public void setDesigner(AbstractWebDesigner designer) {
        this.designer = designer;
    }
    public AbstractSynchronizer getSynchronizer() {
        return synchronizer;
    }
    public void setSynchronizer(AbstractSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }
    public StructuredTextViewer getTextViewer(){
        return getSourceEditor().getTextViewer();
    }
    
    public IStructuredFormatProcessor getFormatProcessor() {
        return formatProcessor;
    }
    public void setFormatProcessor(IStructuredFormatProcessor formatProcessor) {
        this.formatProcessor = formatProcessor;
    }
    /**
     * Releases the designer first and then the synchronizer. The source editor, format processor
     * and multi-page part are left for their owners to dispose.
     */
    public void dispose(){
        designer.dispose();
        synchronizer.dispose();
    }
    public MultiPageEditorPart getMultiPageEditorPart() {
        return multiPageEditorPart;
    }
    public void setMultiPageEditorPart(
            MultiPageEditorPart multiPageEditorPart) {
        this.multiPageEditorPart = multiPageEditorPart;
    }
}
