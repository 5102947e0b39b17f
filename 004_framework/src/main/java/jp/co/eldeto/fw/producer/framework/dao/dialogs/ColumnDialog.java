/*
 * Collects a column definition (name, type from a four-entry combo, size and digits) in a modal
 * JFace dialog and writes it into a ColumnModel. createDialogArea builds the widgets through
 * createColumn. okPressed reads them, maps the combo text to a java.sql.Types code, and calls
 * super.okPressed to close the dialog only once the inputs that type needs are present and parse.
 * Callers read the filled model through getResult after open returns.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.sql.Types;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ColumnDialog extends Dialog {
	
	// widget
	private Text txtName;
	private Combo cmbType;
	private Text txtSize;
	private Text txtDigitSize;
	
	// result
	ColumnModel result = new ColumnModel();
	
	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public ColumnDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Configure the shell
	 * @param newShell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ColumnDialog.0")); //$NON-NLS-1$
		newShell.setImage(FrameworkPlugin.getImage("data/column16.gif")); //$NON-NLS-1$
	}

	/**
	 * Create contents of the dialog
	 * @param parent
	 */
	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		createColumn(parent);
		
		return parent;
	}

	private void createColumn(Composite parent) {
		// Rebinds parent to a new two-column grid so each label sits beside its input; the shared
		// 150-pixel widthHint gives the four inputs the same width.
		parent = new Composite(parent, SWT.NONE);
		parent.setLayout( new GridLayout(2, false));
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		int width = 150;
		Label lblName = new Label(parent, SWT.NONE);
		lblName.setText(Messages.getString("ColumnDialog.2")); //$NON-NLS-1$
		txtName = new Text(parent, SWT.BORDER);
		GridData gd = new GridData();
		gd.widthHint = width;
		txtName.setLayoutData(gd);
		
		Label lblType = new Label(parent, SWT.NONE);
		lblType.setText(Messages.getString("ColumnDialog.3")); //$NON-NLS-1$
		cmbType = new Combo(parent, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		cmbType.add("String"); //$NON-NLS-1$
		cmbType.add("Date"); //$NON-NLS-1$
		cmbType.add("decimal"); //$NON-NLS-1$
		cmbType.add("boolean"); //$NON-NLS-1$
		// Index 0 is "String", so a fresh dialog defaults to VARCHAR and therefore demands a size
		// before OK is accepted.
		cmbType.select(0);
		gd = new GridData();
		gd.widthHint = width;
		cmbType.setLayoutData(gd);
		
		Label lblSize = new Label(parent, SWT.NONE);
		lblSize.setText( Messages.getString("ColumnDialog.8")); //$NON-NLS-1$
		txtSize = new Text( parent, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = width;
		txtSize.setLayoutData(gd);

		Label lblDigitSize = new Label(parent, SWT.NONE);
		lblDigitSize.setText( Messages.getString("ColumnDialog.9")); //$NON-NLS-1$
		txtDigitSize = new Text( parent, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = width;
		txtDigitSize.setLayoutData(gd);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		// An empty name keeps the dialog open with no message, and result is left unchanged on
		// this path.
		if(txtName.getText().length() == 0) {
			return;
		}
		// Defaults are written before the branch (VARCHAR, size 0, digits 0), so the Date and
		// boolean branches finish with size and digits both 0.
		result.setColumnName(txtName.getText());
		result.setColumnDataType(Types.VARCHAR);
		result.setColumnSize(0);
		result.setColumnDigits(0);
		
		if(cmbType.getText().equals("String")) { //$NON-NLS-1$
			result.setColumnDataType(Types.VARCHAR);
			// String needs a size that Integer.parseInt accepts; an empty field or text such as
			// "abc" returns without closing, but name and type are already stored in result.
			if(txtSize.getText().length() == 0) {
				return;
			}
			try {
				result.setColumnSize(Integer.parseInt(txtSize.getText()));
			} catch (Exception e) {
				return;
			}
			
		} else
		if(cmbType.getText().equals("Date")) { //$NON-NLS-1$
			result.setColumnDataType(Types.DATE);
			
		} else
		if(cmbType.getText().equals("decimal")) { //$NON-NLS-1$
			result.setColumnDataType(Types.DECIMAL);
			if(txtSize.getText().length() == 0) {
				return;
			}
			try {
				result.setColumnSize(Integer.parseInt(txtSize.getText()));
			} catch (Exception e) {
				return;
			}
			
			// Digits are optional for decimal: size "10" with an empty digits field stores size 10
			// and digits 0, while a non-numeric digits value keeps the dialog open.
			if(txtDigitSize.getText().length() == 0) {
				result.setColumnDigits(0);
			} else {
				try {
					result.setColumnDigits(Integer.parseInt(txtDigitSize.getText()));
				} catch (Exception e) {
					return;
				}
			}
		} else
		if(cmbType.getText().equals("boolean")) { //$NON-NLS-1$
			result.setColumnDataType(Types.BOOLEAN);
		}
		// Reached only after every check for the selected type has passed; this closes the dialog
		// with the OK return code.
		super.okPressed();
	}

	/**
	 * Returns the instance okPressed filled; its contents describe the user's input only when open
	 * returned OK.
	 */
	public ColumnModel getResult() {
		return result;
	}
}
