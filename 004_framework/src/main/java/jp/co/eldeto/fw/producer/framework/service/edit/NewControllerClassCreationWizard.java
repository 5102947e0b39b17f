/*
 * Class-creation wizard for controllers that keeps the base pages, appends a
 * ControllerAdditionWizardPage bound to the same descriptor, and supplies a
 * NewControllerClassCreationWizardPage built for the descriptor's owner.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

public class NewControllerClassCreationWizard extends NewClassCreationWizard
{
    public NewControllerClassCreationWizard(ClassPropertyDescriptor descriptor)
    {
        super(descriptor);
    }

    public void addPages()
    {
        super.addPages();
        // Added after the inherited pages, so the controller options come last in the wizard.
        addPage(new ControllerAdditionWizardPage(getDescriptor()));
    }

    public NewClassWizardPage createNewClassWizardPage()
    {
        return new NewControllerClassCreationWizardPage(getDescriptor().getOwner());
    }
}
