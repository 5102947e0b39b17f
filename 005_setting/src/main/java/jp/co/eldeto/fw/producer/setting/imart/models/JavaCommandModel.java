/*
 * Holds the exefile and option strings, both empty by default, under the id command unless another
 * id is passed. The setters report old and new values through propertyChangeSupport under
 * P_ID_EXEFILE and P_ID_OPTION. JavaCommandXmlStream uses the same keys as element names, and the
 * bean info uses them as property names.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaCommandModel extends TreeModel {
    public static final String ID = "command";
    public static final String P_ID_EXEFILE = "exefile";
    public static final String P_ID_OPTION = "option";
    private String exefile = "";
    private String option = "";

    public JavaCommandModel() {
        super(ID);
        init();
    }

    public JavaCommandModel(String id) {
        super(id);
        init();
    }

    private void init() {
    }

    public String getExefile() {
        return exefile;
    }
    public void setExefile(String exefile) {
        String oldValue = this.exefile;
        this.exefile = exefile;
        this.propertyChangeSupport.firePropertyChange(P_ID_EXEFILE, oldValue, this.exefile);
    }
    public String getOption() {
        return option;
    }
    public void setOption(String option) {
        String oldValue = this.option;
        this.option = option;
        this.propertyChangeSupport.firePropertyChange(P_ID_OPTION, oldValue, this.option);
    }

}
