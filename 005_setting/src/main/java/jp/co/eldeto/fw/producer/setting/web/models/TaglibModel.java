/*
 * Holds one taglib entry of web.xml, the tag library URI and its location, as two text properties
 * that start empty. Each setter stores the new value and fires a property change under the
 * matching P_ID constant, carrying the previous value.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - taglibを表すモデル
 */
public class TaglibModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "taglib";
    /** モデルのプロパティを表すID */
    public static final String P_ID_TAGLIB_URI = "taglib-uri";
    /**
     * Like P_ID_TAGLIB_URI, this string is used as the element name when the taglib node is read
     * and written.
     */
    public static final String P_ID_TAGLIB_LOCATION = "taglib-location";
    
    /** プロパティ */
    private String taglibUri = "";
    private String taglibLocation = "";
    
    /**
     * コンストラクタ
     */
    public TaglibModel() {
        super(ID);
    }

    /**
     * taglibUriを返す。
     * 
     * @return taglibUri taglibUri
     */
    public String getTaglibUri() { return taglibUri; }

    /**
     * taglibUriを設定する。
     * 
     * @param taglibUri taglibUri
     */
    public void setTaglibUri(String taglibUri) {
        // The old value is captured first so the event carries both values; setTaglibLocation
        // follows the same steps.
        String oldValue = this.taglibUri;
        this.taglibUri = taglibUri;
        propertyChangeSupport.firePropertyChange(P_ID_TAGLIB_URI, oldValue, this.taglibUri);
    }

    /**
     * taglibLocationを返す。
     * 
     * @return taglibLocation taglibLocation
     */
    public String getTaglibLocation() { return taglibLocation; }

    /**
     * taglibLocationを設定する。
     * 
     * @param taglibLocation taglibLocation
     */
    public void setTaglibLocation(String taglibLocation) {
        String oldValue = this.taglibLocation;
        this.taglibLocation = taglibLocation;
        propertyChangeSupport.firePropertyChange(P_ID_TAGLIB_LOCATION, oldValue, this.taglibLocation);
    }
}
