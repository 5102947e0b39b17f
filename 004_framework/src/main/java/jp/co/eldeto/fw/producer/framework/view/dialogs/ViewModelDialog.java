/*
 * Edits the display name, view name, package name and description of a view model on a copy of it.
 * WidgetWrapper binds each text field to one property of the copy, and the package button opens
 * the JDT package chooser, which writes into the copy. okPressed first requires display name and
 * view name to be present and unused by the other children of the parent template. Only then does
 * it copy the fields and children into the original. Cancelling leaves the original untouched, and
 * getModel returns the original.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * ビューモデルのプロパティを編集するにダイアログです
 *
 *
 */
public class ViewModelDialog extends Dialog {

	TemplateModel parent = null;
	
	ViewModel model = null;
	
	ViewModel work_model = null;
	
    /**
     * ビューモデルのプロパティを設定するダイアログを作成します。
     * @param parentShell
     * @param parent
     * @param model 
     */
    public ViewModelDialog(Shell parentShell, TemplateModel parent, ViewModel model) {
        super(parentShell);
        this.parent = parent;
        this.model = model;
        // Every widget is bound to this copy, so nothing reaches the original before okPressed.
        work_model = (ViewModel)model.getCopy();
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        // The grid has three columns. Each row holds a label, a text field and either the select
        // button or an empty filler label.
        Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());
        /////////////////////////////////////////////////////////////
        // 表示名
        /////////////////////////////////////////////////////////////
        //ラベル
        Label lblName = new Label(composite,SWT.NONE);
        lblName.setText(Messages.getString("ViewModelDialog.0")); //$NON-NLS-1$
        //テキストボックス
        Text txtName = new Text(composite,SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // The 300-pixel hint on the first field sets the starting width of the whole field column.
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        //個別データ
        new WidgetWrapper(txtName,work_model,"display-name");
        //空のラベル
        new Label(composite,SWT.NONE);
        /////////////////////////////////////////////////////////////
        // ビュー名
        /////////////////////////////////////////////////////////////
        //ラベル
        Label lblView = new Label(composite,SWT.NONE);
        lblView.setText(Messages.getString("ViewModelDialog.1")); //$NON-NLS-1$
        //テキストボックス
        Text txtView = new Text(composite,SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtView.setLayoutData(gridData);
        //個別データ
        new WidgetWrapper(txtView,work_model,"view-name");
        //空のラベル
        new Label(composite,SWT.NONE);
        
        /////////////////////////////////////////////////////////////
        // パッケージ名
        /////////////////////////////////////////////////////////////
        //ラベル
        Label lblPackage = new Label(composite,SWT.NONE);
        lblPackage.setText(Messages.getString("ViewModelDialog.2")); //$NON-NLS-1$
        //テキストボックス
        final Text txtPackage = new Text(composite,SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtPackage.setLayoutData(gridData);
        //個別データ
        new WidgetWrapper(txtPackage,work_model,"package-name");
        //ボタン
        Button btnPackage = new Button(composite,SWT.FLAT);
        btnPackage.setText(CoreConst.MB_SELECT);
        // The listener is created with txtPackage, and that control comes back as ctrl in
        // widgetSelected.
        btnPackage.addSelectionListener(new ControlSelectionListener(txtPackage) {
        	@Override
            public void widgetSelected(Object ctrl,SelectionEvent e) {
                selectPackageAction((Text)ctrl);
            }
        });

        //////////////////////////////////////////////////////////////
        // 備考
        /////////////////////////////////////////////////////////////
        //ラベル
        Label lblDesc = new Label(composite,SWT.NONE);
        lblDesc.setText(CoreConst.DESC_NAME_LABEL);
        //テキスト
        Text txtDesc = new Text(composite,SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtDesc.setLayoutData(gridData);
        //個別データ
        new WidgetWrapper(txtDesc,work_model,"description");
        //空のラベル
        new Label(composite,SWT.NONE);
        return parent;
    }

    /*****************************************************************************
     * パッケージの選択を行います
     */
    private void selectPackageAction(Text text){
        try {
            // The package chooser covers the plugin's Java project and the projects it requires.
            SelectionDialog dialog = 
            	JavaUI.createPackageDialog(
                	getShell(),
                	CorePlugin.getJavaProject(),
                	IJavaElementSearchConstants.CONSIDER_REQUIRED_PROJECTS);
            dialog.setTitle(Messages.getString("ViewModelDialog.3")); //$NON-NLS-1$
            dialog.setMessage(Messages.getString("ViewModelDialog.4")); //$NON-NLS-1$
            if (dialog.open()==Dialog.OK){
                Object[] result = dialog.getResult();
                // Only the first selected package is used, and an empty result changes nothing.
                if (result.length > 0){
                	// The package name is written into the copy, not into the text field itself.
                	work_model.setPackageName(((IPackageFragment)result[0]).getElementName());
                }
            }
        } catch (JavaModelException e) {
        }
    }
    
    /**
     * ビューモデルを取得します
     * @return ビューモデル
     */
    public ViewModel getModel(){
        // Returns the original model, which holds the edited values only after OK.
        return model;
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        if (validation()){
        	// The original is updated field by field from the copy, and then takes over the copy's
        	// children.
        	model.setName(work_model.getName());
        	model.setPackageName(work_model.getPackageName());
        	model.setView(work_model.getView());
        	model.setDescription(work_model.getDescription());
        	model.setChildren(work_model.getChildren());
            super.okPressed();
        }
    }

	private boolean validation(){
		// Both display-name and view-name are required. Each check passes a label constant and a
		// property key, and the first empty field ends the check.
		if (work_model.isNull(
				FwConst.PANEL_MODEL_NAME_LABEL, 
				"display-name"
			)
		){
			return false;
		}

		if (work_model.isNull(
				FwConst.PANEL_MODEL_ID_LABEL, 
				"view-name"
			)
		){
		    return false;
		}
		
		// The parent template is asked, with the original model passed along, whether the new
		// display name is already used under the key "display-name". The view name is checked the
		// same way next. Either match keeps the dialog open.
		if ( parent.containsChildProperty(
				model, 
				work_model.getName(), 
				"display-name"
			)
		){
			return false;
		}

		if ( parent.containsChildProperty(
				model, 
				work_model.getView(), 
				"view-name"
			)
		){
	        return false;
		}
		
		return true;
	}

    /* (非 Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title comes from the message bundle and the icon is the same view image used by
        // ViewListDialog.
        newShell.setText(Messages.getString("ViewModelDialog.5")); //$NON-NLS-1$
        newShell.setImage(FrameworkPlugin.getImage("view/view16.gif"));
    }


}
