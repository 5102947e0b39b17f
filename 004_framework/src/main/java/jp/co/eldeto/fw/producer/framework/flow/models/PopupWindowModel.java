package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

/**
 * PopupWindowを表すModelクラス。
 * <p>
 * このクラスはPopupWindowをFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see FlowModel
 * @see FrameworkPlugin
 */
public class PopupWindowModel extends WindowRefModel {
    /** アイコン（小） */
    public static String SMALL_ICON =  "flow/PopupWindow16.gif";

    /** アイコン（大） */
    public static String LARGE_ICON =  "flow/PopupWindow16.gif";

    /**
     * コンストラクタ。
     * <p>
     * イメージをロードする。
     * プロパティ「親となるWindowName」を除去する。
     * </p>
     */
    public PopupWindowModel() {
        super();
        // Popup windows have no parent window, so the "parent-window-ref-name" property is taken
        // out of the set.
        removeDescriptor("parent-window-ref-name");
        smallIcon =  FrameworkPlugin.getImage(SMALL_ICON);
        largeIcon =  FrameworkPlugin.getImage(LARGE_ICON);
    }
}
