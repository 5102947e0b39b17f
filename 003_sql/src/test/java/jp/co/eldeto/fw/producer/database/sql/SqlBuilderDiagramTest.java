/*
 * Drives the SQL builder diagram headlessly on an SWT shell and checks the SQL that EditTableModel
 * builds from it. open loads the model's gef-diagram DOM into an EMF XMLResource and sets the
 * Database root as the viewer contents. drop, tick and join then send the same GEF requests that a
 * user's drag, check and connection would. The test follows each edit with getSQL, runs undo and
 * redo on the edit domain's command stack, and round-trips the diagram through
 * EditTableModelXmlStream into a second model and viewer. The model and SQL type live on the
 * DbdesignerFactory singleton, so each open replaces what the previous one set there.
 */
package jp.co.eldeto.fw.producer.database.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableJoinModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModelXmlStream;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColumnFigure;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.DatabaseEditPartFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.ElementFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories.PaletteFactory;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The SQL builder diagram as the framework's SQL Builder tab drives it: tables dropped, columns
 * ticked, a join drawn, the diagram saved into the gef-diagram XML and read back.
 */
public class SqlBuilderDiagramTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own shell as the
	 * parent of its viewers.
	 */
	private final Shell shell = new Shell();

	@After
	public void dispose() {
		// Disposing the shell also disposes the viewer controls that open created on it.
		shell.dispose();
	}

	/** Loads the model's gef-diagram into a new viewer, as the SQL Builder tab does. */
	private ScrollingGraphicalViewer open(EditTableModel model) throws Exception {
		// Both values are set on the process-wide factory singleton before setContents creates any
		// part, and a later open overwrites both.
		DbdesignerFactory.eINSTANCE.setEditTableModel(model);
		DbdesignerFactory.eINSTANCE.setSqlType(EditTableModel.SELECT_PATTERN);
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableRootEditPart());
		viewer.setEditDomain(new EditDomain());
		viewer.setEditPartFactory(new DatabaseEditPartFactory());
		viewer.getEditDomain().setPaletteRoot(PaletteFactory.INSTANCE().createPaletteRoot());
		Node gef = model.getGefDiagram();
		// A new EditTableModel's gef-diagram has no children, and in that case the node is cast to
		// Document. An empty Database root element in the dbdesigner namespace is added so that
		// the load below yields a root object to show.
		if (!gef.hasChildNodes()) {
			Element root = ((Document) gef).createElement(DbdesignerPackage.eNS_PREFIX + ":Database");
			root.setAttribute("xmlns:" + DbdesignerPackage.eNS_PREFIX, DbdesignerPackage.eNS_URI);
			gef.appendChild(root);
			gef = root;
		}
		StringWriter xml = new StringWriter();
		// The DOM node is serialised to text with an identity transformer because doLoad reads an
		// InputSource. A saved diagram, passed in as its root element, goes through the same path.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(gef), new StreamResult(xml));
		XMLResourceImpl resource = new XMLResourceImpl();
		resource.doLoad(new InputSource(new StringReader(xml.toString())), Collections.EMPTY_MAP);
		// The first root object of the loaded resource, a Database, becomes the contents, and
		// DatabaseEditPartFactory builds a part for it.
		viewer.setContents(resource.getContents().get(0));
		return viewer;
	}

	/** A table dropped from the DB Explorer. */
	private void drop(ScrollingGraphicalViewer viewer, String name, String... columns) {
		// Builds the Table model with one Column per given name, added in the order given.
		Table table = DbdesignerFactory.eINSTANCE.createTable();
		for (String c : columns) {
			Column column = DbdesignerFactory.eINSTANCE.createColumn();
			column.setName(c);
			table.getColumns().add(column);
		}
		table.setTableName(name);
		// This is a palette-style create request at 10,10 with size 150x120, sent to the Database
		// part. Its command is executed directly, not on the command stack, so the later undo
		// calls in the test reach only the join and the delete.
		CreateRequest request = new CreateRequest();
		request.setFactory(new ElementFactory(table));
		request.setLocation(new Point(10, 10));
		request.setSize(new Dimension(150, 120));
		request.setType(RequestConstants.REQ_CREATE);
		viewer.getContents().getCommand(request).execute();
	}

	/**
	 * Finds the Column whose table and column names match in the viewer's Database and returns the
	 * part that the edit part registry maps to it. With no match it fails with an AssertionError
	 * whose message is, for example, EMP.X.
	 */
	private static GraphicalEditPart part(ScrollingGraphicalViewer viewer, String table, String column) {
		Database db = (Database) viewer.getContents().getModel();
		for (Object t : db.getTables()) {
			for (Object c : ((Table) t).getColumns()) {
				if (((Table) t).getTableName().equals(table) && ((Column) c).getName().equals(column)) {
					return (GraphicalEditPart) viewer.getEditPartRegistry().get(c);
				}
			}
		}
		throw new AssertionError(table + "." + column);
	}

	/**
	 * Selecting the column figure's check box is the tick; the row counts checked later show that
	 * this is what adds a row to the EditTableModel.
	 */
	private static void tick(ScrollingGraphicalViewer viewer, String table, String column) {
		((ColumnFigure) part(viewer, table, column).getFigure()).getCheckBox().setSelected(true);
	}

	/**
	 * Creates a connection in GEF's two phases. The start request goes to the source part, with
	 * the source also as target, and its command is not executed but only lets the source's
	 * policies take part in the request. The end request to the target part gives the command that
	 * runs on the stack, so undo removes the join.
	 */
	private static void join(ScrollingGraphicalViewer viewer, GraphicalEditPart from, GraphicalEditPart to) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(new ElementFactory(Connection.class));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setSourceEditPart(from);
		request.setTargetEditPart(from);
		from.getCommand(request);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(to);
		viewer.getEditDomain().getCommandStack().execute(to.getCommand(request));
	}

	@Test
	public void diagramBuildsTheSqlAndSurvivesTheGefDiagramXml() throws Exception {
		// A fresh model has an empty gef-diagram, so open takes the branch that adds an empty
		// Database root.
		EditTableModel model = new EditTableModel();
		ScrollingGraphicalViewer viewer = open(model);
		drop(viewer, "EMP", "ID", "DEPT_ID");
		drop(viewer, "DEPT", "ID", "NAME");
		tick(viewer, "EMP", "ID");
		tick(viewer, "DEPT", "NAME");
		// Ticking adds the rows, but this loop marks each one as output, so EMP.ID and DEPT.NAME
		// both enter the SELECT list.
		for (Object row : model.getEditTableRowModelList()) {
			((EditTableRowModel) row).setOutput(true);
		}
		// EMP was dropped first and is expected as the primary table; with no join drawn yet, the
		// two tables are combined by CROSS JOIN.
		assertEquals("EMP", model.getPrimaryTable());
		assertTrue(model.getSQL(), model.getSQL().contains("FROM EMP CROSS JOIN DEPT"));

		// Joining EMP.DEPT_ID to DEPT.ID turns the cross join into an INNER JOIN with that
		// equality as its condition.
		join(viewer, part(viewer, "EMP", "DEPT_ID"), part(viewer, "DEPT", "ID"));
		String sql = model.getSQL();
		// Line separators are replaced by \n before comparing, so the expectation also holds where
		// line.separator is \r\n. sql keeps the raw text for the exact comparisons that follow.
		assertEquals(sql, "SELECT EMP.ID, DEPT.NAME \nFROM EMP INNER JOIN DEPT ON EMP.DEPT_ID=DEPT.ID\n",
				sql.replace(System.getProperty("line.separator"), "\n"));
		CommandStack stack = viewer.getEditDomain().getCommandStack();
		// Undoing the join brings back the cross join and leaves no connection on the EMP.DEPT_ID
		// part in either direction.
		stack.undo();
		assertTrue(model.getSQL(), model.getSQL().contains("FROM EMP CROSS JOIN DEPT"));
		assertEquals(0, part(viewer, "EMP", "DEPT_ID").getSourceConnections().size()
				+ part(viewer, "EMP", "DEPT_ID").getTargetConnections().size());
		// Redo re-executes the same join command, and the SQL must then match the joined text
		// exactly.
		stack.redo();
		assertEquals(sql, model.getSQL());
		// a table deleted with its join and ticked column comes back with both on undo
		EditPart dept = part(viewer, "DEPT", "ID").getParent();
		// The delete goes through the stack as a GroupRequest, so the undo below can restore DEPT.
		stack.execute(dept.getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertTrue(model.getSQL(), !model.getSQL().contains("DEPT"));
		stack.undo();
		// There are two rows again after the undo. The second, from the DEPT.NAME tick, is marked
		// as output before its SQL is compared with the joined text.
		assertEquals(2, model.getEditTableRowModelList().size());
		((EditTableRowModel) model.getEditTableRowModelList().get(1)).setOutput(true);
		assertEquals(sql, model.getSQL());

		// saved as the framework editor saves it, then read back into a fresh model and viewer
		Document doc = ((XMLResourceImpl) ((Database) viewer.getContents().getModel()).eResource())
				.save(null, Collections.EMPTY_MAP, null);
		// The Database root element of the saved XMI becomes the gef-diagram, so the next open
		// finds child nodes and loads the diagram as it was saved.
		model.setGefDiagram(doc.getDocumentElement());
		// The model is written under an element named EditTableModel.ID in a new document, then
		// read back from that element into a fresh model.
		Document file = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		file.appendChild(file.createElement(EditTableModel.ID));
		model.write(new XmlNode(file.getDocumentElement()), new EditTableModelXmlStream());
		EditTableModel read = new EditTableModel();
		read.read(new XmlNode(file.getDocumentElement()), new EditTableModelXmlStream());
		// This open replaces the model and SQL type on the factory singleton with those of read.
		ScrollingGraphicalViewer reopened = open(read);

		Database db = (Database) reopened.getContents().getModel();
		// The read diagram must hold both tables, the single join on DEPT.ID, the NAME column
		// still marked used, one join model and the same SQL.
		assertEquals(2, db.getTables().size());
		assertEquals(1, part(reopened, "DEPT", "ID").getSourceConnections().size()
				+ part(reopened, "DEPT", "ID").getTargetConnections().size());
		assertTrue(((Column) part(reopened, "DEPT", "NAME").getModel()).isUsed());
		assertEquals(1, read.getChildList(EditTableJoinModel.class).size());
		assertEquals(sql, read.getSQL());
		// the first builder still writes into its own model after the second one opened
		drop(viewer, "SALES", "ID");
		tick(viewer, "SALES", "ID");
		// The SALES tick adds a third row to the first model, while the read model keeps its two.
		assertEquals(3, model.getEditTableRowModelList().size());
		assertEquals(2, read.getEditTableRowModelList().size());
	}

	@Test
	public void aStoredBuilderWithoutGefDiagramIsSavedAgain() throws Exception {
		Document file = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		file.appendChild(file.createElement(EditTableModel.ID));
		file.getDocumentElement().appendChild(file.createElement("primary-table")).setTextContent("EMP");
		EditTableModel model = new EditTableModel();
		model.read(new XmlNode(file.getDocumentElement()), new EditTableModelXmlStream());
		Document saved = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		saved.appendChild(saved.createElement(EditTableModel.ID));
		model.write(new XmlNode(saved.getDocumentElement()), new EditTableModelXmlStream());
		EditTableModel read = new EditTableModel();
		read.read(new XmlNode(saved.getDocumentElement()), new EditTableModelXmlStream());
		assertEquals("EMP", read.getPrimaryTable());
	}
}
