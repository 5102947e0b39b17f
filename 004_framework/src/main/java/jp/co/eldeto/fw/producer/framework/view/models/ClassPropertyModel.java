/*
 * Holds the settings of one class property: display name, property name, description, return type
 * name and single/multi indexing. Each setter fires a property change event under its P_ID key.
 * The bean descriptor and the Java stream read these settings to generate accessors. It also
 * derives the getter and setter call text that other code can emit.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 表示層 クラスのプロパティモデルを表します。
 * <p>
 */
public class ClassPropertyModel extends TreeModel {
	/** ID */
	public static final String ID = "property-model"; //$NON-NLS-1$

	/** 多重用インポートクラス */
	public static final String IMP_LIST_DEFINE_CLASS = "java.util.List"; //$NON-NLS-1$

	/** 多重用インポートクラス */
	public static final String IMP_LIST_CREATE_CLASS = "java.util.ArrayList"; //$NON-NLS-1$

	/** パラメータID：プロパティ名 */
	public static final String P_ID_PROPERTY = "property-name"; //$NON-NLS-1$

	/** パラメータID：説明 */
	public static final String P_ID_DESC = "description"; //$NON-NLS-1$

	/** パラメータID：名前 */
	public static final String P_ID_NAME = "display-name"; //$NON-NLS-1$

	/** パラメータID：多重フラグ */
	public static final String P_ID_INDEXED = "indexed"; //$NON-NLS-1$

	/** パラメータID：返却名 */
	public static final String P_ID_RETURN = "return-name"; //$NON-NLS-1$

	/** プロパティ名 */
	private String propertyName = ""; //$NON-NLS-1$

	/** 説明 */
	private String description = ""; //$NON-NLS-1$

	/** 名前 */
	private String name = ""; //$NON-NLS-1$

	/** 返却値名前 */
	private String returnName = ""; //$NON-NLS-1$

	/** 多重 */
	private String indexed = IDX_SINGLE;

	/** 単独モード */
	public static final String IDX_SINGLE = "single"; //$NON-NLS-1$

	/** 多重モード */
	public static final String IDX_MULTI = "multi"; //$NON-NLS-1$

	/** プリミティブ */
	public static String BOOLEAN = "boolean"; //$NON-NLS-1$

	/**
	 * Getter prefix for every return type except boolean.
	 */
	public static String PREFIX_GET = "get"; //$NON-NLS-1$

	/**
	 * Getter prefix used when the simple return type name is exactly "boolean".
	 */
	public static String PREFIX_IS = "is"; //$NON-NLS-1$

	public static String PREFIX_SET = "set"; //$NON-NLS-1$

	/**
	 * コンストラクタ
	 *
	 * @param info
	 *            モデル情報
	 */
	public ClassPropertyModel(String info) {
		super(info);
	}

	/**
	 * コンストラクタ
	 */
	public ClassPropertyModel() {
		super(ID);
	}

	/**
	 * Values flow from this model into the argument, so each setter on the target fires its own
	 * change event.
	 */
	protected void copy(TreeModel model) {
		super.copy(model);
		ClassPropertyModel property = (ClassPropertyModel) model;
		property.setName(this.getName());
		property.setPropertyName(this.getPropertyName());
		property.setIndexed(this.getIndexed());
		property.setReturnName(this.getReturnName());
		property.setDescription(this.getDescription());
	}

	/**
	 * プロパティ名を取得します。
	 *
	 * @return プロパティ名
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * 説明を取得します。
	 *
	 * @return 説明
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getLabel() {
		// The label combines the display name and the property name.
		return createLabel(getName(), getPropertyName());
	}

	/**
	 * 名前を取得します。
	 *
	 * @return 名前
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 返却名称を取得します。
	 *
	 * @return 返却名称
	 */
	public String getReturnName() {
		return this.returnName ;
	}

	/**
	 * プロパティ名を設定します。
	 *
	 * @param info
	 *            プロパティ名
	 */
	public void setPropertyName(String info) {
		String oldValue = this.propertyName;
		this.propertyName = info;
		// Standard PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null.
		propertyChangeSupport.firePropertyChange(P_ID_PROPERTY, oldValue, this.propertyName);
	}

	/**
	 * 説明を設定します。
	 *
	 * @param info
	 *            説明
	 */
	public void setDescription(String info) {
		String oldValue = this.description;
		this.description = info;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, this.description);
	}

	/**
	 * 名前を設定します。
	 *
	 * @param info
	 *            名前
	 */
	public void setName(String info) {
		String oldValue = this.name;
		this.name = info;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
	}

	/**
	 * 返却名を設定します。
	 *
	 * @param info
	 *            返却名
	 */
	public void setReturnName(String info) {
		String oldValue = this.returnName;
		this.returnName = info;
		propertyChangeSupport.firePropertyChange(P_ID_RETURN, oldValue, this.returnName);
	}

	/**
	 * 多重フラグを取得します。
	 *
	 * @return 多重フラグ
	 */
	public String getIndexed() {
		return indexed;
	}

	/**
	 * 多重フラグを設定します。
	 *
	 * @param indexed
	 *            多重フラグ
	 */
	public void setIndexed(String indexed) {
		String oldValue = this.indexed;
		this.indexed = indexed;
		propertyChangeSupport.firePropertyChange(P_ID_INDEXED, oldValue, this.indexed);
	}

	public String getUpperPropertyName(){
		return FileUtil.toUpper(getPropertyName());
	}

	public String getLowerPropertyName(){
		return FileUtil.toLower(getPropertyName());
	}

	/**
	 * The returned text uses the same prefix rule as the generated getter; with return name
	 * "boolean" and upper name U it yields "isU()".
	 */
	public String getGetterName(){
		String simpleName = FileUtil.getSimpleName(getReturnName());
		String prefix = simpleName.equals(BOOLEAN)?PREFIX_IS:PREFIX_GET;
		return prefix + getUpperPropertyName() + "()";
	}

	public String getGetterName(String param){
		String simpleName = FileUtil.getSimpleName(getReturnName());
		String prefix = simpleName.equals(BOOLEAN)?PREFIX_IS:PREFIX_GET;
		return prefix + getUpperPropertyName() + "(" + param + ")";
	}

	/**
	 * With upper name U, getSetterName("v") yields "setU(v)" and the two-argument form yields
	 * "setU(a,b)", matching the generated index setter.
	 */
	public String getSetterName(String param){
		return "set" + getUpperPropertyName() + "(" + param + ")";
	}

	public String getSetterName(String param, String param2){
		return "set" + getUpperPropertyName() + "(" + param + "," + param2 + ")";
	}

}
