/*
 * Maps each model object to its edit part: schema, table, column or connection. It sets the model
 * on the new part and returns null for any other type. It also holds the EditTableInputModel that
 * each ConnectionEditPartInput appends a row to, which must be set before connection figures are
 * built.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Knows how to create Editpart objects when passed a model object.
 */
public class DBEditPartFactoryInput implements EditPartFactory {

	private EditTableInputModel editTableInputModel;
	
    /**
     * Constructor
     */
    public DBEditPartFactoryInput() {
    }

    /**
     * @see org.eclipse.gef.EditPartFactory#createEditPart(org.eclipse.gef.EditPart,
     *java.lang.Object)
     */
    public EditPart createEditPart(EditPart context, Object model) {
        EditPart part = null;

        // The checks are separate ifs rather than else-ifs, so a model matching several types gets
        // the last matching part.
        if (model instanceof SchemaModelInput) {
            part = new SchemaEditPartInput();
        }

        if (model instanceof TableModelInput) {
			part = new TableEditPartInput();
		}
        if (model instanceof ColumnModelInput) {
			part = new ColumnEditPartInput();
		}

        if (model instanceof ConnectionModelInput) {
			part = new ConnectionEditPartInput();
		}

        // For an unrecognised model, part stays null and null is returned without calling
        // setModel.
        if (part != null) {
			part.setModel(model);
		}

        return part;
    }

	/**
	 * @param editTableInputModel
	 */
	public void setEditTableInputModel(EditTableInputModel editTableInputModel) {
		this.editTableInputModel = editTableInputModel;
	}
	
	/**
	 * @return EditTableInputModel
	 */
	public EditTableInputModel getEditTableInputModel(){
		return editTableInputModel;
	}
	
}
