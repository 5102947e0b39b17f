/*
 * Shared string constants for the SQL builder pages: join keywords, comparison operators padded
 * with a space on each side so they can be concatenated between operands, and two select-all and
 * deselect-all labels looked up through FrameworkPlugin.getResourceString when the class is first
 * loaded.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.core;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

/**
 * SQLBuilderの各ページで使用する定数定義クラスです。<br>
 */
public abstract class SqlBuilderActionConstant {
  public static final String LEFT_JOIN = "LEFT OUTER JOIN";
  public static final String INNDER_JOIN = "INNER JOIN";
  public static final String RIGHT_JOIN = "RIGHT OUTER JOIN";

  public static final String BIG_AND_EQUAL = " >= ";
  public static final String SMALL_AND_EQUAL = " <= ";
  public static final String NOT_EQUAL = " <> ";
  public static final String EQUAL = " = ";
  public static final String BIG = " > ";
  public static final String SMALL = " < ";

  public static final String ALL_SELECT_COLUMN = FrameworkPlugin.getResourceString("Common.Select.All");
  public static final String ALL_UNSELECT_COLUMN = FrameworkPlugin.getResourceString("Common.Deselect.All");

  
}
