/*
 * Top node of the Java settings: a home path string plus a server child and a compiler child
 * created in init. Setting home fires a change event under P_ID_HOME with the old and new values.
 * For example, changing it from empty to a path sends both strings to listeners.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaModel extends TreeModel {

    public static final String ID = "java";
    public static final String P_ID_HOME = "home";

    private String home = "";
    private JavaServerModel javaServerModel;
    private JavaCompilerModel javaCompilerModel;

    public JavaModel() {
        super(ID);
        init();
    }

    public JavaModel(String id){
        super(id);
        init();
    }

    private void init(){
        addChild( javaServerModel = new JavaServerModel() );
        addChild( javaCompilerModel = new JavaCompilerModel() );
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        String oldValue = this.home;
        this.home = home;
        propertyChangeSupport.firePropertyChange( P_ID_HOME, oldValue, this.home );
    }

    public JavaServerModel getJavaServerModel(){
        return javaServerModel;
    }

    public JavaCompilerModel getJavaCompilerModel(){
        return javaCompilerModel;
    }
}
