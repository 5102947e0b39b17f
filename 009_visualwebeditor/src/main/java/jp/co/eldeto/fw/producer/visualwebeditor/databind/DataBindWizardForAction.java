/*
 * Collects a data-binding choice through a wizard with a single page. addPages builds that page
 * and hands it the editor manager, and finishPage later copies the page's selected text and added
 * helper-bean class name into fields. Callers read those fields afterwards through the getters.
 * Before finishPage runs, both getters return empty strings.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class DataBindWizardForAction extends AbstractCreateElementWizard{
	
	/**
	 * Stays null until addPages runs, so finishPage must not be called before the page has been
	 * added.
	 */
	private DataBindDialogWizardPage bindPage=null;
	private String selectMethod ="";
	private String addedHelperBeanClassName = "";
	
	/**
	 * @param manager
	 */
	public DataBindWizardForAction(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartMessages.getString("databind.dialog.databindWizardPage.Title"));		// $NON-NLS-1$
	}
	
	/**
	 * 画面の値の退避.
	 */
	protected void finishPage(){		
		// Copies the page values into fields, so the results remain readable through the getters
		// after the wizard page is gone.
		selectMethod = bindPage.getselectedText();		
		addedHelperBeanClassName = bindPage.getAddedHelperBeanFullClass();
	}				
	
	/**
	 * 設定画面のレイアウトの作成
	 */
	public void addPages() {

		bindPage = new DataBindDialogWizardPage();
		// Gives the page the same editor manager that this wizard received in its constructor.
		bindPage.setManager(super.getManager());
		
		addPage(bindPage);		
	}
	
	/**
	 * 選択されたhelperBeanDefinitionのIDを取得する。
	 * @return selectMethod 選択された元素のID;
	 */
	public String getSelectMethod() {
		return selectMethod;
	}	

	/**
	 * 追加されたhelperBeanDefinitionのクラス名を取得する。
	 * @return addedHelperBeanClassName 追加された元素のクラス名;
	 */
	public String getAddedHelperBeanClassName() {
		return addedHelperBeanClassName;
	}	
	
	/**
	 * @param addedHelperBeanClassName the addedHelperBeanClassName to set
	 */
	public void setAddedHelperBeanClassName(String addedHelperBeanClassName) {
		this.addedHelperBeanClassName = addedHelperBeanClassName;
	}	
	
}
