/*
 * Checks the DAO side of the plugin piece by piece: table import from a CSV file and from CREATE
 * TABLE DDL, the WHERE text built from a condition tree, the SQL grid's Or column and output
 * boxes, the DAO dialog's source folder and class-name warnings, and how DAO groups and config
 * sections are written and read back through their XML streams. The UI tests open real SWT dialogs
 * and shells on the workbench window without blocking, drive them by setting widget text and
 * sending events, and dispose them in finally blocks so a failing assertion leaves no shell open.
 * The helpers write, condition and pressOk are shared by several tests.
 */
package jp.co.eldeto.fw.producer.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.dao.core.QueryBuilder;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.NewDaoCreateDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.TableImportDialog;
import jp.co.eldeto.fw.producer.framework.dao.ddl.parser.CreateTableParser;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigXmlConfStream;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigXmlStream;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataXmlStream;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.editors.SelectTableEditorComponent;
import jp.co.eldeto.fw.producer.framework.editors.DaoComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** Table import from CSV and DDL, the condition SQL of the dialogs and of the SQL grid, and what the DAO group keeps in the .iax. */
public class DaoRulesTest {

	@Test
	public void csvImportKeepsColumnsWithoutSize() throws Exception {
		// The CSV holds one table line and three column lines: NAME with empty size and digits,
		// SALARY with the non-numeric size "abc", and CODE with size 8 and no trailing field; all
		// three must survive the import, so a missing or unreadable size must not drop a column.
		File csv = File.createTempFile("tables", ".csv");
		Files.write(csv.toPath(), "table,EMP\ncolumn,NAME,String,,\ncolumn,SALARY,decimal,abc,\ncolumn,CODE,String,8\n".getBytes());
		TableImportDialog dialog = new TableImportDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		// With blocking off, open() returns at once, so load and getTableList can be called while
		// the dialog is up.
		dialog.setBlockOnOpen(false);
		dialog.open();
		dialog.load(csv.getPath());
		List tables = dialog.getTableList();
		dialog.close();
		TreeModel[] columns = ((TableModel) tables.get(0)).getChildren(ColumnModel.class);
		assertEquals(3, columns.length);
		// SALARY is the column at index 1; its type text "decimal" must still map to
		// java.sql.Types.DECIMAL even though its size field could not be read.
		assertEquals(Types.DECIMAL, ((ColumnModel) columns[1]).getColumnDataType());
		// CODE, at index 2, keeps the size 8 from its fourth field.
		assertEquals(8, ((ColumnModel) columns[2]).getColumnSize());
		csv.delete();
	}

	@Test
	public void dataTabFieldsBindToTheGroupByBeanName() throws Exception {
		// DaoComposite binds its fields by bean name, while the model's BeanInfo names them by XML id
		org.eclipse.swt.widgets.Text text = new org.eclipse.swt.widgets.Text(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 0);
		DaoGroupDataModel group = new DaoGroupDataModel();
		group.setInterfaceName("ShopDao");
		// The bean name "InterfaceName" ties the text to the group's interface name: setModel
		// copies the model's value into the text, and the asserts below check that editing the
		// text writes back to the model.
		new jp.co.eldeto.fw.producer.core.composite.WidgetWrapper(text, null, "InterfaceName").setModel(group);
		assertEquals("ShopDao", text.getText());
		text.setText("OrderDao");
		assertEquals("OrderDao", group.getInterfaceName());
		text.dispose();
	}

	@Test
	public void ddlParserReadsCreateTable() throws Exception {
		// The DDL has a comment line, a schema-qualified table name, a two-argument NUMBER, a
		// DEFAULT clause, a table-level PRIMARY KEY and a trailing CREATE INDEX. The asserts
		// expect one table named EMP without the schema and exactly three columns, so neither the
		// key constraint nor the index may be read as a column or a table.
		String ddl = "-- emp\nCREATE TABLE hr.EMP (ID INTEGER NOT NULL, NAME VARCHAR2(40), PAY NUMBER(10,2) DEFAULT 0,"
				+ " PRIMARY KEY (ID));\ncreate index x on EMP(NAME);";
		List tables = new ArrayList();
		new CreateTableParser(new ByteArrayInputStream(ddl.getBytes("UTF-8"))).parse(tables);
		assertEquals(1, tables.size());
		TableModel emp = (TableModel) tables.get(0);
		assertEquals("EMP", emp.getTableName());
		TreeModel[] c = emp.getChildren(ColumnModel.class);
		assertEquals(3, c.length);
		// NAME VARCHAR2(40) must come out as VARCHAR with size 40, and PAY NUMBER(10,2) with 2
		// digits.
		assertEquals(Types.VARCHAR, ((ColumnModel) c[1]).getColumnDataType());
		assertEquals(40, ((ColumnModel) c[1]).getColumnSize());
		assertEquals(2, ((ColumnModel) c[2]).getColumnDigits());
	}

	@Test
	public void conditionTreeGivesWhereText() {
		// The tree is an AND root holding ID = id and an OR node with NAME LIKE 'A%' and NAME IS
		// NULL. The expected SQL shows what each value type does: with type 2 the value becomes a
		// ? placeholder, with type 0 the literal 'A%' is kept, and with type 3 nothing follows the
		// IS NULL mark.
		ConditionLogicModel and = new ConditionLogicModel();
		and.setName("AND");
		and.addChild(condition("ID", "=", "id", 2));
		ConditionLogicModel or = new ConditionLogicModel();
		or.setName("OR");
		or.addChild(condition("NAME", "LIKE", "'A%'", 0));
		or.addChild(condition("NAME", "IS NULL", "", 3));
		and.addChild(or);
		TableModel emp = new TableModel();
		emp.setTableName("EMP");
		// as the delete condition dialog's OK does
		DaoFunctionModel f = new DaoFunctionModel();
		// The function's table list supplies the table name after "delete from".
		f.setTableList(new ArrayList(Arrays.asList(emp)));
		f.setConditionRoot(and);
		// Each logic node is wrapped in parentheses with its children joined by the node's name,
		// so the nested OR shows up as an inner group inside the AND group.
		assertEquals("delete from EMP where (ID = ? AND (NAME LIKE 'A%' OR NAME IS NULL))", new QueryBuilder().createDeleteQuery(f));
	}

	@Test
	public void sqlGridOrColumnGivesOrCondition() {
		// ID already carries the condition "= ?" while NAME has none; the test fills NAME's Or
		// cell through the grid editor and expects the select SQL to add it as an OR group.
		EditTableModel model = new EditTableModel();
		model.setPrimaryTable("EMP");
		EditTableRowModel id = new EditTableRowModel();
		id.setBelongTable("EMP");
		id.setColumnName("ID");
		id.setWhereCondition("= ?");
		model.addChild(id);
		EditTableRowModel name = new EditTableRowModel();
		name.setBelongTable("EMP");
		name.setColumnName("NAME");
		model.addChild(name);
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		String sql;
		try {
			shell.setLayout(new FillLayout());
			new SelectTableEditorComponent(model).createPartControl(shell);
			// The wide shell gives every column real bounds, so the cell at column index 9 can be
			// hit by a click.
			shell.setSize(1400, 300);
			shell.open();
			// The condition never holds, so this waits the full 500 ms and lets the shell lay out
			// and paint before any cell is measured.
			FrameworkFixture.waitFor(() -> false, 500);
			// The component's first child composite holds the grid table as its own first child;
			// this path depends on the layout createPartControl builds.
			Table table = (Table) ((Composite) shell.getChildren()[0]).getChildren()[0];
			// the user selects NAME's row, clicks its Or cell, types and presses Enter
			TableItem row = table.getItem(1);
			table.setSelection(row);
			Event select = new Event();
			select.item = row;
			table.notifyListeners(SWT.Selection, select);
			// Column 9 is taken as NAME's Or cell; the click lands in the cell's centre so the
			// cell editor opens on that cell.
			Rectangle cell = row.getBounds(9);
			Event click = new Event();
			click.button = 1;
			click.x = cell.x + cell.width / 2;
			click.y = cell.y + cell.height / 2;
			table.notifyListeners(SWT.MouseDown, click);
			FrameworkFixture.waitFor(() -> false, 300);
			Text text = null;
			// The cell editor is a Text child of the table; the last visible one is kept, and the
			// failure message lists the cell bounds and the table's children.
			for (Control c : table.getChildren()) {
				if (c instanceof Text && c.getVisible()) text = (Text) c;
			}
			assertTrue(cell + " " + Arrays.asList(table.getChildren()), text != null);
			text.setText("LIKE ?");
			// DefaultSelection stands for the Enter key, which commits the typed "LIKE ?" into the
			// row.
			text.notifyListeners(SWT.DefaultSelection, new Event());
			// The query type set here makes getSQL build a select statement.
			model.setQueryType(Integer.valueOf(EditTableModel.SELECT_PATTERN));
			sql = model.getSQL();
		} finally {
			shell.dispose();
		}
		// The expected fragment shows the Or value qualified as EMP.NAME inside its own OR group.
		assertTrue(sql, sql.contains("OR ( EMP.NAME LIKE ? )"));
	}

	@Test
	public void editDaoDialogKeepsStoredSourceFolder() throws Exception {
		// The project daoedit is created so the stored source path points into an existing
		// project; the gen folder itself is never created.
		FrameworkFixture.project("daoedit");
		DaoDataModel dao = new DaoDataModel();
		dao.setDaoSource("/daoedit/gen");
		NewDaoCreateDialog dialog = new NewDaoCreateDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.setDaoGroupDataObject(new DaoGroupDataModel());
		dialog.setDaoDataObject(dao);
		dialog.setBlockOnOpen(false);
		dialog.open();
		dialog.close();
		// Opening and closing the dialog without pressing OK must leave the stored source path as
		// it was.
		assertEquals("/daoedit/gen", dao.getDaoSource());
	}

	@Test
	public void daoDialogWarnsOfAnotherClassWhereTheDaoIsWritten() throws Exception {
		org.eclipse.core.resources.IProject p = FrameworkFixture.project("daoclash").getProject();
		// Two classes, EmpDao and OtherDao, are put in package a.dao of src, the same source
		// folder and package the DAO is aimed at.
		p.getFolder("src/a").create(true, true, null);
		p.getFolder("src/a/dao").create(true, true, null);
		FrameworkFixture.write(p.getFile("src/a/dao/EmpDao.java"), "package a.dao;\npublic class EmpDao {}\n");
		FrameworkFixture.write(p.getFile("src/a/dao/OtherDao.java"), "package a.dao;\npublic class OtherDao {}\n");
		DaoDataModel dao = new DaoDataModel();
		dao.setDaoSource("/daoclash/src");
		dao.setDaoPackage("a.dao");
		// a new DAO onto a class of its source folder and package
		assertTrue(pressOk(dao, "EmpDao").length() > 0);
		// an edited DAO keeps its own class, but is not renamed onto another one
		dao.setDaoClass("EmpDao");
		// An empty string means that no warning dialog opened.
		assertEquals("", pressOk(dao, "EmpDao"));
		assertTrue(pressOk(dao, "OtherDao").length() > 0);
	}

	/** Opens the DAO dialog on dao, types its name, connector and class and presses OK; returns the titles of the warnings shown. */
	private static String pressOk(DaoDataModel dao, String daoClass) throws Exception {
		NewDaoCreateDialog dialog = new NewDaoCreateDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.setDaoGroupDataObject(new DaoGroupDataModel());
		dialog.setDaoDataObject(dao);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The dialog area's first composites lead to the grid of labels and fields; its Text
		// children are collected in order, and indexes 0, 3 and 4 are taken as name, class and
		// connector.
		Composite grid = (Composite) ((Composite) ((Composite) dialog.getShell().getChildren()[0]).getChildren()[0]).getChildren()[0];
		List<Text> texts = new ArrayList<>();
		for (Control c : grid.getChildren()) {
			if (c instanceof Text) texts.add((Text) c);
		}
		texts.get(0).setText("Emp");
		texts.get(3).setText(daoClass);
		texts.get(4).setText("db");
		StringBuilder titles = new StringBuilder();
		// Every shell that opens during OK, other than the dialog's own, is treated as a warning:
		// its title is recorded and it is closed so okPressed can go on.
		FrameworkFixture.handleDialogs(s -> {
			if (s != dialog.getShell()) {
				titles.append(s.getText());
				s.close();
			}
		});
		try {
			// getDeclaredMethod finds okPressed only because NewDaoCreateDialog declares its own;
			// setAccessible lets the test call it although it is protected.
			java.lang.reflect.Method ok = NewDaoCreateDialog.class.getDeclaredMethod("okPressed");
			ok.setAccessible(true);
			ok.invoke(dialog);
		} finally {
			// The handler is stopped in finally even when okPressed throws, so dialogs of later
			// tests are not closed by it.
			FrameworkFixture.stopDialogs();
			dialog.close();
		}
		return titles.toString();
	}

	@Test
	public void groupKeepsGroupByItemsAndKindCode() throws Exception {
		DaoGroupDataModel group = new DaoGroupDataModel();
		// The kind is stored as the text S2DAO in the XML, as the check on the written text shows,
		// and must come back as the same constant.
		group.setDaoLastestGenerateKind(DaoComposite.S2DAO_MODEL);
		DaoFunctionModel f = new DaoFunctionModel();
		// The group-by items must come back in the same order, DEPT before JOB.
		f.setGroupByList(Arrays.asList("DEPT", "JOB"));
		group.addChild(f);
		XmlRegister reg = XmlRegister.newDocument("dao-group");
		group.write(new XmlNode(reg.getRoot()), new DaoGroupDataXmlStream());
		assertTrue(reg.toString(), reg.toString().contains(">S2DAO<"));
		DaoGroupDataModel back = new DaoGroupDataModel();
		back.read(new XmlNode(reg.getRoot()), new DaoGroupDataXmlStream());
		assertEquals(DaoComposite.S2DAO_MODEL, back.getDaoLastestGenerateKind());
		assertEquals(Arrays.asList("DEPT", "JOB"), ((DaoFunctionModel) back.getFirstChild(DaoFunctionModel.class)).getGroupByList());
	}

	@Test
	public void daoSectionRoundTripsThroughIaxAndRuntimeFile() throws Exception {
		// One group keyed emp holds a table EMP with integer column ID, an update function with
		// the value NAME and an AND condition, and a DAO a.dao.EmpDao on connection main.
		DaoConfigModel config = new DaoConfigModel();
		DaoGroupDataModel group = new DaoGroupDataModel();
		group.setDaoKey("emp");
		config.addChild(group);
		TableModel table = new TableModel();
		table.setTableName("EMP");
		ColumnModel id = new ColumnModel();
		id.setColumnName("ID");
		id.setColumnDataType(Types.INTEGER);
		table.addChild(id);
		group.addChild(table);
		DaoFunctionModel f = new DaoFunctionModel();
		f.setFunctionName("update");
		ColumnValueModel value = new ColumnValueModel();
		value.setColumnName("NAME");
		value.setValue("name");
		value.setValueType(2);
		f.addChild(value);
		ConditionLogicModel and = new ConditionLogicModel();
		and.setName("AND");
		and.addChild(condition("ID", "=", "id", 2));
		f.setConditionRoot(and);
		group.addChild(f);
		DaoDataModel dao = new DaoDataModel();
		dao.setDaoPackage("a.dao");
		dao.setDaoClass("EmpDao");
		dao.setConnectName("main");
		group.addChild(dao);

		// The XML written from the original model is compared with the XML written again after a
		// read; equal text means the .iax stream loses nothing its writer emits.
		String xml = write(config, new DaoConfigXmlStream());
		DaoConfigModel back = new DaoConfigModel();
		XmlRegister reg = XmlRegister.newDocument("data-config");
		config.write(new XmlNode(reg.getRoot()), new DaoConfigXmlStream());
		back.read(new XmlNode(reg.getRoot()), new DaoConfigXmlStream());
		assertEquals(xml, write(back, new DaoConfigXmlStream()));
		DaoFunctionModel f2 = (DaoFunctionModel) back.getFirstChild().getFirstChild(DaoFunctionModel.class);
		// Value type 2 gives the placeholder form, so the update column reads NAME = ?.
		assertEquals("NAME = ?", ((ColumnValueModel) f2.getColumnValueList().get(0)).createUpdateColumn());

		XmlRegister runtime = XmlRegister.newDocument("data-config");
		// The runtime stream joins the DAO's package and class into one dao-class element; reading
		// it back must split them again into a.dao and EmpDao and keep the connection main.
		config.write(new XmlNode(runtime.getRoot()), new DaoConfigXmlConfStream());
		assertTrue(runtime.toString(), runtime.toString().contains("<dao-class>a.dao.EmpDao</dao-class>"));
		DaoConfigModel read = new DaoConfigModel();
		read.read(new XmlNode(runtime.getRoot()), new DaoConfigXmlConfStream());
		DaoDataModel dao2 = (DaoDataModel) read.getFirstChild().getFirstChild(DaoDataModel.class);
		assertEquals("a.dao", dao2.getDaoPackage());
		assertEquals("EmpDao", dao2.getDaoClass());
		assertEquals("main", dao2.getConnectName());
	}

	/**
	 * Writes model into a fresh data-config document through the given stream and returns the
	 * document's text.
	 */
	private static String write(TreeModel model, jp.co.eldeto.fw.producer.core.models.IModelStream stream) throws Exception {
		XmlRegister reg = XmlRegister.newDocument("data-config");
		model.write(new XmlNode(reg.getRoot()), stream);
		return reg.toString();
	}

	/**
	 * Builds one condition leaf from column, comparison mark, value and value type.
	 */
	private static ConditionColumnValueModel condition(String column, String mark, String value, int type) {
		ConditionColumnValueModel c = new ConditionColumnValueModel();
		c.setColumnName(column);
		c.setMark(mark);
		c.setValue(value);
		c.setValueType(type);
		return c;
	}

	@Test
	public void ddlParserReadsQuotedSchemaAndTableName() throws Exception {
		// Schema, table and column names are all quoted; the table name must come out as EMP
		// without quotes or schema, and both columns must be read.
		String ddl = "CREATE TABLE \"HR\".\"EMP\" (\"ID\" INTEGER NOT NULL, \"NAME\" VARCHAR(40));";
		List tables = new ArrayList();
		new CreateTableParser(new ByteArrayInputStream(ddl.getBytes("UTF-8"))).parse(tables);
		assertEquals(1, tables.size());
		TableModel emp = (TableModel) tables.get(0);
		assertEquals("EMP", emp.getTableName());
		assertEquals(2, emp.getChildren(ColumnModel.class).length);
	}

	@Test
	public void copiedFunctionKeepsItsSelectModel() {
		// as the function list's add does with the dialog's function
		DaoFunctionModel f = new DaoFunctionModel();
		f.setFunctionName("findAll");
		f.setSelectModel("a.model.EmpModel");
		// The copy made by getCopy must carry the select model too.
		DaoFunctionModel copy = (DaoFunctionModel) f.getCopy();
		assertEquals("a.model.EmpModel", copy.getSelectModel());
	}

	@Test
	public void sqlGridShowsEachRowsOutputCheckBoxOnItsRow() {
		// ID is set for output and NAME is not; each row's output check box is a Button child of
		// the table placed over the row's cell, and the box over ID's cell in column 3 must be
		// checked.
		EditTableModel model = new EditTableModel();
		model.setPrimaryTable("EMP");
		EditTableRowModel id = new EditTableRowModel();
		id.setBelongTable("EMP");
		id.setColumnName("ID");
		id.setOrder(Integer.valueOf(1));
		id.setOutput(true);
		model.addChild(id);
		EditTableRowModel name = new EditTableRowModel();
		name.setBelongTable("EMP");
		name.setColumnName("NAME");
		name.setOutput(false);
		model.addChild(name);
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			shell.setLayout(new FillLayout());
			new SelectTableEditorComponent(model).createPartControl(shell);
			shell.setSize(1400, 300);
			shell.open();
			FrameworkFixture.waitFor(() -> false, 500);
			Table table = (Table) ((Composite) shell.getChildren()[0]).getChildren()[0];
			assertEquals("ID", table.getItem(0).getText(0));
			Rectangle cell = table.getItem(0).getBounds(3);
			org.eclipse.swt.widgets.Button box = null;
			for (Control c : table.getChildren()) {
				// The box is matched by its bounds meeting the cell, since the editors are all
				// children of the table and their order says nothing about their row; a checked
				// box shows that ID's own value is drawn on ID's row.
				if (c instanceof org.eclipse.swt.widgets.Button && c.getBounds().intersects(cell)) box = (org.eclipse.swt.widgets.Button) c;
			}
			assertTrue(cell + " " + Arrays.asList(table.getChildren()), box != null);
			assertTrue(box.getSelection());
		} finally {
			shell.dispose();
		}
	}
}
