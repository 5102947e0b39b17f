/*
 * Draws a table or a DAO model as a vertical stack inside a black one-pixel border: a name label
 * with an icon, then a separate container that holds the column figures. Model boxes get a light
 * green background and the model icon; other boxes get the list background and the table icon.
 */
package jp.co.eldeto.fw.producer.database.sql.output.figures;

import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.jface.resource.JFaceResources;

/**
 * A bordered box: the table or model name on top, its column figures below.
 */
public class TableFigureOutput extends Figure {

	private final TableModelOutput model;

	private final Label nameLabel;

	private final Figure columnContainer = new Figure();

	public TableFigureOutput(TableModelOutput model) {
		this.model = model;
		ToolbarLayout layout = new ToolbarLayout();
		// Stretching the minor axis makes each child as wide as the box.
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		setBorder(new LineBorder(ColorConstants.black, 1));
		setBackgroundColor(model.isModel() ? ColorConstants.lightGreen : ColorConstants.listBackground);
		setOpaque(true);
		nameLabel = new Label(model.getTableName(), JFaceResources.getResources().createImageWithDefault(
				model.isModel() ? ImageProvider.MODLE_ICON : ImageProvider.TABLE_ICON));
		add(nameLabel);
		ToolbarLayout columnLayout = new ToolbarLayout();
		columnLayout.setStretchMinorAxis(true);
		columnContainer.setLayoutManager(columnLayout);
		// Leaves a margin of 2 above and below the columns and 4 at the left and right.
		columnContainer.setBorder(new MarginBorder(2, 4, 2, 4));
		add(columnContainer);
	}

	public TableModelOutput getModel() {
		return model;
	}

	public IFigure getColumnContainerFigure() {
		return columnContainer;
	}

	/**
	 * Changes only the label; the model's table name stays as it is.
	 */
	public void setName(String name) {
		nameLabel.setText(name);
	}
}
