/*
 * Stores a MappingColumnModel's column name, type, model property and owning table as child
 * elements of its XmlNode, named by the model's property keys; the parent's read and write add
 * nothing.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

/**
 * DAOで使用するテーブルカラム情報を保持するモデルストリームです。<br />
 * <br />
 */
public class MappingColumnXmlStream extends MappingColumnXmlConfStream
{
	/** 
	 * コンストラクター 
	 */
	public MappingColumnXmlStream() {
	}
	
	/**
	 * 渡されたストリームインスタンスからモデルにデータを格納します。<br />
	 * <br />
	 */
	public void read(){
		super.read();
		// Each absent element reads as ""; the column name is kept under the key "column-number".
		model.setColumnName(root.getString(MappingColumnModel.P_ID_COLUMN_NAME,""));
		model.setType(root.getString(MappingColumnModel.P_ID_TYPE,""));
		model.setModelProperty(root.getString(MappingColumnModel.P_ID_MODEL_PROPERTY,""));
		
		// 所属テーブルの読込み処理
		model.setTable(root.getString(MappingColumnModel.P_ID_BELONG_TABLE,""));
	}

	/**
	 * <p>登録先のファイルにデータを書き込みます。<br /><br /></p>
	 */
	public void write()
	{
		super.write();
		root.addNode(MappingColumnModel.P_ID_COLUMN_NAME).setValue(model.getColumnName());
		root.addNode(MappingColumnModel.P_ID_TYPE).setValue(model.getType());
		root.addNode(MappingColumnModel.P_ID_MODEL_PROPERTY).setValue(model.getModelProperty());
		
		// 所属テーブルの書込み処理
		root.addNode(MappingColumnModel.P_ID_BELONG_TABLE).setValue(model.getTable());
	}	
}
