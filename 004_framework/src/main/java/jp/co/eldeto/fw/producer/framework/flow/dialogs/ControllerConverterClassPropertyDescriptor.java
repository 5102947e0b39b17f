/*
 * Class property descriptor for choosing the controller converter class, carrying the
 * ControllerConverterModel being edited alongside the owner. It fixes the window title from the
 * message bundle and makes the new-class wizard a NewControllerConverterClassCreationWizard built
 * from the descriptor passed in.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;

public class ControllerConverterClassPropertyDescriptor extends ClassPropertyDescriptor {
	/*
	 * コントローラモデル
	 */
	private ControllerConverterModel model = null;

	
	/**
	 * コンストラクタ
	 * @param owner
	 * @param model
	 * @param id
	 * @param displayName
	 */
	public ControllerConverterClassPropertyDescriptor(Object owner, ControllerConverterModel model, Object id, String displayName) {
		super(owner, id, displayName);
		this.model = model;
		setWindowTitle(Messages.getString("ControllerConverterClassPropertyDescriptor.0")); //$NON-NLS-1$
	}
	
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor#createNewClassCreationWizard(jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor)
	 */
	public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor) {
		return new NewControllerConverterClassCreationWizard(descriptor);
	}
	
	/**
	 * @return model を戻します。
	 */
	public ControllerConverterModel getModel() {
		return model;
	}
	/**
	 * @param object model を設定。
	 */
	public void setModel(ControllerConverterModel object) {
		model = object;
	}
}
