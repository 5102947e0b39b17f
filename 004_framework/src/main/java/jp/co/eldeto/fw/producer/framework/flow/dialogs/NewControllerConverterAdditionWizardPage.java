/*
 * Optional wizard page for adding converter settings to a new controller. A check box shows or
 * hides a ControllerConverterEditComposite, and the visible state doubles as the flag that says
 * whether converters should be created. The composite reports validation results as property
 * change events: a message string or null. This page turns each one into a warning and a
 * page-complete state. The converter getters all delegate to the composite, so createControl must
 * run before any of them.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class NewControllerConverterAdditionWizardPage extends WizardPage implements PropertyChangeListener {

    private ForwardMappingModel forwardMappingModel;
    private ControllerConverterModel model;
    /**
     * Stays null until createControl runs.
     */
    private ControllerConverterEditComposite viewComposite = null;
    
    public NewControllerConverterAdditionWizardPage(ForwardMappingModel forwardMappingModel, ControllerConverterModel model) {
        super(FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_TITLE);
        setTitle(Messages.getString("NewControllerConverterAdditionWizardPage.0")); //$NON-NLS-1$
        setMessage(Messages.getString("NewControllerConverterAdditionWizardPage.1")); //$NON-NLS-1$
        this.forwardMappingModel = forwardMappingModel;
        this.model = model;
    }

    /**
     * This constructor leaves both models null, so createControl would hand nulls to the edit
     * composite.
     */
    public NewControllerConverterAdditionWizardPage(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        final Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());

        // The check box row is placed above the edit area.
        createCheckStub(composite);

        viewComposite = new ControllerConverterEditComposite(composite, SWT.NULL, forwardMappingModel, model);
        viewComposite.setFolderIndex(1);
        // Starts hidden, so isCreateMethod returns false until the box is ticked.
        viewComposite.setVisible(false); 
        // The page receives the composite's validation results through propertyChange.
        viewComposite.addPropertyChangeListener(this);

        setControl(composite);
    }
    
    /**
     * チェックボタンのスタブを作成する。
     */
    private void createCheckStub(Composite parent){
        final Composite composite = new Composite(parent, SWT.NULL);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gridData);

        // レイアウトの設定
        GridLayout gridLayout = new GridLayout(1, false);
        composite.setLayout(gridLayout);
        
        // チェックボタンのセット
        final Button chkView = new Button(composite, SWT.CHECK);
        chkView.setText(Messages.getString("NewControllerConverterAdditionWizardPage.2")); //$NON-NLS-1$
        // The listener passes the check box back as ctrl.
        chkView.addSelectionListener(new ControlSelectionListener(chkView){
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                selectCheckAction((Button)ctrl);
            }
        });
    }


    /**
     * チェックボタン選択時に編集領域の表示を切り替え、検証する。
     */
    private void selectCheckAction(Button button){
        // Shows or hides the edit area and reruns its validation, so the message and completion
        // state match the new choice.
        viewComposite.setVisible(button.getSelection());
        viewComposite.validation();
    }
    
    
    /**
     * 作成する Controller の Request Converter モデルを返す。
     * 
     * @return 作成する Controller の Request Converter モデル
     */
    public ConvertModel getRequestConvert(){
        return viewComposite.getRequestConvert();
    }
    
    /**
     * 作成する Controller の Target Converter モデルを返す。
     * 
     * @return 作成する Controller の Target Converter モデル
     */
    public ConvertModel getTargetConvert(){
        return viewComposite.getTargetConvert();
    }

    /**
     * 作成する Controller の Request Converter モデル, 及び, Target Converter モデルの「表示名」に従って
     * 「変換マッピング」を更新する.
     */
    public void updateConvertMapping() {
        viewComposite.updateConvertMapping();
    }
    
    /**
     * True only while the checkbox is ticked, even when this page itself is not shown.
     */
    public boolean isCreateMethod(){
        // Reads the composite's own visibility flag set by selectCheckAction, not whether it is
        // currently on screen.
        return viewComposite.getVisible();
    }
    
    /* (非 Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // A null value clears the warning and marks the page complete. Any string is shown as a
        // warning and blocks completion. The value must be a String, or this cast fails.
        String result = (String)evt.getNewValue();
        setMessage(result, IMessageProvider.WARNING);
        setPageComplete(result == null);
    }
}
