/*
 * Models a frame node in a flow diagram as a window reference that knows which frameset page it
 * belongs to. The frameset name can be set directly. When it is empty, getParentFrameset asks
 * getParentFramesetModel to scan the parent window reference's children, and checkParentFrameset
 * accepts a page only if its panel type is "Frameset" and one of its outgoing ActionWires forwards
 * to this frame. The page name found this way is then stored in parentFrameset.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

/**
 * Frameを表すModelクラス。
 * <p>
 * このクラスはFrameをFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see FlowModel
 * @see FrameworkPlugin
 */
public class FrameModel extends WindowRefModel {

    /**
     * FrameModelのプロパティID、親の持っている「Frameset」種別のFlowPageComp
     */
    public static final String P_ID_PARENT_FRAMESET = "parent-frameset";

    /** 親の持っている「Frameset」種別のFlowPageComp */
    private String parentFrameset = "";

    /** アイコン（小） */
    public static String SMALL_ICON =  "flow/Frame16.gif";

    /** アイコン（大） */
    public static String LARGE_ICON =  "flow/Frame16.gif";

    /**
     * コンストラクタ。
     * <p>
     * 幅、高さを初期化する。
     * </p>
     */
    public FrameModel() {
        // Starts at the origin with a 70 by 40 box and drops the location descriptor, so location
        // is not among this model's listed properties.
        initRect(0, 0, 70, 40);
        removeDescriptor(ShapeDiagramModel.P_ID_LOCATION);
        smallIcon =  FrameworkPlugin.getImage(SMALL_ICON);
        largeIcon =  FrameworkPlugin.getImage(LARGE_ICON);
    }

    /**
     * 親FramesetComp名を設定する。
     * @param frameset 親FramesetComp名
     */
    public void setParentFrameset(String frameset) {
        parentFrameset = frameset;
    }

    /**
     * 親FramesetComp名を返す。
     * 未設定の場合は親のFramesetFlowCompから取得する。
     * @return 親FramesetComp名
     */
    public String getParentFrameset() {
        // An empty string means "not yet known". Once a non-empty name is stored, it is returned
        // without searching the diagram again.
        if(!parentFrameset.equals("")) return parentFrameset;

        // If no frameset page is found, the field stays empty and the search runs again on the
        // next call.
        FlowPageModel parentFramesetModel = getParentFramesetModel();
        if(parentFramesetModel != null) {
            parentFrameset = parentFramesetModel.getPage();
        }

        return parentFrameset;
    }

    /**
     * 親のFramesetFlowCompを取得する。
     * @return parentFramesetModel 親のFramesetFlowComp
     */
    private FlowPageModel getParentFramesetModel() {
        FlowPageModel result = null;

        // Only the children of the parent window reference are searched. Without a parent, the
        // result is null.
        WindowRefModel parentWindowRef = getParentWindowRefModel();
        if(parentWindowRef != null) {
            List list = parentWindowRef.getChildList();
            for(int i = 0;i < list.size();i++) {
                if(list.get(i) instanceof FlowPageModel) {
                    FlowPageModel flowPage = (FlowPageModel)list.get(i);
                    // Children are checked in list order, and the first page that passes wins.
                    if(checkParentFrameset(flowPage)) {
                        result = flowPage;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * <code>FlowPageModel</code>が親のFramesetであるかチェックする
     * @param flowPage チェック対象の<code>FlowPageModel</code>
     * @return 親のFramesetの場合true、そうでない場合false
     */
    private boolean checkParentFrameset(FlowPageModel flowPage) {
        boolean result = false;

        String panelType = flowPage.getPanelType();
        // The panel type must match "Frameset" exactly. A null panel type never counts as a
        // frameset.
        if(panelType != null && panelType.equals("Frameset")) {
            List list = flowPage.getSourceConnections();
            for(int i = 0;i < list.size();i++) {
                if(list.get(i) instanceof ActionWire) {
                    ActionWire actionWire = (ActionWire)list.get(i);
                    ForwardModel forward = actionWire.getForwardModel();
                    // An ActionWire with no forward, or with a forward that has no window ref,
                    // is skipped.
                    if(forward == null || forward.getWindowRefModel() == null) continue;

                    // The wire matches only when the window reference its forward points to equals
                    // this frame.
                    if(forward.getWindowRefModel().equals(this)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Always true, which marks this window reference as a frame.
     */
    public boolean isFrame() {
        return true;
    }
}
