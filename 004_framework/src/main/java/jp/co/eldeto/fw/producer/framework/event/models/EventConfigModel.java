/*
 * Tree model node for the root of an event configuration; the XML streams read and write its
 * children as event groups. It adds no behaviour of its own beyond the id its constructors pass to
 * TreeModel.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 
 * イベント定義ファイルのMODELクラス
 */
public class EventConfigModel extends TreeModel
{
    /** IDフィールド（イベント設定） */
    public static final String ID              = "event-config";
    /** IDフィールド（イベントグループ） */
    public static final String P_ID_EVENT_GROUP = "event-group";

	private String eventGroup    = "";

    /**
     * コンストラクタ
     */
    public EventConfigModel()
    {
        super(ID);
        init();
    }

    /**
     * コンストラクタ
     * 
     * @param id ID
     */
    public EventConfigModel(String id)
    {
        super(id);
        init();
    }

    /**
     * 初期化する。
     */
    private void init()
    {
    }
}
