/*
 * Keeps a Text control and one property of the owner's model in step, in whichever direction
 * modify is asked for.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.widgets.Text;

public class TextModifyAdapter extends ControlModifyAdapter {

	private Text ctrl;

	public TextModifyAdapter(WidgetWrapper owner) {
		super(owner);
		ctrl = (Text)owner.getWidget();
	}

	public void addListener() {
		ctrl.addModifyListener( owner );
	}
	public void removeListener() {
		ctrl.removeModifyListener( owner );
	}

	/**
	 * true copies the text into the model; false shows the model value in the control, with null
	 * shown as an empty string.
	 */
	public void modify(boolean isModel) {
		if( isModel ) {
			setProperty(owner.getModel(), owner.getProperty(), ctrl.getText());
		} else {
			String text = (String)getProperty(owner.getModel(), owner.getProperty());
			ctrl.setText( text == null ? "" : text );
		}
	}

}
