/*
 * Modal dialog for editing one handler's display name, class, description and parameter list.
 * Edits go to a copy of the model that WidgetWrapper binds to the text fields, and the original is
 * changed only in okPressed once validation passes, so Cancel leaves it untouched. Validation
 * rejects an empty name or class, a name or class the parent already reports for a child, and
 * duplicate parameter properties. The model's id (data, event, service, session, message,
 * i18n_message, log) selects the window icon and the base type and interface offered when a
 * handler class is chosen.
 */
package jp.co.eldeto.fw.producer.framework.props.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * ハンドラの「詳細」情報を設定するダイアログです。<br>
 *
 */
public class HandlerDescriptionDialog extends Dialog {
	/**
	 * Tree that owns the handler; it is used only for the uniqueness checks in validation.
	 */
	TreeModel parent;
	HandlerModel model;
	/**
	 * Working copy that the widgets edit; model keeps its values until OK.
	 */
	HandlerModel work_model;
	ParameterTableViewer paramViewer;

	public HandlerDescriptionDialog (Shell parentShell,TreeModel parent, HandlerModel model){
		super(parentShell);
		this.model = model;
		this.parent = parent;
		// The copy must exist before createDialogArea runs, because the widgets bind to it.
		this.work_model = (HandlerModel)model.getCopy();
	}
	
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		// Three columns: label, field, and a trailing cell that holds a button or an empty label
		// so every row lines up.
		Composite mainComposite = new GridComposite(parent,3,0,0);
		mainComposite.setBackground(parent.getBackground());
		
		// 表示名
		Label l = new Label(mainComposite,SWT.NONE);
		l.setText(FwConst.HANDLER_DESCRIPTION_LABEL);
		Text nameText = new Text(mainComposite,SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 300;
		nameText.setLayoutData(data);
		new WidgetWrapper(nameText, work_model,"display-name");
		// The empty label fills the third column so the next label starts a new row.
		new Label(mainComposite,SWT.NONE);
		
		// ハンドラクラス
		l = new Label(mainComposite,SWT.NONE);
		l.setText(FwConst.HANDLER_CLASS_LABEL);
		// Read-only, so the class can only be changed through the select button and its class
		// chooser.
		Text handlerText = new Text(mainComposite,SWT.BORDER | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		handlerText.setLayoutData(data);
		new WidgetWrapper(handlerText, work_model,"handler-class");
		Button select = new Button(mainComposite,SWT.PUSH);
		select.setText(CoreConst.MB_SELECT);
		select.addSelectionListener(new ControlSelectionListener(handlerText){
			public void widgetSelected(Object ctrl,SelectionEvent e) {
				Text handlerText = (Text)ctrl;;
				ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
				List inf = new ArrayList();
				// Each handler kind sets one super type and one required interface; i18n_message
				// reuses the message handler types, and an id that matches no branch leaves the
				// super type unset and passes an empty interface list.
				if(model.getId().equals("data")){
					cpd.setSuperType(FwConst.DATA_HANDLER_SUPER_TYPE);
					inf.add(FwConst.DATA_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("event")){
					cpd.setSuperType(FwConst.EVENT_HANDLER_SUPER_TYPE);
					inf.add(FwConst.EVENT_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("service")){
					cpd.setSuperType(FwConst.SERVICE_HANDLER_SUPER_TYPE);
					inf.add(FwConst.SERVICE_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("session")){
					cpd.setSuperType(FwConst.SESSION_HANDLER_SUPER_TYPE);
					inf.add(FwConst.SESSION_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("message")){
					cpd.setSuperType(FwConst.MESSAGE_HANDLER_SUPER_TYPE);
					inf.add(FwConst.MESSAGE_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("i18n_message")){
					cpd.setSuperType(FwConst.MESSAGE_HANDLER_SUPER_TYPE);
					inf.add(FwConst.MESSAGE_HANDLER_INTERFACE_CLASS);
				}
				else if(model.getId().equals("log")){
					cpd.setSuperType(FwConst.LOG_MESSAGE_HANDLER_SUPER_TYPE);
					inf.add(FwConst.LOG_HANDLER_INTERFACE_CLASS);
				}
				cpd.setInterfaces(inf);
				cpd.setWindowTitle(FwConst.HANDLER_DESCRIPTION_WIZARD_TITLE);
				ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(
						getShell(),cpd);
				// The current text is passed to the chooser as its starting value, and the
				// returned string replaces it.
				handlerText.setText(dialog.open(handlerText.getText()));
			}
		});
		
		// 詳細
		l = new Label(mainComposite,SWT.NONE);
		l.setText(CoreConst.DESC_NAME_LABEL);
		Text descriptionText = new Text(mainComposite,SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		descriptionText.setLayoutData(data);
		new WidgetWrapper(descriptionText, work_model,"description");
		new Label(mainComposite,SWT.NONE);
		
		// パラメータ
		l = new Label(mainComposite,SWT.NONE);
		l.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		l.setLayoutData(data);
		
		Composite viewerComposite = new Composite(mainComposite,SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		data.heightHint = 150;
		viewerComposite.setLayoutData(data);
		paramViewer = new ParameterTableViewer(viewerComposite);
		// The table shows the working copy's children, so parameters added or removed here change
		// only the copy until OK.
		paramViewer.setInput(work_model.getChildren());
		
		// The one-column button group fills the third cell next to the table.
		Composite buttonGroup = new GridComposite(mainComposite,1,0,0);
		buttonGroup.setBackground(mainComposite.getBackground());
		Button b_new = new Button(buttonGroup,SWT.PUSH);
		b_new.setText(CoreConst.MB_ADD);
		b_new.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
			public void widgetSelected(SelectionEvent arg0) {
				createParameterAction();
			}
		});
		Button b_del = new Button(buttonGroup,SWT.PUSH);
		b_del.setText(CoreConst.MB_DELETE);
		b_del.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
			public void widgetSelected(SelectionEvent arg0) {
				removeParameterAction();
			}
		});
		
		return parent;
	}
	
	protected void createParameterAction(){
		ParameterModel param = new ParameterModel();
		// Every new parameter gets the same placeholder name, key and description, so two
		// additions left unrenamed share the name "param".
		param.setName("param");
	 	param.setKey("key");
 		param.setDescription("description");
		work_model.addChild(param);
		// The input is reset after each change so the table reads the children list again.
		paramViewer.setInput(work_model.getChildren());
	}
	
	protected void removeParameterAction(){
		// Does nothing when nothing is selected; with several rows selected only the first is
		// removed, and only after the user confirms.
		if(!paramViewer.getSelection().isEmpty()){
			ParameterModel item = (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();
			boolean res = CommonDialog.DeleteConfirmDialog(getShell(),item.getName());
			if(res){
				// Removes the row from the working copy; the original model is unaffected until
				// OK.
				item.remove();
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}
	
	public HandlerModel getModel(){
		return model;
	}
	
	/**
	 * On a failed validation nothing is copied and the dialog stays open; on success the fields
	 * are copied one by one, the copy's children list is handed to the model, and then the dialog
	 * closes.
	 */
	protected void okPressed(){
		if(validation()){
			model.setName(work_model.getName());
			model.setHandler(work_model.getHandler());
			model.setDescription(work_model.getDescription());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}	
	
	private boolean validation(){
		// Checks run in order and stop at the first failure.
		if(work_model.isNull(FwConst.HANDLER_DESCRIPTION_LABEL,"display-name"))return false;
		if(work_model.isNull(FwConst.HANDLER_CLASS_LABEL,"handler-class"))return false;
		// The edited name and class are checked against the parent, with the original model passed
		// along.
		if(parent.containsChildProperty(model,work_model.getName(),"display-name")) return false;
		if(parent.containsChildProperty(model,work_model.getHandler(),"handler-class")) return false;
		
		// Parameter 重複チェック
		if(work_model.duplicateChildProperty(ParameterModel.class,"name")) return false;
		if(work_model.duplicateChildProperty(ParameterModel.class,"param-name")) return false;
		
		return true;
	}
	
	protected void configureShell(Shell newShell){
		super.configureShell(newShell);
		
		// Starts from the shell's current image, so an id with no match keeps that image.
		String id = model.getId();
		Image image = newShell.getImage();
		if(id.equals("session")) 		 image = FrameworkPlugin.getImage("props/prop_session16.gif");	
		else if(id.equals("service")) 	 image = FrameworkPlugin.getImage("props/prop_service16.gif");
		else if(id.equals("event"))   	 image = FrameworkPlugin.getImage("props/prop_event16.gif");
		else if(id.equals("data"))  	 image = FrameworkPlugin.getImage("props/prop_data16.gif");
		else if(id.equals("message"))  	 image = FrameworkPlugin.getImage("props/prop_msg16.gif");
		else if(id.equals("i18n_message"))  	 image = FrameworkPlugin.getImage("props/prop_i18n_msg16.gif");
		else if(id.equals("log"))  	 image = FrameworkPlugin.getImage("props/prop_log16.gif");
		// The title is the same for every handler kind; only the icon changes.
		newShell.setText(FwConst.HANDLER_DESCRIPTION_TITLE);
		newShell.setImage(image);
	}
}
