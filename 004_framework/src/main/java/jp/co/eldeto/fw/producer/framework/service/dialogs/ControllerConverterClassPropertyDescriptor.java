/*
 * Class-chooser descriptor that carries a ControllerConverterModel. Creating a new class from the
 * chooser therefore opens NewControllerConverterClassCreationWizard, which reads the model back
 * through getModel.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerConverterModel;

public class ControllerConverterClassPropertyDescriptor extends ClassPropertyDescriptor {

	/**
	 * ControllerConverterモデル
	 */
	private ControllerConverterModel model = null;

	/**
	 * コンストラクタ
	 * @param owner
	 * @param model
	 * @param id
	 * @param displayName
	 */
	public ControllerConverterClassPropertyDescriptor(
		Object owner,
		ControllerConverterModel model,
		Object id,
		String displayName) {
		super(owner, id, displayName);
		this.model = model;
		// The window title comes from the package's message bundle.
		this.setWindowTitle(Messages.getString("ControllerConverterClassPropertyDescriptor.0")); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor#createNewClassCreationWizard(jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor)
	 */
	public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor) {
		// Returns the converter-specific wizard in place of the general one; that wizard casts its
		// descriptor back to this type to reach the model.
		return new NewControllerConverterClassCreationWizard(descriptor);
	}

	public ControllerConverterModel getModel() {
		return model;
	}

	public void setModel(ControllerConverterModel object) {
		model = object;
	}

}
