/*
 * Holds one DAO function definition in the model tree. Its scalar properties are fields that fire
 * property changes: name, return type, query text, query type, create type, data mapping and
 * select model, plus the group-by and order-by lists. Parameters, columns, tables, column values
 * and a condition root are held as child models. The child getters hand out copies, and the
 * setters replace every child of that type. parseType turns a type string into flat parameter
 * models: a recognised simple type yields one entry, and any other type yields one entry per
 * property found by SourceConvertModel.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.SourceConvertModel;
import jp.co.eldeto.fw.producer.framework.view.models.ClassPropertyModel;

import org.eclipse.jdt.core.Signature;

/**
 * DAO Functionモデルクラス
 */
public class DaoFunctionModel extends TreeModel {
	/**
	 * ID
	 */
	public static final String ID = "dao-function";
	/**
	 * PROPERTY: Functionの名称
	 */
	public static final String P_ID_NAME = "function-name";
	/**
	 * PROPERTY: 戻り値のタイプ
	 */
	public static final String P_ID_TYPE = "return-type";
	/**
	 * PROPERTY: Functionの検索のQUERY
	 */
	public static final String P_ID_QUERY = "function-query";
	/**
	 * PROPERTY: クエリタイプ
	 */
	public static final String P_ID_QUERY_TYPE = "query-type";
	/**
	 * PROPERTY: SQLのQUERYタイプ
	 */
	public static final String P_ID_CREATE_TYPE = "create-type";
	/**
	 * PROPERTY: データマッピング定義
	 */
	public static final String P_ID_DATA_MAPPING = "data-mapping";
	/**
	 * PROPERTY: 複数検索時のイテレータ用のModel
	 */
	public static final String P_ID_TYPE_SELECTMODEL = "select-model";
	
	/**
	 * Functionの名称
	 */
	private String functionName;
	
	/**
	 * 戻り値のタイプ
	 */
	private String returnType;
	/**
	 * Functionの検索のQUERY
	 */
	private String query;

	/** Queryクエリタイプ	 */
	private String queryType;
	
	/**
	 * SQLのQUERYタイプ
	 */
	private int creatType;
	
	/**
	 * Group By　リスト
	 */
	private List groupByItem = new ArrayList();

	/**
	 * Order By　リスト
	 */
	private List OrderItem = new ArrayList();
	
	/**
	 * データマッピング定義
	 */
	private String dataMapping = "";
	
	/**
	 * 複数検索時のイテレータ用のModel
	 */
	private String selectModel;

	/**
	 * コンストラクタ
	 */
	public DaoFunctionModel() {
		super(ID);
		
		// Each field is set through its setter so listeners see the initial values; -1 for the
		// create type matches the default the XML reader uses when that node is absent.
		setFunctionName("");
		setReturnType("");
		setQuery("");
		setQueryType("");
		setCreatType(-1);
		setSelectModel("");
	}
	/**
	 * @return Fuctionの名称を取得します。
	 */
	public String getFunctionName() {
		return this.functionName;
	}
	/**
	 * @return クエリを取得します。
	 */
	public String getQuery(){
		return this.query;
	}
	/**
	 * @return Returnのクラスを取得します。
	 */
	public String getReturnType(){
		return this.returnType;
	}
	/**
	 * Functionの名前を設定します。
	 * @param name Functionの名前
	 */
	public void setFunctionName(String name) {
		String oldValue = this.functionName;
		this.functionName = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.functionName);
	}
	/**
	 * クエリを設定します。
	 * @param query クエリ
	 */
	public void setQuery(String query) {
		String oldValue = this.query;
		this.query = query;
		propertyChangeSupport.firePropertyChange(P_ID_QUERY, oldValue, this.query);
	}
	/**
	 * Returnの型を設定します。
	 * @param returnType Returnの型
	 */
	public void setReturnType(String returnType) {
		String oldValue = this.returnType;
		this.returnType = returnType;
		propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, this.returnType);
	}
	/**
	 * @return creatType を戻します。
	 */
	public int getCreatType() {
		return creatType;
	}
	/**
	 * @param creatType creatType を設定します。
	 */
	public void setCreatType(int creatType) {
		int oldValue = this.creatType;
		this.creatType = creatType;
		
		propertyChangeSupport.firePropertyChange(P_ID_CREATE_TYPE, oldValue, this.creatType);
	}
	/**
	 * 取得
	 * @return DaoFunctionModel groupBy 
	 */
	public List getGroupByList() {
		// Returns a new list so callers can change it without touching the model; the entries
		// themselves are shared, not copied.
		return new ArrayList(this.groupByItem);
	}
	/**
	 * 取得
	 * @return DaoFunctionModel orderBy 
	 */
	public List getOrderByList() {
		return new ArrayList(this.OrderItem);
	}
	/**
	 * GroupBy 設定
	 * @param list
	 */
	public void setGroupByList(List list) {
		List oldValue = this.groupByItem;
		// The given list is kept as is, not copied, and listeners receive the literal name
		// GroupByList rather than a P_ID constant.
		this.groupByItem = list;
		propertyChangeSupport.firePropertyChange("GroupByList", oldValue, this.groupByItem);
	}
	/**
	 * OrderBy 設定
	 * @param list
	 */
	public void setOrderByList(List list) {
		List oldValue = this.OrderItem;
		// Same handling as setGroupByList, with the event name OrderByList.
		this.OrderItem = list;
		propertyChangeSupport.firePropertyChange("OrderByList", oldValue, this.OrderItem);
	}
	/**
	 * @see TreeModel#copy(TreeModel)
	 */
	protected void copy(TreeModel target) {
		// Copies every scalar property and both lists onto target after the base copy; the list
		// getters give the target its own list objects. Target must be a DaoFunctionModel or the
		// cast fails.
		super.copy(target);
		DaoFunctionModel model = (DaoFunctionModel)target;
		model.setFunctionName(getFunctionName());
		model.setReturnType(getReturnType());
		model.setQuery(getQuery());
		model.setQueryType(getQueryType());
		model.setCreatType(getCreatType());
		model.setGroupByList(getGroupByList());
		model.setOrderByList(getOrderByList());
		model.setDataMapping(getDataMapping());
		model.setSelectModel(getSelectModel());
	}
	
	/**
	 * クエリタイプを取得します。
	 * @return Returns the queryType.
	 */
	public String getQueryType() {
		return queryType;
	}
	/**
	 * クエリタイプを設定します。
	 * @param queryType The queryType to set.
	 */
	public void setQueryType(String queryType) {
		String oldValue = this.queryType;
		this.queryType = queryType;
		propertyChangeSupport.firePropertyChange(P_ID_QUERY_TYPE, oldValue, this.queryType);		
	}
	/**
	 * 引数モデルを作成します
	 * @return パラメータモデルリスト
	 */
	public DaoFunctionParameterModel[] createArgList() {
		// Flattens every parameter child in child order: a simple-typed parameter gives one entry
		// under its own name, and a bean-typed one gives one entry per bean property.
		ArrayList variableList = new ArrayList();
		Iterator it = this.getChildIterator(DaoFunctionParameterModel.class);
		while(it.hasNext()) {
			DaoFunctionParameterModel dfpm = (DaoFunctionParameterModel)it.next();
			variableList.addAll(Arrays.asList(parseType(dfpm.getParamName(), dfpm.getParamType())));
		}				
		return (DaoFunctionParameterModel[])variableList.toArray(new DaoFunctionParameterModel[variableList.size()]);		
	}
	/**
	 * 戻り型モデルを作成します
	 * @return パラメータモデル
	 */
	public DaoFunctionParameterModel[] createReturnList() {
		// An empty arg makes parseType name the entries after the type or property instead of
		// after an argument.
		return parseType("", getReturnType()); //$NON-NLS-1$
	}
	
	/**
	 * 戻り型モデルを作成します
	 * @return パラメータモデル
	 */
	public DaoFunctionParameterModel[] createReturnListForArrayListSelectModel() {
		// Same expansion as createReturnList, but applied to the select model type used for
		// multi-row results.
		return parseType("", getSelectModel()); //$NON-NLS-1$
	}
	
	/**
	 * オブジェクトもしくはBeanのパース
	 * @param arg 引数名
	 * @param type タイプ
	 * @return DaoFunctionPrameterModel
	 */
	private DaoFunctionParameterModel[] parseType(String arg, String type ){
		ArrayList variableList = new ArrayList();
		// Array brackets are dropped first, so "String[]" and "String" expand the same way.
		int index = type.indexOf("["); //$NON-NLS-1$
		if(index != -1){
			type = type.substring(0, index);
		}
		String variabletype = type;
		// Only a dot after the first character counts as qualified. For example,
		// "java.math.BigDecimal" is reduced to "BigDecimal" for the check below, while the full
		// type is still what gets stored.
		if(variabletype.indexOf(".") > 0){ //$NON-NLS-1$
			variabletype = Signature.getSimpleName(variabletype);
		}
		// Matching ignores case, so "date" or "string" also count as simple.
		if(	variabletype.equalsIgnoreCase("String")
				|| variabletype.equalsIgnoreCase("int")
				|| variabletype.equalsIgnoreCase("double")
				|| variabletype.equalsIgnoreCase("float")
				|| variabletype.equalsIgnoreCase("char") //$NON-NLS-1$
				|| variabletype.equalsIgnoreCase("byte") //$NON-NLS-1$
				|| variabletype.equalsIgnoreCase("boolean") //$NON-NLS-1$
				|| variabletype.equalsIgnoreCase("BigDecimal") //$NON-NLS-1$
				|| variabletype.equalsIgnoreCase("Timestamp") //$NON-NLS-1$
				|| variabletype.equalsIgnoreCase("Date") //$NON-NLS-1$
				)
		{																								
			DaoFunctionParameterModel val = new DaoFunctionParameterModel();
			// Trace: arg "" and type "java.lang.String[]" give one entry named "String" with type
			// "java.lang.String".
			if(arg.length() == 0){
				val.setParamName(variabletype);	
			}else{
				val.setParamName(arg);
			}
			val.setParamType(type);
			variableList.add(val);
		}
		else {
			// Any other type is handed to SourceConvertModel; if that yields no children, the
			// result is an empty array.
			SourceConvertModel model = new SourceConvertModel();
			model.setContentModel(type);
			if(model.getChildCount() > 0){
				ConvertItemModel element;
				// One ClassPropertyModel is reused for every property; only its property name is
				// reset on each pass.
				ClassPropertyModel prop = new ClassPropertyModel();
				Iterator j = model.getChildIterator();
				while(j.hasNext()){
					element = (ConvertItemModel)j.next();
					prop.setPropertyName(element.getPropertyName());
					DaoFunctionParameterModel val = new DaoFunctionParameterModel();		
					if(arg.length() == 0){
						val.setParamName(prop.getLowerPropertyName());
					}else{
						// With an argument name, the entry name is built by
						// FileUtil.getQualifiedName from the argument and the property's getter
						// name.
						val.setParamName(FileUtil.getQualifiedName(arg, prop.getGetterName()));
					}
					// The entry's type comes from the converted item, not from the bean type
					// passed in.
					val.setParamType(element.getType());
					variableList.add(val);
				}				
			}
		}
		return (DaoFunctionParameterModel[])variableList.toArray(new DaoFunctionParameterModel[variableList.size()]);
	}
	/**
	 * 条件ルートのコピーを取得します。
	 * @return 条件ルート（無い場合null）
	 */
	public ConditionLogicModel getConditionRoot() {
		// Returns a copy of the first condition child, so edits to it change nothing until it is
		// passed back through setConditionRoot; returns null when there is none.
		ConditionLogicModel result = (ConditionLogicModel)getFirstChild(ConditionLogicModel.class);
		if(result != null)result = (ConditionLogicModel)result.getCopy();
		return result;
	}
	/**
	 * 条件ルートを置き換えます。
	 * @param model 条件ルート
	 */
	public void setConditionRoot(ConditionLogicModel model) {
		// All existing condition children are removed before the new one is added, so only the
		// given model remains as condition child.
		removeChildren(ConditionLogicModel.class);
		addChild(model);
	}
	/**
	 * @return 選択カラムのコピーのリスト
	 */
	public List getSelectColumnList() {
		// The array from getChildren is overwritten with copies, and Arrays.asList makes the
		// returned list fixed in size.
		TreeModel[] list = getChildren(ColumnModel.class);
		for (int i = 0; i < list.length; i++) {
			list[i] = list[i].getCopy();
		}
		return Arrays.asList(list);
	}
	/**
	 * @param list 選択カラムのリスト
	 */
	public void setSelectColumnList(List list) {
		// Elements that are not ColumnModel are skipped silently; those kept are added as given,
		// not copied.
		removeChildren(ColumnModel.class);
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			TreeModel element = (TreeModel)iterator.next();
			if(element instanceof ColumnModel){
				addChild(element);
			}
		}		
	}
	/**
	 * @return テーブルのコピーのリスト
	 */
	public List getTableList() {
		TreeModel[] list = getChildren(TableModel.class);
		for (int i = 0; i < list.length; i++) {
			list[i] = list[i].getCopy();
		}
		return Arrays.asList(list);
	}
	/**
	 * @param list テーブルのリスト
	 */
	public void setTableList(List list) {
		// Same rule as setSelectColumnList: non-TableModel elements are dropped, and the rest are
		// added as given.
		removeChildren(TableModel.class);
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			TreeModel element = (TreeModel)iterator.next();
			if(element instanceof TableModel){
				addChild(element);
			}
		}		
	}
	
	/**
	 * @return カラム値のコピーのリスト
	 */
	public List getColumnValueList() {
		TreeModel[] list = getChildren(ColumnValueModel.class);
		for (int i = 0; i < list.length; i++) {
			list[i] = list[i].getCopy();
		}
		return Arrays.asList(list);
	}
	/**
	 * @param list カラム値のリスト
	 */
	public void setColumnValueList(List list) {
		// Same rule: only ColumnValueModel elements are added, and every existing one is removed
		// first.
		removeChildren(ColumnValueModel.class);
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			TreeModel element = (TreeModel)iterator.next();
			if(element instanceof ColumnValueModel){
				addChild(element);
			}
		}		
	}
	/**
	 * データマッピング定義を取得
	 *
	 * @return データマッピング定義
	 */
	public String getDataMapping() {
		return dataMapping;
	}
	/**
	 * データマッピング定義を設定
	 *
	 * @param dataMapping
	 */
	public void setDataMapping(String dataMapping) {
		String oldValue = this.dataMapping;
		this.dataMapping = dataMapping;
		propertyChangeSupport.firePropertyChange(P_ID_DATA_MAPPING, oldValue, this.dataMapping);		
	}
	/**
	 * @return 複数検索時のイテレータ用のModel
	 */
	public String getSelectModel() {
		return selectModel;
	}
	/**
	 * 複数検索時のイテレータ用のModelを設定します。
	 *
	 * @param selectModel
	 */
	public void setSelectModel(String selectModel) {
		String oldValue = this.selectModel;
		this.selectModel = selectModel;
		propertyChangeSupport.firePropertyChange(P_ID_TYPE_SELECTMODEL, oldValue, this.selectModel);		
	}
}
