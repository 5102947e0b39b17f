/*
 * A convert model with ID "source-convert-model". It treats a content value whose string form is
 * empty as no content at all, rebuilds its items, and then reports the change.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * 変換元を表すモデルクラス。
 * <p>
 * このクラスは変換元をFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see ConvertModel
 * @see FrameworkPlugin
 */
public class SourceConvertModel extends ConvertModel{
    /** IDを定義する定数 */
    final public static String ID = "source-convert-model";

    /**
     * コンストラクタ。<br>
     * IDを設定します。
     */
    public SourceConvertModel(){
        this.setId(ID);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel#setContentModel(Object)
     */
    public void setContentModel(Object contentModel) {
        Object oldValue = this.contentModel;
        // For example, an empty string becomes null before createItems runs, and the event's new
        // value is then null.
        if(contentModel != null && contentModel.toString().length() == 0) contentModel = null;
        this.contentModel = contentModel;
        createItems(); // アイテムを構築
        propertyChangeSupport.firePropertyChange("content-model", oldValue, this.contentModel);
    }
}
