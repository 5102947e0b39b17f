/*
 * Wizard page on which the user decides whether conversion code is generated for a view converter.
 * It shows a check box and a ViewConverterDisplayComposite that starts hidden; ticking the box
 * reveals the composite and re-runs its validation. The composite reports validation through
 * property change events whose new value is a message string; the page shows that string as a
 * warning and is complete only when it is null. Other pages read the choice through
 * isCreateMethod, which mirrors the composite's visibility, and read the models through accessors
 * that delegate to the composite, so createControl must run before any of them.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class NewViewConverterAdditionWizardPage extends WizardPage implements PropertyChangeListener
{

    /**
     * Passed unchanged to the display composite in createControl.
     */
    private ForwardRefMappingWire forwardRefMappingWire;

    private ViewConverterModel model;
    /**
     * Stays null until createControl runs, and every delegating method below dereferences it.
     */
    private ViewConverterDisplayComposite viewComposite = null;

    public NewViewConverterAdditionWizardPage(ForwardRefMappingWire forwardRefMappingWire, ViewConverterModel model)
    {
        // The page name comes from a shared framework constant, while the title and message come
        // from the bundle.
        super(FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_TITLE);
        setTitle(Messages.getString("NewViewConverterAdditionWizardPage.0")); //$NON-NLS-1$
        setMessage(Messages.getString("NewViewConverterAdditionWizardPage.1")); //$NON-NLS-1$
        this.forwardRefMappingWire = forwardRefMappingWire;
        this.model = model;
    }

    public NewViewConverterAdditionWizardPage(String pageName, String title, ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        createCheckStub(composite);
        // Placed under the check box row in the single-column grid, so it appears below the check
        // box when it is shown.
        viewComposite = new ViewConverterDisplayComposite(composite, SWT.NONE, forwardRefMappingWire, model);
        // Starts hidden, so isCreateMethod reports false until the box is ticked.
        viewComposite.setVisible(false);
        // This page receives the composite's validation results through propertyChange.
        viewComposite.addPropertyChangeListener(this);
        setControl(composite);
    }

    private void createCheckStub(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        composite.setLayout(new GridLayout(1, false));
        Button chkView = new Button(composite, SWT.CHECK);
        chkView.setText(Messages.getString("NewViewConverterAdditionWizardPage.2")); //$NON-NLS-1$
        chkView.addSelectionListener(new ControlSelectionListener(chkView) {

            public void widgetSelected(Object control, SelectionEvent e)
            {
                selectCheckAction((Button) control);
            }
        });
    }

    private void selectCheckAction(Button button)
    {
        // Visibility follows the check box state.
        viewComposite.setVisible(button.getSelection());
        // Validation runs after the visibility change, so it sees the state the user just chose;
        // its result comes back through propertyChange.
        viewComposite.validation();
    }

    /**
     * 作成するメソッド単位のモデルを取得します。
     * @return 作成するメソッド単位のモデル
     */
    public ConvertModel getResultConvert()
    {
        return viewComposite.getResultConvert();
    }

    /**
     * 作成するメソッド単位のモデルを取得します。
     * @return 作成するメソッド単位のモデル
     */
    public ConvertModel getTargetConvert()
    {
        return viewComposite.getTargetConvert();
    }

    public void updateConvertMapping()
    {
        viewComposite.updateConvertMapping();
    }

    /**
     * 変換処理を作成するかどうかを取得します。
     * @return チェック時にはtrue
     */
    public boolean isCreateMethod()
    {
        // The composite's visibility is the only record of the check box, so generation is on
        // exactly when the composite is shown.
        return viewComposite.getVisible();
    }

    /* (非 Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // A null value clears the message and marks the page complete; any string is shown as a
        // warning and keeps the page incomplete.
        String result = (String) evt.getNewValue();
        setMessage(result, WizardPage.WARNING);
        setPageComplete(result == null);
    }
}
