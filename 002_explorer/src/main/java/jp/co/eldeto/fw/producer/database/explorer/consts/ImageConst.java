/*
 * Holds relative paths of the .gif icons, all under icons/, for connections, tables, views, tree
 * navigation, sort order and the perspective.
 */
package jp.co.eldeto.fw.producer.database.explorer.consts;

/**
 * 图像参数
 */
public class ImageConst {

    public static String CONN_IMAGE_PATH = "icons/connection.gif";

    public static String TABLE_IMAGE_PATH = "icons/table.gif";

    public static String VIEW_IMAGE_PATH = "icons/view.gif";

    /**
     * Icons for the connection actions: open, edit, new, remove and close.
     */
    public static String OPEN_CONNECTION_PATH = "icons/open_connection.gif";

    public static String EDIT_CONNECTION_PATH = "icons/edit_connection.gif";

    public static String NEW_CONNECTION_PATH = "icons/new_connection.gif";

    public static String REMOVE_CONNECTION_PATH = "icons/remove_connection.gif";

    public static String CLOSE_CONNECTION_PATH = "icons/close_connection.gif";

    public static String COLLAPSE_ALL_PATH = "icons/collapse_all.gif";

    public static String REFRESH_NAV_PATH = "icons/refresh_nav.gif";

    /**
     * Ascending and descending sort-order icons for the editor.
     */
    public static String EDTOR_IMAGE_ORDER_ASC = "icons/sort_asc.gif";

    public static String EDTOR_IMAGE_ORDER_DESC = "icons/sort_desc.gif";

    public static String DBEXPLORER_PERSPECTIVE = "icons/dbexlporer_perspective.gif";

}
