/*
 * Keeps the file name of one welcome-file element as a TreeModel node; setValue swaps in the new
 * name and fires a property change with both the old and new name, and toString returns the name
 * so tables list it directly.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - welcome-fileを表すモデル (要素のテキストが値)
 */
public class WelcomeFileModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "welcome-file";
    /** モデルのプロパティを表すID */
    public static final String P_ID_VALUE = "value";

    /** プロパティ */
    private String value = "";

    /**
     * コンストラクタ
     */
    public WelcomeFileModel() {
        super(ID);
    }

    public String getValue() { return value; }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, this.value);
    }

    public String toString() {
        return getValue();
    }
}
