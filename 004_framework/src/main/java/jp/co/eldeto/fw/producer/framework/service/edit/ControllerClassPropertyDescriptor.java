/*
 * Controller variant of the class property descriptor whose only change is the factory method,
 * which yields a NewControllerClassCreationWizard so controller class creation gets the extra
 * controller options page.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

public class ControllerClassPropertyDescriptor extends ClassPropertyDescriptor
{
    public ControllerClassPropertyDescriptor(Object owner, Object id, String displayName)
    {
        super(owner, id, displayName);
    }
    
    public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor)
    {
        return new NewControllerClassCreationWizard(descriptor);
    }
}
