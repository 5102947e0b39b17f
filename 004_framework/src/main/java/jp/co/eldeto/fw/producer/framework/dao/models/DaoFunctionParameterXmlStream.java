/*
 * Reads and writes a parameter's name and type as param-name and param-type child nodes of the
 * stream node, keeping the same two names in both directions.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

/**
 * DAOのパラメータモデルストリーム
 */
public class DaoFunctionParameterXmlStream extends DaoFunctionParameterXmlConfStream {
	/**
	 * @see ILeafModelStream#read()
	 */
	public void read() {
		super.read();
			
		// A missing node reads as an empty string.
		model.setParamName(root.getString(DaoFunctionParameterModel.P_ID_NAME, ""));
		model.setParamType(root.getString(DaoFunctionParameterModel.P_ID_TYPE, ""));
	}
	
	/**
	 * @see ILeafModelStream#write()
	 */
	public void write() {
		super.write();
		root.addNode(DaoFunctionParameterModel.P_ID_NAME).setValue(model.getParamName());
		root.addNode(DaoFunctionParameterModel.P_ID_TYPE).setValue(model.getParamType());
	}
}
