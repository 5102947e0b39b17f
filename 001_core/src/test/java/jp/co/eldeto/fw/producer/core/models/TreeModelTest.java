/*
 * Checks three things: TreeModel's child ordering with its per-class child lists, the
 * duplicate-property check, and XmlRegister with XmlNode. The XML tests read, change, write back
 * and decode files. Item is the TreeModel subclass that getChildList and getFirstChild filter by.
 */
package jp.co.eldeto.fw.producer.core.models;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;

import org.junit.Test;

/** The model and XML rules the editors rest on. */
public class TreeModelTest {

	/**
	 * Adds nothing of its own; its class serves only as the key for the filtered child queries.
	 */
	static class Item extends TreeModel {
		Item(String id) {
			super(id);
		}
	}

	@Test
	public void perClassListFollowsMovesAndSort() {
		TreeModel root = new TreeModel("root");
		Item a = new Item("a"), b = new Item("b"), c = new Item("c");
		root.addChild(a);
		root.addChild(b);
		root.addChild(c);
		// Moving index 0 to index 2 turns a, b, c into b, c, a, and the per-class list must follow
		// that move.
		root.moveChild(0, 2);
		assertEquals(Arrays.asList(b, c, a), root.getChildList(Item.class));
		// Sorting by id restores a, b, c in the per-class list as well.
		root.sort((x, y) -> ((TreeModel) x).getId().compareTo(((TreeModel) y).getId()));
		assertEquals(Arrays.asList(a, b, c), root.getChildList(Item.class));
		Item d = new Item("d");
		// Inserting d at index 1 gives a, d, b, c, so a must still be the first Item.
		root.addChild(1, d);
		assertSame(a, root.getFirstChild(Item.class));
		assertEquals(Arrays.asList(a, d, b, c), root.getChildList(Item.class));
	}

	@Test
	public void registerWritesBackToLoadedFile() throws Exception {
		File file = File.createTempFile("conf", ".xml");
		Files.write(file.toPath(), "<conf><param name=\"x\">1</param></conf>".getBytes("UTF-8"));
		XmlRegister reg = new XmlRegister(file);
		XmlNode root = new XmlNode(reg.getRoot());
		// lookup finds the param element so its name attribute can be read; getString with an
		// element name reads that element's text, here 1.
		assertEquals("x", root.lookup("param").getString("name", null));
		assertEquals("1", root.getString("param", null));
		root.addNode("added").addAttr("id", "/imart");
		// print writes the changed document back to the file it was loaded from, which a fresh
		// register then reads.
		assertTrue(reg.print("UTF-8"));
		XmlNode again = new XmlNode(new XmlRegister(file).getRoot());
		assertEquals("/imart", again.select("added")[0].getString("id", ""));
		// A path that matches nothing gives an empty array, not null.
		assertEquals(0, again.select("missing/path").length);
	}

	@Test
	public void duplicateCheckWarnsOnTwoUnsetValues() throws Exception {
		TreeModel root = new TreeModel("root");
		// Both children have a null id; the test expects this to count as a duplicate, giving a
		// true result and one shown message.
		root.addChild(new Item(null));
		root.addChild(new Item(null));
		Object[] found = new Object[1];
		List<String> shown = answering(true, () -> root.duplicateChildProperty(Item.class, "id", true), found);
		assertEquals(Boolean.TRUE, found[0]);
		assertEquals(shown.toString(), 1, shown.size());
	}

	@Test
	public void registerTextKeepsDocumentEncoding() throws Exception {
		File file = File.createTempFile("conf", ".xml");
		Files.write(file.toPath(), "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<conf><param name=\"x\">日本語</param></conf>"
				.getBytes("Shift_JIS"));
		// The file is stored as Shift_JIS bytes, so toString must decode it by the declared
		// encoding for the Japanese text to come back intact.
		String text = new XmlRegister(file).toString();
		assertTrue(text, text.contains("<param name=\"x\">日本語</param>"));
	}
}
