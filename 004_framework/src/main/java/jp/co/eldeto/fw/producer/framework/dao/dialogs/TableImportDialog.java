/*
 * Loads table definitions from a chosen file and previews them as a tree of tables with their
 * columns. Typing or browsing changes the path text, whose modify listener calls load on every
 * change. load picks an adapter by file extension, replaces tableList, rebuilds the preview and
 * enables OK only when at least one table was read. The caller collects the result through
 * getTableList after the dialog closes.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.CsvImportAdapter;
import jp.co.eldeto.fw.producer.framework.dao.core.DdlImportAdapter;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Reads table definitions from a CSV file (lines "table,name" and "column,name,type,size,digits")
 * or a DDL script (*.sql, CREATE TABLE statements) and shows them before they are taken over.
 */
public class TableImportDialog extends Dialog {

	/**
	 * These are the patterns for the browse dialog; the one-argument constructor uses *.csv and
	 * *.sql.
	 */
	private final String[] filterExtensions;
	private Text txtPath;
	private Tree preview;
	/**
	 * Starts empty and is replaced on each load, never appended to.
	 */
	private List tableList = new ArrayList();

	public TableImportDialog(Shell parentShell) {
		this(parentShell, new String[] { "*.csv", "*.sql" });
	}

	public TableImportDialog(Shell parentShell, String[] filterExtensions) {
		super(parentShell);
		this.filterExtensions = filterExtensions;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("TableImportDialog.0")); //$NON-NLS-1$
		newShell.setImage(FrameworkPlugin.getImage("data/table16.gif")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		new Label(composite, SWT.NONE).setText(Messages.getString("TableImportDialog.1")); //$NON-NLS-1$
		txtPath = new Text(composite, SWT.BORDER);
		txtPath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// load runs on every keystroke, so partial paths are tried as the user types and give an
		// empty preview.
		txtPath.addModifyListener(e -> load(txtPath.getText()));
		Button btnBrowse = new Button(composite, SWT.PUSH);
		btnBrowse.setText(Messages.getString("TableImportDialog.2")); //$NON-NLS-1$
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				dialog.setFilterExtensions(filterExtensions);
				String path = dialog.open();
				// A cancelled file dialog returns null and leaves the path as it was.
				if (path != null) {
					txtPath.setText(path);
				}
			}
		});

		preview = new Tree(composite, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		gd.widthHint = 400;
		gd.heightHint = 250;
		preview.setLayoutData(gd);
		return area;
	}

	/**
	 * OK starts disabled and stays so until a load reads at least one table.
	 */
	protected Control createButtonBar(Composite parent) {
		Control result = super.createButtonBar(parent);
		getButton(OK).setEnabled(false);
		return result;
	}

	/** Reads the file at path and shows its tables; OK is enabled when there is at least one. */
	public void load(String path) {
		List read = null;
		// The extension test ignores case, so EMP.SQL is read as DDL. A .ddl file also goes to the
		// DDL adapter, though the default filter does not list it, and any other extension gives
		// an empty list.
		if (path.toLowerCase().endsWith(".csv")) {
			read = new CsvImportAdapter(path).getData();
		} else if (path.toLowerCase().endsWith(".sql") || path.toLowerCase().endsWith(".ddl")) {
			read = new DdlImportAdapter(path).getData();
		}
		// An adapter that returns null is treated as having read no tables.
		tableList = read == null ? new ArrayList() : read;
		preview.removeAll();
		for (Iterator i = tableList.iterator(); i.hasNext();) {
			TableModel table = (TableModel) i.next();
			TreeItem item = new TreeItem(preview, SWT.NONE);
			item.setText(table.getTableName());
			item.setImage(FrameworkPlugin.getImage("data/table16.gif")); //$NON-NLS-1$
			TreeModel[] columns = table.getChildren(ColumnModel.class);
			for (int c = 0; c < columns.length; c++) {
				TreeItem col = new TreeItem(item, SWT.NONE);
				col.setText(((ColumnModel) columns[c]).getColumnName());
				col.setImage(FrameworkPlugin.getImage("data/column16.gif")); //$NON-NLS-1$
			}
			item.setExpanded(true);
		}
		// getButton returns null before the button bar is created, so a load that runs earlier
		// leaves OK alone.
		if (getButton(OK) != null) {
			getButton(OK).setEnabled(!tableList.isEmpty());
		}
	}

	/** The tables read (TableModel with ColumnModel children). */
	public List getTableList() {
		return tableList;
	}
}
