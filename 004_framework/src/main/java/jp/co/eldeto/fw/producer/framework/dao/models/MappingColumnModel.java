package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DAOで使用するテーブルカラム情報のモデルです。<br />
 * <br />
 */
public class MappingColumnModel extends TreeModel
{
	/** ツリーノードID */
	public static final String ID = "model-mapping";

	/** モデルクラスプロパティ名 */
	public static final String P_ID_MODEL_PROPERTY = "model-property";

	/** 列種別プロパティ名 */
	public static final String P_ID_TYPE = "column-type";

	/** カラム名プロパティ名 */
	public static final String P_ID_COLUMN_NAME = "column-number";

	/** 所属テーブル名プロパティ名 */
	public static final String P_ID_BELONG_TABLE = "belong-table";

	/** テーブルカラム名 */
	private String columnName;

	/** モデルクラスプロパティ名 */
	private String modelProperty;

	/** 列種別 */
	private String type;

	/** 所属テーブル名 */
	private String table;

	/**
	 * コンストラクタ
	 */
	public MappingColumnModel()
	{
		// All properties start as "" so that the write stream always has a value to store.
		super(ID);
		setColumnName("");
		setModelProperty("");
		setType("");
		setTable("");	// 所属テーブルの初期化
	}

	/**
	 * <p>テーブルカラム名を取得します。<br /><br /></p>
	 *
	 * @return テーブルカラム名
	 */
	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * <p>モデルクラスのプロパティ名を取得します。<br /><br /></p>
	 *
	 * @return モデルクラスのプロパティ名
	 */
	public String getModelProperty()
	{
		return modelProperty;
	}

	/**
	 * <p>テーブルカラム名を設定します。<br /><br /></p>
	 *
	 * @param value カラム名
	 */
	public void setColumnName(String value)
	{
		String oldValue = columnName;
		columnName = value;
		propertyChangeSupport.firePropertyChange(P_ID_COLUMN_NAME,oldValue,columnName);
	}

	/**
	 * <p>モデルクラスのプロパティ名を設定します。<br /><br /></p>
	 *
	 * @param value モデルクラスのプロパティ名
	 */
	public void setModelProperty(String value)
	{
		String oldValue = modelProperty;
		modelProperty = value;
		propertyChangeSupport.firePropertyChange(P_ID_MODEL_PROPERTY,oldValue,modelProperty);
	}

	/**
	 * <p>列種別を取得します。<br /><br /></p>
	 *
	 * @return String 列種別
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * <p>列種別を設定します。<br /><br /></p>
	 *
	 * @param value 列種別
	 */
	public void setType(String value)
	{
		String oldValue = type;
		type = value;
		propertyChangeSupport.firePropertyChange(P_ID_TYPE,oldValue,type);
	}

	/**
	 * <p>所属テーブルを取得します。<br /><br /></p>
	 *
	 * @return String 所属テーブル名
	 */
	public String getTable()
	{
		return table;
	}

	/**
	 * <p>所属テーブルを設定します。<br /><br /></p>
	 *
	 * @param value 所属テーブル
	 */
	public void setTable(String value)
	{
		table = value;
	}

	/**
	 * <p>
	 * 自分自身を含む子モデルの複製を返します。
	 * スーパークラスのコピーメソッドの呼び出し後、自分自身のコピーを実行します。
	 * </p>
	 *
	 * @param target	自分自身のクローン
	 *
	 * @see TreeModel#copy(TreeModel)
	 */
	protected void copy(TreeModel target) {
		// The superclass copy runs first, and then this class's own fields are copied. The target
		// must be a MappingColumnModel, or the cast throws ClassCastException.
		super.copy(target);
		MappingColumnModel model = (MappingColumnModel)target;
		// Calling the setters fires change events on the copy, not on this model.
		model.setColumnName(getColumnName());
		model.setModelProperty(getModelProperty());
		model.setType(getType());
		model.setTable(getTable());	// 所属テーブルの複製
	}
}
