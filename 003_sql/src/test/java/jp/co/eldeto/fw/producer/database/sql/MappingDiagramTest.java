/*
 * Drives the input and result mapping diagrams through real GEF viewers on a shell. Each test
 * builds a schema model, shows it through its edit part factory, and then draws connections and
 * deletes parts with the same requests the tools send. It checks the mapping rows, and checks undo
 * and redo on the domain's command stack. The helpers share the stack field, so viewer must be
 * called before connect or delete.
 */
package jp.co.eldeto.fw.producer.database.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.palette.PaletteFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.GraphicsUtil;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.palette.PaletteFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Test;

/**
 * The input-parameter and result mapping pages: connections drawn between the SQL's columns and
 * the DAO's parameters or model properties give the mapping rows the framework editor stores.
 */
public class MappingDiagramTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own shell, which is disposed
	 * after it.
	 */
	private final Shell shell = new Shell();

	private CommandStack stack;

	@After
	public void dispose() {
		shell.dispose();
	}

	/**
	 * The factory must be set before setContents, because setting the contents builds the edit
	 * parts through it.
	 */
	private ScrollingGraphicalViewer viewer(EditPartFactory factory, PaletteRoot palette, Object schema) {
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		EditDomain domain = new EditDomain();
		domain.setPaletteRoot(palette);
		domain.addViewer(viewer);
		viewer.setEditPartFactory(factory);
		viewer.setContents(schema);
		stack = domain.getCommandStack();
		return viewer;
	}

	private static GraphicalEditPart part(ScrollingGraphicalViewer viewer, Object model) {
		return (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
	}

	/**
	 * Mirrors the connection tool. The start request goes to the source part so that it can
	 * prepare its command on the request. The end request goes to the target part, and the command
	 * it returns is executed.
	 */
	private void connect(ScrollingGraphicalViewer viewer, Object from, Object to) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(part(viewer, from));
		// During the start phase the target is the source itself, as it is while the drag has not
		// yet left the source.
		request.setTargetEditPart(part(viewer, from));
		// The returned command is discarded; only what the source part leaves on the request
		// carries over to the end phase.
		part(viewer, from).getCommand(request);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(part(viewer, to));
		// CommandStack.execute ignores a null or non-executable command, so a failed connection
		// leaves no row.
		stack.execute(part(viewer, to).getCommand(request));
	}

	private void delete(EditPart part) {
		stack.execute(part.getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
	}

	@Test
	public void inputMappingRowsFollowTheConnections() {
		SchemaModelInput schema = new SchemaModelInput();
		TableModelInput table = new TableModelInput();
		table.setTableName("EMP");
		table.setLocation(new Point(150, 5));
		ColumnModelInput id = new ColumnModelInput();
		// The tab and bracketed number are split into column "ID" and index "1", as the row
		// assertions below show.
		id.setColumnName("ID\t[1]");
		table.addChild(id);
		schema.addChild(table);
		ColumnModelInput param = new ColumnModelInput();
		param.setColumnName("empId");
		param.setParameterLabel("empId");
		param.setLocation(new Point(450, 5));
		schema.addChild(param);
		EditTableInputModel rows = new EditTableInputModel();
		DBEditPartFactoryInput factory = new DBEditPartFactoryInput();
		factory.setEditTableInputModel(rows);
		final List focus = new ArrayList();
		rows.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (EditTableInputModel.P_ID_IS_FOUCE_WENHAO.equals(evt.getPropertyName())) {
					focus.add(evt.getNewValue());
				}
			}
		});
		ScrollingGraphicalViewer viewer = viewer(factory, PaletteFactoryInput.INSTANCE().createPaletteRoot(), schema);

		// The connection is drawn from the parameter to the column, so the column's part receives
		// the end request.
		connect(viewer, param, id);
		assertEquals(1, rows.getChildCount());
		EditTableRowInputModel row = (EditTableRowInputModel) rows.getChild(0);
		assertEquals("EMP", row.getTableName());
		assertEquals("ID", row.getColumnName());
		assertEquals("1", row.getIndex());
		assertEquals("empId", row.getPropertyName());
		assertEquals("empId", row.getParameterName());

		// selecting the column asks the delete action, which marks the first "?" of the SQL
		part(viewer, id).getCommand(new GroupRequest(RequestConstants.REQ_DELETE));
		part(viewer, table).getCommand(new GroupRequest(RequestConstants.REQ_DELETE));
		// Two focus events arrive in order: 1 from the column's request, then the lost-focus value
		// from the table's request.
		assertEquals("[1, " + GraphicsUtil.COLUMN_LOST_FOCUE + "]", focus.toString());

		// Undo takes back the connection, removing both the row and the column's incoming link.
		stack.undo();
		assertEquals(0, rows.getChildCount());
		assertTrue(id.getIncomes().isEmpty());
		stack.redo();
		assertEquals(1, rows.getChildCount());

		// deleting the parameter takes its mapping row; undo brings both back
		delete(part(viewer, param));
		assertEquals(0, rows.getChildCount());
		assertNull(part(viewer, param));
		stack.undo();
		assertEquals(1, rows.getChildCount());
		// After undo, the column part again has exactly one incoming connection.
		assertEquals(1, part(viewer, id).getTargetConnections().size());
	}

	@Test
	public void resultMappingRowsAndTheDaoModelTable() {
		SqlEditorToolBarManager toolBar = SqlEditorToolBarManager.getInstance();
		toolBar.create(shell);
		// Item 2 is disabled before the diagram is shown.
		toolBar.setItemEnable(2, false);
		SchemaModelOutput schema = new SchemaModelOutput();
		TableModelOutput table = new TableModelOutput();
		table.setTableName("EMP");
		ColumnModelOutput id = new ColumnModelOutput();
		id.setColumnName("ID");
		table.addChild(id);
		schema.addChild(table);
		TableModelOutput model = new TableModelOutput();
		model.setModel(true);
		model.setTableName("EmpModel");
		ColumnModelOutput property = new ColumnModelOutput();
		property.setColumnName("id");
		model.addChild(property);
		schema.addChild(model);
		// The rows model needs a parent so that the test can check that deleting the model table
		// detaches it.
		TreeModel function = new TreeModel("dao-function");
		EditTableOutputModel rows = new EditTableOutputModel();
		function.addChild(rows);
		DBEditPartFactoryOutput factory = new DBEditPartFactoryOutput();
		factory.setEditTableOutputModel(rows);
		factory.setToolBarManger(toolBar);
		ScrollingGraphicalViewer viewer = viewer(factory, PaletteFactoryOutput.INSTANCE().createPaletteRoot(), schema);

		connect(viewer, id, property);
		assertEquals(1, rows.getChildCount());
		EditTableRowOutputModel row = (EditTableRowOutputModel) rows.getChild(0);
		assertEquals("EMP.ID -> EmpModel.id", row.getTableName() + "." + row.getColumnName() + " -> "
				+ row.getModelName() + "." + row.getPropertyName());

		// only the DAO model table can be deleted; that drops the mapping and frees "Add DaoModel"
		assertNull(part(viewer, table).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		// The database table yields no delete command. Item 3 is the tool item whose state follows
		// the DAO model table.
		ToolItem addModel = toolBar.getToolBar().getItem(3);
		delete(part(viewer, model));
		// Deleting the DAO model table enables item 3 and takes the rows model out of the
		// function.
		assertTrue(addModel.getEnabled());
		assertFalse(function.getChildList().contains(rows));
		stack.undo();
		// Undo disables the item again and puts the same rows model back as the function's first
		// child, with its row.
		assertFalse(addModel.getEnabled());
		assertSame(rows, function.getChild(0));
		assertEquals(1, rows.getChildCount());
	}
}
