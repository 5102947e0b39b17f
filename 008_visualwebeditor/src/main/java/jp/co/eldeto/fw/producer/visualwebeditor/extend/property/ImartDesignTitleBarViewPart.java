/*
 * Shows and edits the properties of an ImartTitleBar tag. createTableItems adds one row per
 * property name that Util.getAllTagsProps lists for the tag, shows each value from the
 * IMPropertySource, and then installs a mouse listener. Each click disposes the previous editor
 * and places a new one in the value column of the clicked row. Row 1 gets a UrlSelectionCellEditor
 * bound to the current project and titled with the title-bar wizard messages. Every other row gets
 * a text field that updates the property and the dirty flag on each keystroke.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.UrlSelectionCellEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ImartDesignTitleBarViewPart extends AbstractBasicViewPart {

	/** DesignのJSPタグ */
	private final static String TAG_NAME = "ImartTitleBar";

	/**
	 * PropertyPageのプロパティを作成します。
	 * 
	 */

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// A missing map entry for TAG_NAME leaves this list null, so the loop throws. The list's
		// order decides which property ends up on row 1.
		final List iconList = (List) Util.getAllTagsProps().get(TAG_NAME);
		for (Iterator it = iconList.iterator(); it.hasNext();) {
			String prop = (String) it.next();
			String propValue = (String) adpater.getPropertyValue(prop);

			// Each property becomes a row, with the name in column 0 and the value in column 1. A
			// null value is rejected by TableItem.setText.
			final TableItem item = new TableItem(getTable(), SWT.NONE);
			if (prop.equalsIgnoreCase("title")) {
				item.setText(0, prop);
				item.setText(1, propValue);

				
			} else {
				item.setText(0, prop);
				item.setText(1, propValue);
			}
		}
		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// The old editor and the extra controls are disposed before any new editor is placed,
			// so only one editor is live at a time.
			final Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);

			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				// プロパティの種類を調べます。
				int row = getRowNumber(event);
				// Row 1 picks the URL dialog editor. Whichever property the list puts on that row
				// is edited through it.
				if (row == 1) {
					// プロジェクトを取得します。
					IProject project = getProject();
					// The cell editor receives the table, the clicked item, this view part and the
					// project, plus the title and description that its wizard shows.
					UrlSelectionCellEditor cellEditor = new UrlSelectionCellEditor(getTable(),item,ImartDesignTitleBarViewPart.this,project,ImartTagMessages.imartj2eeTitleBarWizard_WindowTitle,
							ImartTagMessages.imartj2eeTitleBarWizard_WindowDescription);
					// The cell editor's control is shown over column 1 of the clicked item through
					// the shared table editor.
					getTableEditor().setEditor(cellEditor.getControl(), item, 1);
				} else {
					// プロパティの編集を文字表示のみに限定します。
					final Text text = new Text(getTable(), SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());
					text.selectAll();
					text.setFocus();
					getTableEditor().minimumWidth = text.getBounds().width;
					getTableEditor().setEditor(text, item, 1);
					setPropName(item.getText(0));

					// Each keystroke mirrors the text into the cell and the pending property value
					// and marks the view dirty.
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent event) {
							// テキスト変更時は値を設定します。
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});

					text.addKeyListener(ImartDesignTitleBarViewPart.this);
					setDirty(false);
					// Only text-edited rows get the data binding button. The URL row does not.
					createDataBindButton(item);
				}

			}
			// Called after every click, whether or not a row was hit.
			addDisposeandMutilListener(item);

		}
	}
}
