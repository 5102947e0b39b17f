/*
 * Text label model that holds a string and reports changes to it as property change events. It
 * also supplies an icon shared by all labels and a counter for sequential IDs.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class ShapeLabel extends ShapeModel {

    public static final String ID = "shape-label";
    // プロパティ
    public static final String P_ID_TEXT = "label-text";

    private String text = "";

    /**
     * Loaded once for the class and shared by every label.
     */
    private static Image LOGIC_LABEL_ICON = CorePlugin.getImage("shapes/label.gif");
    
    /**
     * Static, so the IDs from getNewID count up across all labels: 0, 1, 2 and onward.
     */
    private static int count = 0;
    
    /**
     * コンストラクタ
     */
    public ShapeLabel() {
        super(ID);
    }

    /**
     * テキストラベルを返します.
     */
    public String getText() {
        return text;
    }

    /**
     * アイコンイメージを取得
     */
    public Image getIconImage(){
    	return LOGIC_LABEL_ICON;
    }

    /**
     * ユニークなIDを作成します.
     */
    protected String getNewID() {
        return Integer.toString(count++);
    }

    /**
     * @see ShapeModel#getSize()
     */
    public Dimension getSize() {
        // Returns -1 by -1 whatever size has been stored.
        return new Dimension(-1, -1);
    }

    /**
     * テキストラベルを設定します.
     */
    public void setText(String text) {
        String oldValue = this.text;
        this.text = text;
        // Listeners get the old and new text. PropertyChangeSupport sends no event when both are
        // non-null and equal.
        propertyChangeSupport.firePropertyChange(P_ID_TEXT, oldValue, this.text);
    }

    public String toString() {
        return getId();
    }

}
