/*
 * Shows an anchor's name attribute in the basic property table and lets the user edit it in place.
 * createTableItems adds one row and registers a mouse listener; on each mouse down the listener
 * disposes any open cell editor and its listeners, then opens a text editor and a data-bind button
 * on the clicked row.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * A形式タグのプロパティビュー
 *
 */
public class AnchorPropViewPart extends AbstractBasicViewPart {


	/**
	 * @param input プロパティソース
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String nameAtt = (String) adpater.getPropertyValue("name");

		// name属性
		TableItem item = new TableItem(getTable(), SWT.NONE);
		item.setText(0, "name");
		item.setText(1, nameAtt);

		// マウスリスナ設定
		super.addMouseListener(new MouseListener());
	}

	/**
	 * マウスリスナ
	 *
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {

			// 既存エディタの破棄/////////////////
			Control old = getTableEditor().getEditor();
			// 編集中のエディタ存在して場合
			if (old != null) {
				// 編集中のエディタを破棄
				old.dispose();
				// フォーカスリスナー、マウスリスナーの破棄
				disposeAllControll();
			}

			// item is null when the click hits no row; the listeners below are still added with
			// that null item.
			TableItem item = getSelectedItem(event);
			// 行選択時のみ
			if (item != null) {
				// テキストエディタ作成
				processTextEditor(item);
				// データバインドボタン作成
				createDataBindButton(item);
			}

			// フォーカスリスナー、マウスリスナーを追加
			addDisposeandMutilListener(item);
		}
	}
}
