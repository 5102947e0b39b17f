/*
 * Offers a two-tab file chooser: one tree over a workspace container and one over a disk folder,
 * each with label and content providers the caller supplies. The caller sets input, validator and
 * multiple selection before the dialog is created, since createDialogArea reads those fields while
 * building the trees. Every selection change in either tree replaces the dialog's result and runs
 * the validator on it, so the result is whatever was last selected, in whichever tab. The dialog
 * opens in an error state so OK stays disabled until a selection passes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.dialogs.SelectionStatusDialog;

/**
 * Chooses a file from one of two trees: the project's web application folder (workspace
 * resources) and the debug server's document folder (files on disk). The validator sees each
 * selection; its status decides whether OK is enabled.
 */
public class FileSelectDialog extends SelectionStatusDialog {

	/**
	 * The constructor only stores these four providers; each pair serves one tab.
	 */
	private final ILabelProvider workspaceLabels;
	private final ITreeContentProvider workspaceContent;
	private final ILabelProvider fileLabels;
	private final ITreeContentProvider fileContent;
	private IContainer webAppFolder;
	private File serverFolder;
	private ISelectionStatusValidator validator;
	private boolean allowMultiple;

	public FileSelectDialog(Shell parent, ILabelProvider workspaceLabels, ITreeContentProvider workspaceContent,
			ILabelProvider fileLabels, ITreeContentProvider fileContent) {
		super(parent);
		this.workspaceLabels = workspaceLabels;
		this.workspaceContent = workspaceContent;
		this.fileLabels = fileLabels;
		this.fileContent = fileContent;
	}

	public void setInput(IContainer webAppFolder, File serverFolder) {
		this.webAppFolder = webAppFolder;
		this.serverFolder = serverFolder;
	}

	public void setValidator(ISelectionStatusValidator validator) {
		this.validator = validator;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		this.allowMultiple = allowMultiple;
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		createMessageArea(area);
		TabFolder folder = new TabFolder(area, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 400;
		data.heightHint = 300;
		folder.setLayoutData(data);
		createTree(folder, IMartDesignerUIMessages.common_tabItem_webApp, workspaceLabels, workspaceContent, webAppFolder);
		createTree(folder, IMartDesignerUIMessages.common_tabItem_debugServer, fileLabels, fileContent, serverFolder);
		return area;
	}

	private void createTree(TabFolder folder, String title, ILabelProvider labels, ITreeContentProvider content, Object input) {
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(title);
		// allowMultiple is read only here, so changing it after the trees exist has no effect.
		TreeViewer viewer = new TreeViewer(folder, (allowMultiple ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER);
		viewer.setLabelProvider(labels);
		viewer.setContentProvider(content);
		// A null input is allowed; with ContextFileTreeContentProvider it simply gives an empty
		// tree.
		viewer.setInput(input);
		viewer.addSelectionChangedListener(event -> {
			// Even an empty selection is stored as the result and handed to the validator.
			Object[] selection = ((IStructuredSelection) event.getSelection()).toArray();
			setSelectionResult(selection);
			// Without a validator any selection, even an empty one, enables OK.
			updateStatus(validator == null ? Status.OK_STATUS : validator.validate(selection));
		});
		item.setControl(viewer.getControl());
	}

	public void create() {
		super.create();
		// Must follow super.create(), because the status line and OK button only exist afterwards;
		// the empty error message keeps OK off until the first selection event.
		updateStatus(new Status(IStatus.ERROR, VisualEditorPlugin.PLUGIN_ID, ""));
	}

	/**
	 * Empty because setSelectionResult already runs on every selection change, so OK returns the
	 * last selection as it stands.
	 */
	protected void computeResult() {
	}
}
