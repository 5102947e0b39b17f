/*
 * Builds the factory-settings section as a grid that is filled two cells per row. The rows hold a
 * factory label, the read-only factory-class text with a select button, a property title, and a
 * property area spanning both cells. Empty labels fill the unused cells so that each following
 * widget starts a new row. The constructor stores the model and editor and wraps the text field
 * under the key "factory-class".
 */
package jp.co.eldeto.fw.producer.framework.event.composite;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * イベント構成ファイルのファクトリ設定セクションのウィジットコンテナ。
 */
public class EventFactoryComposite extends GridComposite {
    
    private FrameworkPageEditor editor;
    private EventFactoryModel model;
    private WidgetWrapper factoryWarpper;

    /**
     * コンストラクタ
     * @param parent
     * @param model
     * @param editor
     */
    public EventFactoryComposite(Composite parent, EventFactoryModel model, FrameworkPageEditor editor) {
        super(parent, 2, 0, 0);
        this.model = model;
        this.editor = editor;
        
        // The section grows in both directions, so the property area below can take up the
        // remaining space.
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL
                | GridData.FILL_VERTICAL));
        
        Label lblFactory = new Label(this, SWT.NONE);
        lblFactory.setText(FwConst.EVENT_FACTORY_NAME);
        // The label takes the parent's background so it blends into the section.
        lblFactory.setBackground(parent.getBackground());
        
        // Empty filler that completes the first row, so the text field starts the second row.
        Label label1 = new Label(this, SWT.NONE);
        
        // Both the READ_ONLY style and setEditable(false) keep the user from typing the value, so
        // it can only be changed from code.
        Text txtFactory = new Text(this, SWT.READ_ONLY|SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtFactory.setLayoutData(gridData);
        txtFactory.setBackground(parent.getBackground());
        txtFactory.setEditable(false);
        
        this.factoryWarpper = new WidgetWrapper(txtFactory, null, "factory-class");
        
        // Occupies the cell to the right of the text field; a click runs selectResourceAction.
        Button btnSel1 = new Button(this, SWT.PUSH | SWT.FLAT);
        btnSel1.setText(CoreConst.MB_SELECT);
        btnSel1.addSelectionListener(new SelectionListener() {
	        public void widgetDefaultSelected(SelectionEvent e) {
	        }
	        public void widgetSelected(SelectionEvent e) {
                selectResourceAction();
	        }
        });
        
        Label lblPropertyTitle = new Label(this, SWT.NONE);
        lblPropertyTitle.setText(Messages.getString("EventFactoryComposite.0")); //$NON-NLS-1$
        lblPropertyTitle.setBackground(parent.getBackground());
        
        
        // Filler that closes the title's row, so the property area starts on a row of its own.
        Label label5 = new Label(this, SWT.NONE);
        
        // FillLayout makes its single child fill the area, and horizontalSpan = 2 gives it the
        // whole row width.
        Composite propertyComposite = new Composite(this, SWT.NONE);
        propertyComposite.setLayout(new FillLayout());
        gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
        gridData.horizontalSpan = 2;
        propertyComposite.setLayoutData(gridData);
        
        // Filler label that takes the first cell of the row after the property area.
        Label label7 = new Label(this, SWT.NONE);
    }
    
    private void selectResourceAction(){
    }
}
