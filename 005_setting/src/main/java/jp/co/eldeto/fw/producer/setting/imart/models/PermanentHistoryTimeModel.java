/*
 * Tree node with id "time" that holds two string properties, enable and value, each starting
 * empty. Each setter stores the new value and then reports the old and new values through the
 * inherited propertyChangeSupport, under P_ID_ENABLE or P_ID_VALUE. The node adds no children.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class PermanentHistoryTimeModel extends TreeModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "time";
    public static final String P_ID_ENABLE = "enable";
    /**
     * Property id used in value change events; PermanentHistoryTimeXmlStream also passes it to
     * getValue when reading.
     */
    public static final String P_ID_VALUE = "";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private String enable = "";
    private String value = "";
    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public PermanentHistoryTimeModel(){
        // The default id is ID; the second constructor lets the same model be built under another
        // id.
        super(ID);
        init();
    }

    public PermanentHistoryTimeModel(String id){
        super(id);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public String getValue(){
        return value;
    }

    public void setValue(String value){
        // The old value is captured before the assignment so the event carries both values.
        String oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, this.value);
    }

    public String getEnable(){
        return enable;
    }

    public void setEnable(String enable){
        String oldValue = this.enable;
        this.enable = enable;
        propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
    }
}
