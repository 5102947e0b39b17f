/*
 * Holds the output or input target for a properties-style leaf stream and offers shared helpers to
 * subclasses. setStream keeps a PrintStream for writing and a Properties for reading, and each can
 * be set by its own call. writeProperty prints "key = value" lines to the kept PrintStream. The
 * static setParameter updates or appends a ParameterModel child of a tree node by key.
 */
package jp.co.eldeto.fw.producer.framework.common.models;

import java.io.PrintStream;
import java.util.Properties;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * Properties出力時のプロパティ出力クラス
 *
 */
public abstract class AbstractPrpStream extends ILeafModelStream {

    /** 書き込み先PrintStream */
    private PrintStream print = null;

    /** リソースファイル読み込み用Properties */
    private Properties properties = null;

    /*
     *  (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    @Override
    public void setStream(Object object) {
        super.setStream(object);
        // Only PrintStream and Properties are kept here; any other object is still passed to the
        // superclass. A second call of the same type replaces the earlier one.
        if (object instanceof PrintStream) {
            print = (PrintStream) object;
        } else if (object instanceof Properties) {
            properties = (Properties) object;
        }
    }

    /**
     * 書き込み先PrintStreamを取得します。
     *
     * @return 書き込み先PrintStream
     */
    protected PrintStream getPrint() {
        return print;
    }

    /**
     * 読み込み先Propertiesを取得します。
     *
     * @return 読み込み先Properties
     */
    protected Properties getProperties() {
        return properties;
    }

    /**
     * 値を出力します。
     *
     * @param key キー
     * @param value 値
     * @return 出力を行ったらtrue
     */
    protected boolean writeProperty(String key, String value) {
        // An empty value prints nothing and returns false. For example, ("a", "") gives false,
        // while ("a", "1") prints "a = 1" and gives true.
        if (value.length() == 0) {
            return false;
        }
        // When no PrintStream has been set, nothing is printed but the result is still true, so
        // callers cannot tell output from no output.
        if (getPrint() != null) {
            getPrint().println(key + " = " + value);
        }
        return true;
    }

    /**
     * リソースのパラメータに値をセットします。<br>
     * キーに一致するパラメータが存在しない場合、新たに追加します。
     *
     * @param parent 対象のTreeModel
     * @param key キー
     * @param value 値
     */
    public static void setParameter(TreeModel parent, String key, String value) {
        ParameterModel res;
        TreeModel[] resources;

        resources = parent.getChildren();
        // Only ParameterModel children are checked. The first one whose key equals the given key
        // gets the new value, and the method returns at once, so any later duplicates are left
        // untouched.
        for (int j = 0; j < resources.length; j++) {
            if (resources[j] instanceof ParameterModel) {
                res = (ParameterModel) resources[j];
                if (res.getKey().equals(key)) {
                    res.setValue(value);
                    return;
                }
            }
        }

        // No match was found, so a new parameter is created with both name and key set to the key,
        // and it is appended as the last child.
        res = new ParameterModel();
        res.setName(key);
        res.setKey(key);
        res.setValue(value);
        parent.addChild(res);
    }
}
