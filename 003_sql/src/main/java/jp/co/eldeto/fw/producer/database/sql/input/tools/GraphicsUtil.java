package jp.co.eldeto.fw.producer.database.sql.input.tools;

/**
 * Constants shared by the mapping diagrams and the SQL editor.
 */
public class GraphicsUtil {

	/**
	 * Focus value sent when no "?" of the SQL is to be highlighted; never a number.
	 */
	public static final String COLUMN_LOST_FOCUE = "lost-focus";

	private GraphicsUtil() {
	}
}
