/*
 * Tree model for one event group: five string properties (key, class, display name, description,
 * result) plus factory and trigger children. The setters fire property changes under the P_ID_
 * names that EventGroupModelBeanInfo binds, and getCopy carries the five strings over to the base
 * copy. EventFactoryDescriptionModel also uses this class as its shared list of factories. In that
 * role, findEventFactoryDescriptionModel picks a factory by its parameter keys.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.util.ArrayList;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 
 * イベントファイル作成ウィザードにおいて、イベント制御ファイルのEvent情報を扱うモデルクラス
 */
public class EventGroupModel extends TreeModel
{

    /** IDフィールド */
    public static final String ID              = "event-group";
    /** IDフィールド */
    public static final String P_ID_EVENT_KEY     = "event-key";
    /** IDフィールド */
    public static final String P_ID_EVENT_CLASS   = "event-class";
    /** IDフィールド */
    public static final String P_ID_DISPLAY_NAME  = "display-name";
    /** IDフィールド */
    public static final String P_ID_DESCRIPTION   = "description";
    /** IDフィールド */
    public static final String P_ID_EVENT_RESULT  = "event-result";

    private String eventKey     = "";
    private String eventClass   = "";
    private String displayName  = ""; //$NON-NLS-1$
    private String description  = ""; //$NON-NLS-1$
    private String eventResult  = ""; //$NON-NLS-1$

    /**
     * Lists the three child model types this group is declared to accept. The static block
     * replaces the empty initial array when the class loads.
     */
    public static Class[] CHILD_MODELS = new Class[0];
    static
    {
        /* 制限する子要素の宣言 */
        CHILD_MODELS = new Class[3];
        CHILD_MODELS[0] = EventFactoryModel.class;
        CHILD_MODELS[1] = PreTriggerModel.class;
        CHILD_MODELS[2] = PostTriggerModel.class;
    }
    
    
    /**
     * コンストラクタ
     */
    public EventGroupModel()
    {
        super(ID);
        init();
    }

    /**
     * コンストラクタ
     * 
     * @param id ID
     */
    public EventGroupModel(String id)
    {
        super(id);
        init();
    }

    private void init()
    {
    }


    /**
     * @return description を取得します。
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return displayName を取得します。
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @return eventClass を取得します。
     */
    public String getEventClass()
    {
        return eventClass;
    }

    /**
     * @return eventKey を取得します。
     */
    public String getEventKey()
    {
        return eventKey;
    }

    /**
     * @param eventResult The eventResult to set.
     */
    public void setEventResult(String eventResult)
    {
        // Each setter keeps the old value first, so the change event carries both values.
        String oldValue = this.eventResult;
        this.eventResult = eventResult;
        propertyChangeSupport.firePropertyChange(P_ID_EVENT_RESULT, oldValue, this.eventResult);
    }


    public String getEventResult()
    {
        return eventResult;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
    }


    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName)
    {
        String oldValue = this.displayName;
        this.displayName = displayName;
        propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, this.displayName);
    }


    /**
     * @param eventClass The eventClass to set.
     */
    public void setEventClass(String eventClass)
    {
        String oldValue = this.eventClass;
        this.eventClass = eventClass;
        propertyChangeSupport.firePropertyChange(P_ID_EVENT_CLASS, oldValue, this.eventClass);
    }


    /**
     * @param eventKey The eventKey to set.
     */
    public void setEventKey(String eventKey)
    {
        String oldValue = this.eventKey;
        this.eventKey = eventKey;
        propertyChangeSupport.firePropertyChange(P_ID_EVENT_KEY, oldValue, this.eventKey);
    }
    
    /**
     * EventFactoryModelを取得します。
     * 
     * @return EventFactoryModel
     */
    public EventFactoryModel getEventFactory()
    {
        // Returns the last EventFactoryModel child, since later matches overwrite earlier ones, or
        // null when there is none. For children [factory A, trigger, factory B] it returns B.
        EventFactoryModel factory = null;
        int max = getChildCount();
        for(int cnt = 0; cnt < max; cnt++){
            if(getChild(cnt) instanceof EventFactoryModel){
                factory = (EventFactoryModel)getChild(cnt);
            }
        }
        return factory;
    }

    @Override
    public TreeModel getCopy()
    {
        // The cast requires the base getCopy to return an EventGroupModel; the five strings are
        // then set on that copy.
        EventGroupModel model = (EventGroupModel)super.getCopy();
        model.setEventKey(getEventKey());
        model.setDisplayName(getDisplayName());
        model.setEventClass(getEventClass());
        model.setDescription(getDescription());
        model.setEventResult(getEventResult());
        return model;
    }

    /**
     * EventFactoryModelを取得します。
     * 
     * @return EventFactorysModel
     */
    public EventFactoryModel[] getEventFactories()
    {
        // Keeps child order and leaves out children that are not factories.
        ArrayList  bufs = new ArrayList();
        TreeModel[] models = getChildren();
        for(int i = 0; i < models.length; i++){
            if(models[i] instanceof EventFactoryModel){
                bufs.add(models[i]);
            }
        }
        return (EventFactoryModel[])bufs.toArray(new EventFactoryModel[bufs.size()]);
    }

    public EventFactoryModel findEventFactoryDescriptionModel(Set set)
    {
        // Returns the first factory in child order whose parameter keys cover every key in set.
        // With children A{listener} and B{listener, home}, the set {home} returns B and {listener}
        // returns A; if none match, the result is null.
        EventFactoryModel[] children = getEventFactories();
        for(int i = 0; i < children.length; i++){
            if(children[i].compareKeys(set)){
                return children[i];
            }
        }
        return null;
    }

    @Override
    public String getLabel()
    {
        // The display name is used as this group's label.
        return getDisplayName();
    }


}
