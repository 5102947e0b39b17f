/*
 * Server node of the Java settings. It holds a memory child and a command child, built once in
 * init, which both constructors call. JavaServerXmlStream uses the getters to pair each child with
 * its stream.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaServerModel extends TreeModel {

    public static final String ID = "server";

    private JavaMemoryModel javaMemoryModel;
    private JavaCommandModel javaCommandModel;

    public JavaServerModel() {
        super(ID);
        init();
    }

    public JavaServerModel(String id){
        super(id);
        init();
    }

    private void init(){
        addChild( javaMemoryModel = new JavaMemoryModel() );
        addChild( javaCommandModel = new JavaCommandModel() );
    }

    public JavaMemoryModel getJavaMemoryModel(){
        return javaMemoryModel;
    }

    public JavaCommandModel getJavaCommandModel(){
        return javaCommandModel;
    }
}
