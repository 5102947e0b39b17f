/*
 * Collects, on a wizard page, the property that will hold an update event's result: a disabled
 * type field filled from the shared event model and an editable name field. initializeDefaults
 * must run before the page is left, because that is where the page fetches the wizard's event
 * model and fills both fields. Each edit revalidates the page, which reports an error while the
 * name is blank. On moving forward the name, minus a leading "get", is stored in the model as the
 * DAO attribute and the service group page is returned.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Update Event Result Property Wizard Page .
 */
public class CreateEventResultPropWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * Same object as the wizard's em field; it is set only by initializeDefaults, so getNextPage
	 * depends on that call having happened first.
	 */
	private UpdateEventClassModel eventModel;
	// Property Type
	private StringDialogField propType ;
	// Property Name
	private StringDialogField propName ;
	/**
	 * Constructor .
	 */
	public CreateEventResultPropWizardPage() {
		super("eventResultPropPage");
		setDescription(IMartDesignerUIMessages.AddEventResultPropertyWizard_WindowDescription);
	}
	/**
	 * Create Control .
	 * {@inheritDoc}
	 * @param parent Parent UI
	 */
	public void createControl(final Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent,SWT.NONE);
		composite.setLayout(new GridLayout(1,false));
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL |
										GridData.GRAB_VERTICAL | GridData.FILL_VERTICAL));
		createRequireGroup(composite);
		setControl(composite);
		// The page starts incomplete; its status is recomputed by dialogFieldChanged once a field
		// is edited.
		setPageComplete(false);
	}
	/**
	 * Create require group .
	 * @param parent Parent UI
	 */
	private void createRequireGroup(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		propType = new StringDialogField();
		propType.setLabelText(IMartDesignerUIMessages.AddEventResultPropertyWizard_propertytype);

		propType.doFillIntoGrid(composite, 3);
		propType.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(propType.getTextControl(composite));
		// Disabled because the type is taken from the model in initializeDefaults; validate looks
		// only at the name field.
		propType.setEnabled(false);

		propName = new StringDialogField();
		propName.setLabelText(IMartDesignerUIMessages.AddEventResultPropertyWizard_propertyname);

		propName.doFillIntoGrid(composite, 3);
		propName.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(propName.getTextControl(composite));

	}
	/**
	 * Validate .
	 * @return status
	 */
	public IStatus validate() {
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		// Whitespace-only names count as empty: "  " trims to "" and yields the error status.
		if (propName.getText().trim() == null || propName.getText().trim().equals("")) {
			status = new StatusInfo(IStatus.ERROR,
					IMartDesignerUIMessages.common_input_property_msg);
		}
		return status;
	}
	/**
	 * {@inheritDoc}
	 * @param theDialogField theDialogField
	 */
	protected void dialogFieldControlPressed(final DialogField theDialogField) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 * @param i  i
	 */
	protected void dialogFieldCustomButtonPressed(final DialogField dialogfield, final int i) {
	}
	/**
	 * {@inheritDoc}
	 * @param theDialogField theDialogField
	 */
	protected void dialogFieldChanged(final DialogField theDialogField) {
		updateStatus(validate());
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 */
	protected void dialogFieldListSelectionChanged(final DialogField dialogfield) {
	}
	/**
	 * {@inheritDoc}
	 * @param dialogfield dialogfield
	 */
	protected void dialogFieldDoubleClicked(final DialogField dialogfield) {
	}
	/**
	 * Initialize defaults .
	 * @param defaultProperty Default Property
	 */
	public void initializeDefaults(final String defaultProperty) {
		// The cast requires this page to belong to a DataBindForUpdateWizard; the model is kept
		// for getNextPage.
		eventModel = ((DataBindForUpdateWizard)getWizard()).em;
		propType.setText(eventModel.getDaoMethodReturnType());
		propName.setText(defaultProperty);
	}
    /**
     * When this page is current,Make next page is current .
     * {@inheritDoc}
     * @return Next page
     */
	public IWizardPage getNextPage() {
		CreateServiceGroupWizardPage serviceGroupWizardPage = (CreateServiceGroupWizardPage)getWizard().getPage("CreateServiceGroupWizardPage");
		// An empty name leaves the model's DAO attribute as it was; the service group page is
		// returned either way.
		if(this.propName.getText() != null && !this.propName.getText().equals("")) {
			// Only a prefix at index 0 is stripped: "getUserName" becomes "UserName", while
			// "targetName", which has "get" at index 3, is stored unchanged.
			if(propName.getText().indexOf("get") == 0) {
				eventModel.setDAOAttr(propName.getText().substring(3));
			}
			else
				eventModel.setDAOAttr(propName.getText());
		}            
        return serviceGroupWizardPage;
       }

	/**
	 * Returns the raw field text, untrimmed and with any "get" prefix kept.
	 */
	public String getPropName() {
		return propName.getText();
	}
}
