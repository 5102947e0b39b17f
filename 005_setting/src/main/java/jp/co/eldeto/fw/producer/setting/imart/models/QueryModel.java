/*
 * Container node "query" with a single child, a LengthModel created in init and returned by
 * getLengthModel. It has no properties of its own, and QueryXmlStream reads that child from the
 * length element.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class QueryModel extends TreeModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "query";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private LengthModel lengthModel;

    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public QueryModel(){
        super(ID);
        init();
    }

    public QueryModel(String id){
        super(id);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
        // The field and the registered child are the same instance, which getLengthModel returns.
        addChild(lengthModel = new LengthModel());
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public LengthModel getLengthModel(){
        return lengthModel;
    }
}
