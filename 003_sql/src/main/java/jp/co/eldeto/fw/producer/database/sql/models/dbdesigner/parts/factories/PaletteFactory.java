/*
 * Builds the tool palette for the SQL builder diagram from one shared instance. Each call to
 * createPaletteRoot makes a fresh root with one group of three tools, and the selection tool is
 * active by default.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;

/**
 * Palette of the SQL builder diagram: selection, marquee and join.
 */
public class PaletteFactory {

	private static final PaletteFactory instance = new PaletteFactory();

	public static PaletteFactory INSTANCE() {
		return instance;
	}

	public PaletteRoot createPaletteRoot() {
		PaletteRoot root = new PaletteRoot();
		PaletteGroup group = new PaletteGroup("tools");
		ToolEntry selection = new SelectionToolEntry();
		group.add(selection);
		group.add(new MarqueeToolEntry());
		group.add(new ConnectionToolEntry());
		root.add(group);
		// The default entry is the tool the edit domain starts with.
		root.setDefaultEntry(selection);
		return root;
	}
}
