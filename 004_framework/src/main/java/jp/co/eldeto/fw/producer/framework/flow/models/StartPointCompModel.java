/*
 * Represents a start point as listed under a flow component. It holds a display name, a start
 * point ID and a description, and each setter fires a change with that property's ID. The
 * constructor loads the icons, removes the location descriptor, and registers the three values
 * with plain PropertyDescriptors, which carry no cell editor in the Eclipse properties view. copy
 * carries the three values to a clone, and the label combines name and start point ID.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * 開始点画面コンポーネントを表現するModelクラス。
 * <p>
 * このクラスは開始点画面をFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see ShapeModel
 * @see FrameworkPlugin
 */
public class StartPointCompModel extends ShapeModel {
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
     * All three start as empty strings, so getters return "" rather than null until a setter is
     * given null.
     */
    private String name = "", startPoint = "", description = "";

    /**
     * コンストラクタ。
     * <p>
     * アイコンをロードし、プロパティ集に必要な情報を設定する。
     * </p>
     */
    public StartPointCompModel() {
        // Uses the same tree ID "start-point" as StartPointModel.
        super(ID);
        smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
        largeIcon = FrameworkPlugin.getImage(LARGE_ICON);

        // プロパティセット変更
        removeDescriptor(P_ID_LOCATION);
        // Eclipse's plain PropertyDescriptor has no cell editor, so these values appear read-only,
        // unlike StartPointModel's text descriptors.
        addDescriptor(new PropertyDescriptor(P_ID_NAME, FwConst.START_POINT_NAME_LABEL));
        addDescriptor(new PropertyDescriptor(P_ID_START_POINT, FwConst.START_POINT_ID_LABEL));
        addDescriptor(new PropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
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
        // Each setter reports its own property ID with the old and new values.
        propertyChangeSupport.firePropertyChange(P_ID_NAME,oldValue,this.name);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel#copy(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // The target must be a StartPointCompModel. Name, start point and description are set
        // through setters, so the target fires change events.
        StartPointCompModel model = (StartPointCompModel) target;
        model.setName(this.getName());
        model.setStartPoint(this.getStartPoint());
        model.setDescription(this.getDescription());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
     */
    public String getLabel() {
        // Built from name and start point ID through the inherited createLabel.
        return createLabel(this.getName(), this.getStartPoint());
    }
}
