/*
 * Converts drag-and-drop data of the custom "db_table" type into a TableStructureInfo that holds a
 * table name, its column models and its primary key names. One shared instance registers the type
 * once at class loading and reports it through getTypeIds and getTypeNames. validate accepts only
 * a TableStructureInfo with a non-empty table name, and nativeToJava decodes the transferred byte
 * array into such an object.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * テーブル構造情報をDNDする際に使用されるデータ変換クラス
 * 
 */
public class TableStructureTransfer extends ByteArrayTransfer {

	private static final String TRANSFER_TYPENAME = "db_table";
	/**
	 * The type is registered once during class initialization, and the id returned is what
	 * getTypeIds reports.
	 */
	private static final int TRANSFER_TYPEID = registerType(TRANSFER_TYPENAME);
	
	private static TableStructureTransfer _instance = new TableStructureTransfer();

	/**
	 * TableStructureTransferのインスタンスを返します。
	 * @return TableStructureTransferのインスタンス
	 */
	public static TableStructureTransfer getInstance() {
		return _instance;
	}

	/**
	 * 対応するタイプIDを配列で返却します。
	 */
	protected int[] getTypeIds(){
		return new int[] {TRANSFER_TYPEID};
	}

	/**
	 * 対応するタイプID名を配列で返却します。
	 */
	protected String[] getTypeNames(){
		return new String[] {TRANSFER_TYPENAME};
	}

	/**
	 * 送信されたデータがチェック受信可能かどうかを返却します。
	 * @param object ドラッグアンドドロップで受け渡されるデータ
	 * @return true:可能/false:不可能
	 */
	boolean checkTableInfoType(Object object) {
		// Null and any other type fail the instanceof test; the info must also carry a table name
		// of at least one character, so an empty name is refused.
		if (object == null || !(object instanceof TableStructureInfo)) {
			return false;
		}

		TableStructureInfo tableInfo = (TableStructureInfo) object;
		if (tableInfo == null || tableInfo.getTableName() == null || tableInfo.getTableName().length() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * 送信されたデータが受信可能かどうかを返却します。
	 * @param object ドラッグアンドドロップで受け渡されるデータ
	 * @return true:可能/false:不可能
	 */
	protected boolean validate(Object object) {
		return checkTableInfoType(object);
	}

	/**
	 * 受け渡されたデータをテーブル構造情報へ変換します。
	 * @param transferData ドラッグアンドドロップで受け渡されるデータ
	 * @return テーブル構造情報
	 */
	@Override
	public Object nativeToJava(TransferData transferData){
		if(isSupportedType(transferData)){
			// The bytes come from ByteArrayTransfer; when they are null, null is returned instead
			// of an empty info.
			byte[] buffer = (byte[])super.nativeToJava(transferData);
			if(buffer == null)	return null;

			TableStructureInfo tableInfo = new TableStructureInfo();
			try{
				ByteArrayInputStream in = new ByteArrayInputStream(buffer);
				ObjectInputStream readIn = new ObjectInputStream(in){
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// Only java.lang.String may be resolved, so any other class in the stream
						// fails with InvalidClassException, and proxy classes are always refused.
						if(!String.class.getName().equals(desc.getName())){
							throw new InvalidClassException(desc.getName(), "unsupported class in transfer data");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
						throw new InvalidClassException("unsupported proxy class in transfer data");
					}
				};
				
				// テーブル名参照
				tableInfo.setTableName((String)readIn.readObject());

				// カラム情報参照
				List<ColumnModel> columns = new ArrayList<ColumnModel>();
				List<String> pkList = new ArrayList<String>();
				// After the table name, each column is expected as a name (String), a data type
				// (int), one further object that is read and dropped to keep the stream aligned, a
				// size (int), digits (int) and a primary-key flag (boolean). Reading stops when
				// the byte stream reports nothing left.
				for(;;){
					if(in.available() <= 0)	break;
					ColumnModel model = new ColumnModel();
					model.setColumnName((String)readIn.readObject());
					model.setColumnDataType(readIn.readInt());
					readIn.readObject();
					model.setColumnSize(readIn.readInt());
					model.setColumnDigits(readIn.readInt());
					if(readIn.readBoolean()){
						// プライマリキー
						pkList.add(model.getColumnName());
					}
					columns.add(model);
				}
				tableInfo.setModels(columns);
				tableInfo.setPrimaryKeys(pkList.toArray(new String[pkList.size()]));

				readIn.close();
			}catch(Exception e){
				// A failure is printed and the partly filled info is still returned; if a column
				// record breaks off, for example, the table name is set but no columns or keys
				// are.
				e.printStackTrace();
			}
			return tableInfo;
		}
		return null;
	}
}
