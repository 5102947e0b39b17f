/*
 * Tree model for one event listener factory: a name, a factory class, and ParameterModel children
 * looked up by their key. The setters fire property changes under the P_ID_ names, which
 * EventFactoryModelBeanInfo binds as properties. getParametors builds a fresh key map from the
 * children on each call. compareKeys uses that map to say whether this factory offers every
 * requested parameter key.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 
 * イベントファイル作成ウィザードにおいて、イベント制御ファイルのFactory情報を扱うモデルクラス
 */
public class EventFactoryModel extends TreeModel
{

    /** IDフィールド */
    public static final String ID              = "event-factory";
    /** IDフィールド */
    public static final String P_ID_FACTORY_NAME    = "factory-name";
    /** IDフィールド */
    public static final String P_ID_FACTORY_CLASS   = "factory-class";

    private String    factoryName        = ""; //$NON-NLS-1$
    private String    factoryClass       = ""; //$NON-NLS-1$


    /**
     * コンストラクタ
     */
    public EventFactoryModel()
    {
        super(ID);
        init();
    }

    /**
     * コンストラクタ
     * 
     * @param id ID
     */
    public EventFactoryModel(String id)
    {
        super(id);
        init();
    }

    private void init()
    {
    }
    
    /**
     * 引数のキーがすべてParameterコレクションに含まれるかを判定します。
     * 
     * @param key_set キーリスト
     * @return すべて含まれる場合true
     */
    public boolean compareKeys(Set key_set)
    {
    	// An empty key set leaves result true, so any factory matches it; the loop stops at the
    	// first missing key.
    	boolean result = true;
    	Map map = getParametors();
    	Iterator i = key_set.iterator();
    	while(i.hasNext()){
    		if(!map.containsKey(i.next())){
    			result = false;
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Parameterコレクションを取得します。
     * 
     * @return Parameterコレクション
     */
    public Map getParametors()
    {
        // Built anew on each call. Every child must be a ParameterModel or the cast throws
        // ClassCastException, and when two children share a key the later one wins.
        Map       map = new HashMap();
        TreeModel[] params = getChildren();
        for(int i = 0; i < params.length; i++){
            ParameterModel  param = (ParameterModel)params[i];
            map.put(param.getKey(), param);
        }
        return map;
    }
    /**
     * @return factoryClass を取得します。
     */
    public String getFactoryClass()
    {
        return factoryClass;
    }

    /**
     * @param factoryName The factoryName to set.
     */
    public void setFactoryName(String factoryName)
    {
        // The old value is kept first so the change event carries both the old and the new name.
        String oldValue = this.factoryName;
        this.factoryName = factoryName;
        propertyChangeSupport.firePropertyChange(P_ID_FACTORY_NAME, oldValue, this.factoryName);
    }


    /**
     * @return factoryName を取得します。
     */
    public String getFactoryName()
    {
        return factoryName;
    }

    /**
     * @param factoryClass The factoryClass to set.
     */
    public void setFactoryClass(String factoryClass)
    {
        String oldValue = this.factoryClass;
        this.factoryClass = factoryClass;
        propertyChangeSupport.firePropertyChange(P_ID_FACTORY_CLASS, oldValue, this.factoryClass);
    }


    @Override
    public String getLabel()
    {
        return getFactoryName();
    }

    @Override
    protected void copy(TreeModel target)
    {
        // super.copy runs first, then the name and class are set on the target, which must be an
        // EventFactoryModel.
        super.copy(target);
        EventFactoryModel model = (EventFactoryModel)target;
        model.setFactoryName(getFactoryName());
        model.setFactoryClass(getFactoryClass());
    }


}
