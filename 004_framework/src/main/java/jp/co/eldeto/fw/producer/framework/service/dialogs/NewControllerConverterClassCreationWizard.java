/*
 * New-class wizard for controller converters. Its pages come from the general wizard, but its
 * class page is a NewControllerConverterCreationWizardPage built with the model carried by the
 * descriptor.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

public class NewControllerConverterClassCreationWizard extends NewClassCreationWizard {
	/**
	 * コンストラクタ
	 */
	public NewControllerConverterClassCreationWizard(ClassPropertyDescriptor descriptor) {
		super(descriptor);
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard#addPages()
	 */
	public void addPages() {
		super.addPages();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard#createNewClassWizardPage()
	 */
	public NewClassWizardPage createNewClassWizardPage() {
		// The cast needs the descriptor to be a ControllerConverterClassPropertyDescriptor, as it
		// is when that descriptor creates this wizard; any other type throws ClassCastException.
		return new NewControllerConverterCreationWizardPage(
			((ControllerConverterClassPropertyDescriptor)getDescriptor()).getModel()); 
	}

}
