/*
 * A wizard page that wraps a ProjectSelection control and registers itself as that control's
 * listener. Each event recomputes whether the page is complete from whether a project is selected.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ProjectSelection;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Javaプロジェクトを選択するウィザードページです。プロジェクトを選択すると完了します。
 */
public class ProjectSelectionPage extends WizardPage implements Listener {

	private ProjectSelection selection;

	public ProjectSelectionPage(String pageName) {
		super(pageName);
		setTitle(pageName);
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		selection = new ProjectSelection(parent, CoreConst.WIZARD_PROJECT_SELECTION_LABEL, this);
		setControl(selection);
	}

	public void handleEvent(Event event) {
		setPageComplete(getProject() != null);
	}

	/** 選択されたプロジェクト。未選択なら null。 */
	public IJavaProject getProject() {
		// Before createControl runs there is no selection control, so null is returned.
		return selection == null ? null : selection.getProject();
	}
}
