/*
 * Fills an input rule row from its XML node and writes it back. For each field, reading tries the
 * hyphenated tag first and falls back to the underscore spelling. Writing emits only the
 * hyphenated tags, so a node that was read through the fallback is written back in the hyphenated
 * form.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

/**
 *
 * マスタファイル Sql 入力編曲ルールモデルの Stream 実装クラス
 *
 */
public class EditTableRowInputModelXmlStream extends EditTableRowInputModelXmlConfStream {

			public EditTableRowInputModelXmlStream(){}

			public void read() {

						super.read();
						// Each value is trimmed, and a blank result triggers the fallback. For
						// example, a connection-index holding only spaces next to a
						// connection_index holding 2 gives the index "2".
						String connectionIndex = root.getString(EditTableRowInputModel.P_ID_CONN_INDEX, "").trim();
						if( connectionIndex.equalsIgnoreCase("") )
									connectionIndex = root.getString("connection_index", "").trim(); 	
						this.model.setIndex(connectionIndex);

						String tableName = root.getString("table-name", "").trim();
						if( tableName.equalsIgnoreCase("") )
						  tableName = root.getString("table_name", "").trim();
						this.model.setTableName(tableName);

						String columName = root.getString("column-name", "").trim();
						if( columName.equalsIgnoreCase("") )
			      		columName = root.getString("column_name", "").trim();
						this.model.setColumnName(columName);

						String propertyName = root.getString("property-name", "").trim();
						if( propertyName.equalsIgnoreCase("") )
						  propertyName = root.getString("property_name", "").trim(); 		
						this.model.setPropertyName(propertyName);

						String modelName = root.getString("model-name", "").trim();
						if( modelName.equalsIgnoreCase("") )
						  modelName = root.getString("model_name", "").trim();
						this.model.setModelName(modelName);
						
						// Because of trim(), parameterName is a non-null string after reading,
						// unlike after construction.
						String paramName = root.getString("parameter-name", "").trim();
						if( paramName.equalsIgnoreCase("") )
							paramName = root.getString("parameter_name", "").trim();
						this.model.setParameterName(paramName);

			}

			public void write() {

						super.write();
						// A row with a blank column name writes no tags at all. A parameterName
						// that was never set is written as an empty value.
						if (!this.model.getColumnName().trim().equals("")) {
									// String.valueOf writes a null field as the text "null"; the
									// constructor and read both leave these fields non-null.
									this.root.addNode("connection-index").setValue(String.valueOf(this.model.getIndex()));
									this.root.addNode("table-name").setValue(String.valueOf(this.model.getTableName()));
									this.root.addNode("column-name").setValue(String.valueOf(this.model.getColumnName()));
									this.root.addNode("property-name").setValue(String.valueOf(this.model.getPropertyName()));
									this.root.addNode("model-name").setValue(String.valueOf(this.model.getModelName()));
									this.root.addNode("parameter-name").setValue(this.model.getParameterName() == null ? "" : String.valueOf(this.model.getParameterName()));
						}
			}
}
