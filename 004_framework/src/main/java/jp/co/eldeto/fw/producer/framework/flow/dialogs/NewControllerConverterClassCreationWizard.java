/*
 * Class creation wizard for controller converters. It adds the converter addition page after the
 * inherited pages and supplies a new-class page tied to the forward mapping that owns the
 * descriptor.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

public class NewControllerConverterClassCreationWizard extends NewClassCreationWizard {

    private ForwardMappingModel model;
    
    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard#NewClassCreationWizard(jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor)
     */
    public NewControllerConverterClassCreationWizard(ClassPropertyDescriptor descriptor) {
        super(descriptor);
        // The descriptor's owner must be a ForwardMappingModel.
        model = (ForwardMappingModel)descriptor.getOwner();
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard#addPages()
     */
    public void addPages() {
        super.addPages();
        // The descriptor must be a ControllerConverterClassPropertyDescriptor. Its model is handed
        // to the addition page together with the forward mapping.
        ControllerConverterModel work_model = ((ControllerConverterClassPropertyDescriptor)
                                                    getDescriptor()).getModel();
        addPage(new NewControllerConverterAdditionWizardPage(model, work_model));
    }    
    
    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard#createNewClassWizardPage()
     */
    public NewClassWizardPage createNewClassWizardPage() {
        // The new-class page is built from the forward mapping held in model.
        return new NewControllerConverterCreationWizardPage(model);
    }

}
