/*
 * Orders the String[] rows of the table view by one column, comparing either numerically or as
 * text, ascending or descending. Callers set the column, the direction and the column's type name;
 * setColumnType looks the name up in INTEGER_COLLECTION to choose numeric mode.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * TableDataViewのソートのクラス
 * 
 *
 */
public class TableDataViewSorter extends ViewerSorter
{
 	/** 昇順定数 */
	public static final int ASCENDING = 0;
 	/** 降順定数 */
	public static final int DESCENDING = 1;

   	/** カラム */
	private int column;
   	/** 方向 */
	private int direction;
	
	/**
	 * Set by setColumnType, and false until then, so sorting is textual by default.
	 */
	private boolean isIntergerType = false;

	/**
	 * Listed in upper case and including floating and decimal types, which is why values are
	 * parsed as double.
	 */
	public final String[] INTEGER_COLLECTION = { "BIT", "TINYINT",
											  	 "SMALLINT",	"INTEGER",
											  	 "BIGINT",		"FLOAT",
				 								 "REAL",		"DOUBLE",
				 								 "NUMERIC",		"DECIMAL",
				 								 "NUMBER",
				 								 "INT2", "INT4", "INT8", "FLOAT4", "FLOAT8", "SERIAL", "BIGSERIAL" };
	/** 
	 * デフォルトコンストラクタ 
	 */
	public TableDataViewSorter()
	{
		super();
	}

   /**
	* @see org.eclipse.jface.viewers.ViewerSorter#compare(Viewer, Object, Object)
	*/
	public int compare(Viewer viewer, Object left, Object right)
	{
		int comp = 0;
		
		String[] leftRow = (String[])left; 
		String[] rightRow = (String[])right;
		
		if (isIntergerType)
		{
			// In numeric mode an empty cell ranks below any number, so "" against "5" gives -1
			// before the direction is applied.
			if (leftRow[column].equals("") && rightRow[column].equals(""))
			{
				comp = 0;
			}
			else if (leftRow[column].equals(""))
			{
				comp = -1;
			}
			else if (rightRow[column].equals(""))
			{
				comp = 1;
			}
			else
			{
				// "10" against "9" gives 1 here, whereas a text comparison would give -1.
				double leftInteger = Double.parseDouble(leftRow[column]);
				double rightInteger = Double.parseDouble(rightRow[column]);
				if (leftInteger > rightInteger)
				{
					comp = 1;
				}
				else if (leftInteger == rightInteger)
				{
					comp = 0;
				}
				else
				{
					comp = -1;
				}
			
			}
		}
		else
		{
			comp = leftRow[column].compareTo(rightRow[column]);
		}
		
		if (direction == DESCENDING)
		{
			// Descending order is the ascending result negated.
			comp = -1*comp; 
		}
		
		return comp;
	}
	  
   /**
	* カラムのセットを行う
	* @param column カラムID
	*/
	public void setColumn (int column) 
	{
		this.column = column;
	}
	
	/**
	 * ソートする方式を設定する
	 * @param direction ASCENDING OR DESCENDING
	 */
	public void setDirection(int direction)
	{
		this.direction = direction;
	}
	
	/**
	 * ソートする方式を反転する
	 */
	public void reverseDirection()
	{
		// Toggles between 0 and 1, so ASCENDING becomes DESCENDING and back again.
		direction = 1-direction;
	}
	
	public int getDirection()
	{
		return direction;
	}
	
	public void setColumnType(String type)
	{
		// Type names are matched exactly after upper-casing. A type that is not listed sets the
		// flag to false.
		isIntergerType = false;
		for (int i = 0; i < INTEGER_COLLECTION.length; i++)
		{
			if (type.toUpperCase().equals(INTEGER_COLLECTION[i]))
			{
				isIntergerType = true;
				break;
			}
		}
	}
	
	public boolean isIntegerField()
	{
		return isIntergerType;
	}

}
