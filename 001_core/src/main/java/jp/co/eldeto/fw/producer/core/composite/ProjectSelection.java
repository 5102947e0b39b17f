/*
 * Lays out a caption label above a fixed-height table of the workspace's Java model elements and
 * remembers the project picked there. The table reports selection changes back to this composite,
 * which stores the first selected element. It then forwards an SWT.Selection event, with itself as
 * the widget, to the listener given at construction, so the listener can call getProject.
 */
package jp.co.eldeto.fw.producer.core.composite;

import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * プロジェクトを選択するコンポジットです。
 * 選択が変更されるとSWT.Selectionイベントでリスナに通知します。
 * @see org.eclipse.swt.widgets.Listener
 */
public class ProjectSelection extends Composite implements ISelectionChangedListener {
	/**
	 * Height hint in pixels for the group that holds the table.
	 */
	private static final int SIZING_SELECTION_PANE_HEIGHT = 200;

	private TableViewer table;
	private IJavaProject project = null;
	private Listener listener;

	public ProjectSelection(Composite parent, String caption, Listener listener) {
		super(parent, SWT.NULL);

		this.listener = listener;

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(this, SWT.NONE);
		label.setText(caption);
		label.setEnabled(true);

		Composite projectGroup = new Composite(this, SWT.NONE);

		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;
		projectGroup.setLayoutData(spec);
		projectGroup.setLayout(new FillLayout());

		// The table fills its group through FillLayout, so its height follows the 200-pixel hint.
		table = new TableViewer(projectGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setContentProvider(new WorkbenchContentProvider());
		table.setLabelProvider(new WorkbenchLabelProvider());
		table.addSelectionChangedListener(this);
		// The input is the Java model created from the workspace root; the rows are the children
		// the workbench content provider reports for it.
		table.setInput(JavaCore.create(CorePlugin.getWorkspace().getRoot()));
	}
	/**
	 * 選択されているIJavaProjectを返します。
	 * @return 選択されたプロジェクト、
	 * 選択されていなければnullを返します。
	 * @see org.eclipse.jdt.core.IJavaProject
	 */
	public IJavaProject getProject() {
		return project;
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// An empty selection sets project to null, and any selected element is cast to
		// IJavaProject. The listener may be null, in which case only the stored project changes.
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		project = (IJavaProject)selection.getFirstElement();

		if( listener != null ) {
			Event changeEvent = new Event();
			changeEvent.type = SWT.Selection;
			changeEvent.widget = this;

			listener.handleEvent(changeEvent);
		}
	}
}
