/*
 * Holds the text of one http-method element as a TreeModel node; setValue records the previous
 * value first so the fired change event carries old and new, and toString shows the value alone.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - http-methodを表すモデル (要素のテキストが値)
 */
public class HttpMethodModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "http-method";
    /** モデルのプロパティを表すID */
    public static final String P_ID_VALUE = "value";

    /** プロパティ */
    private String value = "";

    /**
     * コンストラクタ
     */
    public HttpMethodModel() {
        super(ID);
    }

    public String getValue() { return value; }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, this.value);
    }

    public String toString() {
        // Empty for a new node.
        return getValue();
    }
}
