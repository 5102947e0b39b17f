/*
 * A class property descriptor for choosing or creating a view-converter class. It carries the
 * ViewConverterModel being edited alongside the owner, and supplies a view-converter creation
 * wizard when a new class is requested.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

/**
 * ビュー変換クラスプロパティ記述子クラス.
 *  
 */
public class ViewConverterClassPropertyDescriptor extends ClassPropertyDescriptor {

	/**
	 * The model being edited. It is set by the constructor and can be replaced with setModel.
	 */
	private ViewConverterModel model = null;

	/**
	 * @param owner
	 * @param model
	 */
	public ViewConverterClassPropertyDescriptor(Object owner, ViewConverterModel model) {
		super(owner);
		this.model = model;
		// The window title comes from the message bundle.
		setWindowTitle(Messages.getString("ViewConverterClassPropertyDescriptor.0"));
	}

	/**
	 * ビュー変換クラス作成ウィザード生成.
	 *
	 * @return NewClassCreationWizard ビュー変換クラス作成ウィザードオブジェクト
	 * @see ClassPropertyDescriptor#createNewClassCreationWizard(ClassPropertyDescriptor)
	 */
	public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor){
		// The wizard is given the descriptor passed in by the caller, not necessarily this
		// instance.
		return new NewViewConverterClassCreationWizard(descriptor);
	}
	
	/**
	 * モデルを取得.
	 * 
	 * @return ViewConverterModel モデル */
	public ViewConverterModel getModel() {
		return model;
	}

	/**
	 * モデルを設定.
	 * 
	 * @param object モデル */
	public void setModel(ViewConverterModel object) {
		model = object;
	}

}
