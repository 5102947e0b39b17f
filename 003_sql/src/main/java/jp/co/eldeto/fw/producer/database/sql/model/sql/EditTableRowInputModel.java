/*
 * Holds one input rule row: a connection index plus table, column, property, model and parameter
 * names, all kept as strings. Each setter stores the value and fires a property change under its
 * P_ID_ key. EditTableRowInputModelXmlStream reads and writes the same keys.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * Sql 入力編曲ルールモデルクラス
 *
 */
public class EditTableRowInputModel extends TreeModel {

			public static final String ID = "input-row";
			public static final String P_ID_TABLE_NAME = "table-name";

			public static final String P_ID_COLUMN_NAME = "column-name";

			public static final String P_ID_PROPERTY_NAME = "property-name";

			public static final String P_ID_MODEL_NAME = "model-name";

			public static final String P_ID_CONN_INDEX = "connection-index";

			
			public static final String P_ID_PARAM_NAME = "parameter-name";


			private String tableName;
			private String columnName;
			private String propertyName;
			private String modelName;
			private String index;
			private String parameterName;

			/**
			 * Every field except parameterName starts as an empty string, so parameterName stays
			 * null until it is set or read.
			 */
			public EditTableRowInputModel(){
						super(ID);
						setColumnName("");
						setTableName("");
						setPropertyName("");
						setModelName("");
						setIndex("");
			}
			public String getColumnName() {
						return columnName;
			}
			/**
			 * Fires under P_ID_COLUMN_NAME. PropertyChangeSupport skips the event when the old and
			 * new values are equal and non-null, so the other setters behave the same way.
			 */
			public void setColumnName(String columnName) {
						String old = this.columnName;
						this.columnName = columnName;
						this.propertyChangeSupport.firePropertyChange(P_ID_COLUMN_NAME,old,this.columnName);
			}
			public String getModelName() {
						return modelName;
			}
			public void setModelName(String modelName) {
						String old = this.modelName;
						this.modelName = modelName;
						this.propertyChangeSupport.firePropertyChange(P_ID_MODEL_NAME,old,this.modelName);
			}
			public String getPropertyName() {
						return propertyName;
			}
			public void setPropertyName(String propertyName) {
						String old = this.propertyName;
						this.propertyName = propertyName;
						this.propertyChangeSupport.firePropertyChange(P_ID_PROPERTY_NAME,old,this.propertyName);
			}
			public String getTableName() {
						return tableName;
			}
			public void setTableName(String tableName) {
						String old = this.tableName;
						this.tableName = tableName;
						this.propertyChangeSupport.firePropertyChange(P_ID_TABLE_NAME,old,this.tableName);
			}
			public String getIndex() {
						return index;
			}
			/**
			 * The connection index is kept as text and is never parsed here.
			 */
			public void setIndex(String index) {
						String old = this.index;
						this.index = index;
						this.propertyChangeSupport.firePropertyChange(P_ID_CONN_INDEX,old,this.index);
			}
			
			/**
			 * parameterNmaeを設定します。<br>
			 */
			public void setParameterName(String paramName){
						 String old = this.parameterName;
						 this.parameterName = paramName;
						 // Fires under the literal "parameter-name", which is the same text as
						 // P_ID_PARAM_NAME.
						 propertyChangeSupport.firePropertyChange("parameter-name",old,this.parameterName);
			}
			
			/**
			 * parameterNmaeを取得します。<br>
			 */
			public String getParameterName(){
						 return this.parameterName;
			}

			/**
			 * This overloads Object.equals rather than overriding it, so it applies only when the
			 * argument's static type is EditTableRowInputModel. Two rows match when their column,
			 * table, model and property names are equal; index and parameterName play no part. A
			 * null name field on delRow throws NullPointerException.
			 */
			public boolean equals( EditTableRowInputModel delRow )
			{
								if (this.tableName == null)
											this.tableName = "null";
								if (this.modelName == null)
											this.modelName = "null";

								if (delRow.columnName.equals(this.columnName) && delRow.tableName.equals(this.tableName) &&
										delRow.modelName.equals(this.modelName) && delRow.propertyName.equals(this.propertyName))
											return true;
								else
											return false;
			}


}
