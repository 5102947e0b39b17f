/*
 * Lets actions read an editor's active page index and its shared manager.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core;

public interface IMultiEditor {
    public int getActivePageIndex();
    public AbstractVisualWebEditorManager getManager();    
}
