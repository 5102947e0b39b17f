package jp.co.eldeto.fw.producer.database.explorer.views;

/**
 * Holds one column's metadata. Text fields start as "" and numbers as 0 until the setters run.
 */
public class ColumnModel{

	/** カラム名 */
	private String	columnName		= "";

	/** カラムサイズ */
	private int		columnSize		= 0;

	/** カラムの小数点位 */
	private int		columnDigits		= 0;

	/** カラムのデータタイプ */
	private int		columnDataType	= 0;

	/** カラムのデータタイプ名 */
	private String	columnDataTypeName	= "";

	/** PrimaryKey */
	private boolean		primaryKey	= false;


	/**************************************************************
	 * 説明: コンストラクタ<br>
	 *
	 * @param columnName String カラム名
	 **************************************************************/
	public ColumnModel( String columnName){
		super();
		// The name is kept exactly as given; null is stored too.
		this.columnName = columnName;
	}


	/**
	 * カラム名を返す<br>
	 *
	 * @return String columnName を戻します。
	 */
	public String getColumnName(){
		return columnName;
	}

	/**
	 * カラムサイズを返す<br>
	 *
	 * @return int columnSize を戻します。
	 */
	public int getColumnSize(){
		return columnSize;
	}

	/**************************************************************
	 * 説明: カラム名を設定<br>
	 *
	 * @param columnName 設定する カラム名
	 **************************************************************/
	public void setColumnName( String columnName){
		this.columnName = columnName;
	}

	/**************************************************************
	 * 説明: カラムサイズを設定<br>
	 *
	 * @param columnSize 設定する カラムサイズ
	 **************************************************************/
	public void setColumnSize( int columnSize){
		this.columnSize = columnSize;
	}

	/**
	 * カラムのデータタイプを取得する<br>
	 *
	 * @return int columnDataType を戻します。
	 */
	public int getColumnDataType(){
		return columnDataType;
	}

	/**
	 * カラムの小数点位を取得する<br>
	 *
	 * @return int columnDigits を戻します。
	 */
	public int getColumnDigits(){
		return columnDigits;
	}

	/**************************************************************
	 * 説明: カラムのデータタイプを設定する<br>
	 *
	 * @param columnDataType 設定する カラムのデータタイプ
	 **************************************************************/
	public void setColumnDataType( int columnDataType){
		this.columnDataType = columnDataType;
	}

	/**************************************************************
	 * 説明: カラムの小数点位を設定する<br>
	 *
	 * @param columnDigits 設定する カラムの小数点位
	 **************************************************************/
	public void setColumnDigits( int columnDigits){
		this.columnDigits = columnDigits;
	}

	/**
	 * カラムのデータタイプ名を取得する<br>
	 *
	 * @return String columnDataTypeName を戻します。
	 */
	public String getColumnDataTypeName(){
		return columnDataTypeName;
	}

	/**************************************************************
	 * 説明: カラムのデータタイプ名を設定する<br>
	 *
	 * @param columnDataTypeName 設定する カラムのデータタイプ名
	 **************************************************************/
	public void setColumnDataTypeName( String columnDataTypeName){
		this.columnDataTypeName = columnDataTypeName;
	}

	/**************************************************************
	 * 説明: PrimaryKeyかを問い合わせる<br>
	 *
	 * @return PrimaryKeyの場合true
	 **************************************************************/
	public boolean isPrimaryKey(){
		return primaryKey;
	}

	/**************************************************************
	 * 説明: PrimaryKeyかを設定する<br>
	 *
	 * @param primaryKey PrimaryKeyの場合true
	 **************************************************************/
	public void setPrimaryKey( boolean primaryKey){
		this.primaryKey = primaryKey;
	}


	/**************************************************************
	 * 説明: サイズの文字列を生成する<br>
	 *
	 * @return サイズ文字列
	 **************************************************************/
	public String getSizeString(){
		StringBuffer strSize = new StringBuffer();
		strSize.append( columnSize);
		// Zero or negative digits add nothing, so size 10 and digits 0 give "10".
		if( columnDigits > 0){
			strSize.append( ".");
			strSize.append( columnDigits);
		}
		return strSize.toString();
	}
}
