/*
 * Class property descriptor for controller object classes: it sets the selection window title, and
 * its new-class action returns a NewControllerObjectClassCreationWizard built from the given
 * descriptor.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

/**
 * クラスプロパティ記述子.<br>
 */
public class ControllerObjectClassPropertyDescriptor extends ClassPropertyDescriptor {

	public ControllerObjectClassPropertyDescriptor(Object owner, Object id, String displayName) {
		super(owner, id, displayName);

		setWindowTitle(Messages.getString("ControllerObjectClassPropertyDescriptor.0")); //$NON-NLS-1$
	}
	
	@Override
	public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor) {
		return new NewControllerObjectClassCreationWizard(descriptor);
	}
}
