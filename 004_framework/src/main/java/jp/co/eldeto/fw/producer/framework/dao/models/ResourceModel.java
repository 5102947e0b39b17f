/*
 * Holds one resource entry of a template tree as bean properties: a display name, a resource id, a
 * description id and a description. Each setter reports its change under its P_ID_ key, and the
 * parameters are stored as ParameterModel children. getParametors builds a key-to-child map on
 * demand, and setParametor, setParametors, compare and compareKeys all work through that map, so
 * the children are the only store of parameters. copy passes the four properties to the target
 * through the setters, so the target reports those changes too.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 雛型リソースModel
 *
 */
public class ResourceModel extends TreeModel {
    /**　リソースModel　*/
    public static final String ID = "resource";
    /**　リソースModel display-name　*/
    public static final String P_ID_NAME = "display-name";
    /**　リソースModel resource-name　*/
    public static final String P_ID_RESOURCE = "resource-name";
    /**　リソースModel resource-description-id　*/
    public static final String P_ID_RES_DESC = "resource-description-id";
    /**　リソースModel desctiption　*/
    public static final String P_ID_DESC = "desctiption";

    /**
     * All four properties start as empty strings, so a fresh model has no null values when the
     * stream writers call getName().length() or getDescription().length().
     */
    private String name = "";
    private String resourceId = "";
    private String descriptionId = "";
    private String description = "";

    /**
     * コンストラクタ.
     */
    public ResourceModel(){
        super(ID);
    }

    /**
     * displayName を取得します.
     * @return displayName
     */
    public String getName() {
        return name;
    }

    /**
     * resourceId を取得します.
     * @return resourceId
     */
    public String getResourceId() {
        return resourceId;
    }

    /**
     * displayName を設定します.
     * @param name displayName
     */
    public void setName(final String name) {
        // The old value is kept before the assignment so that listeners receive both the old and
        // the new value under P_ID_NAME.
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(
            P_ID_NAME, oldValue, this.name);
    }

    /**
     * resourceId を設定します.
     * @param resourceId resourceId
     */
    public void setResourceId(final String resourceId) {
        String oldValue = this.resourceId;
        this.resourceId = resourceId;
        propertyChangeSupport.firePropertyChange(
            P_ID_RESOURCE, oldValue, this.resourceId);
    }

    /**
     * このModelにコピーを行います.
     * @param target コピー先
     */
    protected void copy(final TreeModel target) {
        // The superclass copies first. The cast assumes target is a ResourceModel and throws
        // ClassCastException for any other type.
        super.copy(target);
        ResourceModel model = (ResourceModel)target;
        model.setName(getName());
        model.setResourceId(getResourceId());
        model.setDescriptionId(getDescriptionId());
        model.setDescription(getDescription());
    }

    /**
     * descriptionId を取得します.
     * @return descriptionId
     */
    public String getDescriptionId() {
        return descriptionId;
    }

    /**
     * descriptionId を設定します.
     * @param descriptionId descriptionId
     */
    public void setDescriptionId(final String descriptionId) {
        String oldValue = this.descriptionId;
        this.descriptionId = descriptionId;
        propertyChangeSupport.firePropertyChange(
            P_ID_RES_DESC, oldValue, this.descriptionId);
    }

    /**
     * Parametorsをすべて取得します.
     * 戻り値として取得したMapの編集をしても、ModelのParametorsへは、反映されません.
     * また ParameterModelの編集をすると、ModelのParametorsも編集されます.
     * @return Parametorsのコレクション
     */
    public Map getParametors() {
        // Every child is cast to ParameterModel, so a child of any other type makes this throw
        // ClassCastException. If two children share a key, the later child replaces the earlier
        // one in the map, and with no children the map is empty.
        Map map = new HashMap();
        TreeModel[] params = getChildren();
        for(int i = 0; i < params.length; i++){
            ParameterModel param = (ParameterModel)params[i];
            map.put(param.getKey(), param);
        }

        return map;
    }

    /**
     * Parametorを設定します.
     * @param key キー
     * @param value 値
     */
    public void setParametor(String key, String value){
        Map map = getParametors();
        ParameterModel res;
        // An existing key only has its value replaced. A new key gets a new child whose name and
        // key are both the key, so setParametor("p", "1") followed by setParametor("p", "2")
        // leaves one child with value 2.
        if(map.containsKey(key)){
            res = (ParameterModel)map.get(key);
            res.setValue(value);
        } else {
            res = new ParameterModel();
            res.setName(key);
            res.setKey(key);
            res.setValue(value);
            addChild(res);
        }
    }

    /**
     * 引数のパラメータセットをこのModelに設定します.
     * @param src_map パラメータセット
     */
    public void setParametors(final Map src_map) {
        // Each entry goes through setParametor, so keys and values must be Strings. Parameters
        // that are missing from src_map are left as they are, and nothing is removed.
        for (Iterator i = src_map.entrySet().iterator();
            i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            setParametor((String)entry.getKey(), (String)entry.getValue());
        }
    }
    /**
     * 引数でわたったパラメータセットとの比較を行います
     * どちらにも存在するパラメータ名かつ、同一の値であれば、true
     * そのほかは false
     * @param src_map パラメータセット
     * @return boolean 一致する場合true、しない場合、false
     */
    public boolean compare(final Map src_map){
        Map map = getParametors();
        // Equal sizes, plus every src_map key found here with an equal value, means both sides
        // hold the same keys. Example: a model with {a=1, b=2} against {a=1, b=3} passes the size
        // check and fails at b, and against {a=1} it fails on size.
        if(map.size() != src_map.size()) return false;
        for (Iterator i = src_map.entrySet().iterator();
            i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            ParameterModel param = (ParameterModel)map.get(entry.getKey());
            if(param != null){
                if(!param.getValue().equals(entry.getValue())){
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 引数のkeySetとキーセットを比較します.
     * @param key_set キーセット
     * @return boolean 一致する場合true、しない場合、false
     */
    public boolean compareKeys(final Set key_set){
        // This checks only that every key in key_set is a parameter here. Extra parameters in this
        // model do not matter, and an empty key_set gives true. Example: model keys {a, b} with
        // key_set {a} give true, and with {a, c} give false.
        Map map = getParametors();
        for (Iterator i = key_set.iterator();
            i.hasNext(); ) {
            if(!map.containsKey(i.next())) return false;
        }
        return true;
    }

    /**
     * descriptionを取得します。
     * @return description
     */
    public String getDescription() {
        return description;
    }
    /**
     * descriptionを設定します。
     * @param description 設定する description
     */
    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(
            P_ID_DESC, oldValue, this.description);
    }

    /**
     * 該当オブジェクトのラベルを返します。
     * @return ラベル名
     */
    public String getLabel(){
        return createLabel(this.getName(),this.getResourceId());
    }

}
