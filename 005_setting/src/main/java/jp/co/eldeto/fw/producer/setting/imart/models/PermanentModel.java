/*
 * Tree node "permanent" with two string attributes, enable and treasure-root, plus two fixed
 * children built at construction: a data pool model and a data history model, added in that order.
 * Each setter stores the value and reports the old and new values through the inherited
 * propertyChangeSupport under the matching P_ID constant. PermanentXmlStream fetches the children
 * through their getters, not by position, pairing data-pool with the pool model and history with
 * the history model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class PermanentModel extends TreeModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "permanent";
    public static final String P_ID_ENABLE = "enable";
    /**
     * Also the XML attribute name that PermanentXmlStream reads and writes.
     */
    public static final String P_ID_TRESURE_ROOT = "treasure-root";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private String enable = "";
    private String tresureRoot = "";
    /**
     * Assigned once in init; the getter returns this same instance.
     */
    public PermanentDataPoolModel permanentDataPoolModel;

    public PermanentDataHistoryModel permanentDataHistoryModel;
    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public PermanentModel(){
        super(ID);
        init();
    }

    public PermanentModel(String id){
        super(id);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
        // Assigning inside the addChild call makes the field and the registered child the same
        // object, so the getter and the child list refer to one instance.
        addChild(permanentDataPoolModel = new PermanentDataPoolModel());

        addChild(permanentDataHistoryModel = new PermanentDataHistoryModel());
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public String getEnable(){
        return enable;
    }

    public void setEnable(String enable){
        String oldValue = this.enable;
        this.enable = enable;
        propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
    }

    public String getTresureRoot(){
        return tresureRoot;
    }

    public void setTresureRoot(String tresureRoot){
        // The old value is kept so the change event can carry both values.
        String oldValue = this.tresureRoot;
        this.tresureRoot = tresureRoot;
        propertyChangeSupport.firePropertyChange(P_ID_TRESURE_ROOT, oldValue, this.tresureRoot);
    }

    public PermanentDataPoolModel getPermanentDataPoolModel(){
        return permanentDataPoolModel;
    }

    public PermanentDataHistoryModel getPermanentDataHistoryModel(){
        return permanentDataHistoryModel;
    }
}
