package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * A column of the SQL builder: the check box that marks it as used, then its name.
 */
public class ColumnFigure extends Figure {

	private final ColCheckBox checkBox;

	private final Label nameLabel;

	public ColumnFigure(Column column) {
		ToolbarLayout layout = new ToolbarLayout(true);
		layout.setSpacing(3);
		setLayoutManager(layout);
		checkBox = new ColCheckBox(column);
		add(checkBox);
		nameLabel = new Label(column.getName());
		add(nameLabel);
	}

	public ColCheckBox getCheckBox() {
		return checkBox;
	}

	public Label getNameLabel() {
		return nameLabel;
	}

	public void setName(String name) {
		nameLabel.setText(name);
	}
}
