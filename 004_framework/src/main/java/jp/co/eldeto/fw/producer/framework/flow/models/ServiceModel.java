/*
 * Holds a service's controller class name and result class name as a tree-model node, and sends a
 * property change named by the matching property ID whenever either one is set. The IServiceModel
 * accessors getService, setService, getResult and setResult call straight through to the
 * controller and result accessors. Both sets of names therefore read and write the same two fields
 * and fire the same events. copy carries both names to a clone, and the tree label shows the
 * controller name.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.service.models.IServiceModel;

/**
 * 『サービスControllerクラス』を表すModelクラス。
 * <p>
 * このクラスは、『サービスControllerクラス』をFlow内部で表すためのModelクラスを実装する。
 * </p>
 * @see FlowModel
 * @see FrameworkPlugin
 */
public class ServiceModel extends TreeModel implements IServiceModel {

    /* ***********************************
     * ID
     * ************************************
     */
    /** IDの定義 */
    public static final String ID = "service";

    /* ***********************************
     * プロパティのID定義
     * ************************************
     */
    /** プロパティID、『サービスControllerクラス』のID */
    public static final String P_ID_CLASS = "service-controller-class";
    /** プロパティID、『サービスResultクラス』のID */
    public static final String P_ID_RESULT = "service-result-class";

    /* ***********************************
     * プロパティの値保持変数
     * ************************************
     */
    /** 保持変数、『サービスControllerクラス』のクラス */
    private String serviceController = "";
    /** 保持変数、『サービスResultクラス』のクラス */
    private String serviceResult = "";

    /**
     * コンストラクタ。
     */
    public ServiceModel() {
        // The tree ID "service" is the same value that child streams elsewhere use as an element
        // name.
        super(ID);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#copy(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    protected void copy(TreeModel target) {
        // Base fields are copied first. The target must be a ServiceModel or the cast fails, and
        // its setters fire change events on the target, not on this model.
        super.copy(target);
        ServiceModel model = (ServiceModel)target;
        model.setServiceController(this.getServiceController());
        model.setServiceResult(this.getServiceResult());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
     */
    public String getLabel(){
        // The label is just the controller class name, so a service with no controller set has an
        // empty label.
        return getServiceController();
    }

    /**
     * 『サービスControllerクラス』を返す。
     * @return className 『サービスControllerクラス』
     */
    public String getServiceController() {
        return this.serviceController;
    }

    /**
     * 『サービスControllerクラス』を設定する。
     * @param serviceController 『サービスControllerクラス』
     */
    public void setServiceController(String serviceController) {
        String oldValue = this.serviceController;
        this.serviceController = serviceController;
        // Listeners receive the P_ID_CLASS ID with the old and new names.
        this.propertyChangeSupport.firePropertyChange(P_ID_CLASS, oldValue, this.serviceController);
    }

    /**
     * 『サービスResultクラス』を返す。
     * @return serviceResult 『サービスResultクラス』
     */
    public String getServiceResult() {
        return this.serviceResult;
    }

    /**
     * 『サービスResultクラス』を設定する。
     * @param serviceResult 『サービスResultクラス』
     */
    public void setServiceResult(String serviceResult) {
        String oldValue = this.serviceResult;
        this.serviceResult = serviceResult;
        // Listeners receive the P_ID_RESULT ID with the old and new result class names.
        this.propertyChangeSupport.firePropertyChange(P_ID_RESULT, oldValue, this.serviceResult);
    }

    /**
     * An IServiceModel alias for getServiceController's partner, the result class name.
     */
    public String getResult() {
        return getServiceResult();
    }

    public String getService() {
        return getServiceController();
    }

    public void setResult(String result) {
        setServiceResult(result);
    }

    public void setService(String service) {
        setServiceController(service);
    }

    /**
     * Always false for this model.
     */
    public boolean isCheck() {
        return false;
    }
}
