/*
 * Adapts a ManagedForm for use inside a wizard page: each constructor registers the page as the
 * form's container, and getPage returns it cast back to WizardPage.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class WizardForm extends ManagedForm
{

	public WizardForm(WizardPage page, Composite parent)
	{
		super(parent);
		setContainer(page);
	}


	public WizardForm(WizardPage page, FormToolkit toolkit, ScrolledForm scrolledForm)
	{
		super(toolkit, scrolledForm);
		setContainer(page);
	}


	public WizardPage getPage()
	{
		return (WizardPage)getContainer();
	}
}
