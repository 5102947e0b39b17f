/*
 * Holds an icon's large and small image references as strings that start empty. Each setter stores
 * the value, then fires a property change named by P_ID_LARGE_ICON or P_ID_SMALL_ICON, the same
 * names IconXmlStream uses as element names.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class IconModel extends TreeModel{
    /** モデルID */
    public static final String ID = "icon";
    /** プロパティーID */
    public static final String P_ID_LARGE_ICON = "large-icon";
    /** プロパティーID */
    public static final String P_ID_SMALL_ICON = "small-icon";

    private String largeIcon = "";
    private String smallIcon = "";

    public IconModel() {
        super(ID);

    }

    public String getLargeIcon(){ return largeIcon; }
    public void setLargeIcon(String largeIcon){
        // The old value is saved first so listeners get both sides of the change.
        String oldObject = this.largeIcon;
        this.largeIcon = largeIcon;
        propertyChangeSupport.firePropertyChange(P_ID_LARGE_ICON,oldObject,this.largeIcon);
    }

    public String getSmallIcon(){ return smallIcon; }
    public void setSmallIcon(String smallIcon){
        String oldObject = this.smallIcon;
        this.smallIcon = smallIcon;
        propertyChangeSupport.firePropertyChange(P_ID_SMALL_ICON,oldObject,this.smallIcon);
    }
}
