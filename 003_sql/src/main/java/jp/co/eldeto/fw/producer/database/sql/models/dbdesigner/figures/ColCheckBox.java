/*
 * Draw2d toggle that shows a checkbox image for a Column and keeps the column's used flag in step
 * with it. The constructor picks the icon and selection from isUsed. A change listener added in
 * init sends each selected property change to handleSelectionChanged, which swaps the icon and
 * writes the new state back to the model.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures;

import java.io.IOException;
import java.io.InputStream;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.CheckBox;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Toggle;
import org.eclipse.swt.graphics.Image;

public class ColCheckBox extends Toggle{
	public Label label = null;
	public Column model;

	/**
	 * Both icons load once per class from resources beside draw2d's CheckBox class, and every
	 * instance shares them.
	 */
	public static final Image UNCHECKED = createImage("images/checkboxenabledoff.gif");
	public static final Image CHECKED = createImage("images/checkboxenabledon.gif");

	private static Image createImage(String name){
		InputStream stream = CheckBox.class.getResourceAsStream(name);
		Image i = new Image(null, stream);
		try{stream.close();}catch(IOException ioe){}
		return i;
	}

	public ColCheckBox(Column model){
		this("");
		this.model = model;
		if (model.isUsed()) {
			setContents(label = new Label(CHECKED));
			setSelected(true);
		} else {
			setContents(label = new Label(UNCHECKED));
			setSelected(false);
		}
	}

	public ColCheckBox(String text) {
	}

	protected void handleSelectionChanged() {
		if(isSelected()){
			label.setIcon(CHECKED);
			model.setUsed(true);
		}else{
			label.setIcon(UNCHECKED);
			model.setUsed(false);
		}
	}

	protected void init() {
		super.init();
		addChangeListener(new ChangeListener(){
			public void handleStateChanged(ChangeEvent changeEvent) {
				if(changeEvent.getPropertyName().equals("selected"))
					handleSelectionChanged();
			}
		});
	}
}
