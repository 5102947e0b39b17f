/*
 * A web.xml context-param node with three string properties that all start empty; each setter
 * stores the new value and then fires a property change carrying the old and new values under the
 * matching P_ID constant, which is how listeners on the TreeModel learn of edits.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - context-paramを表すモデル
 */
public class ContextParamModel extends TreeModel {
    /** モデルID */
    public static final String ID = "context-param";
    /** プロパティーID */
    public static final String P_ID_PARAM_NAME = "param-name";
    /** プロパティーID */
    public static final String P_ID_PARAM_VALUE = "param-value";
    /** プロパティーID */
    public static final String P_ID_DESCRIPTION = "description";

    private String paramName = "";
    private String paramValue = "";
    private String description = "";

    public ContextParamModel() {
        super(ID);
    }

    public String getParamName(){ return paramName; }
    public void setParamName(String paramName){
        String oldObject = this.paramName;
        this.paramName = paramName;
        // The event is fired after the field is set, so a listener that reads getParamName sees
        // the new value.
        propertyChangeSupport.firePropertyChange(P_ID_PARAM_NAME,oldObject,this.paramName);
    }

    public String getParamValue(){ return paramValue; }
    public void setParamValue(String paramValue){
        String oldObject = this.paramValue;
        this.paramValue = paramValue;
        propertyChangeSupport.firePropertyChange(P_ID_PARAM_VALUE,oldObject,this.paramValue);
    }

    public String getDescription(){ return description; }
    public void setDescription(String description){
        String oldObject = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION,oldObject,this.description);
    }

    /**
     * Joins name and value, e.g. "p1 - v1" for an entry with name p1 and value v1; a fresh model
     * yields " - ".
     */
    public String toString(){
        return getParamName() + " - " + getParamValue();
    }
}
