/*
 * Describes a property whose value is a list of validators. It shows that value as a short status
 * text and edits it through a ValidatorListCellEditor bound to the owner object. The owner is
 * given at construction and can be replaced later with setOwner.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.util.List;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * バリデータ設定リストプロパティ記述クラス.
 *  
 */
public class ValidatorListPropertyDescriptor extends TextPropertyDescriptor {

	/** 編集対象オブジェクト */
	private Object owner = null;	
	
	/**
	 * @param owner 編集対象オブジェクト
	 * @param id プロパティID
	 * @param displayName 表示名
	 */
	public ValidatorListPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		setOwner(owner);
		
        // ラベルの調整
		setLabelProvider(new ShapePropertyLabelProvider(){
			public String getText(Object element){
				// A List value shows one of two fixed texts, for an empty list and for a non-empty
				// one. Any other value falls back to the inherited label text.
				if(element instanceof List){
					if(((List) element).isEmpty()){
						return FwConst.VALIDATOR_NO_SETTING_NAME;
					}else{
						return FwConst.VALIDATOR_SETTING_NAME;
					}
				}
				return super.getText(element);
			}
		});
	}
	
	/**
	 * プロパティエディタを作成.
	 *  
	 * @param parent 親コンポーネント 
	 * @see PropertyDescriptor#createPropertyEditor(Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent){
        // A new editor is built on each call with the owner current at that moment. A validator
        // set on this descriptor is passed on to that editor.
        CellEditor editor = new ValidatorListCellEditor(parent, owner);
        if (getValidator() != null)
            editor.setValidator(getValidator());
        return editor;
   }

	/**
	 * 編集対象オブジェクトを返す.
	 *  
	 * @return Object 編集対象オブジェクト
	 */
	public Object getOwner() {
		return owner;
	}
	
	/**
	 * 編集対象オブジェクトを設定.
	 *  
	 * @param object 編集対象オブジェクト 
	 */
	public void setOwner(Object object) {
		// Changing the owner affects only editors created after this call.
		owner = object;
	}

}
