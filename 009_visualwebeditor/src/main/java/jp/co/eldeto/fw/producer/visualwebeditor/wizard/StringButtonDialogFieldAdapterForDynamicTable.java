package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;

/**
 * Data binding field of the dynamic table and expression wizards.
 */
public class StringButtonDialogFieldAdapterForDynamicTable extends StringButtonDialogFieldAdapter {

	public StringButtonDialogFieldAdapterForDynamicTable(AbstractVisualWebEditorManager manager) {
		super(manager);
	}
}
