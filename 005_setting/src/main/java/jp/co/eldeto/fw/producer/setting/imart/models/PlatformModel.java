/*
 * Container node "platform" with no attributes of its own. Its content is five fixed children
 * created in init and added in this order: host, network, service, java and fail-safe models. Each
 * getter returns the instance built at construction, and PlatformXmlStream uses these getters to
 * pair each child with its element.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class PlatformModel extends TreeModel{
    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public static final String ID = "platform";

    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private HostModel hostModel;
    private NetworkModel networkModel;
    private ServiceModel serviceModel;
    private JavaModel javaModel;
    private FailSafeModel failSafeModel;

    //-----------------------------------------------
    // Constructors
    //-----------------------------------------------
    public PlatformModel(){
        super(ID);
        init();
    }

    public PlatformModel(String id){
        super(id);
        init();
    }

    //-----------------------------------------------
    // private Method
    //-----------------------------------------------
    private void init(){
        // Each child is stored and registered in one step, so the getter and the tree share the
        // instance.
        addChild(hostModel = new HostModel());
        addChild(networkModel = new NetworkModel());
        addChild(serviceModel = new ServiceModel());
        addChild(javaModel = new JavaModel());
        addChild(failSafeModel = new FailSafeModel());
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public HostModel getHostModel(){
        return hostModel;
    }

    public NetworkModel getNetworkModel(){
        return networkModel;
    }

    public ServiceModel getServiceModel(){
        return serviceModel;
    }

    public JavaModel getJavaModel(){
        return javaModel;
    }

    public FailSafeModel getFailSafeModel(){
        return failSafeModel;
    }
}
