/*
 * Adds a label and a bordered text field for a superclass name directly into a parent grid, and
 * forwards the field's Modify events to an optional listener.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Javaクラスの親クラスを指定します。
 */
public class SuperClassText {

    private Label superClassLabel = null;
    private Text superClassText = null;
    private static final int TEXTFIELD_WIDTH = 200;
	private static final String labelName = "Superclass:";

    /**
     * The parent needs a GridLayout with nColumns columns: the label takes one and the text spans
     * the rest, so nColumns 3 gives the text a span of 2.
     */
    public SuperClassText(Composite parent,  Listener listener, int nColumns ) {
        superClassLabel = new Label(parent, SWT.NONE);
        superClassLabel.setText( labelName );
        superClassText = new Text(parent, SWT.BORDER);
        if( listener != null )
	        superClassText.addListener(SWT.Modify, listener);
        GridData contextData = new GridData(GridData.FILL_HORIZONTAL);
        contextData.widthHint = TEXTFIELD_WIDTH;
        contextData.horizontalSpan = nColumns - 1;
        superClassText.setLayoutData(contextData);
    }

    /**
     * Enables or disables the label and the field together.
     */
    public void setEnabled( boolean enabled ) {
        superClassLabel.setEnabled(enabled);
        superClassText.setEnabled(enabled);
    }

    public void setText( String val ) {
        superClassText.setText( val );
    }

}
