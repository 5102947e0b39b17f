/*
 * Represents a start window inside a flow component, as a tree node with ID "window-ref". It holds
 * a display name, a window reference ID and a description, each firing a change with its own
 * property ID. The constructor makes the node non-resizable and registers the three values with
 * read-only descriptors. When its parent is a FlowCompModel, setParent records it, and
 * getChildList uses it to build a fresh child list on every call. That list holds the flow
 * component's forward mappings, then its flow page mappings, whose window reference name equals
 * this one or is empty, followed by all of its StartPointCompModel children. getPropertyValue
 * answers the three properties directly.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * StartWindowコンポーネントを表すModelクラス。
 * <p>
 * このクラスはStartWindowコンポーネントをFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see FlowCompBranch
 * @see FrameworkPlugin
 */
public class StartWindowCompModel extends FlowCompBranch {
    /** IDの定義 */
    final public static String ID = "window-ref";

    /** アイコン（小） */
    public static String SMALL_ICON = "flow/StartWindow16.gif";

    /** アイコン（大） */
    public static String LARGE_ICON = "flow/StartWindow32.gif";

    /** プロパティの定数。window-ref-name名 */
    public static final String P_ID_WINDOW_REF = "window-ref-name";

    /** プロパティの定数。開始画面表示label */
    public static final String P_ID_NAME = "display-name";

    /** プロパティの定数。キャプション */
    public static final String P_ID_DESC = "description";

    /** プロパティの定数。更新 */
    public static final String P_ID_UPDATE = "update";

    /** 開始画面名 */
    private String name = "";

    /** 開始画面ID */
    private String windowRef = "";

    /** キャプション */
    private String description = "";

    /**
     * コンストラクタ。
     * <p>
     * アイコンをロードし、プロパティ集に必要な情報を設定する。
     * </p>
     */
    public StartWindowCompModel() {
        super(ID);
        // The node keeps a fixed size.
        setResize(false);

        // Plain Eclipse PropertyDescriptors have no cell editor, so these appear read-only.
        addDescriptor(new PropertyDescriptor(P_ID_NAME,FwConst.WINDOW_REF_NAME_LABEL));
        addDescriptor(new PropertyDescriptor(P_ID_WINDOW_REF,FwConst.WINDOW_REF_ID_LABEL));
        addDescriptor(new PropertyDescriptor(P_ID_DESC,CoreConst.DESC_NAME_LABEL));

        smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
        largeIcon = FrameworkPlugin.getImage(LARGE_ICON);
    }

    /**
     * 開始画面名を設定する。
     * @param name 開始画面表示
     */
    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME,oldValue,this.name);
    }

    /**
     * 開始画面名を返す。
     * @return name 開始画面名
     */
    public String getName() {
        return name;
    }

    /**
     * 開始画面IDを設定する
     * <p>
     * 開始画面IDを設定する。
     * </p>
     * @param windowRef 開始画面ID
     */
    public void setWindowRef(String windowRef) {
        String oldValue = this.windowRef;
        this.windowRef = windowRef;
        // The new value sent is the argument, which is the value just stored.
        propertyChangeSupport.firePropertyChange(P_ID_WINDOW_REF, oldValue, windowRef);
    }

    /**
     * 開始画面IDを返す。
     * @return windowRef 開始画面ID
     */
    public String getWindowRef() {
        return windowRef;
    }

    /**
     * キャプションを設定する。
     * @param description キャプション
     */
    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, description);
    }

    /**
     * キャプションを返す。
     * @return description キャプション
     */
    public String getDescription() {
        return description;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
     */
    public String getLabel() {
        // Combines the display name and window reference ID through the inherited createLabel.
        return createLabel(this.getName(),this.getWindowRef());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#setParent(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setParent(TreeModel model) {
        // Only a FlowCompModel parent updates the flow component. Any other parent leaves it as it
        // was, although the base class still records that parent.
        if(model instanceof FlowCompModel) {
            setFlowComp((FlowCompModel)model);
        }
        super.setParent(model);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#copy(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // The target must be a StartWindowCompModel. Its setters fire change events on the target.
        StartWindowCompModel model = (StartWindowCompModel) target;
        model.setName(this.getName());
        model.setWindowRef(this.getWindowRef());
        model.setDescription(this.getDescription());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getPropertyValue(java.lang.Object)
     */
    public Object getPropertyValue(Object id) {
        // id must be non-null. Unmatched IDs fall through to the base class.
        if(id.equals(P_ID_WINDOW_REF)) {
            return getWindowRef();
        } else if(id.equals(P_ID_NAME)) {
            return getName();
        } else if(id.equals(P_ID_DESC)) {
            return getDescription();
        }
        return super.getPropertyValue(id);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getChildList()
     */
    public List getChildList() {
        // フローコンポーネント情報の取得
        final FlowCompModel flowComp = getFlowComp();

        // A new list is built on each call. Adding to or removing from it does not change the flow
        // component's children.
        final List result = new ArrayList();

        // 転送、リダイレクトのリストを登録
        TreeModel[] forwardMappes = flowComp.getChildren(ForwardMappingModel.class);
        for(int i=0;i<forwardMappes.length;i++) {
            final ForwardMappingModel forwardMap = (ForwardMappingModel)forwardMappes[i];
            // For example, for window reference "W1", forward mappings naming "W1" or "" are
            // included and those naming "W2" are left out. Mappings with an empty name therefore
            // appear under every start window.
            if(getWindowRef().equals(forwardMap.getWindowRefName()) || forwardMap.getWindowRefName().equals("")) {
                result.add(forwardMap);
            }
        }

        // FlowPageのマッピングのリストを登録
        TreeModel[] flowPageMappes = flowComp.getChildren(FlowPageMappingModel.class);
        for(int i=0;i<flowPageMappes.length;i++) {
            final FlowPageMappingModel flowPageMap = (FlowPageMappingModel)flowPageMappes[i];
            // Flow page mappings follow the forward mappings and use the same match: equal to this
            // window reference, or empty.
            if(getWindowRef().equals(flowPageMap.getWindowRefName()) || flowPageMap.getWindowRefName().equals("")) {
                result.add(flowPageMap);
            }
        }

        List startPointComps = flowComp.getChildList(StartPointCompModel.class);
        // Start point components are added last and without filtering, so every start window lists
        // all of them.
        result.addAll(startPointComps);

        return result;
    }

    /**
     * FlowCompBranchに対し、更新を通知する。
     */
    private void update(){
        // Sends P_ID_UPDATE with no old or new value, so listeners have to re-read the model
        // rather than use the event's values.
        propertyChangeSupport.firePropertyChange(P_ID_UPDATE, null, null);
    }
}
