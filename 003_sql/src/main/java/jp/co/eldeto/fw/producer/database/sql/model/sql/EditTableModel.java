/*
 * Generates SQL text for a table-editing model from its child tree models: row models supply
 * columns with output, alias, function, WHERE, OR, ordering, grouping and value settings, while
 * join models supply joined tables, conditions and join order. getSQL picks the SELECT, UPDATE,
 * INSERT or DELETE builder from queryType. While the edit state is "true" it instead returns the
 * SQL text stored through setAllSQLforEditState. Each clause builder rebuilds its StringBuffer
 * field from the current children on every call, and the outer builders join the pieces with the
 * platform line separator. Child property changes, additions and removals rebuild the SQL and fire
 * SQL_CHANGED, and structural changes also fire REFRESH_TABLE.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Tree model whose children are EditTableRowModel and EditTableJoinModel instances; every row or
 * join list used by the SQL builders is filtered with instanceof, so other child types are
 * ignored.
 */
public class EditTableModel extends TreeModel {

	/**
	 * Placeholder written into INSERT VALUES for a row whose value is empty, e.g. values 'x' and
	 * empty give VALUES('x',?).
	 */
	public static final String ParaTag = "?";

    //
    // Model識別名
    //
    public static final String ID = "edit-table";

    // 改行文字
    private static final String lineDelimiter = System.getProperty("line.separator", "\n");

    //
    // 支援する属性ID(Write Only)
    //
    public static final String P_ID_QUERY_TYPE      = "query-type";
    /**
     * Property names fired by setPrimaryTable and setGefDiagram through propertyChangeSupport.
     */
    public static final String P_ID_PRIMARY_TABLE   = "primary-table";
    public static final String P_ID_GEF_DIAGRAM     = "gef-diagram";

    // 実行するクエリパターン
    public static final int SELECT_PATTERN  = 0;
    /**
     * getSQL switches on these values; any queryType other than 1, 2 or 3, including
     * SELECT_PATTERN, yields SELECT text.
     */
    public static final int UPDATE_PATTERN  = 1;
    public static final int INSERT_PATTERN  = 2;
    public static final int DELETE_PATTERN  = 3;

    // 実行するクエリパターン属性値
    private Integer queryType;
    // 基点となるテーブル名属性
    private String primaryTable;
    // GEF上のDiagramのデータ属性
    private Node gefDiagram;


    //
    // SQL句
    //
    public static final String SELECT     = "SELECT";
    public static final String AS            = "AS";
    /**
     * Each clause buffer is reassigned to a new StringBuffer at the start of its builder, so text
     * never accumulates across getSQL calls.
     */
    private StringBuffer  select_clause   = new StringBuffer();
    public static final String FROM       = "FROM";
    private StringBuffer  from_clause      = new StringBuffer();
    public static final String WHERE  = "WHERE";
    private StringBuffer  where_clause        = new StringBuffer();
    public static final String ORDERBY  = "ORDER BY";
    private StringBuffer  order_clause        = new StringBuffer();
    public static final String GROUPBY = "GROUP BY";
    private StringBuffer groupBy_clause = new StringBuffer();

    // WHERE句のOR部分
    public static final String OR     = "OR ";
    /**
     * AND has length 4, which matches the literal 4 used when a trailing "AND " is cut from WHERE
     * buffers and the AND.length() used when a leading one is cut from OR groups.
     */
    public static final String AND     = "AND ";
    private StringBuffer  or_clause        = new StringBuffer();

    //
    // イベント通知
    //

    // SQL変更通知
    public static final String SQL_CHANGED = "SQL_CHANGED";
    // InserNodeの場合、プロパティはWrite Onlyなので、ChildrenChangeを呼ぶ。
    private static String REFRESH_TABLE = "REFRESH_TABLE";


    // 出力順序に関するComarapor
    // where句のOrder By部分並び替えしやすいため(ソート)
    private OrderByComparator orderByCompanre = new OrderByComparator();
    /**
     * Comparators for sorting row models by output order for ORDER BY and join models by join
     * index for FROM.
     */
    private JoinComparator joinCompanre = new JoinComparator();

    //
    // フィールド(UPDATE)
    //
    public static final String UPDATE = "UPDATE";
    public static final String SET    = "SET";
    private StringBuffer set_clause   = new StringBuffer();


    /**
     * Buffers for UPDATE and DELETE, whose WHERE and OR parts use bare column names instead of
     * table.column.
     */
    private StringBuffer where_clause_update = new StringBuffer();
    private StringBuffer order_clause_update = new StringBuffer();
    private StringBuffer or_clause_update    = new StringBuffer();

    private StringBuffer update_clause = new StringBuffer();
    /**
     * Stays null until getInsertSQL runs.
     */
    private StringBuffer insert_clause;


    // 削除し処理時にによって選択された行数を示す
    private int  removeRowIndex      = -1;
    // 削除された行
    private EditTableRowModel removedRowModel;


    /** コンストラクタ
     *
     */
    public EditTableModel() {

        // Field initializers, including SQLEditState = "", run right after this call, so the
        // getSQL reached from setPrimaryTable below sees a non-true edit state and builds SELECT
        // text; setQueryType must stay before setPrimaryTable because the latter reads queryType.
        super(ID);

        // クエリのタイプの初期化
        setQueryType(new Integer( EditTableModel.SELECT_PATTERN));
        // 基点になるProperty
        setPrimaryTable( "");

        // Edit State
        this.setSQLEditState("false");

        // GEF Create的Root空Node添加
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // An empty DOM Document serves as the initial diagram root; if the parser cannot be
        // configured the stack trace is printed and gefDiagram stays null.
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            this.setGefDiagram(doc);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // Blank input is normalized to "false", so the state stays "false" and
        // PropertyChangeSupport fires nothing for equal non-null old and new values.
        this.setSQLEditState("");
    }


    /**
     * 戻り値の クエリー タイプ を取得します。
     * @return クエリー タイプ です。
     */
    public Integer getQueryType() {
        return queryType;
    }

    /**
     * パラメータ の クエリー タイプ をセットします。
     * @param queryType クエリー タイプ
     */
    public void setQueryType(Integer queryType) {

        Integer oldValue = this.queryType;
        this.queryType = queryType;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting an equal Integer again notifies nobody.
        propertyChangeSupport.firePropertyChange( P_ID_QUERY_TYPE, oldValue, this.queryType);
    }

    /**
     * 戻り値の プライマリー テーブル を取得します。
     * @return プライマリー テーブル です。
     */
    public String getPrimaryTable() {
        return primaryTable;
    }

    /**
     * パラメータ の プライマリー テーブル をセットします。
     * @param primaryTable プライマリー テーブル
     */
    public void setPrimaryTable(String primaryTable) {

        String oldValue = this.primaryTable;
        this.primaryTable = primaryTable;
        propertyChangeSupport.firePropertyChange( P_ID_PRIMARY_TABLE, oldValue, this.primaryTable);
        // SELECT文の際にFROM句のみ変換。
        // 以外のQueryはFromがGEF上で存在しないため。
        if ( queryType.intValue() == EditTableModel.SELECT_PATTERN) {
            // An old value of "" lets the event through whenever the SQL text is non-empty; while
            // edit state is true getSQL returns the stored edited text instead of building it.
            propertyChangeSupport.firePropertyChange( SQL_CHANGED, "", getSQL());
        }
    }

    /**
     * 戻り値の GEF ダイアグラム を取得します。
     * @return GEF ダイアグラム です。
     */
    public Node getGefDiagram() {
        return gefDiagram;
    }

    /**
     * パラメータ の GEF ダイアグラム をセットします。
     * @param gefDiagram GEF ダイアグラム
     */
    public void setGefDiagram(Node gefDiagram) {

        Node oldValue = this.gefDiagram;
        this.gefDiagram = gefDiagram;
        propertyChangeSupport.firePropertyChange( P_ID_GEF_DIAGRAM, oldValue, this.gefDiagram);

    }



    /********************************************************************************

                                    GETTER/SETTER

     ********************************************************************************/
    // プロパティ値取得

    public String getSQL() {

    	// SQL編集機能によるSQLベース
    	if(this.SQLEditState.equalsIgnoreCase("true")){

    		// Edit state "true" in any letter case bypasses the builders; the field is read
    		// directly, so a blank value counts as not true.
    		String sqlString = getAllSQLforEditState();
    		// The regex matches only CR LF pairs, each becoming one space; lone LF or CR
    		// characters stay in the text.
    		sqlString = sqlString.replaceAll("\\r\\n", " ");
    		return sqlString;
    	}

        // queryType must be non-null here; the constructor sets SELECT_PATTERN first.
        switch ( queryType.intValue()) {
            case UPDATE_PATTERN:
                return getUpdateSQL();
            case INSERT_PATTERN:
                return getInsertSQL();
            case DELETE_PATTERN:
                return getDeleteSQL();
            default:
                return getSelectSQL();
        }

    }

     /**
     * プロパティ値セットSELECT用プロパティを追加。
     */
    private String getSelectSQL(){

        // WHERE and OR fragments are built first so the method can decide whether the WHERE
        // keyword is needed at all.
        String whereClause 					= getWhereClause();
        String orClause            			= getOrClasuse();
        String groupByClause 				= getGroupByClause();

        String where = "";
        if ( !whereClause.equals("") || !orClause.equals("")) {
            where  = EditTableModel.WHERE;
            where += whereClause;

    	// Three cases: only OR groups go directly after WHERE; only AND conditions get a closing
    	// line separator; both get a new line, a space and OR before the groups. The OR text
    	// already ends with a separator, so every branch ends on a new line, e.g. WHERE ( T.A = 1
    	// ), newline, " OR ( T.B = 2 ) ", newline.
    	if( whereClause.equals("")) {
        	where += orClause;
        } else if( orClause.equals("")){
        	where += lineDelimiter;
        } else {
            where += lineDelimiter + " "
                    + EditTableModel.OR
                    + orClause;
        	} // if end
        } // if end

        // GROUP BY gets its own line only when present, so an empty clause adds nothing between
        // WHERE and ORDER BY.
        if( !groupByClause.equals("")) {
        	groupByClause += lineDelimiter;
        }

        // Layout is the SELECT line, the FROM block, the optional WHERE block, the optional GROUP
        // BY line, then ORDER BY with no trailing separator.
        String sql = getSelectClause()    + lineDelimiter +
                     getTableJoinCluase() + lineDelimiter +
                     where +
                     groupByClause +
                     getOrderClasuse();

        return sql;

    }


    /**
     * 戻り値の Select 句 を取得します。
     */
    private String getSelectClause(){

        // Only rows with isOutput set contribute; each is table.column, wrapped as FUNC(
        // table.column ) when a function name is non-blank, followed by AS alias when the alias is
        // non-empty.
        select_clause = new StringBuffer(EditTableModel.SELECT + " ");
        Iterator iterator = getEditTableRowModelList().iterator();
        while (iterator.hasNext() ) {

            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            boolean isOutput    = rowModel.isOutput();
            String belongTable  = rowModel.getBelongTable();
            String column       = rowModel.getColumnName();
            String alias        = rowModel.getAliasName();
            String function     = rowModel.getFunctionName();

            String field = belongTable + "." + column;
            if( !function.trim().equals("")){
            	field = function + "( " + field + " ) ";
            }

            if( isOutput) {
                if( alias.equals("")) {
                    select_clause.append( field + ", ");
                } else {
                    select_clause.append( field + " " + EditTableModel.AS + " " + alias + ", ");
                } // if end
            } // if end
        } // while end

        // 最後の「,」のみ削除（後ろの空白は残る）
        if( select_clause.toString().endsWith(", ")) {
            // Deleting the character two from the end removes the comma of the last ", " and keeps
            // the space, e.g. "SELECT T.A, T.B AS X, " becomes "SELECT T.A, T.B AS X ". With no
            // output row the text is just "SELECT ".
            select_clause.deleteCharAt( select_clause.length()-2);
        }

        return select_clause.toString();
    }


    /**
     * 戻り値の From 句（テーブル結合部分） を取得します。
     * 同一テーブルへの結合条件はANDでまとめる。
     */
    private String getTableJoinCluase(){

        from_clause = new StringBuffer(EditTableModel.FROM + " ");

        // Only EditTableJoinModel children are collected; cross joins are kept here, unlike in
        // getEditTableJoinModelList.
        List joinList = new ArrayList();
        Iterator iterator = super.getChildIterator();
        while ( iterator.hasNext()) {
            Object obj = iterator.next();
            if( obj instanceof EditTableJoinModel) {
                joinList.add( obj);
            }
        }
        // 結合順でソート
        Collections.sort(joinList, joinCompanre);

        // Collections.sort is stable, so joins with equal index keep child order. Joins to the
        // same table merge into the first: its copy keeps the first relation and appends each
        // later condition after AND, e.g. T2 on T1.a=T2.a then T2 on T1.b=T2.b gives T1.a=T2.a AND
        // T1.b=T2.b.
        ArrayList mergeJoinList = new ArrayList();
        for ( int i = 0; i < joinList.size(); i++) {
            EditTableJoinModel joinModel = (EditTableJoinModel)joinList.get(i);
            boolean isContain = false;
            for ( int j = 0; j < mergeJoinList.size(); j++) {
                EditTableJoinModel mergeModel = (EditTableJoinModel)mergeJoinList.get(j);
                if( joinModel.getTableName().equals( mergeModel.getTableName())) {
                    isContain = true;
                    // mergeModel is always a copy made below, so this merge without a change event
                    // leaves the child join models untouched.
                    mergeModel.setConditionWithNoFireChange( mergeModel.getCondition() + " " + EditTableModel.AND + joinModel.getCondition());
                    break;
                } // if end
            } // for end

            if( !isContain) {
                // 元のモデルを変更しないようにコピーして保持
                EditTableJoinModel copy = new EditTableJoinModel();
                copy.setIndex( joinModel.getIndex());
                copy.setRelation( joinModel.getRelation());
                copy.setTableName( joinModel.getTableName());
                copy.setCondition( joinModel.getCondition());
                mergeJoinList.add( copy);
            } // if end
        } // for end

        String primaryTable = getPrimaryTable();
        // The primary table follows FROM directly; joins are written after it.
        from_clause.append( primaryTable);

        iterator = mergeJoinList.iterator();
        int i = 0;
        String appendTail = lineDelimiter;
        while ( iterator.hasNext()) {
            EditTableJoinModel joinModel = (EditTableJoinModel)iterator.next();
            String relation  = joinModel.getRelation();
            String tableName = joinModel.getTableName();
            String condition = joinModel.getCondition();
            // An empty condition writes no ON, so that join is just the relation and table name.
            if( !condition.equals("")) {
                condition = " ON " + condition;
            }

            if( i == 0) {
                from_clause.append( " " + relation + " " + tableName + condition);
            } else {
                from_clause.append( " " + relation + " " + tableName + condition);
            } // if end
            // Each join ends with a line separator, so every join after the first starts on its
            // own line with a leading space.
            from_clause.append( appendTail);
            i++;
        } // while end

        // 最後の改行を削除
        if( i > 0) {
            // i counts appended joins; with none there is no separator to remove and the clause is
            // FROM plus the primary table.
            from_clause.delete( from_clause.length() - appendTail.length(), from_clause.length());
        }

        return from_clause.toString();
    }


    /**
     * WhereCondition中からWhere句を取得
     * 各WhereConditionはAND結合が前提
     *
     */
    private String getWhereClause(){

        // Only rows with a non-empty WHERE condition contribute, each as " ( X cond ) AND ", so
        // all conditions are joined by AND.
        where_clause = new StringBuffer("");
        Iterator iterator = getEditTableRowModelList().iterator();
        while (iterator.hasNext() ) {

            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            String whereCondition = rowModel.getWhereCondition();

            if( !whereCondition.equals("")) {

                String tableName   = rowModel.getBelongTable();
                String columnName  = rowModel.getColumnName();
                String aliseName   = rowModel.getAliasName();
                String function    = rowModel.getFunctionName();
                String functionName = rowModel.getFunctionName();

            // field is table.column, or FUNC ( table.column ) when the function name is non-blank.
            String field = tableName + "." + columnName;
            if( !functionName.trim().equals("")){
            	field = functionName + " ( " + field + " )";
            }

            String condition = "";
            // The alias replaces the field only when it has non-blank text and the function name
            // is non-empty, e.g. alias CNT on COUNT gives ( CNT > 1 ); otherwise the field is
            // used.
            if( aliseName.trim().equals("") || function.equals("")) {
            	condition  = " ( " + field + " " + whereCondition + " ) " + EditTableModel.AND;
            } else {
                condition  = " ( " + aliseName  + " " + whereCondition + " ) " + EditTableModel.AND;
            	} // if end

            where_clause.append(condition);

          }// if end
        } // while end

        //remove last AND string
        if(where_clause.toString().endsWith("AND ")){
            // Cuts the last 4 characters, so " ( T.A = 1 ) AND  ( T.B > 2 ) AND " becomes " ( T.A
            // = 1 ) AND  ( T.B > 2 ) ", with a double space because each condition starts with a
            // space.
            where_clause.delete(where_clause.length() - 4, where_clause.length());
        }

        return where_clause.toString();
    }


    /**
     * 戻り値の Order By 句 を取得します。
     */
    private String getOrderClasuse(){

        // The prefix is written even when no row qualifies; the comma check below then drops it.
        order_clause = new StringBuffer("ORDER BY ");

        // TODO Alias対応

        List list = getEditTableRowModelList();
        // コンパレータを使って、実際に出力順番をソート
        Collections.sort(list, orderByCompanre);
        // The sort applies to the new list from getEditTableRowModelList, so the children keep
        // their order; rows sort ascending by order value.
        for ( int i = 0; i < list.size(); i++) {
            EditTableRowModel rowModel = (EditTableRowModel)list.get(i);
            // A row is written only when both its order and sort type are non-zero; the sort type
            // indexes EditTableRowModel.sql_sortTypes to get the keyword.
            if ( rowModel.getOrder().intValue() != 0 && rowModel.getSortType().intValue() != 0 ) {

                String sortType = EditTableRowModel.sql_sortTypes[rowModel.getSortType().intValue()];

                String belongTable = rowModel.getBelongTable();
                String columnName   = rowModel.getColumnName();
                String functionName = rowModel.getFunctionName();

                String field = belongTable + "." + columnName;
                if( !functionName.trim().equals("")){
                	field = functionName + "( " + field + " )";
                }
                String orderBy = field + " " + sortType + ",";
                order_clause.append( orderBy);
            } //if end
        } // for end

        // 最後の「,」は一文字だけ削除
        if( !order_clause.toString().endsWith(",")) {
        	// No qualifying row leaves "ORDER BY " with no trailing comma, so the whole clause is
        	// dropped.
        	return "";
        }

        // Entries are joined by a bare comma, e.g. ORDER BY T.A x,T.B y once the final comma is
        // removed, where x and y are the sort keywords.
        order_clause.deleteCharAt( order_clause.length()-1);

        return order_clause.toString();

    }

    /**
     *
     * 続いては、ORによる項目に対応。　例、①社員　or ②学生
     * 　なお、ORの組み合わせパターンは複数可能
     * 要注意
     * ()で一つの組合せに囲むこと！！
     * 　　()を明示しないと、SQL変換の際に意味が違う！！
     *  (Where句) WHERE
     *  ( A = '1' ) =>   ( A = '1' )
     *  AND                 OR
     *  ( B = '1' )        ( A = '1' AND ( B = '1') ) // a '1' AND b '1'
     * 　   or
     * 　( A <> '2' )  =>   ( A = '2')
     *  AND                 OR
     *  ( C = '2' )        ( A = '2' AND ( C = '2') ) // a '2' AND c '2'
     * 
     *                      b'1'   b'1'  b'null'  b'null'
     *            OR         +     +      +      +                  
     *        a'1'  a'2'   c'2'  c'null' c'2'  c'null' 
     *    ------------------------------------------------------------
     *        a'1'  a'2'  b'1'   b'1'  null     null    
     *                      c'2'   null  c'2'   null                                 
     *
     */
    private String getOrClasuse(){

        // Rows with no OR list still get a matrix row, left as nulls.
        or_clause = new StringBuffer("");
        List list = getEditTableRowModelList();

        int rowNum = list.size();
        int columnNum = 0;
        for(int r = 0; r < list.size(); r++){
            // columnNum is the longest OR list, e.g. lists of sizes 2, 1 and 0 give a 3 by 2
            // matrix.
            columnNum = Math.max(columnNum, ((EditTableRowModel)list.get(r)).getOrCondition().size());
        }

        // No rows means no OR text; rows with columnNum 0 also yield "" because the column loop
        // never runs.
        if(rowNum == 0)return "";

        // One row per row model and one column per OR slot, as many as the longest OR list.
        String[][] data = new String[rowNum][columnNum];
        String[] columnInfo = new String[rowNum];

        // A second list is built from the same children in the same order, so data row indexes
        // match the rows sized above.
        Iterator iterator = getEditTableRowModelList().iterator();
        int row = 0;
        //行毎に列をチェックする
        while(iterator.hasNext()){
            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            List orList = rowModel.getOrCondition();
            for(int j=0;j<orList.size();j++){
                // Entries are cast to String, so OR lists must hold strings; slots beyond a row's
                // list stay null.
                data[row][j] = (String)orList.get(j);
            }
            String functionName = rowModel.getFunctionName();
            String field = rowModel.getBelongTable() + "." + rowModel.getColumnName();
            if( !functionName.trim().equals("")){
            	field = functionName + "( " + field + " )";
            }
            columnInfo[row] = field;
            row ++;
        }
        //列毎にANDをHITする
        String constr = "OR ";
        // Each column becomes one AND group of the rows' non-blank entries in that slot. E.g. A
        // has "= '1'" and "= '2'", B has "= '1'", C has "" and "= '2'": column 0 gives ( T.A = '1'
        // ) AND ( T.B = '1' ), column 1 gives ( T.A = '2' ) AND ( T.C = '2' ), separated by a line
        // break and OR.
        for(int col=0; col<columnNum; col++) {

            String andCaulse = "";
            for(row=0; row<rowNum; row++) {

                if (data[row][col] != null && !data[row][col].trim().equals("")) {
                    andCaulse +=  (AND + "( " + columnInfo[row] + " "+ data[row][col] + " ) ");
                } // if end

            }// for end

            // A column whose slots are all blank produces no group and no OR.
            if(!andCaulse.equals("")){
                //remove first AND string
                andCaulse = andCaulse.substring(AND.length());
                or_clause.append( andCaulse + lineDelimiter);
                or_clause.append( constr);
            } // if end

        } // for end

        //remove last OR string
          if( or_clause.toString().endsWith("OR ")) {
    	      // Removes the OR after the last group, leaving the text ending with a line
    	      // separator, which the WHERE assembly in getSelectSQL relies on.
    	      or_clause.delete( or_clause.toString().length() -constr.length(),
    	   	                     or_clause.toString().length());
    	   } // if end

        return or_clause.toString();

    }


    /**
     * 戻り値の GroupBy 句 を取得します。
     */
    private String getGroupByClause(){
    	// Each group-by row adds " table.column ,"; function names are not applied here.
    	groupBy_clause = new StringBuffer("");
    	Iterator iterator = getEditTableRowModelList().iterator();
    	while(iterator.hasNext()){
    		EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
    		boolean isGroupBy = rowModel.getGroupBy();
    		if( isGroupBy){
    			groupBy_clause.append(" " + rowModel.getBelongTable() + "." + rowModel.getColumnName() + " ," );
    		} // if end
    	} // while end

    	if( !groupBy_clause.toString().equals("")){
    		groupBy_clause.insert( 0, EditTableModel.GROUPBY);
    	    // Deleting the final character removes only the last comma, e.g. " T.A , T.B ,"
    	    // becomes "GROUP BY T.A , T.B ".
    	    groupBy_clause.delete( groupBy_clause.length() -1, groupBy_clause.length());
    	} // if end

    	return groupBy_clause.toString();
    }



    /**************************************************************************

    		                 SQL更新時のEvent処理

     **************************************************************************/

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {

        // TreeModel handles the event first; the SQL is then rebuilt for every incoming event
        // whatever its name, and sent with old value "" so it is delivered unless the SQL text is
        // empty.
        super.propertyChange(evt);

        //Listenerの順番が明確であれば
        //直接SQL_CHANGEをFireする。
        String sql = getSQL();
        propertyChangeSupport.firePropertyChange( SQL_CHANGED, "", sql);

        //
        //カラム名や、　joinモデル　十字キーでTable更新する必要がある場合、
        //		ここでテーブル更新の仕上げを行う。
        //

        if( evt.getPropertyName().equals("column-name")   ||
            evt.getPropertyName().equals("belong-table")  ) {
            // REFRESH_TABLE fires only for column-name and belong-table changes; with null old and
            // new values PropertyChangeSupport does not suppress it.
            propertyChangeSupport.firePropertyChange( REFRESH_TABLE, null, null);
	    } // if end

    }


    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#addChild(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
	public void addChild(TreeModel element) {

		// The child is added before the events so listeners and getSQL already see it.
		super.addChild(element);

        //
        // テーブル更新の仕上げを行う。
        // テーブルを追加または削除するときは、PropertyChangeSupportを使用できないので
        // リスナーまでのイべントの伝搬をしていない。
        //
        propertyChangeSupport.firePropertyChange(REFRESH_TABLE, null, null);

        //
        // SQL更新　（イベントを投げる　TableのSelectCell時のイベントも合わせたいと思って）
        // イベント発生時は詳細イベントがわからないため　プロパティは適当に入れる
        //
        PropertyChangeEvent evt = new PropertyChangeEvent(this, EditTableModel.SQL_CHANGED, "", "");
        // The synthetic event goes through this model's own propertyChange, which rebuilds the SQL
        // and fires SQL_CHANGED; its name matches neither column-name nor belong-table, so no
        // second REFRESH_TABLE follows.
        this.propertyChange( evt);

    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModel#removeChild(jp.co.eldeto.fw.producer.core.models.TreeModel)
     *
     * ACTOR削除時、PROPERTYから削除する
     *
     */
    protected void removeChild( TreeModel element) {

        // Mirrors addChild: the child is removed first so the rebuilt SQL no longer includes it.
        super.removeChild( element);

        //
        // テーブル更新の仕上げを行う。
        // テーブルを追加または削除するときは、PropertyChangeSupportを使用できないので
        // リスナーまでのイべントの伝搬をしていない。
        //
        propertyChangeSupport.firePropertyChange(REFRESH_TABLE, null, null);

        //
        // SQL更新　（イベントを投げる　TableのSelectCell時のイベントも合わせたいと思って）
        // イベント発生時は詳細イベントがわからないため　プロパティは適当に入れる
        //
        PropertyChangeEvent evt = new PropertyChangeEvent(this, EditTableModel.SQL_CHANGED, "", "");

        this.propertyChange( evt);

    }




    /********************************************************************************

                                    Comparator

     ********************************************************************************/

    /**
     * 出力順序で並び替えるComparator
     */
    class OrderByComparator implements Comparator{

        /**
         * Ascending by order value; ties return 0 and, under the stable Collections.sort, keep
         * child order.
         */
        public int          compare(Object obj1, Object obj2) {

            EditTableRowModel data1 = (EditTableRowModel)obj1;
            EditTableRowModel data2 = (EditTableRowModel)obj2;

            if( data1.getOrder().intValue() > data2.getOrder().intValue()) return 1;
            if( data1.getOrder().intValue() < data2.getOrder().intValue()) return -1;
            return 0;

	    } // compare() end

    } // class OrderByComparator end

    /**
     * 結合順で並び替えるComparator
     */
    class JoinComparator implements Comparator{

        /**
         * Ascending by join index; ties keep child order under the stable sort.
         */
        public int          compare(Object obj1, Object obj2) {

			EditTableJoinModel data1 = (EditTableJoinModel)obj1;
            EditTableJoinModel data2 = (EditTableJoinModel)obj2;

            if( data1.getIndex().intValue() > data2.getIndex().intValue()) return 1;
            if( data1.getIndex().intValue() < data2.getIndex().intValue()) return -1;
            return 0;

        }

    } // class JoinComparator end



    /********************************************************************************

                                    Utils

     ********************************************************************************/

    /**
     * Table要素固有のTreeModel要素のみをListにして、取り出す。
     */
    public List getEditTableRowModelList(){

        // A new list on each call, so callers may sort it without reordering the children.
        ArrayList    tableModelList = new ArrayList();
        List list = super.getChildList();
        Iterator iterator = list.iterator();
        while ( iterator.hasNext()) {
            Object obj = iterator.next();
            if( (obj instanceof EditTableRowModel) ) {
                tableModelList.add( obj);
            }
        }
        return tableModelList;
    }

    /**
     * Join要素固有のTreeModel要素のみをListにして、取り出す。
     */
    public List getEditTableJoinModelList(){

        ArrayList    tableModelList = new ArrayList();
        List list = super.getChildList();
        Iterator iterator = list.iterator();
        while ( iterator.hasNext()) {
            Object obj = iterator.next();
            if( (obj instanceof EditTableJoinModel) ) {
                // Join models whose relation is exactly "CROSS JOIN" are left out; the comparison
                // is case-sensitive.
                if(!((EditTableJoinModel)obj).getRelation().equals("CROSS JOIN")){
                    tableModelList.add( obj);
                }
            }
        }
        return tableModelList;

    }

    /**
     * Update SQL文取得
     */
    public String getUpdateSQL(){

        // UPDATE and DELETE share these WHERE builders, which write bare column names with no
        // table prefix or function.
        String whereClause 					= getWhereClause4Update();
        String orClause            			= getOrClasuse4Update();

        String where = "";
        if ( !whereClause.equals("") || !orClause.equals("")) {
            where  = EditTableModel.WHERE;
            where += whereClause;

    	// Same three cases as getSelectSQL, but the OR line starts with a tab instead of a space.
    	if( whereClause.equals("")) {
        	where += orClause;
        } else if( orClause.equals("")){
        	where += lineDelimiter;
        } else {
            where += lineDelimiter + "\t"
                    + EditTableModel.OR
                    + orClause;
        	} // if end
        } // if end


        // E.g. a row T.A with value 'x' and condition = 1 gives "UPDATE T", "SET A='x' " and
        // "WHERE (A = 1 ) " on three lines.
        String sql = getUpdateCluase4Update()    + lineDelimiter +
                     getSetClause4Update() + lineDelimiter +
                     where;

        return sql;
    }

    /**
     * 戻り値の  update 句 を取得します。
     */
    private String getUpdateCluase4Update(){

    	// The target table is the belong table of the first row; with no rows the clause is
    	// "UPDATE " with an empty name.
    	String tableName = "";

        List list = getEditTableRowModelList();

        if( list.size() > 0){
            EditTableRowModel rowModel = (EditTableRowModel)list.get(0);
            tableName = rowModel.getBelongTable();
        }

        update_clause = new StringBuffer( EditTableModel.UPDATE + " " + tableName);
        return update_clause.toString();

    }

    /**
     * delete 句 を取得します。
     */
    private String getDeleteCluase4Update(){

    	// Same first-row rule as the UPDATE clause; with no rows the text is "DELETE FROM ".
    	String tableName = "";

        List list = getEditTableRowModelList();

        if( list.size() > 0){
            EditTableRowModel rowModel = (EditTableRowModel)list.get(0);
            tableName = rowModel.getBelongTable();
        }

        delete_clause = new StringBuffer( "DELETE " + FROM + " " +tableName) ;
        return delete_clause.toString();

    }

    /**
     * Holds the last DELETE clause built; package-private, unlike the other buffers.
     */
    StringBuffer delete_clause;

    private String getSetClause4Update(){

        set_clause = new StringBuffer( EditTableModel.SET + " ");

        Iterator iterator = getEditTableRowModelList().iterator();

        while(iterator.hasNext()){
            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            String column = rowModel.getColumnName();
            String  newValue = rowModel.getValue();
            // Rows with a blank value are left out of SET.
            if( newValue.trim().length() > 0) {
                set_clause.append( column + "=" + newValue + " ,");
            }
        } // while

        // Removes the last character: the trailing comma when any column was added, e.g. "SET
        // A='x' ,B=1 ," becomes "SET A='x' ,B=1 "; with no column it removes the space after SET,
        // leaving "SET".
        set_clause.deleteCharAt(set_clause.length()-1);
        return set_clause.toString();
    }

    /**
     * WhereCondition中からWhere句を取得
     * 各WhereConditionはAND結合が前提
     *
     */
    private String getWhereClause4Update(){

        // Like getWhereClause, but each condition is " (column cond ) AND " with the bare column
        // name.
        where_clause_update = new StringBuffer("");
        Iterator iterator = getEditTableRowModelList().iterator();
        while (iterator.hasNext() ) {

            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            String whereCondition = rowModel.getWhereCondition();

            if( !whereCondition.equals("")) {

                String columnName  = rowModel.getColumnName();

            String condition = " (" + columnName + " " + whereCondition + " ) " + EditTableModel.AND;
            where_clause_update.append(condition);

          }// if end
        } // while end

        //remove last AND string
        if(where_clause_update.toString().endsWith("AND ")){
            where_clause_update.delete(where_clause_update.length() - 4, where_clause_update.length());
        }

        return where_clause_update.toString();
    }

    /**
     *
     * 続いては、ORによる項目に対応。　例、①社員　or ②学生
     * 　なお、ORの組み合わせパターンは複数可能
     * 要注意
     * ()で一つの組合せに囲むこと！！
     * 　　()を明示しないと、SQL変換の際に意味が違う！！
     *  (Where句) WHERE　
     *  ( A = '1' ) =>   ( A = '1' )
     *  AND                 OR
     *  ( B = '1' )        ( A = '1' AND ( B = '1') ) // a '1' AND b '1'
     * 　   or
     * 　( A <> '2' )  =>   ( A = '2')
     *  AND                 OR
     *  ( C = '2' )        ( A = '2' AND ( C = '2') ) // a '2' AND c '2'
     *
     *
     */
    private String getOrClasuse4Update(){

        // Same matrix as getOrClasuse, except columnInfo holds bare column names and each group
        // entry opens with "(" and no space.
        or_clause_update = new StringBuffer("");
        List list = getEditTableRowModelList();

        int rowNum = list.size();
        int columnNum = 0;
        for(int r = 0; r < list.size(); r++){
            columnNum = Math.max(columnNum, ((EditTableRowModel)list.get(r)).getOrCondition().size());
        }

        if(rowNum == 0)return "";

        String[][] data = new String[rowNum][columnNum];
        String[] columnInfo = new String[rowNum];

        Iterator iterator = getEditTableRowModelList().iterator();
        int row = 0;
        //行毎に列をチェックする
        while(iterator.hasNext()){
            EditTableRowModel rowModel = (EditTableRowModel)iterator.next();
            List orList = rowModel.getOrCondition();
            for(int j=0;j<orList.size();j++){
                data[row][j] = (String)orList.get(j);
            }
            columnInfo[row] = rowModel.getColumnName();
            row ++;
        }

        //列毎にANDをHITする
        String constr = OR;
        for(int col=0; col<columnNum; col++) {

            String andCaulse = "";
            for(row=0; row<rowNum; row++) {

                if (data[row][col] != null && !data[row][col].trim().equals("")) {
                    andCaulse +=  (AND +"(" + columnInfo[row] + " " + data[row][col] + " ) ");
                } // if end

            }// for end

            if(!andCaulse.equals("")){
                //remove first AND string
                andCaulse = andCaulse.substring(AND.length());
                or_clause_update.append( andCaulse + lineDelimiter);
                or_clause_update.append( constr);
            } // if end

        } // for end

        //remove last OR string
          if( or_clause_update.toString().endsWith("OR ")) {
              or_clause_update.delete( or_clause_update.toString().length() -constr.length(),
                     or_clause_update.toString().length());
           } // if end

        return or_clause_update.toString();

    }



    /******************************************************************************

                                        Insert SQL文の取得

     ******************************************************************************/
    public String getInsertSQL(){

    	// The table name comes from the first row; every row supplies one column and one value in
    	// child order.
    	String tableName = "";

        List list = getEditTableRowModelList();

        if( list.size() > 0){
            EditTableRowModel rowModel = (EditTableRowModel)list.get(0);
            tableName = rowModel.getBelongTable();
        }

        insert_clause = new StringBuffer("INSERT INTO ");
        List modelist = getEditTableRowModelList();

        // 先添加表名和字段名
        if( modelist.size() > 0){

            // Columns are joined by commas and the last comma is deleted before ") VALUES(" is
            // appended.
            insert_clause.append( tableName);
            insert_clause.append( "(");
            for(int i = 0;i < modelist.size(); i++)
        	{
                EditTableRowModel rowModel = (EditTableRowModel)modelist.get(i);
                String column = rowModel.getColumnName();
                insert_clause.append(column + ",");
        	}

            int jj = insert_clause.toString().length();
            insert_clause.deleteCharAt(jj-1);
            insert_clause.append(") VALUES(");
        }

        List modelist2 = getEditTableRowModelList();
        // 再添加values
        if( modelist2.size() > 0){

        	for(int i = 0;i < modelist2.size(); i++)
        	{
                EditTableRowModel rowModel = (EditTableRowModel)modelist2.get(i);
                String value = rowModel.getValue();
                // An empty value becomes the ? placeholder, e.g. columns A, B with values 'x' and
                // empty give INSERT INTO T(A,B) VALUES('x',?).
                if (value == "" || value.equals(""))
                   value = ParaTag;
                insert_clause.append(value + ",");
        	}

            int ii = insert_clause.toString().length();
            insert_clause.deleteCharAt(ii-1);
            insert_clause.append(")");
        }
        // With no rows both blocks are skipped and the result is just "INSERT INTO ".
        return insert_clause.toString();
    }


    /******************************************************************************

                                        DELETE SQL文の取得

     ******************************************************************************/
    public String getDeleteSQL(){

        // DELETE reuses the UPDATE WHERE builders, so conditions use bare column names.
        String whereClause 					= getWhereClause4Update();
        String orClause            			= getOrClasuse4Update();

        String where = "";
        if ( !whereClause.equals("") || !orClause.equals("")) {
            where  = EditTableModel.WHERE;
            where += whereClause;

    	// Same cases as getUpdateSQL, except the OR line is a tab, OR and an extra space, giving
    	// two spaces before the first group.
    	if( whereClause.equals("")) {
        	where += orClause;
        } else if( orClause.equals("")){
        	where += lineDelimiter;
        } else {
            where += lineDelimiter + "\t"
                    + EditTableModel.OR
                    + " "
                    + orClause;
        	} // if end
        } // if end


        // DELETE FROM table goes on one line and the WHERE block on the next; with no conditions
        // the text ends after the line separator.
        String sql = getDeleteCluase4Update()    + lineDelimiter +
                     where;

        return sql;

    }

    /******************************************************************************

        TreeNode中の指定したModelを取得

     ******************************************************************************/

    /**
     *  指定クラスの子要素から、プロパティ値が一致するModelを探して、取得
     */
    public TreeModel getChild( Class instance, String property, Integer value) {

		// Candidates are the children TreeModel lists for the given class; the first whose named
		// property equals value is returned, or null if none match.
		Iterator i = getChildList( instance).iterator();

		while (i.hasNext()) {
		    TreeModel element = (TreeModel)i.next();

		    try {
				// value must be non-null because equals is called on it; a child whose property
				// cannot be introspected is skipped and the search goes on.
				if( value.equals(PropertyIntrospector.getProperty(element,property))) return element;
			} catch (IntrospectionException e) {
			} // catch end

		} // while end

		return null;

    } // getChild() end

    /**
    *  子要素の変更を通知する
    */
   public void setDirty() {

		// child_changeイベントを呼ぶ
		propertyChangeSupport.firePropertyChange("child_change", "", "");

	} // setDirty() end

		/**
	 * 戻り値の 削除し処理時にによって選択された行数を示す を取得します。
	 * @return 削除し処理時にによって選択された行数を示す です。
	 */
	public int getRemoveRowIndex() {
		return removeRowIndex;
	}

	/**
	 * paramの 削除し処理時にによって選択された行数を示す をセットします。
	 * @param removeRowIndex 削除し処理時にによって選択された行数を示す
	 */
	public void setRemoveRowIndex(int removeRowIndex) {
		// Stored for callers only; no SQL builder here reads it, and -1 is the starting value.
		this.removeRowIndex = removeRowIndex;
	}

	/**
	 * 戻り値の 削除された行モデル を取得します。
	 * @return 削除された行モデル です。
	 */
	public EditTableRowModel getRemovedRowModel() {
		return removedRowModel;
	}

	/**
	 * paramの 削除された行モデル をセットします。
	 * @param removedRowModel 削除された行モデル
	 */
	public void setRemovedRowModel(EditTableRowModel removedRowModel) {
		// Kept for callers; nothing else in this class uses it.
		this.removedRowModel = removedRowModel;
	}



	// SQL編集機能
	//edit SQLから戻ってきた場合、DiagramのSQL Cache機能であり、一時的に保留。
	public static final String P_ID_SQL_EDIT_STATE = "edit-state";
	/**
	 * Only "true" in any letter case switches getSQL to the stored edited SQL; the starting "" is
	 * read as not true.
	 */
	private String SQLEditState = "";
	public void setSQLEditState(String state){
		String oldValue = this.SQLEditState;
		// null or blank becomes "false", so the state is never blank after a setter call.
		if(state == null || state.trim().length() == 0){
			state = "false";
		}
		this.SQLEditState = state;
		propertyChangeSupport.firePropertyChange( P_ID_SQL_EDIT_STATE, oldValue, this.SQLEditState);
	}
	public String getSQLEditState(){
		// A blank state is replaced by "false" on read and stored back.
		if(this.SQLEditState.trim().length() == 0){
			this.SQLEditState = "false";
		}
		return this.SQLEditState;
	}

    public static final String P_ID_EDIT_STATED_GET_SQL = "edit-stated-get-sql-string";

    /**
     * Edited SQL text, returned by getSQL only while the edit state is true.
     */
    private String editStatedSqlString = "";
	public void setAllSQLforEditState(String allSQL){

		String oldSql = this.editStatedSqlString;
		this.editStatedSqlString = allSQL;

		propertyChangeSupport.firePropertyChange( P_ID_EDIT_STATED_GET_SQL, oldSql, this.editStatedSqlString);

	}
	public String getAllSQLforEditState(){
		return this.editStatedSqlString;
	}


} // class EditTableModel end
