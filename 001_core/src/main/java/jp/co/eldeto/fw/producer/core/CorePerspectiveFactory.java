/*
 * Lays out a workbench perspective around the editor area: a left folder with the Java packages
 * view and the project explorer, a right folder with the outline, and a bottom folder with
 * properties, problems and the console. It also adds a new-wizard shortcut, a Java perspective
 * shortcut and the launch action set.
 */
package jp.co.eldeto.fw.producer.core;

import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * プロジェクトウィザードが開くパースペクティブ（パッケージ・エクスプローラー、アウトライン、プロパティ、コンソール）。
 */
public class CorePerspectiveFactory implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editorArea);
		left.addView(JavaUI.ID_PACKAGES);
		left.addView(IPageLayout.ID_PROJECT_EXPLORER);
		// The right folder is placed against the editor area with a ratio of 0.75, so the editor
		// keeps three quarters of that width and the outline gets the remaining quarter.
		IFolderLayout right = layout.createFolder("right", IPageLayout.RIGHT, 0.75f, editorArea);
		right.addView(IPageLayout.ID_OUTLINE);
		// Also placed against the editor area, so this folder sits below the editor only and takes
		// the lower 30% of its height.
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.7f, editorArea);
		bottom.addView(IPageLayout.ID_PROP_SHEET);
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
		bottom.addView("org.eclipse.ui.console.ConsoleView");
		layout.addNewWizardShortcut("jp.co.intramart.fw.producer.core.wizards.CoreProjectWizard");
		layout.addPerspectiveShortcut(JavaUI.ID_PERSPECTIVE);
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");
	}
}
