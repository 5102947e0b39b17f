/*
 * Extends the inherited XML read and write with an edit-table row's binding fields: connection
 * index, table, column, property and model names. read fills the model from hyphenated tags,
 * falling back to underscore spellings, and write emits the hyphenated tags only when a column
 * name is set; both run the superclass step first.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

public class EditTableRowOutputModelXmlStream extends EditTableRowOutputModelXmlConfStream
{
    public void read()
    {
        super.read();
        
        // 互換性維持のためのタグ処理
        String connectionIndex = root.getString("connection-index", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        // Every field follows the same rule: the hyphenated tag wins, and the underscore tag is
        // read only when the first is missing or blank after trimming, e.g. a lone <table_name>
        // still loads.
        if(connectionIndex.equalsIgnoreCase("")) connectionIndex = root.getString("connection_index", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        model.setIndex(connectionIndex);
        
        String tableName = root.getString("table-name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        if(tableName.equalsIgnoreCase("")) tableName = root.getString("table_name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        model.setTableName(tableName);
        
        String columnName = root.getString("column-name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        if(columnName.equalsIgnoreCase("")) columnName = root.getString("column_name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        model.setColumnName(columnName);
            
        String propertyName = root.getString("property-name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        if(propertyName.equalsIgnoreCase("")) propertyName = root.getString("property_name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        model.setPropertyName(propertyName);
            
        String modeName = root.getString("model-name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        if(modeName.equalsIgnoreCase("")) modeName = root.getString("model_name", "").trim();//$NON-NLS-1$ //$NON-NLS-2$
        model.setModelName(modeName);
    }
    
    public void write()
    {
        super.write();
        
        // A blank or whitespace-only column name skips all five tags, so such a row writes nothing
        // beyond what the superclass wrote.
        if(!model.getColumnName().trim().equals(""))//$NON-NLS-1$
        {
			// Only hyphenated spellings are written, so a file loaded from underscore tags is
			// saved back in hyphenated form.
			root.addNode("connection-index").setValue(String.valueOf(model.getIndex()));//$NON-NLS-1$
			root.addNode("table-name").setValue(String.valueOf(model.getTableName()));//$NON-NLS-1$
			root.addNode("column-name").setValue(String.valueOf(model.getColumnName()));//$NON-NLS-1$
			root.addNode("property-name").setValue(String.valueOf(model.getPropertyName()));//$NON-NLS-1$
			root.addNode("model-name").setValue(String.valueOf(model.getModelName()));//$NON-NLS-1$
		}
    }
}
