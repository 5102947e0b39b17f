/*
 * Collects a parameter name and type into a DaoFunctionParameterModel, with a Select button that
 * opens the class selection wizard for the type. By default a fresh model is filled; setParamModel
 * swaps in an existing one, which okPressed then updates in place, so the same dialog serves for
 * both adding and editing. setParamModel must be called before the dialog opens, because the
 * fields are handed the model when the dialog area is built. OK writes both values and closes only
 * when both fields are non-empty.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * parameter add dialog
 */
public class AddParameterDialog extends Dialog implements ModifyListener {
	
	private Text paramName;
	private Text paramType;
	
	/**
	 * Replaced by setParamModel when an existing parameter is edited.
	 */
	private DaoFunctionParameterModel paramObject = new DaoFunctionParameterModel();
	
	
	/**
	 * @param parentShell
	 */
	public AddParameterDialog(Shell parentShell) {
		super(parentShell);
 	}
	
	/**
	 * Two three-cell rows: name with a blank filler cell, and type with its Select button. Returns
	 * the parent rather than the inner composite.
	 */
	@Override
    public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Create a grid layout object so the labels, text boxes and button
		// are laid out in three columns.
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);
		
		//create param name
		createParamName(composite);
		//create param type
		createParamType(composite);
		
		return parent;
	}
	
	/**
	 * create param name
	 * @param composite
	 */
	private void createParamName(Composite composite) {
		Label nameLabel = new Label(composite, SWT.WRAP);
		nameLabel.setText(FrameworkPlugin.getResourceString("param.name.label"));
		paramName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 300;
		paramName.setLayoutData(gridData);
		// The wrapper receives the paramObject reference held at this moment; reassigning the
		// field later does not change it.
		new WidgetWrapper(paramName, paramObject, "ParamName");
		paramName.addModifyListener(this);

		new Label(composite, SWT.WRAP);
	}

	/**
	 * create param type
	 * @param composite
	 */
	private void createParamType(Composite composite) {
		Label paramTypeLabel = new Label(composite, SWT.WRAP);
		paramTypeLabel.setText(FrameworkPlugin.getResourceString("param.type.label"));
		paramType = new Text(composite, SWT.BORDER);
		GridData gridData1 = new GridData();
		gridData1.widthHint = 300;
		paramType.setLayoutData(gridData1);
		new WidgetWrapper(paramType, paramObject, "ParamType");
		paramType.addModifyListener(this);

		Button typeButton = new Button(composite, SWT.PUSH);
		typeButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		typeButton.setText(FrameworkPlugin.getResourceString("element.select"));
		
		typeButton.addSelectionListener(new ControlSelectionListener(paramType) {
			@Override
            public void widgetSelected(Object ctrl, SelectionEvent e) {
				action_select(e);
			}
		});
	}
	
	/**
	 * Seeds the class selection wizard with the current type text and writes its result back into
	 * the field.
	 */
	protected void action_select(SelectionEvent e){
		ClassPropertyDescriptor descriptor = new ClassPropertyDescriptor(null, "","");
		// wizard setting
		descriptor.setAllType(true);
		// wizard caption setting
		descriptor.setWindowTitle(Messages.getString("AddParameterDialog.7")); //$NON-NLS-1$

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(),descriptor);
		paramType.setText(dialog.showCreationWizard(paramType.getText()));
	}
	
	public void modifyText(ModifyEvent e) {
		/*主に何もしない*/
	}

	/**
	 * initialize dialog
	 */
	@Override
    protected void initializeDialogUnits(Control control) {
		super.initializeDialogUnits(control);
	}

	
	
	@Override
    protected void okPressed() {
		// Raw lengths are checked, so spaces alone pass, and the values are stored untrimmed on
		// the model that getParameterObject returns.
		if ( paramName.getText().length() > 0 && paramType.getText().length() > 0 ) {
			paramObject.setParamName(paramName.getText());
			paramObject.setParamType(paramType.getText());
			super.okPressed();
		}
	}
	
	/**
	 * Return Parameter Object
	 * @return parameter object
	 */
	public DaoFunctionParameterModel getParameterObject() {
		// Returns the model passed to setParamModel, if any, otherwise the fresh one created with
		// the dialog.
		return paramObject;
	}
	/**
	 * set ParameterObject
	 * @param paramObj
	 */
	public void setParamModel(DaoFunctionParameterModel paramObj){
		paramObject = paramObj ;
	}
	
	/**
	 * @param newShell
	 */
	@Override
    protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The caption comes from the plug-in resource strings, and the icon is the same parameter
		// image used in the function dialog's table.
		newShell.setText(FrameworkPlugin.getResourceString("parameter.dialog.title"));
		newShell.setImage(FrameworkPlugin.getImage("data/arg16.gif"));
	}

}
