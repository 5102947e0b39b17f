/*
 * Extends the generic class creation wizard with a listener class page and, after it, a
 * NewListenerAdditionWizardPage that shares the same descriptor. When the user moves forward from
 * the class page, getNextPage passes the chosen superclass name to the addition page, so that page
 * can decide whether DAO options apply.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.wizard.IWizardPage;

public class NewListenerClassCreationWizard extends NewClassCreationWizard {

	public NewListenerClassCreationWizard(ClassPropertyDescriptor descriptor) {

		super(descriptor);
	}

	public void addPages() {

		super.addPages();

		addPage(new NewListenerAdditionWizardPage(getDescriptor()));
	}


	/**
	 * @return ページ
	 */
	public NewClassWizardPage createNewClassWizardPage() {
		return new NewListenerClassCreationWizardPage(getDescriptor().getOwner());
	}


	public IWizardPage getNextPage(IWizardPage page) {

		IWizardPage nextpage = super.getNextPage(page);

		if (page instanceof NewListenerClassCreationWizardPage) {
			NewListenerClassCreationWizardPage cwp = (NewListenerClassCreationWizardPage)page;
			if (nextpage instanceof NewListenerAdditionWizardPage) {
				NewListenerAdditionWizardPage dwp = (NewListenerAdditionWizardPage)nextpage;
				// Runs on each forward move; setSuperClass ignores a repeat of the same name.
				dwp.setSuperClass(cwp.getSuperClass());
			}
		}

		return nextpage;
	}

}
