/*
 * Builds an <imchart:chart styleType="…" data="…"/> tag from the style and data chosen on
 * CreateImChartWizardPage and inserts it with updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <imchart:chart>
 * 
 * 〜/visualwebeditor/wizard/CreateImChartWizard.java
 */
public class CreateImChartWizard extends AbstractCreateElementWizard {

	/**
	 * Created in addPages and read by finishPage, so finishPage relies on addPages having run.
	 */
	CreateImChartWizardPage page;
	
	/**
	 * コンストラクタ
	 * 
	 * @param manager マネージャ
	 */
	public CreateImChartWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	protected void finishPage() {
		//imchart:chart生成用プログラム
		StringBuffer taglib = new StringBuffer();
		//文頭
		taglib.append("<imchart:chart");
		//style取得
		String style = page.getSytle();
		// Example: style pie and data rows give <imchart:chart styleType="pie" data="rows"/>;
		// neither value is escaped.
		taglib.append(" styleType=\"" + style + "\"");
		//データ取得
		String data = page.getData();
		taglib.append(" data=\"" + data + "\"");
		//文末
		taglib.append("/>");
		
		updateEditor(taglib.toString());
			
	}
	
	@Override
	public void addPages() {
		
		// Any pages added by the superclass come before this one.
		super.addPages();
		
		//ウィザードページ追加
		page = new CreateImChartWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
