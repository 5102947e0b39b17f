/*
 * A Java project page that records whether JFace ever asked it if Next can be enabled. That
 * question is taken as a sign the page has been shown, and wasDisplayedOnce reports it.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPage;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * WEBプロジェクト用のページ
 * @see NewJavaProjectWizardPage
 */
public class NewWebProjectWizardPage extends NewJavaProjectWizardPage {

	/** 一度でも表示されたかどうか */
	private boolean displayedOnce = false;
	
	/**
	 * コンストラクタ
	 * @param workspace ワークスペースのルート
	 * @param existingWizard プロジェクト作成のメインページ
	 */
	public NewWebProjectWizardPage(IWorkspaceRoot workspace, WizardNewProjectCreationPage existingWizard) {
		super(workspace, existingWizard);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canFlipToNextPage() {
		// The flag is set on every query and never cleared, so once true it stays true for the
		// page's lifetime.
		displayedOnce = true;
		return super.canFlipToNextPage();
	}

	/**
	 * このページが一度でも表示されたかを判定
	 * @return 表示したことがあればtrue
	 */
	public boolean wasDisplayedOnce() {
		return displayedOnce;
	}

}
