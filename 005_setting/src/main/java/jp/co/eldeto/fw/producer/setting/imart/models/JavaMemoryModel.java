/*
 * Groups the heap settings into one tree node with three children: the initial size, the maximum
 * size and a log entry. They are built once in init and kept in fields that JavaMemoryXmlStream
 * reaches through the getters.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class JavaMemoryModel extends TreeModel {

    public static final String ID = "memory";

    private JavaMemoryXmsModel javaMemoryXmsModel;
    private JavaMemoryXmxModel javaMemoryXmxModel;
    private JavaMemoryLogModel memoryLogModel;

    public JavaMemoryModel() {
        super(ID);
        init();
    }

    public JavaMemoryModel(String id){
        super(id);
        init();
    }

    private void init(){
        addChild( javaMemoryXmsModel = new JavaMemoryXmsModel() );
        addChild( javaMemoryXmxModel = new JavaMemoryXmxModel() );
        // The log child is given this class's fixed ID, not the id passed to the constructor.
        addChild( memoryLogModel = new JavaMemoryLogModel(ID) );
    }

    public JavaMemoryXmsModel getJavaMemoryXmsModel(){
        return javaMemoryXmsModel;
    }

    public JavaMemoryXmxModel getJavaMemoryXmxModel(){
        return javaMemoryXmxModel;
    }

    public JavaMemoryLogModel getMemoryLogModel(){
        return memoryLogModel;
    }
}
