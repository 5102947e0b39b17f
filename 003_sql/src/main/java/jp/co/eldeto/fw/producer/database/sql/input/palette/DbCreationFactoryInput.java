package jp.co.eldeto.fw.producer.database.sql.input.palette;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;

import org.eclipse.gef.requests.CreationFactory;

/**
 * A factory for creating newly-instantiated model classes. In this DB scheme,
 * this is used to create Tables and Columns.
 */
public class DbCreationFactoryInput implements CreationFactory {

    /**
     * Set once by the constructor and also reported as the object type.
     */
    private Class type;

    /**
     * Constructor
     * @param newType The Class of Object we want to create
     */
    public DbCreationFactoryInput(Class newType) {
        setType(newType);
    }

    /**
     * @see org.eclipse.gef.requests.CreationFactory#getNewObject()
     */
    public Object getNewObject() {
        // Compares exact classes, so a subclass of either model, or any other type, falls through
        // to null.
        if (type == TableModelInput.class) {
            return new TableModelInput();
        } else if (type == ColumnModelInput.class) {
            return new ColumnModelInput();
        }
        // Any class other than the two above yields no object.
        return null;
    }

    /**
     * @see org.eclipse.gef.requests.CreationFactory#getObjectType()
     */
    public Object getObjectType() {
        return getType();
    }

    /**
     * @return Class the type of Object we want to create
     */
    private Class getType() {
        return type;
    }

    /**
     * Sets the type of Object this factory will make
     * @param t Class the type of Object we want to create
     */
    private void setType(Class t) {
        type = t;
    }
}
