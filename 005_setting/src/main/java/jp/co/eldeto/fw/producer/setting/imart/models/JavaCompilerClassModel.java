/*
 * Groups settings under the id class and holds no values of its own. It owns one
 * JavaCompilerClassArchiveModel child, which both constructors create in init and which is exposed
 * through its getter.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaCompilerClassModel extends TreeModel {
    public static final String ID = "class";
    private JavaCompilerClassArchiveModel javaCompilerClassArchiveModel;

    public JavaCompilerClassModel() {
        super(ID);
        init();
    }

    public JavaCompilerClassModel(String id) {
        super(id);
        init();
    }

    private void init() {
        addChild(javaCompilerClassArchiveModel = new JavaCompilerClassArchiveModel());
    }

    public JavaCompilerClassArchiveModel getJavaCompilerClassArchiveModel() {
        return javaCompilerClassArchiveModel;
    }
}
