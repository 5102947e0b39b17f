/*
 * Holds the plugin's icon descriptors as static constants, each built once at class initialization
 * by passing a path inside the plugin to SqlPlugin.getImageDescriptor through createImage. Callers
 * read the constants directly, and the private constructor keeps the class from being
 * instantiated. Any exception during a lookup leaves that constant null instead of failing class
 * loading, so code using these fields has to allow for null.
 */
package jp.co.eldeto.fw.producer.database.sql.input.tools;

import jp.co.eldeto.fw.producer.database.sql.SqlPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class ImageProvider {
	
	/**
	 * Private so the class serves only as a holder of static constants.
	 */
	private ImageProvider(){}
	
	/**
	 * 表图标
	 * */
	public final static ImageDescriptor TABLE_ICON = createImage("icons/table.gif");
	
	/**
	 * 表图标
	 * */
	public final static ImageDescriptor ADD_TABLE_ICON = createImage("icons/add_table.gif");
	
	/**
	 * 列图标
	 * */
	public final static ImageDescriptor COLUMN_ICON = createImage("icons/column.gif");
	
	/**
	 * 列图标
	 * */
	public final static ImageDescriptor ADD_COLUMN_ICON = createImage("icons/add_column.gif");
	
	/**
	 * 链接图标
	 * */
	public final static ImageDescriptor CONNECTION_ICON = createImage("icons/relation.gif");
	
	/**
	 * 持久模型图标
	 * */
	public final static ImageDescriptor MODLE_ICON = createImage("icons/data_model.gif");
	
	/**
	 * 持久模型图标
	 * */
	public final static ImageDescriptor ADD_MODLE_ICON = createImage("icons/add_model.gif");
	
	/**
	 * 链接类型图标
	 * */
	public final static ImageDescriptor ADD_OR = createImage("icons/add_or.gif");
	
	/**
	 * sql类型
	 * */
	public final static ImageDescriptor SQL_TYPE = createImage("icons/sql_select.gif");
	
	/**
	 * 添加模型
	 * */
	public final static ImageDescriptor ADD_MODEL = createImage("icons/add_model.gif");
	
	/**
	 * CVS导入图标
	 * */
	public final static ImageDescriptor CVS_IMPORT = createImage("icons/csv_import.gif");
	
	/**
	 * ddl语句的导入图标
	 * */
	public final static ImageDescriptor DDL_IMPORT = createImage("icons/ddl_import.gif");
	
	
	/**
	 * 隐藏
	 * */
	public final static ImageDescriptor HIDE_ICON = createImage("icons/hide.gif"); 
	
	/**
	 * 勾选
	 * */
	public final static ImageDescriptor CHECKON_ICON = createImage("icons/checkboxenabledon.gif"); 
	
	/**
	 * 未勾选
	 * */
	public final static ImageDescriptor CHECKOFF_ICON = createImage("icons/checkboxenabledoff.gif"); 
	
	
	/**
	 * 创建图标
	 * */
	public static ImageDescriptor createImage(String url){
		// The catch matters because these calls run during static initialization: an exception
		// escaping here would make the whole class fail to load, so a failing path gives null
		// instead.
		try {
			return SqlPlugin.getImageDescriptor(url);
		} catch (Exception e) {
			return null;
		}
	}
	
}
