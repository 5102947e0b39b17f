/*
 * Holds one initialization parameter as name, value and description strings that start empty. Each
 * setter saves the old value, assigns the new one and fires a property change under the matching
 * P_ID constant, which InitParamXmlStream also uses as the element name.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class InitParamModel extends TreeModel{
    /** モデルID */
    public static final String ID = "init-param";
    /** プロパティーID */
    public static final String P_ID_PARAM_NAME = "param-name";
    /** プロパティーID */
    public static final String P_ID_PARAM_VALUE = "param-value";
    /** プロパティーID */
    public static final String P_ID_DESCRIPTION = "description";

    private String paramName = "";
    private String paramValue = "";
    private String description = "";

    public InitParamModel() {
        super(ID);

    }

    public String getParamName(){ return paramName; }
    public void setParamName(String paramName){
        // Saved before assignment so the event reports both values.
        String oldObject = this.paramName;
        this.paramName = paramName;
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
     * The label joins name and value with " - "; for name timeout and value 30 it is "timeout -
     * 30", and the description is left out.
     */
    public String toString(){
        return getParamName() + " - " + getParamValue();
    }
}
