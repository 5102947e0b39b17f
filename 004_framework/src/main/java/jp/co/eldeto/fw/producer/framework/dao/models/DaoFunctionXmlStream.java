/*
 * Reads and writes a DAO function model as XML. Scalar properties become named child nodes, the
 * group-by list becomes one group-by node holding item nodes, and each order-by entry becomes its
 * own order-by node with item and order. Child models are matched by node name when reading and by
 * type when writing. Each kind of child is served by one stream instance held in a field and
 * reused for all children of that kind. Names and types it does not recognise fall through to the
 * base class, which returns null.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModelXmlStream;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModelXmlStream;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModelXmlStream;

/**
 * Function モデルストリームクラス
 */
public class DaoFunctionXmlStream extends DaoFunctionXmlConfStream {
	/**
	 * Group By タグ
	 */
	private static final String GROUP_BY_ITEM_TAG = "group-by";
	/**
	 * Order By タグ
	 */
	private static final String ORDER_BY_ITEM_TAG = "order-by";
	/**
	 * Item　タグ
	 */
	private static final String ITEM_TAG = "item";
	/**
	 * Order　タグ
	 */
	private static final String ORDER_TAG = "order";
	/**
	 * パラメータモデル用ストリーム
	 */
	protected IModelStream daoFunctionParameterModelStream = new DaoFunctionParameterXmlStream();
	/**
	 * カラム値モデル用ストリーム
	 */	
	protected IModelStream columnValueModelStream = new ColumnValueXmlStream();
	/**
	 * カラムモデル用ストリーム
	 */
	protected IModelStream columnModelStream = new ColumnXmlStream();
	/**
	 * テーブルモデル用ストリーム
	 */
	protected IModelStream tableModelStream = new TableXmlStream();
	/**
	 * 条件モデル用ストリーム
	 */
	protected IModelStream conditionLogicModelStream = new ConditionLogicXmlStream();

//	  SQL Model Stream Edit(update,delete)
	/**
	 * 編集テーブルモデル用ストリーム
	 */
	protected IModelStream editTableModelStream = new EditTableModelXmlStream();
	/**
	 * 編集入力モデル用ストリーム
	 */
	protected IModelStream editTableInputModelStream = new EditTableInputModelXmlStream();
	/**
	 * 編集出力モデル用ストリーム
	 */
	protected IModelStream editTableOutputModelStream = new EditTableOutputModelXmlStream();
	
	/**
	 * @see ILeafModelStream#read()
	 */
	public void read() {
		super.read();
			
		model.setFunctionName(root.getString(DaoFunctionModel.P_ID_NAME, ""));
		model.setReturnType(root.getString(DaoFunctionModel.P_ID_TYPE, ""));
		model.setSelectModel(root.getString(DaoFunctionModel.P_ID_TYPE_SELECTMODEL, ""));		
		model.setQuery(root.getString(DaoFunctionModel.P_ID_QUERY, ""));
		model.setQueryType(root.getString(DaoFunctionModel.P_ID_QUERY_TYPE, ""));
		// A missing create-type node gives -1, while a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		model.setCreatType(Integer.parseInt( root.getString(DaoFunctionModel.P_ID_CREATE_TYPE, "-1") )); //$NON-NLS-1$
		model.setDataMapping(root.getString(DaoFunctionModel.P_ID_DATA_MAPPING, "")); //$NON-NLS-1$
		
		// GroupBy部分
		List groupList = new ArrayList();	
		// Each item child of the group-by node is one list entry, as write puts them.
		XmlNode[] nodes = root.select(GROUP_BY_ITEM_TAG + "/" + ITEM_TAG);
		for( int n = 0; n < nodes.length; n++){
			groupList.add(nodes[n].getValue());
		}	
		model.setGroupByList(groupList);

		// Order by		
		List orderList = new ArrayList();	
		// Each order-by node becomes a two-element array {item, order}, the same shape write
		// expects.
		nodes = root.select(ORDER_BY_ITEM_TAG);
		for( int n = 0; n < nodes.length; n++){
			String[] order = new String[2];
			order[0] = nodes[n].getString(ITEM_TAG);
			order[1] = nodes[n].getString(ORDER_TAG);
			orderList.add(order);
		}
		model.setOrderByList(orderList);
	}
	/**
	 * @see IModelStream#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Property nodes such as function-name also appear among children and match none of these
		// names, so they end up returning null.
		if( children[index].getNodeName().equals(DaoFunctionParameterModel.ID) ){
			result = new DaoFunctionParameterModel();
		}
		else if( children[index].getNodeName().equals("column-value") ){
			result = new ColumnValueModel();
		}
		else if( children[index].getNodeName().equals("column") ){
			result = new ColumnModel();
		}
		else if( children[index].getNodeName().equals("table") ){
			result = new TableModel();
		}
		else if( children[index].getNodeName().equals(ConditionLogicModel.ID) ){
			result = new ConditionLogicModel();
		}
		else if( children[index].getNodeName().equals("edit-table") ){
			result = new EditTableModel();
		}
		else if( children[index].getNodeName().equals("edit-input") ){
			result = new EditTableInputModel();
		}
		else if( children[index].getNodeName().equals("edit-output") ){
			result = new EditTableOutputModel();
		}
		if( result != null ){
			// The child is added to the model as soon as it is created, so the model holds
			// children in the order their nodes appear.
			model.addChild(result);
			return result; 
		}
		return super.getChildTreeModel(index);
	}
	
	/**
	 * @see ILeafModelStream#write()
	 */
	public void write() {
		super.write();
		root.addNode(DaoFunctionModel.P_ID_NAME).setValue(model.getFunctionName());
		root.addNode(DaoFunctionModel.P_ID_TYPE).setValue(model.getReturnType());
		root.addNode(DaoFunctionModel.P_ID_TYPE_SELECTMODEL).setValue(String.valueOf(model.getSelectModel()));
		root.addNode(DaoFunctionModel.P_ID_QUERY).setValue(model.getQuery()); 		
		root.addNode(DaoFunctionModel.P_ID_QUERY_TYPE).setValue(model.getQueryType());
		root.addNode(DaoFunctionModel.P_ID_CREATE_TYPE).setValue(String.valueOf(model.getCreatType()) );
		// data-mapping is written only when non-empty, and read restores the empty default when
		// the node is absent.
		if(model.getDataMapping().length()>0){
			root.addNode(DaoFunctionModel.P_ID_DATA_MAPPING).setValue(String.valueOf(model.getDataMapping()));
		}
		
		// GroupBy 
		List groupList = model.getGroupByList();
		// An empty group-by list writes no group-by node at all, which reads back as an empty
		// list.
		if( groupList.size() > 0 ){
			subroot = root.addNode(GROUP_BY_ITEM_TAG);
			for( int n = 0; n < groupList.size(); n++){
				subroot.addNode(ITEM_TAG).setValue((String)groupList.get(n));				
			}
		}

		// Order by 
		List orderList = model.getOrderByList();
		if( orderList.size() > 0 ){			
			// Trace: entries {"NAME","ASC"} and {"ID","DESC"} give two order-by nodes, each with
			// one item child and one order child. Every entry must be a String array of at least
			// two elements.
			for( int n = 0; n < orderList.size(); n++){
				subroot = root.addNode(ORDER_BY_ITEM_TAG);
				String[] order = (String[])orderList.get(n);
				subroot.addNode(ITEM_TAG).setValue(order[0]);								
				subroot.addNode(ORDER_TAG).setValue(order[1]);
			}
		}
	}
	/**
	 * @see IModelStream#getChildModelStream(int, TreeModel)
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// Checks run in this order and the first match wins; unmatched children get the base
		// class's null.
		if( child instanceof DaoFunctionParameterModel){
			return daoFunctionParameterModelStream;
		}
		else if( child instanceof ColumnValueModel){
			return columnValueModelStream;
		}
		else if( child instanceof ColumnModel){
			return columnModelStream;
		}
		else if( child instanceof TableModel){
			return tableModelStream;
		}
		else if( child instanceof ConditionLogicModel){
			return conditionLogicModelStream;
		}
		else if( child instanceof EditTableModel){
			return editTableModelStream;
		}
		else if( child instanceof EditTableInputModel){
			return editTableInputModelStream;
		}
		else if( child instanceof EditTableOutputModel){
			return editTableOutputModelStream;
		}
		return super.getChildModelStream(index, child);
	}
	/**
	 * @see IModelStream#getWriteChildStream(int, TreeModel)
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		// Each known child type gets a fresh node appended to root and named by the child's getId;
		// that node becomes the child's stream.
		if( child instanceof DaoFunctionParameterModel ){
			return root.addNode(child.getId());
		}
		else if( child instanceof ColumnValueModel ){
			return root.addNode(child.getId());
		}
		else if( child instanceof ColumnModel ){
			return root.addNode(child.getId());
		}
		else if( child instanceof TableModel ){
			return root.addNode(child.getId());
		}
		else if( child instanceof ConditionLogicModel){
			return root.addNode(child.getId());
		}		
		else if( child instanceof EditTableModel){
			return root.addNode(child.getId());
		}		
		else if( child instanceof EditTableInputModel){
			return root.addNode(child.getId());
		}		
		else if( child instanceof EditTableOutputModel){
			return root.addNode(child.getId());
		}		
		return super.getWriteChildStream(index, child);
	}
}
