/*
 * Turns the dynamic-table page's entries into markup and inserts it into the editor on finish.
 * finishPage writes an opening DynamicTable tag carrying only the attributes whose text is not
 * blank. It then adds one Column child for each title and attribute pair from getListItem,
 * followed by the closing tag, all using the prefix from StringUtil.getPrifix. addPages creates
 * the page that finishPage reads.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * ダイナミックテーブルタグウィザード
 */
public class CreateImtagDynamicTableWizard extends
		AbstractCreateElementWizard {

	CreateImtagDynamicTableWizardPage page;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 */
	public CreateImtagDynamicTableWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	protected void finishPage() {

		StringBuffer appString = new StringBuffer();

		// 開始タグ
		appString.append("<" + StringUtil.getPrifix() + ":DynamicTable");

		// テーブルID
		if (!page.getTableid().trim().equals("")) {
			// The blank test uses the trimmed text, but the untrimmed value is written, so " t1 "
			// yields tableID=" t1 ".
			appString.append(" tableID=\"" + page.getTableid() + "\"");
		}

		// データリスト
		if (!page.getList().trim().equals("")) {
			appString.append(" list=\"" + page.getList() + "\"");
		}

		// １ページあたりの表示件数
		if (!page.getPageSize().trim().equals("")) {
			appString.append(" pageSize=\"" + page.getPageSize() + "\"");
		}

		// インデックスの表示件数
		if (!page.getIndexSize().trim().equals("")) {
			appString.append(" indexSize=\"" + page.getIndexSize() + "\"");
		}

		// インデックスの表示位置
		if (!page.getIndexLocation().trim().equals("")) {
			appString.append(" indexLocation=\"" + page.getIndexLocation()
					+ "\"");
		}

		// ダイナミックテーブルの横幅指定
		if (!page.getDynamicTableWidth().trim().equals("")) {
			appString.append(" width=\"" + page.getDynamicTableWidth() + "\"");
		}

		appString.append(">");

		// 列情報
		List column = page.getListItem();
		// With no column list, the table is written with no Column children.
		if (column != null) {
			Iterator it = column.iterator();

			while (it.hasNext()) {

				String columnString = "<"
						+ StringUtil.getPrifix()
						+ ":Column";
				// Each item is a String array whose element 0 becomes the title and element 1 the
				// attribute. For example, {"Name","name"} gives a Column tag with title="Name"
				// attribute="name".
				String[] pair = (String[]) it.next();

				columnString += " title=\"" + pair[0] + "\"";
				columnString += " attribute=\"" + pair[1] + "\"";

				columnString += "/>";

				appString.append(columnString);
			}
		}

		// 終了タグ
		appString.append("</" + StringUtil.getPrifix()
				+ ":DynamicTable" + ">");

		updateEditor(appString.toString());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();

		page = new CreateImtagDynamicTableWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

}
