/*
 * Builds the palette of the input mapping diagram. It has one group with the selection tool, the
 * marquee tool and the connection tool. The selection tool is the default.
 */
package jp.co.eldeto.fw.producer.database.sql.input.palette;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;

/**
 * Palette of the input mapping diagram: selection, marquee and connection.
 */
public class PaletteFactoryInput {

	/**
	 * A single instance is created when the class loads and is shared by all callers, but each
	 * createPaletteRoot call builds a new root.
	 */
	private static final PaletteFactoryInput instance = new PaletteFactoryInput();

	public static PaletteFactoryInput INSTANCE() {
		return instance;
	}

	public PaletteRoot createPaletteRoot() {
		PaletteRoot root = new PaletteRoot();
		PaletteGroup group = new PaletteGroup("tools");
		ToolEntry selection = new SelectionToolEntry();
		group.add(selection);
		group.add(new MarqueeToolEntry());
		group.add(new ConnectionToolEntryInput());
		root.add(group);
		// Making selection the default means the palette returns to it after another tool
		// finishes.
		root.setDefaultEntry(selection);
		return root;
	}
}
