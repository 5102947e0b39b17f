/*
 * Builds SQL text for delete, insert, select and update from a DaoFunctionModel. Each builder
 * first checks a non-null condition tree with conditionValidator and requires at least one table,
 * returning "" when either check fails. It then joins the clauses as strings, takes column
 * fragments and the where expression from the model objects, and trims the result. The class holds
 * no state, so one instance can serve any number of calls.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

public class QueryBuilder {
    
    public QueryBuilder() {
    }
    
    /**
     * Walks nested ConditionLogicModel groups depth-first; a blank group name, or a leaf with a
     * blank column name, a blank operator, or a blank value with value type other than 3, fails
     * the whole tree. Children of other types are not checked. For example, one leaf with column
     * ID, mark "=", value "" and type 1 makes every builder return "".
     */
    private boolean conditionValidator( ConditionLogicModel logic ){
        // 条件名がなければ処理中断
        if( logic.getName().trim().length() == 0 ){
            return false;
        }
        
        for( Iterator i=logic.getChildIterator(); i.hasNext(); ){
            TreeModel element = (TreeModel)i.next();
            if( element instanceof ConditionLogicModel ){
                if( !conditionValidator( (ConditionLogicModel)element ) ){
                    return false;
                }
            }else if( element instanceof ConditionColumnValueModel ){
                ConditionColumnValueModel model = (ConditionColumnValueModel)element;
                // 列名が設定されていなければ処理中断
                if( model.getColumnName().trim().length() == 0 ){
                    return false;
                }
                
                // 比較演算子が設定されていない場合、または値種別3以外で比較値が設定されていない場合は処理中断
                if( model.getMark().trim().length() == 0){
                    return false;
                }
                if( model.getValueType() != 3 && model.getValue().trim().length() == 0 ){
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * A null root or a root without children gives "", so no where clause; the leading space
     * separates it from the table list.
     */
    private String createWhere( ConditionLogicModel logic ){
        String result = ""; //$NON-NLS-1$
        // 条件が無ければwhere句無し
        if( logic != null && logic.getChildCount() > 0 ){
            result = " where " + logic.createCondition(); //$NON-NLS-1$
        }
        return result;
    }
    
    public String createDeleteQuery( DaoFunctionModel function ){
        String result = ""; //$NON-NLS-1$
        ConditionLogicModel logic = function.getConditionRoot();
        // 条件が無いかOKか判断
        if( logic != null && !conditionValidator( function.getConditionRoot() ) ){
            return result;
        }
        // テーブル名が取得出来ないか１つ以上存在していなければ中断
        List tables = function.getTableList();
        if( tables.size() == 0 ){
            return result;
        }
        // Delete, insert and update use only the first table; any further tables are ignored.
        TableModel table = (TableModel)tables.get( 0 );
        result = " delete from " + table.getTableName(); //$NON-NLS-1$
        result += createWhere( logic );
        
        // Trim removes the leading space, giving e.g. "delete from EMP" when there is no
        // condition.
        return result.trim();
    }
    
    public String createInsertQuery( DaoFunctionModel function ){
        String result = ""; //$NON-NLS-1$
        ConditionLogicModel logic = function.getConditionRoot();
        // 条件が無いかOKか判断
        if( logic != null && !conditionValidator( function.getConditionRoot() ) ){
            return result;
        }
        // テーブル名が取得出来ないか１つ以上存在していなければ中断
        List tables = function.getTableList();
        if( tables.size() == 0 ){
            return result;
        }
        TableModel table = (TableModel)tables.get( 0 );
        result = "insert into " + table.getTableName() + " ("; //$NON-NLS-1$ //$NON-NLS-2$
        List columns = function.getColumnValueList();
        // Names and values are two passes over the same list, so they stay in matching order:
        // columns A and B on table T give "insert into T (A,B) values (" plus A's value, a comma,
        // B's value and ")". An empty list gives "insert into T () values ()".
        for( Iterator i=columns.iterator(); i.hasNext(); ){
            ColumnValueModel model = (ColumnValueModel)i.next();
            result += model.getColumnName();
            if( i.hasNext()){
                result += ","; //$NON-NLS-1$
            }
        }
        result += ") values ("; //$NON-NLS-1$
        
        for( Iterator i=columns.iterator(); i.hasNext(); ){
            ColumnValueModel model = (ColumnValueModel)i.next();
            result += model.createValueColumn();
            if( i.hasNext()){
                result += ","; //$NON-NLS-1$
            }
        }

        result += ")"; //$NON-NLS-1$
        
        return result.trim();
    }
    
    public String createSelectQuery( DaoFunctionModel function ){
        String result = ""; //$NON-NLS-1$
        ConditionLogicModel logic = function.getConditionRoot();
        // 条件が無いかOKか判断
        if( logic != null && !conditionValidator( function.getConditionRoot() ) ){
            return result;
        }
        // テーブル名が取得出来ないか１つ以上存在していなければ中断
        List tables = function.getTableList();
        if( tables.size() == 0 ){
            return result;
        }
        
        result = "select "; //$NON-NLS-1$
        
        List columns = function.getSelectColumnList();
        // Select-list fragments come from each ColumnModel, joined by commas without spaces.
        for( Iterator i=columns.iterator(); i.hasNext(); ){
            ColumnModel model = (ColumnModel)i.next();
            result += model.createSelectColumn();
            if( i.hasNext()){
                result += ","; //$NON-NLS-1$
            }
        }
        
        
        result += " from "; //$NON-NLS-1$
        // Every table is listed, comma-separated; any join condition has to come from the where
        // tree.
        for( Iterator i=tables.iterator(); i.hasNext(); ){
            TableModel model = (TableModel)i.next();
            result += model.getTableName();
            if( i.hasNext()){
                result += ","; //$NON-NLS-1$
            }
        }
        
        result += createWhere( logic );
        
        // Group by句
        List groups = function.getGroupByList();
        if( groups.size() > 0 ){
            result += " group by "; //$NON-NLS-1$
            
            for ( Iterator i=groups.iterator(); i.hasNext(); ) {
                // Group-by entries are plain strings and are trimmed before joining.
                String model = (String)i.next();
                result += model.trim();
                if( i.hasNext()){
                    result += ","; //$NON-NLS-1$
                }
            }
        }
        // Order by句
        List orders = function.getOrderByList();
        if( orders.size() > 0 ){
            result += " order by "; //$NON-NLS-1$
            
            for ( Iterator i=orders.iterator(); i.hasNext(); ) {
                // Each order-by entry is a two-element String array, column then direction; {"NAME
                // ", "desc"} becomes "NAME desc".
                String[] model = (String[])i.next();
                result += model[0].trim() + " " + model[1].trim(); //$NON-NLS-1$
                if( i.hasNext()){
                    result += ","; //$NON-NLS-1$
                }
            }
        }
        
        return result.trim();
    }
    
    public String createUpdateQuery( DaoFunctionModel function ){
        String result = ""; //$NON-NLS-1$
        ConditionLogicModel logic = function.getConditionRoot();
        // 条件が無いかOKか判断
        if( logic != null && !conditionValidator( function.getConditionRoot() ) ){
            return result;
        }
        // テーブル名が取得出来ないか１つ以上存在していなければ中断
        List tables = function.getTableList();
        if( tables.size() == 0 ){
            return result;
        }
        TableModel table = (TableModel)tables.get( 0 );
        result += "update " + table.getTableName() + " set "; //$NON-NLS-1$ //$NON-NLS-2$
        List columns = function.getColumnValueList();
        for( Iterator i=columns.iterator(); i.hasNext(); ){
            ColumnValueModel model = (ColumnValueModel)i.next();
            // Each column supplies its own assignment text for the set list, joined by commas.
            result +=model.createUpdateColumn();
            if( i.hasNext()){
                result += ","; //$NON-NLS-1$
            }
        }
        
        result += createWhere( logic );
        return result.trim();
    }
}
