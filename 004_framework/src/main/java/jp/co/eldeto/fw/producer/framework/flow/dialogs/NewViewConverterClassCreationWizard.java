/*
 * Wizard that creates a view converter class from a property descriptor. The descriptor's owner is
 * cast to ForwardRefMappingWire, and the descriptor itself is cast to
 * ViewConverterClassPropertyDescriptor. The wizard uses a NewViewConverterCreationWizardPage as
 * its class page and adds a NewViewConverterAdditionWizardPage after the inherited pages.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

public class NewViewConverterClassCreationWizard extends NewClassCreationWizard
{
    private ForwardRefMappingWire model;

    /**
     * コンストラクタ
     * @param descriptor
     */
    public NewViewConverterClassCreationWizard(ClassPropertyDescriptor descriptor)
    {
        super(descriptor);
        // Throws ClassCastException unless the descriptor's owner is a ForwardRefMappingWire.
        this.model = (ForwardRefMappingWire) descriptor.getOwner();
    }

    public void addPages()
    {
        super.addPages();
        // The model carried by the descriptor feeds the addition page, while the wire from the
        // constructor goes to both pages.
        ViewConverterModel work_model = ((ViewConverterClassPropertyDescriptor) getDescriptor()).getModel();
        addPage(new NewViewConverterAdditionWizardPage(model, work_model));
    }

    public NewClassWizardPage createNewClassWizardPage()
    {
        return new NewViewConverterCreationWizardPage(model);
    }
}
