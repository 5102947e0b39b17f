/*
 * Exercises the tree's drag source directly. It builds drag events by reflection, runs the
 * listener's dragStart and dragSetData as SWT would, and reads the bytes the transfer produces.
 * The first test checks the byte layout and that a connection node refuses to drag; the second
 * checks that a column view opened late still follows the tree after a drag.
 */
package jp.co.eldeto.fw.producer.database.explorer.core.util;

import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.Types;

import jp.co.eldeto.fw.producer.database.explorer.views.DBExplorerView;
import jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.w3c.dom.Element;

/** Dragging a table from the tree carries its structure in the "db_table" transfer, in the layout 004 reads. */
public class TableStructureTransferTest {

	private static DragSourceEvent drag(DragSource source) throws Exception {
		// DNDEvent is not public, and a DragSourceEvent can be built only from one, so both
		// constructors are reached by reflection.
		java.lang.reflect.Constructor<?> c = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
		c.setAccessible(true);
		Event e = (Event) c.newInstance();
		e.widget = source;
		// doit starts true, so a false after dragStart can only come from the listener.
		e.doit = true;
		return DragSourceEvent.class.getConstructor(e.getClass()).newInstance(e);
	}

	@Test
	public void draggingATableCarriesItsStructure() throws Exception {
		createSampleSchema();
		DBExplorerView view = openView();
		newConnection(view, "drag", true);
		Element conn = connection(view, "drag");
		select(view, conn);
		run(view, "dbConnectAction");
		select(view, child(conn, "TABLE", "Items"));

		// The tree keeps its DragSource under DND.DRAG_SOURCE_KEY, and the explorer's listener is
		// taken as the first one registered.
		DragSource source = (DragSource) viewer(view).getTree().getData(DND.DRAG_SOURCE_KEY);
		DragSourceListener listener = source.getDragListeners()[0];
		DragSourceEvent event = drag(source);
		listener.dragStart(event);
		assertTrue(event.doit);
		TransferData type = TableStructureTransfer.getInstance().getSupportedTypes()[0];
		event.dataType = type;
		listener.dragSetData(event);
		// javaToNative followed by nativeToJava round-trips the data through the platform
		// transfer, giving the bytes a drop target would receive.
		TableStructureTransfer.getInstance().javaToNative(event.data, type);
		java.lang.reflect.Method nativeToJava = ByteArrayTransfer.class.getDeclaredMethod("nativeToJava", TransferData.class);
		nativeToJava.setAccessible(true);
		byte[] bytes = (byte[]) nativeToJava.invoke(TableStructureTransfer.getInstance(), type);

		// The layout is the table name, then for each column its name, type code, type name, size,
		// decimal digits and key flag, in column order.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		assertEquals("Items", in.readObject());
		assertEquals("id", in.readObject());
		assertEquals(Types.INTEGER, in.readInt());
		assertEquals("int4", in.readObject());
		// PostgreSQL reports int4 with a size of 10 and no decimal digits.
		assertEquals(10, in.readInt());
		assertEquals(0, in.readInt());
		assertTrue(in.readBoolean());
		assertEquals("name", in.readObject());
		assertEquals(Types.VARCHAR, in.readInt());
		assertEquals("varchar", in.readObject());
		assertEquals(20, in.readInt());
		// The decimal digits of the varchar column are read past but not checked.
		in.readInt();
		assertFalse(in.readBoolean());

		// a connection node is not a table: the last selected table must not be dragged in its place
		select(view, conn);
		event = drag(source);
		listener.dragStart(event);
		assertFalse(event.doit);
		run(view, "dbConnectCloseAction");
	}

	@Test
	public void aColumnViewOpenedAfterTheSelectionFollowsTheTreeOnceATableIsDragged() throws Exception {
		createSampleSchema();
		DBExplorerView view = openView();
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// Hiding the column view first means it opens only after the table has been selected.
		page.hideView(page.findView(TableColumnDataView.ID));
		newConnection(view, "late", true);
		Element conn = connection(view, "late");
		select(view, conn);
		run(view, "dbConnectAction");
		select(view, child(conn, "TABLE", "Items"));
		TableColumnDataView columns = (TableColumnDataView) page.showView(TableColumnDataView.ID);

		DragSource source = (DragSource) viewer(view).getTree().getData(DND.DRAG_SOURCE_KEY);
		DragSourceListener listener = source.getDragListeners()[0];
		DragSourceEvent event = drag(source);
		listener.dragStart(event);
		// The later selection has to reach the late-opened view once this drag has happened.
		event.dataType = TableStructureTransfer.getInstance().getSupportedTypes()[0];
		listener.dragSetData(event);

		select(view, child(conn, "VIEW", "item_names"));
		assertEquals("item_names", columns.getTabelLabel().getText());
		// item_names has two columns, id and name.
		assertEquals(2, columns.getTable().getItemCount());
		select(view, conn);
		run(view, "dbConnectCloseAction");
	}
}
