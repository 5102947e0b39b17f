package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.action.IAction;

/**
 * Builds the palette: one drawer per element action set (labelled as the action set), holding its
 * actions in label order.
 */
public class PaletteFactory {

	public static PaletteRoot createPaletteRoot() {
		PaletteRoot root = new PaletteRoot();
		Map categories = ActionsFactory.createCategoriesMap();
		for (Iterator it = categories.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			PaletteDrawer drawer = new PaletteDrawer((String) entry.getKey());
			List actions = new ArrayList((List) entry.getValue());
			Collections.sort(actions, new ActionComparator(true));
			for (Iterator a = actions.iterator(); a.hasNext();) {
				drawer.add(new ActionToolEntry((IAction) a.next()));
			}
			root.add(drawer);
		}
		return root;
	}
}
