/*
 * Holds no values under the id compiler and owns one JavaCompilerClassModel child, which in turn
 * owns the archive model. Both constructors build that chain through init.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaCompilerModel extends TreeModel {
    public static final String ID = "compiler";
    private JavaCompilerClassModel javaCompilerClassModel;

    public JavaCompilerModel() {
        super(ID);
        init();
    }

    public JavaCompilerModel(String id) {
        super(id);
        init();
    }

    private void init() {
        addChild(javaCompilerClassModel = new JavaCompilerClassModel());
    }

    public JavaCompilerClassModel getJavaCompilerClassModel() {
        return javaCompilerClassModel;
    }
}
