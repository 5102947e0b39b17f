/*
 * Inserts an HTML <select> list built from CreateListWizardPage values: an optional name, size and
 * multiple, and one OPTION per {text, value} pair. The option whose value equals the page's
 * selection value is marked selected. performFinish writes the markup straight into the source
 * editor through the synchronizer. Otherwise it calls finishPage, which builds the same markup
 * without line breaks and passes it to updateEditor. addPages creates the page and must run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * The List Create Wizard
 * 
 * リスト挿入用ウィザードクラス
 * 
 */
public class CreateListWizard extends AbstractCreateElementWizard {
	
	/**
	 * Created in addPages; both finish routes read every value from it.
	 */
	private CreateListWizardPage listWizardPage;
	
	/**
	 * ＜コンストラクタ＞
	 */
	public CreateListWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		// ダイアログタイトルをセット
		this.setWindowTitle(ImartMessages.getString("designer.dialog.createList.wizardWindowTitle"));		
	}
	
	/**
	 * ＜リスト作成実行、ソースエディタの場合＞
	 * 		ソースエディタ・タブに直接HTML文字を書き込む。
	 */
	@Override
	public boolean performFinish(){
		// An exception is printed and the method returns false, which keeps the wizard open.
		try{
			if( isSourceEditor() ){
				StringBuffer sourcePasteHtml = new StringBuffer(200);

				//Umbrella Select SelectTag
				sourcePasteHtml.append(" <select ");
				
				//List-Name
				if(!Util.isNullOrEmpty(	listWizardPage.getSelectionName()	)){
					sourcePasteHtml.append(" name=");
					sourcePasteHtml.append("\""+listWizardPage.getSelectionName()+"\"");
				} 
				
				//List-Size
				if(Util.isEmptyOrPositive(listWizardPage.getSize())){			
					sourcePasteHtml.append(" size=");
					sourcePasteHtml.append("\""+listWizardPage.getSize()+"\"");
				}		
				
				//List-Multiple
				if(listWizardPage.getAllowMultiple()){
					sourcePasteHtml.append(" multiple ");
				}
				sourcePasteHtml.append(">"); 	
				
				String comboValue = listWizardPage.getSelectionValue();
				// Each element is a {text, value} pair from the option dialog.
				List elements = listWizardPage.getSelectionElements();
				for( int i = 0; i < elements.size(); i++ ) {
					String[] pair = (String[])elements.get(i);
					sourcePasteHtml.append("\n\t\t<OPTION value= ");
					sourcePasteHtml.append("\""+pair[1]+"\"");
					// comboValue must not be null once there are elements. For the pair {Red, r}
					// with selection value r this gives <OPTION value= "r" selected >Red</OPTION>.
					// Every option with an equal value is marked, so duplicate values are all
					// selected.
					if (comboValue.equals(pair[1])){
						sourcePasteHtml.append(" selected ");
					}
					sourcePasteHtml.append(">");		
					sourcePasteHtml.append(pair[0]);
					sourcePasteHtml.append("</OPTION>");		
				}
				sourcePasteHtml.append("\n</select>\n");

				getManager().getSynchronizer().modifyTextInSourceEditor( sourcePasteHtml.toString() );
			}else{
				finishPage();
			}
			return true;	
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * ＜リスト作成実行、デザインタブの場合＞
	 * 		デザインタブ・エディタ上にHTMLを書き込む。
	 */
	@Override
	protected void finishPage() {
		//実行cmdの組み立て
		getManager().getDesigner().getBrowser();

		StringBuffer listAttr = new StringBuffer(200);
		listAttr.append("<select");
		
		// 名前の設定
		if(!Util.isNullOrEmpty(listWizardPage.getSelectionName()	)){
			listAttr.append(" name=\"");
			listAttr.append( listWizardPage.getSelectionName() );
			listAttr.append("\"");
		}
		// サイズの設定
		if(Util.isEmptyOrPositive(listWizardPage.getSize())){			
			listAttr.append(" size=\"");
			listAttr.append( listWizardPage.getSize() );
			listAttr.append("\"");
		}		
		
		// 選択項目「複数選択」選択時の設定
		if(listWizardPage.getAllowMultiple()){
			listAttr.append(" multiple ");
		}
		listAttr.append(">");
		
		//リストのValue作成
		String comboValue = listWizardPage.getSelectionValue();
		List elements = listWizardPage.getSelectionElements();
		for( int i = 0; i < elements.size(); i++ ) {
			String[] pair = (String[])elements.get(i);
			listAttr.append("<OPTION value= \"");
			listAttr.append(pair[1]);
			listAttr.append("\"");
				if (comboValue.equals(pair[1])){
					listAttr.append(" selected ");
				}
			listAttr.append(">");		
			listAttr.append(pair[0]);
			listAttr.append("</OPTION>");		
		}
		
		listAttr.append(" </select>");
				
		// updateEditor comes from the base class and receives the complete markup for the design
		// tab.
		updateEditor(listAttr.toString());
	}
	
	/**
	 * ＜ウィザードページの追加＞
	 * 		デザインタブ上に表示するウィザードのページを追加する。
	 */
	public void addPages(){
		super.addPages();
		// ListWizardPage を追加
		listWizardPage = new CreateListWizardPage();
		listWizardPage.setManager( getManager() );
		addPage(listWizardPage);
	}

}
