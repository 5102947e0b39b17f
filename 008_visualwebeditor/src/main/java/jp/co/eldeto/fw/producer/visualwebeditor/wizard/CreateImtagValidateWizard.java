/*
 * Wizard that, on finish, writes one self-closing imtag:Validate tag into the editor, built from
 * CreateImtagValidateWizardPage. addPages creates that page and hands it the manager, and
 * finishPage then reads its values.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.graphics.RGB;

/**
 * チェックタグ作成ウィザードの実行クラス
 * 
 */
public class CreateImtagValidateWizard extends AbstractCreateElementWizard {
	CreateImtagValidateWizardPage page;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 */
	public CreateImtagValidateWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * Name and type are written only when non-empty, and each color only when set, as # followed
	 * by Util's hex form of the RGB. canNull is always written, as true or false. For example,
	 * name "zip", type "number", no colors and the box unchecked give <imtag:Validate name="zip"
	 * type="number" canNull="false"/>.
	 */
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();
		appString.append("<imtag:Validate");  //$NON-NLS-1$		
		if(!page.getTagName().equals("")) { //$NON-NLS-1$
			appString.append(" name=\"" + page.getTagName() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if(!page.getCheckType().equals("")) { //$NON-NLS-1$
			appString.append(" type=\"" + page.getCheckType() + "\""); //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		if(page.getBgColor() != null) {
			RGB color = page.getBgColor();
			appString.append(" errorBgColor=\"#" + Util.convertRGB2HexString(color) + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if(page.getFgColor() != null) {		
			RGB color = page.getFgColor();
			appString.append(" errorFgColor=\"#" + Util.convertRGB2HexString(color) + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}		
		if(page.isCanbeNull()) {
			appString.append(" canNull=\"true\"");//$NON-NLS-1$
		} else {
			appString.append(" canNull=\"false\"");//$NON-NLS-1$			
		}
		appString.append("/>");//$NON-NLS-1$
		updateEditor(appString.toString());
	}

	/**
	 * ウィザードページの追加
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateImtagValidateWizardPage();
		page.setManager(this.getManager());
		addPage(page);
	}

}
