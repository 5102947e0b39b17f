/*
 * Models a start point shape placed directly on a flow diagram, as a leaf of a FlowModel. It keeps
 * a display name, a start point ID and a description, editable through text property descriptors,
 * and fires a change for each. Attaching it to a parent records that parent as its FlowModel and
 * fills an empty name or ID with the parent's getUnique result. Property edits that would leave a
 * name or ID empty, or duplicate a sibling's, keep the old value. Location edits are clamped to
 * non-negative coordinates. The window reference is not stored: it is looked up through the
 * FlowModel's start window reference.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.LocationPropertySource;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * 開始点を表すModelクラス。
 * <p>
 * このクラスは開始点をFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see FlowModel
 * @see FlowCompModel
 * @see FrameworkPlugin
 */
public class StartPointModel extends ShapeModel implements FlowModelLeaf{
    /** IDの定義 */
    final public static String ID = "start-point";

    /** アイコン（小） */
    public static String SMALL_ICON =  "flow/StartPoint16.gif";

    /** アイコン（大） */
    public static String LARGE_ICON =  "flow/StartPoint32.gif";

    /** プロパティの定数。display-name名 */
    public static final String P_ID_NAME = "display-name";

    /** プロパティの定数。start-point-name名 */
    public static final String P_ID_START_POINT = "start-point-name";

    /** プロパティの定数。キャプション */
    public static final String P_ID_DESC = "description";

    /**
     * Empty strings mean "unset". setParent relies on length() == 0 to decide whether to generate
     * a value.
     */
    private String name = "", startPoint = "", description = "";
    /**
     * Stays null until setParent receives a non-null parent. Until then, getWindowRefModel returns
     * null and getWindowRefName returns "".
     */
    private FlowModel flowModel;

    /**
     * コンストラクタ。
     * <p>
     * アイコンをロードし、プロパティ集に必要な情報を設定する。
     * </p>
     */
    public StartPointModel() {
        // Uses the same tree ID "start-point" as StartPointCompModel.
        super(ID);
        smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
        largeIcon = FrameworkPlugin.getImage(LARGE_ICON);

        // プロパティセット変更
        addDescriptor(new TextPropertyDescriptor(P_ID_NAME, FwConst.START_POINT_NAME_LABEL));
        // Unlike StartPointCompModel's plain descriptors, text descriptors make these values
        // editable in the properties view.
        addDescriptor(new TextPropertyDescriptor(P_ID_START_POINT, FwConst.START_POINT_ID_LABEL));
        addDescriptor(new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
    }

    public String getDescription() {
        return description;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC,oldValue,this.description);
    }

    public void setStartPoint(String startPoint) {
        String oldValue = this.startPoint;
        this.startPoint = startPoint;
        propertyChangeSupport.firePropertyChange(P_ID_START_POINT,oldValue,this.startPoint);
    }

    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME,oldValue,this.name);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel#copy(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // The target must be a StartPointModel. Only the three strings are copied here, and the
        // flow model is left to the target's own setParent.
        StartPointModel model = (StartPointModel) target;
        model.setName(this.getName());
        model.setStartPoint(this.getStartPoint());
        model.setDescription(this.getDescription());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
     */
    public String getLabel() {
        // Combines name and start point ID through the inherited createLabel.
        return createLabel(this.getName(), this.getStartPoint());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#setParent(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setParent(TreeModel model) {
        // FlowModelを設定
        if(model != null) {
            // A non-null parent must be a FlowModel, or the cast throws ClassCastException.
            setFlowModel((FlowModel)model);
        }
        if(getName().length() == 0) {
            // Only an empty name is replaced, so names loaded from XML or copied from another
            // model are kept. The new value is whatever the parent's getUnique returns for the
            // name prefix and the display-name property.
            setName(model.getUnique(FwConst.START_POINT_NAME_PREFIX, P_ID_NAME));
        }
        if(getStartPoint().length() == 0) {
            // Same rule for the ID: only an empty start point ID is generated, from the ID prefix
            // and the start-point-name property.
            setStartPoint(model.getUnique(FwConst.START_POINT_ID_PREFIX, P_ID_START_POINT));
        }
        // The name and ID are filled before the base class attaches the parent.
        super.setParent(model);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel#setPropertyValue(java.lang.Object, java.lang.Object)
     */
    public void setPropertyValue(Object id, Object value) {
        Object old = null;
        // An empty or duplicate value is not rejected with an error. It is swapped for the current
        // value and still passed to the base class.
        if(id.equals(P_ID_NAME)) {
            old = getName();
            if(value.toString().length() == 0) {
                value = old;
            } else {
                // For example, if a sibling already uses the name "A", setting "A" here keeps the
                // old name. What the false flag changes in the check is decided by the parent.
                if(getParent().containsChildProperty(this,(String)value,P_ID_NAME,false)) {
                    value = old;
                }
            }
        } else if(id.equals(P_ID_START_POINT)) {
            old = getStartPoint();
            if(value.toString().length() == 0) {
                value = old;
            } else {
                if(getParent().containsChildProperty(this,(String)value,P_ID_START_POINT,false)) {
                    value = old;
                }
            }
        } else if(P_ID_LOCATION.equals(id)){
            // The value must be a LocationPropertySource. A point such as (-5, 12) becomes (0, 12)
            // before setLocation.
            LocationPropertySource locPS = (LocationPropertySource)value;
            Point point = new Point(locPS.getValue());
            // 値の整形
            if(point.x<0) {
                point.x = 0;
            }
            if(point.y<0) {
                point.y = 0;
            }
            setLocation(point);
            // Returns early so the base class never sees the raw location value.
            return;
        }
        // Description and any other IDs go to the base class unchanged.
        super.setPropertyValue(id,value);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.FlowModelLeaf#setWindowRefName(String)
     */
    public void setWindowRefName(String windowRefName) {
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.FlowModelLeaf#getWindowRefName()
     */
    public String getWindowRefName() {
        // Returns "" when there is no flow model or it has no start window reference.
        String result = "";
        WindowRefModel startWindowRef = getWindowRefModel();
        if(startWindowRef != null) result = startWindowRef.getWindowRef();
        return result;
    }

    public WindowRefModel getWindowRefModel() {
        WindowRefModel result = null;
        FlowModel model = getFlowModel();
        // The start window reference belongs to the flow model and is shared by every start point
        // in that flow.
        if(model != null) result = model.getStartWindowRefModel();
        return result;
    }

    public void setFlowModel(FlowModel flowModel) {
        this.flowModel = flowModel;
    }

    public FlowModel getFlowModel() {
        return this.flowModel;
    }
}
