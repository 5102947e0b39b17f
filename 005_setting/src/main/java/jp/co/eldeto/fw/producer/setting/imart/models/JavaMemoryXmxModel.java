/*
 * Holds the maximum heap setting as two strings, a size and a unit, both empty at first. Each
 * setter saves the old value and fires a change event under its P_ID constant. For example,
 * setSize("512") on a new instance sends old "" and new "512" to listeners.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaMemoryXmxModel extends TreeModel {

    public static final String ID = "xmx";
    public static final String P_ID_SIZE = "size";
    public static final String P_ID_UNIT = "unit";

    private String size = "";
    private String unit = "";

    public JavaMemoryXmxModel() {
        super(ID);
        init();
    }

    public JavaMemoryXmxModel(String id){
        super(id);
        init();
    }

    private void init(){
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldValue = this.size;
        this.size = size;
        propertyChangeSupport.firePropertyChange( P_ID_SIZE, oldValue, this.size );
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        String oldValue = this.unit;
        this.unit = unit;
        propertyChangeSupport.firePropertyChange( P_ID_UNIT, oldValue, this.unit );
    }
}
