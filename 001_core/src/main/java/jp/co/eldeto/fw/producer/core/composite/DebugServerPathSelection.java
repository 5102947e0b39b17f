/*
 * Adds a label, a text field and a browse button to the parent's grid for a debug-server
 * directory; the browse button opens a directory dialog seeded with the typed path when it exists
 * and copies the choice into the text, which notifies the optional Modify listener.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.io.File;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * デバッグサーバのディレクトリを入力・参照する行（ラベル、テキスト、参照ボタン）。
 */
public class DebugServerPathSelection {

	private Text text;

	public DebugServerPathSelection(Composite parent, Listener listener, int columns) {
		new Label(parent, SWT.NONE).setText(CoreConst.WIZARD_PROJECT_DEBUGSERVER_LABEL);
		text = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The label and button take one column each, so with 4 columns the text spans 2 and fills
		// the row; with 3 or fewer it spans 1.
		data.horizontalSpan = Math.max(1, columns - 2);
		text.setLayoutData(data);
		if (listener != null) {
			text.addListener(SWT.Modify, listener);
		}
		Button browse = new Button(parent, SWT.PUSH);
		browse.setText(CoreConst.MB_BROWSE);
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleBrowse();
			}
		});
	}

	private void handleBrowse() {
		DirectoryDialog dialog = new DirectoryDialog(text.getShell());
		dialog.setMessage(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);
		String dirName = getText().trim();
		// The dialog starts at the typed directory only when that path exists; otherwise it opens
		// at the platform default.
		if (dirName.length() > 0 && new File(dirName).exists()) {
			dialog.setFilterPath(new Path(dirName).toOSString());
		}
		String selected = dialog.open();
		// Cancelling gives null and leaves the text unchanged; a chosen directory fires the Modify
		// listener through setText.
		if (selected != null) {
			setText(selected);
		}
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String value) {
		// Null clears the field instead of being passed to SWT.
		text.setText(value == null ? "" : value);
	}

	public Text getTextControl() {
		return text;
	}
}
