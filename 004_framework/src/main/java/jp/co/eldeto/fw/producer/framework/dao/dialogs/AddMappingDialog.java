package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * mapping add dialog
 */
public class AddMappingDialog extends Dialog implements ModifyListener {
	private Text txtPropertyName;
	private Text txtPropertyType;
	/**
	 * Stays empty unless OK succeeds, so a cancelled dialog returns "" from both getters.
	 */
	private String propertyName = "";
	private String type = "";
	
	/**
	 * constructor
	 * @param parentShell
	 */
	public AddMappingDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * property name and type input area
	 */
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Create a grid layout object so the labels and text boxes
		// are laid out in two columns.
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);
		// name label
		Label lblDaoName = new Label(composite, SWT.NONE);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblDaoName.setLayoutData(gd);
		lblDaoName.setText(FrameworkPlugin.getResourceString("model.variable.name")); //$NON-NLS-1$
		//input box
		txtPropertyName = new Text(composite, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 200;
		txtPropertyName.setLayoutData(gd);
		txtPropertyName.addModifyListener(this);
		// type label
		Label lblType = new Label(composite,SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblType.setLayoutData(gd);
		lblType.setText(FrameworkPlugin.getResourceString("model.variable.type"));
		//input box
		txtPropertyType = new Text(composite, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 200;
		txtPropertyType.setLayoutData(gd);
		txtPropertyType.addModifyListener(this);
		return parent;
	}

	/**
	 * Registered on both fields but does nothing, so typing has no effect until OK.
	 */
	public void modifyText(ModifyEvent e) {
	}

	/**
	 * dialog init
	 */
	protected void initializeDialogUnits(Control control) {
		super.initializeDialogUnits(control);
	}

	/**
	 * event receiver
	 */
	protected void okPressed() {
		// OK is ignored while either field is empty or holds only spaces. Input is
		// stored after trim.
		if (txtPropertyName.getText().trim().length() > 0 && txtPropertyType.getText().trim().length() > 0) {
			propertyName = txtPropertyName.getText().trim();
			type = txtPropertyType.getText().trim();
			super.okPressed();
		}
	}

	/**
	 * get property name
	 * @return propertyName
	 */
	public String getPropertyName() {
		return propertyName;
	}
	/**
	 * get type
	 * @return type
	 */
	public String getType(){
		return type;
	}
	/**
	 * create window title
	 * @param newShell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// window caption
		newShell.setText(Messages.getString("AddMappingDialog.4")); //$NON-NLS-1$
		// window icon
		newShell.setImage(FrameworkPlugin.getImage("data/column16.gif"));
	}
}
