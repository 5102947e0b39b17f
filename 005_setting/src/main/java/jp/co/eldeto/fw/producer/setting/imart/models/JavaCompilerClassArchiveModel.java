/*
 * Holds a single file string, empty by default, under the id archive unless another id is given.
 * setFile reports old and new values through propertyChangeSupport under P_ID_FILE, the key the
 * XML stream and bean info also use.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaCompilerClassArchiveModel extends TreeModel {
    public static final String ID = "archive";
    public static final String P_ID_FILE = "file";
    private String file = "";

    public JavaCompilerClassArchiveModel() {
        super(ID);
        init();
    }

    public JavaCompilerClassArchiveModel(String id) {
        super(id);
        init();
    }

    private void init() {
    }

    public String getFile() {
        return file;
    }
    public void setFile(String file) {
        String oldValue = this.file;
        this.file = file;
        this.propertyChangeSupport.firePropertyChange(P_ID_FILE, oldValue, this.file);
    }

}
