/*
 * Groups parameter columns by table name and numbers every added entry from one counter that all
 * tables share. Each table maps to a list of two-element arrays holding a label and that entry's
 * number as text. addParam builds the label from the column name, a tab and the bracketed number,
 * while addParamForOutput keeps the bare column name. The equals method compares two mappings by
 * their table names and their labels in order.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MappingParameter
{
	private HashMap map = new HashMap();

	/**
	 * Holds the last number given out; each add increments it before use, so the first entry after
	 * setInitalCount(0) is 1.
	 */
	private int count = 0;
	
	private char[] tabChars = new char[1];	
	private String tab ;
	public MappingParameter()
	{
		super();
		// Character code 9 is the tab used between column name and number.
		tabChars[0] = 9;
		tab = new String(tabChars);
	}
	
	public void addParam(String tableName,String columnName)
	{
		count++;
		if(map.get(tableName)==null)
		{
			List list = new ArrayList();		
			// Example: after two earlier adds, addParam("EMP", "ID") stores {"ID\t[3]", "3"}.
			String[] colInfo = {columnName+tab+"["+count+"]",String.valueOf(count)} ;
			list.add(colInfo);
			map.put(tableName,list);
		}
		else
		{
			List list = (List)map.get(tableName);	
			String[] colInfo = {columnName+tab+"["+count+"]",String.valueOf(count)};							
			list.add(colInfo);
		}
	}
	
	public void addParamForOutput(String tableName,String columnName)
	{
		count++;
		if(map.get(tableName)==null)
		{
			List list = new ArrayList();		
			String[] colInfo = {columnName,String.valueOf(count)} ;
			list.add(colInfo);
			map.put(tableName,list);
		}
		else
		{
			List list = (List)map.get(tableName);	
			String[] colInfo = {columnName,String.valueOf(count)};							
			list.add(colInfo);
		}
	}
	
	public String[] getTables()
	{
		// Key order follows HashMap iteration, so it is not insertion order.
		return (String[])map.keySet().toArray(new String[map.keySet().size()]);
	}
	
	public String[] getColumnsByTableName(String tableName)
	{
		List list = (List)map.get(tableName);		
		List columnList = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			String[] arr = (String[])iterator.next();
			columnList.add(arr[0]);
			
		}
		return (String[])columnList.toArray(new String[columnList.size()]);
	}
	
	public boolean isContainsTable(String tableName)
	{
		boolean contain = false;
		String[] tables = getTables();
		for(int i=0;i<tables.length;i++)
		{
			if(tableName.equalsIgnoreCase(tables[i]))
			{
				contain = true;
				break;
			}
		}
		return contain;
	}
	
	public boolean isContainsColumn(String tableName,String columnName)
	{
		boolean contain = false;
		String[] columns = getColumnsByTableName(tableName);
		for(int i=0;i<columns.length;i++)
		{
			// Matching ignores case and checks the stored labels, so entries from addParam include
			// their tab and number suffix.
			if(columnName.equalsIgnoreCase(columns[i]))
			{
				contain = true;
				break;
			}
		}
		return contain;
	}
	
	/**
	 * Tables must match by count and exact name, and each table's labels must be equal in the same
	 * order; the stored numbers are compared only where they appear inside labels.
	 */
	public boolean equals(MappingParameter newMapping)
	{
		if (newMapping == null)
		{
			return false;
		}

		String[] newTableNames = newMapping.getTables();
		String[] thisTableNames = getTables();

		if (newTableNames.length != thisTableNames.length)
		{
			return false;
		}

		for (int i = 0; i < newTableNames.length; i++)
		{

			String tableName = newTableNames[i];
			if (!map.containsKey(tableName))
			{
				return false;
			}

			String[] newColumns = newMapping.getColumnsByTableName(tableName);
			String[] thisColumns = this.getColumnsByTableName(tableName);

			if (newColumns.length != thisColumns.length)
			{
				return false;
			}
			for (int j = 0; j < newColumns.length; j++)
			{
				if (!newColumns[j].equals(thisColumns[j]))
				{
					return false;
				}
			}
		}

		return true;

	}
	
	public HashMap getContents()
	{
		return this.map;
	}
	/**
	 * The next entry will be numbered count + 1.
	 */
	public void setInitalCount(int count)
	{
		this.count = count;
	}
	

}
