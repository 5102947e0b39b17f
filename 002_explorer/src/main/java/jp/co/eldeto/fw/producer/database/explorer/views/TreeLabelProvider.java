package jp.co.eldeto.fw.producer.database.explorer.views;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.consts.ImageConst;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TreeLabelProvider extends LabelProvider implements IColorProvider, IFontProvider {
	@Override
	public String getText(Object element) {
		// Every element must be a DOM element with a "name" attribute. Without it, getNamedItem
		// returns null and this line throws.
		return ((Node) element).getAttributes().getNamedItem("name").getNodeValue();
	}

	public Image getImage(Object element) {
		/**
		 * Return the corresponding image, and table icon view icon
		 * Show no tables and views icon corresponding object the image depends whether the icon connections
		 */
		return DBExplorerPlugin.getImage(testElementIsWhat((Element) element));
	}

	/**
	 * Font Color
	 */
	public Color getForeground(Object element) {
		// Returning null here and in the two methods below keeps the viewer's default colors and
		// font.
		return null;
	}

	/**
	 * Background Color
	 */
	public Color getBackground(Object element) {
		return null;
	}

	/**
	 * font
	 */
	public Font getFont(Object element) {
		return null;
	}

	/**
	 * Element "Table", "View" or "Connection"
	 * @param element
	 * @return String
	 */
	private String testElementIsWhat(Element element) {
		// Node names are compared case-sensitively: "Connection" against the upper-case "TABLE"
		// and "VIEW". Any other name keeps the empty path.
		String elementImagePath = "";
		if (element.getNodeName().equals("Connection")) {
			elementImagePath = ImageConst.CONN_IMAGE_PATH;
		}
		if (element.getNodeName().equals("TABLE")) {
			elementImagePath = ImageConst.TABLE_IMAGE_PATH;
		}
		if (element.getNodeName().equals("VIEW")) {
			elementImagePath = ImageConst.VIEW_IMAGE_PATH;
		}
		return elementImagePath;
	}
}
