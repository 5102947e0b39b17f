/*
 * Builds an EditTableModel by hand, with rows naming a table and column and an EditTableJoinModel
 * child, and checks getSQL for the SELECT, INSERT, UPDATE and DELETE types. sql switches the query
 * type and normalises line separators to \n. The second test removes a row from a model nested in
 * a TreeModel and checks that the row leaves both the row list and the SQL.
 */
package jp.co.eldeto.fw.producer.database.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableJoinModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;

import org.junit.Test;

/**
 * SQL generation from the builder's model, for each of the four SQL types of the toolbar.
 */
public class SqlGenerationTest {

	/**
	 * Each row is added to the model as a child, with only its table and column set.
	 */
	private static EditTableRowModel row(EditTableModel model, String table, String column) {
		EditTableRowModel row = new EditTableRowModel();
		row.setBelongTable(table);
		row.setColumnName(column);
		model.addChild(row);
		return row;
	}

	private static String sql(EditTableModel model, int type) {
		model.setQueryType(Integer.valueOf(type));
		return model.getSQL().replace(System.getProperty("line.separator"), "\n");
	}

	@Test
	public void selectInsertUpdateDeleteTakeParameters() {
		EditTableModel model = new EditTableModel();
		model.setPrimaryTable("EMP");
		EditTableRowModel id = row(model, "EMP", "ID");
		id.setOutput(true);
		id.setWhereCondition("= ?");
		EditTableRowModel name = row(model, "EMP", "NAME");
		name.setOutput(true);
		name.setAliasName("N");
		// a later row with more OR cells than the first one
		name.setOrCondition(new ArrayList(Arrays.asList(new String[] {"", "LIKE ?"})));
		EditTableJoinModel join = new EditTableJoinModel();
		join.setIndex(Integer.valueOf(1));
		join.setRelation("INNER JOIN");
		join.setTableName("DEPT");
		join.setCondition("EMP.DEPT_ID=DEPT.ID");
		model.addChild(join);

		// ID's where condition forms the first group and NAME's second OR cell, LIKE ?, forms the
		// second, joined by OR. NAME is listed under its alias N.
		assertEquals("SELECT EMP.ID, EMP.NAME AS N \nFROM EMP INNER JOIN DEPT ON EMP.DEPT_ID=DEPT.ID\n"
				+ "WHERE ( EMP.ID = ? ) \n OR ( EMP.NAME LIKE ? ) \n", sql(model, EditTableModel.SELECT_PATTERN));
		// INSERT lists the output columns of EMP, unqualified, with one ? for each.
		assertEquals("INSERT INTO EMP(ID,NAME) VALUES(?,?)", sql(model, EditTableModel.INSERT_PATTERN));
		// Only NAME has a value, so UPDATE sets only NAME, while both conditions stay in its
		// WHERE.
		name.setValue("?");
		assertEquals("UPDATE EMP\nSET NAME=? \nWHERE (ID = ? ) \n\tOR (NAME LIKE ? ) \n",
				sql(model, EditTableModel.UPDATE_PATTERN));
		assertEquals("DELETE FROM EMP\nWHERE (ID = ? ) \n\tOR  (NAME LIKE ? ) \n",
				sql(model, EditTableModel.DELETE_PATTERN));
	}

	@Test
	public void aRowLeavesTheModelOfItsDaoFunction() {
		TreeModel function = new TreeModel("dao-function");
		EditTableModel model = new EditTableModel();
		function.addChild(model);
		model.setPrimaryTable("EMP");
		row(model, "EMP", "ID").setOutput(true);
		EditTableRowModel name = row(model, "EMP", "NAME");
		name.setOutput(true);
		// remove detaches the row from its model while the model sits under a dao-function
		// TreeModel.
		name.remove();
		assertEquals(1, model.getEditTableRowModelList().size());
		String sql = sql(model, EditTableModel.SELECT_PATTERN);
		assertFalse(sql, sql.contains("NAME"));
	}
}
