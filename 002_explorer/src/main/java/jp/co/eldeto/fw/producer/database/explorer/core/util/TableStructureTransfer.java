/*
 * Lets SWT drag-and-drop and the clipboard carry a table's name and column definitions as bytes
 * under a type registered as db_table. A shared instance is exposed, and javaToNative rejects
 * anything but a TableStructureInfo with a non-empty name before serializing it and handing the
 * bytes to ByteArrayTransfer.
 */
package jp.co.eldeto.fw.producer.database.explorer.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.explorer.views.ColumnModel;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;

public class TableStructureTransfer extends ByteArrayTransfer {
    private static final String TRANSFER_TYPENAME = "db_table";
    /**
     * Registered once when the class loads; getTypeIds returns this same id for every transfer.
     */
    private static final int TRANSFER_TYPEID = registerType(TRANSFER_TYPENAME);
    private static TableStructureTransfer _instance = new TableStructureTransfer();
    
    public static TableStructureTransfer getInstance() {
        return _instance;
    }
    
    protected int[] getTypeIds() {
        return new int[] { TRANSFER_TYPEID };
    }

    protected String[] getTypeNames() {
        return new String[] { TRANSFER_TYPENAME };
    }
    
    /**
     * Accepts only a TableStructureInfo whose table name is non-null and at least one character
     * long.
     */
    boolean checkTableInfoType(Object object) {
        if (object == null || !(object instanceof TableStructureInfo)) {
            return false;
        } 
        TableStructureInfo tableInfo = (TableStructureInfo)object;
        if (tableInfo == null || tableInfo.getTableName() == null || tableInfo.getTableName().length() == 0) { 
            return false;
        } 
        return true;
    }
    
    protected boolean validate(Object object) {
        return checkTableInfoType(object);
    }
    
    @Override
    public void javaToNative(Object object, TransferData transferData) {
        if (!checkTableInfoType(object) || !isSupportedType(transferData)) {
            // DND.error throws, so the cast below runs only for valid data on a supported type.
            DND.error(DND.ERROR_INVALID_DATA);
        }
        TableStructureInfo tableInfo = (TableStructureInfo)object;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream writeOut = new ObjectOutputStream(out);
            
            // Layout: the table name, then for each column its name, type code, type name, size,
            // digits and primary-key flag; no column count is written, so a reader must read
            // columns until the stream ends.
            writeOut.writeObject(tableInfo.getTableName());
            for (Iterator<ColumnModel> iterator = tableInfo.getModels().iterator(); iterator.hasNext();) {
                ColumnModel model = iterator.next();
                writeOut.writeObject(model.getColumnName());
                writeOut.writeInt(model.getColumnDataType());
                writeOut.writeObject(model.getColumnDataTypeName());
                writeOut.writeInt(model.getColumnSize());
                writeOut.writeInt(model.getColumnDigits());
                writeOut.writeBoolean(model.isPrimaryKey());
            }
            // Flushing before toByteArray pushes any buffered object data into the byte array.
            writeOut.flush();
            byte[] buffer = out.toByteArray();
            writeOut.close();

            super.javaToNative(buffer, transferData);

        } catch (IOException e) {
        }
    }
    
}
