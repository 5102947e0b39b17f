package jp.co.eldeto.fw.producer.core.properties;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * クラス選択ダイアログプロパティ
 */
public class ClassPropertyDescriptor extends PropertyDescriptor {

	/** プロパティ ｵｰﾅｰ */
	private Object owner = null;

	/** 親ｸﾗｽ */
	private String superClass = "";
	
	/** 親型 */
	private String superType = "";

	/** 実装す事が出来ﾙｲﾝﾀﾌｪｰｽ */
	private ArrayList interfaces = new ArrayList();

	/** ｲﾝﾀﾌｪｲｽ設定 */
	private boolean isInterface = false;
	
	/** true : 全てのクラスタイプ、false : クラス */
	private boolean isAllType = false;
	
	/** ClassCellEditor */
	private ClassCellEditor editor = null;

	/** ﾀｲﾄﾙ */
	private String windowTitle = null;

	/**
	 * ｺﾝｽﾄﾗｸﾀ
	 */
	public ClassPropertyDescriptor() {
		// This form sets no owner and leaves both id and display name empty.
		super("", "");
		setLabelProvider(new ShapePropertyLabelProvider());
	}


	/**
	 * ｺﾝｽﾄﾗｸﾀ
	 * @param owner オｰﾅｰ
	 */
	public ClassPropertyDescriptor(Object owner) {
		super("", "");
		setOwner(owner);
		setLabelProvider(new ShapePropertyLabelProvider());
	}

	/**
	 * ｺﾝｽﾄﾗｸﾀ
	 * @param owner オｰﾅｰ
	 * @param id ID
	 * @param displayName 表示名
	 */
	public ClassPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		setOwner(owner);
		setLabelProvider(new ShapePropertyLabelProvider());
	}

	/**
	 * ﾌﾟﾛﾊﾟﾃｨｴﾃﾞｨﾀの生成
	 * [JavaDoc]
	 *	public abstract CellEditor createPropertyEditor(composite parent)
	 *	プロパティの値を設定をするためのCellEditorを返します。
	 *	このCellEditorはIPropertyPageのcreateContentsメソッドなど、どのように表示するのか決定された箇所で生成されe、その後で変更できません。
	 * @param parent
	 * @return CellEditor
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call builds a new editor and keeps only the latest one in the field. The validator
		// is passed on only when one is set.
		editor = new ClassCellEditor(parent, this);
		if(getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}

	/**
	 * 親ｸﾗｽの設定
	 * @param cls
	 */
	public void setSuperClass(String cls) {
		// The super class name is used as a key into the skeleton resource bundle. If that key
		// exists, the interfaces are never consulted.
		this.superClass = cls;
	}

	/**
	 * 実装ｲﾝﾀﾌｪｰｽの設定
	 * @param list
	 */
	public void setInterfaces(List list) {
		// This appends rather than replaces, so repeated calls accumulate entries and keep
		// duplicates. A null list throws from addAll.
		interfaces.addAll(list);
	}

	/**
	 * 実装ｲﾝﾀﾌｪｰｽの設定
	 * @param list
	 */
	public void setInterfaces(String[] list) {
		// This also appends. A null array throws before anything is added.
		for(int i = 0; i < list.length; i++) {
			interfaces.add(list[i]);
		}
	}

	/**
	 * 実装ｲﾝﾀﾌｪｰｽの設定
	 * @param name
	 */
	public void setInterfaces(String name) {
		interfaces.add(name);
	}

	/**
	 * 実装ｲﾝﾀﾌｪｰｽの取得
	 * @return interfaces
	 */
	public List getInterfaces() {
		// This returns the live list, so changes made by a caller also change what the skeleton
		// search iterates.
		return interfaces;
	}

	/**
	 * ｲﾝﾀﾌｪｲｽ設定
	 * @param flag
	 */
	public void setInterface(boolean flag) {
		isInterface = flag;
	}

	/**
	 * ｲﾝﾀﾌｪｲｽ設定：取得
	 * @return isInterface
	 */
	public boolean isInterface() {
		return isInterface;
	}

	/**
	 * 親ｸﾗｽの取得
	 * @return superClass
	 */
	public String getSuperClass() {
		return superClass;
	}

	/**
	 * 新規ｸﾗｽ作成ﾀﾞｲｱﾛｸﾞの生成
	 */
	public NewClassCreationWizard createNewClassCreationWizard(ClassPropertyDescriptor descriptor) {
		// Each call returns a new wizard. ClassSelectionCreateDialog asks once and then reuses the
		// wizard it got.
		return new NewClassCreationWizard(descriptor);
	}

	/**
	 * getter
	 */
	public Object getOwner() {
		return owner;
	}

	/**
	 * setter
	 * @param element
	 */
	public void setOwner(Object element) {
		this.owner = element;
	}

	/**
	 * getter
	 */
	public String getSuperType() {
		return superType;
	}

	/**
	 * setter
	 * @param superType
	 */
	public void setSuperType(String superType) {
		this.superType = superType;
	}
	
	/**
	 * getter
	 * @return isAllType
	 */
	public boolean isAllType() {
		return isAllType;
	}
	
	/**
	 * setter
	 * @param isAllType
	 */
	public void setAllType(boolean isAllType) {
		this.isAllType = isAllType;
	}
	
	/**
	 * getter
	 */
	public String getWindowTitle() {
		return windowTitle;
	}

	/**
	 * setter
	 * @param string
	 */
	public void setWindowTitle(String string) {
		// The title stays null until this is called.
		this.windowTitle = string;
	}
}
