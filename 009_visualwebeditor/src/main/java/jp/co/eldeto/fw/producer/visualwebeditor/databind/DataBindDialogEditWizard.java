/*
 * A wizard with one CreateImtagHelperBeanAddWizardPage built from a row map. On finish it has the
 * page rewrite its file and turns the page's item list into accessor method names, which the
 * caller reads through getMethodNames. setAbstractVisualWebEditorManager must be called before
 * addPages, because the manager is passed to the page only there.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.jface.wizard.Wizard;

/**
 * 
 * databindの編集ダイアログのウィザード
 * 
 */
public class DataBindDialogEditWizard extends Wizard {
	CreateImtagHelperBeanAddWizardPage pp;
	/**
	 * Cleared and rebuilt on each finish; getMethodNames returns this same list.
	 */
	private ArrayList methods = new ArrayList();
	private AbstractVisualWebEditorManager manager;
	private HashMap row;



	public DataBindDialogEditWizard(HashMap row) {
		this.row = row;
		this.setWindowTitle(IMartDesignerUIMessages.DataBindDialogEditWizard_WindowTitle);
	}
	/**
	 * With this constructor row stays null and is passed to the page as null.
	 */
	public DataBindDialogEditWizard() {
		this.setWindowTitle(IMartDesignerUIMessages.DataBindDialogEditWizard_WindowTitle);
	}


	/**
	 * ページの内容でファイルを書き換え、
	 * 項目のリストからgetterメソッド名を作成する
	 * 
	 */
	public boolean performFinish() {
		pp.rewriteFile();
		List list = pp.getListItem() ;
		methods.clear();
		for (int i = 0; i < list.size(); i++) {
			String[] item = (String[]) list.get(i);
			String methodName = "";
			// item[0] is the type and item[1] the name: {"boolean","open"} gives "is" plus
			// StringUtil.getMethodName("open"), and any other type gets "get".
			if (item[0].equals("boolean")) {
				methodName = "is" + StringUtil.getMethodName(item[1]);
			} else {
				methodName = "get" + StringUtil.getMethodName(item[1]);
			}
			methods.add(methodName);
		}
		// The result is always true, so the wizard closes even if the list is empty.
		return true;
	}

	/**
	 * ウィザードページを追加する
	 * 
	 */
	public void addPages() {
		pp =
			new CreateImtagHelperBeanAddWizardPage(row);
		pp.setManager(manager);
		addPage(pp);
	}

	public List getMethodNames() {
		return methods;
	}
	public void setAbstractVisualWebEditorManager(
		AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}
	

}
