/*
 * Class property descriptor whose class creation wizard is the listener-class wizard; everything
 * else comes from ClassPropertyDescriptor.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

public class ListenerClassPropertyDescriptor extends ClassPropertyDescriptor {

    public ListenerClassPropertyDescriptor(Object owner, Object id, String displayName) {
        super(owner, id, displayName);
    }
    
    /**
     * Returns a NewListenerClassCreationWizard for the given descriptor in place of the inherited
     * wizard.
     */
    public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor){
        return new NewListenerClassCreationWizard(descriptor);
    }
}
