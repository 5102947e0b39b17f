/*
 * Hosts a single DataBindDialogWizardPage, and when finishPage runs it copies the page's selected
 * text into newPropValue, which callers read through getNewPropValue after the wizard closes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * @description データバインドウィザード
 */
public class DataBindWizard extends AbstractCreateElementWizard {
	/* ウィザードページの定義 */
	DataBindDialogWizardPage bindPage = null;
	private String newPropValue;
	
	/**
	 * @return newPropValue
	 */
	public String getNewPropValue() {
		return newPropValue;
	}
	/**
	 * @param newPropValue セットする newPropValue
	 */
	public void setNewPropValue(String newPropValue) {
		this.newPropValue = newPropValue;
	}
	/**
	 * コンストラクタ
	 * @param manager ビジュアルウェブ　エディタマネージャー
	 */
	public DataBindWizard(AbstractVisualWebEditorManager manager){
		super(manager);
		setWindowTitle(IMartDesignerUIMessages.wizardtitle);
	}
	
	/**
	 * @description　データを設定する。
	 */
	@Override
	protected void finishPage() {
		try{
			// A RuntimeException from the page is printed and swallowed, so newPropValue keeps its
			// previous value.
			newPropValue = bindPage.getselectedText();
		}catch(RuntimeException e){
			e.printStackTrace();
		}		
	}
	/**
	 * 追加するページ
	 */
	@Override
	public void addPages(){
		bindPage = new DataBindDialogWizardPage();
		bindPage.setManager(super.getManager());
		addPage(bindPage);		
	}
}
