/*
 * Holds a user-data-constraint entry of web.xml, a transport-guarantee and a description, as two
 * text properties that start empty. Each setter stores the value and fires a property change under
 * the matching P_ID constant with the old value. UserDataConstraintXmlStream reads and writes the
 * elements named by those constants.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - user-data-constraintを表すモデル
 */
public class UserDataConstraintModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "user-data-constraint";
    /** モデルのプロパティを表すID */
    public static final String P_ID_TRANSPORT_GUARANTEE = "transport-guarantee";
    /**
     * The same text as ServletModel.P_ID_DESCRIPTION, so both models read and write an element
     * named description.
     */
    public static final String P_ID_DESCRIPTION = "description";
    
    /** プロパティ */
    private String transportGuarantee = "";
    private String description = "";
    
    /**
     * コンストラクタ
     */
    public UserDataConstraintModel() {
        super(ID);
    }

    /**
     * transportGuaranteeを返す。
     * 
     * @return transportGuarantee transportGuarantee
     */
    public String getTransportGuarantee() { return transportGuarantee; }

    /**
     * transportGuaranteeを設定する。
     * 
     * @param transportGuarantee transportGuarantee
     */
    public void setTransportGuarantee(String transportGuarantee) {
        // The value is stored exactly as given; nothing limits it to particular
        // transport-guarantee values.
        String oldValue = this.transportGuarantee;
        this.transportGuarantee = transportGuarantee;
        propertyChangeSupport.firePropertyChange(P_ID_TRANSPORT_GUARANTEE, oldValue, this.transportGuarantee);
    }

    /**
     * descriptionを返す。
     * 
     * @return description description
     */
    public String getDescription() { return description; }

    /**
     * descriptionを設定する。
     * 
     * @param description description
     */
    public void setDescription(String description) {
        // The old value is read before assignment so the event can report both values.
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
    }
}
