/*
 * One property node in a converter's item tree, holding a display name, property name, field type,
 * simple and qualified type and an indexed flag. Each setter fires a property change event. Items
 * nest as children of one another, and getConvertPath joins the property names from the outermost
 * item down to this one. setType and setQualifiedType move a "[]" suffix into the indexed flag,
 * and getTypeName appends it again.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jdt.core.Signature;

/**
 * コンバータの変換項目を表すモデルです。<br>
 *
 */
public class ConvertItemModel extends ShapeDiagramModel {
    /** ブロック識別子 */
    public static final String ID = "convert-item-model";

    /** IDプロパティ表示名設定ラベル */
    public static final String P_ID_NAME = "dispray-name";
    /** IDプロパティプロパティ名設定ラベル */
    public static final String P_ID_PROPERTY_NAME = "property-name";
    /** IDプロパティフィールドタイプ設定ラベル */
    public static final String P_ID_FIELD_TYPE = "field-type";
    /** IDプロパティ型設定ラベル */
    public static final String P_ID_TYPE = "type";
    /**
     * Property id for the qualified type.
     */
    public static final String P_ID_QUALIFIED_TYPE = "qualified-type";
    /** IDプロパティ配列設定ラベル */
    public static final String P_ID_INDEXED = "indexed";
    /** IDプロパティ型名設定ラベル */
    public static final String P_ID_TYPE_NAME = "type-name";

    /** 変数の配列を表す文字列"[]"。*/
    public static final String ARRAY = "[]";
    /**
     * Fields start as empty strings, so getters return non-null values until a setter is given
     * null.
     */
    private String name = new String();

    private String fieldType = new String();

    private String type = new String();

    private String qualifiedType = new String();

    private String propertyName = new String();

    private boolean indexed = false;

    /**
     * コンストラクタです。
     */
    public ConvertItemModel() {
        super(ID);
        setSize(new Dimension(-1,-1));
    }

    public String getName() {
        return name;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        // Example: type "String" with indexed true gives "String[]".
        return type + (indexed ? ARRAY : new String());
    }

    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;

        propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
    }

    public void setPropertyName(String propertyName) {
        String oldValue = this.propertyName;
        this.propertyName = propertyName;

        propertyChangeSupport.firePropertyChange(P_ID_PROPERTY_NAME, oldValue, this.propertyName);
    }

    public void setType(String type) {
        // Example: "java.lang.String[]" sets indexed to true, is cut to "java.lang.String", and
        // Signature.getSimpleName reduces it to "String". The indexed event fires before the type
        // event.
        int index = type.indexOf(ARRAY);

        if(index > -1) {
            setIndexed(true);
            type = type.substring(0, index);
        } else {
            setIndexed(false);
        }

        type = Signature.getSimpleName(type);

        String oldValue = this.type;
        this.type = type;

        propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, this.type);
    }

    public boolean isIndexed() {
        return indexed;
    }

    public void setIndexed(boolean indexed) {
        boolean oldValue = this.indexed;
        this.indexed = indexed;

        propertyChangeSupport.firePropertyChange(P_ID_INDEXED, oldValue, this.indexed);
    }

    /**
     * A top-level item, whose parent is not an item, counts as not indexed.
     */
    public boolean isParentIndexed() {
        if(getParent() instanceof ConvertItemModel) {
            return ((ConvertItemModel)getParent()).isIndexed();

        } else {
            return false;
        }
    }

    public String getLabel() {
        return createLabel(getPropertyName(), getTypeName());
    }

    /**
     * @return qualifiedType を戻します。
     */
    public String getQualifiedType() {
        return qualifiedType;
    }

    public void setQualifiedType(String qualifiedType) {
        int index = qualifiedType.indexOf(ARRAY);

        if(index > -1) {
            setIndexed(true);
            qualifiedType = qualifiedType.substring(0, index);
        } else {
            setIndexed(false);
        }

        // The simple type is assigned directly here, so only the indexed and qualified-type events
        // fire, not a P_ID_TYPE event.
        type = Signature.getSimpleName(qualifiedType);

        String oldValue = this.qualifiedType;
        this.qualifiedType = qualifiedType;

        propertyChangeSupport.firePropertyChange(P_ID_QUALIFIED_TYPE, oldValue, this.qualifiedType);
    }

    /**
     * 接続されたワイヤをすべて切り離してから、モデルを削除します。<br>
     *
     */
    public void remove() {
        Iterator i;

        // Incoming and outgoing wires are detached before super.remove, so no wire keeps a
        // reference to the removed item.
        i = getTargetConnections().iterator();
        while(i.hasNext()) {
            Wire wire = (Wire)i.next();
            wire.detach();
        }

        i = getSourceConnections().iterator();
        while(i.hasNext()) {
            Wire wire = (Wire)i.next();
            wire.detach();
        }

        super.remove();
    }

    public String getConvertPath() {
        String result;

        result = getPropertyName();

        TreeModel current = getParent();
        // Walks up while the parent is an item, adding each ancestor's property name in front. For
        // items user, address, zip, the names are combined in the order user, address, zip.
        while(current instanceof ConvertItemModel) {
            result = FileUtil.getQualifiedName(((ConvertItemModel)current).getPropertyName(), result);
            current = current.getParent();
        }

        return result;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        String oldValue = this.fieldType;
        this.fieldType = fieldType;

        propertyChangeSupport.firePropertyChange(P_ID_FIELD_TYPE, oldValue, this.fieldType);
    }
}
