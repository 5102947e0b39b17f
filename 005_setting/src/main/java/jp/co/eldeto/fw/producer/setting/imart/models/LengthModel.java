/*
 * Holds a maximum and a minimum as strings, both empty at first and never checked against each
 * other. Each setter keeps the old value and fires a change event named by P_ID_MAX or P_ID_MIN.
 * For example, setMax("20") on a new instance sends old "" and new "20".
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class LengthModel extends TreeModel {

    public static final String ID = "length";
    public static final String P_ID_MAX = "max";
    public static final String P_ID_MIN = "min";

    private String max = "";
    private String min = "";

    public LengthModel() {
        super(ID);
        init();
    }

    public LengthModel(String id){
        super(id);
        init();
    }

    private void init(){
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        String oldValue = this.max;
        this.max = max;
        propertyChangeSupport.firePropertyChange( P_ID_MAX, oldValue, this.max );
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        String oldValue = this.min;
        this.min = min;
        propertyChangeSupport.firePropertyChange( P_ID_MIN, oldValue, this.min );
    }
}
