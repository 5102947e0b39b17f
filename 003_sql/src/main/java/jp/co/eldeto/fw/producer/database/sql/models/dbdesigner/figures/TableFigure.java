/*
 * Builds the figure of a SQL builder table: an opaque box with a one-pixel black border. The table
 * name with an icon sits on top, and a container for the column figures sits below it. Both
 * toolbar layouts stretch their children across the width.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.jface.resource.JFaceResources;

/**
 * A table of the SQL builder: its name on top and its column figures below.
 */
public class TableFigure extends Figure {

	/**
	 * A public field, so other code can reach the label directly as well as through setName.
	 */
	public Label tableNameLabel;

	private final Figure containerFigure = new Figure();

	public TableFigure(Table table) {
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		setBorder(new LineBorder(ColorConstants.black, 1));
		setBackgroundColor(ColorConstants.listBackground);
		setOpaque(true);
		// The name is read once from the table; later renames go through setName.
		tableNameLabel = new Label(table.getTableName(),
				JFaceResources.getResources().createImageWithDefault(ImageProvider.TABLE_ICON));
		add(tableNameLabel);
		ToolbarLayout columnLayout = new ToolbarLayout();
		columnLayout.setStretchMinorAxis(true);
		containerFigure.setLayoutManager(columnLayout);
		// MarginBorder takes top, left, bottom and right: 2 pixels above and below, 4 pixels at
		// each side.
		containerFigure.setBorder(new MarginBorder(2, 4, 2, 4));
		add(containerFigure);
	}

	/**
	 * Column figures must be added here, not to the outer figure, so they stay below the name
	 * label.
	 */
	public IFigure getContainerFigure() {
		return containerFigure;
	}

	public void setName(String name) {
		tableNameLabel.setText(name);
	}
}
