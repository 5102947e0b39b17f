/*
 * Configures the class-creation wizard opened from the forward mapping dialog with a
 * controller-object class page and a following view-selection page. Both pages are given the
 * forward mapping taken from the descriptor's owner.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

/**
 * フロー定義ファイルエディタのForwardマッピングダイアログ上でFwコントローラークラスをドロップした際に
 * 表示させるClassWizard設定クラス
 *
 */
public class NewControllerObjectClassCreationWizard extends NewClassCreationWizard {
	
	/**
	 * フロー定義マッピングモデル
	 */
	private ForwardMappingModel model;

	/**
	 * コンストラクタ
	 * @param descriptor
	 */
	public NewControllerObjectClassCreationWizard( ClassPropertyDescriptor descriptor ) {
		super( descriptor );
		
		// The descriptor's owner must be a ForwardMappingModel, or this cast throws.
		model = (ForwardMappingModel) descriptor.getOwner();
	}

	public void addPages() {
		super.addPages();
		
		// Added after the superclass pages, so the view selection follows them.
		addPage( new NewControllerObjectAdditionWizardPage( model ) );
	}
	
	/**
	 * ClassPage の生成
	 */
	public NewClassWizardPage createNewClassWizardPage() {
		// Replaces the default class page with one built from the forward mapping.
		return new NewControllerObjectCreationWizardPage( model );
	}
	
}
