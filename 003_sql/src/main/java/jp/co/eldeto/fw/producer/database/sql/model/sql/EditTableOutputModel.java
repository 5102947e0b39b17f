/*
 * Tree model node with id "edit-output" that adds no state of its own.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class EditTableOutputModel extends TreeModel {
	
	public static final String ID = "edit-output";
	
	public EditTableOutputModel() {
		super(ID);
	}
}
