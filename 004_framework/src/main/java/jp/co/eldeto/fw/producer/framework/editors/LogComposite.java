/*
 * Builds the log settings page section for a LogModel in a grid of three controls per row: the
 * logger class, its parameter table, and a description. A read-only text shows the model's
 * "agent-class" value and changes only through the select button. That button opens a class
 * selection dialog limited to the log agent supertype and interface. Each text is handed to a
 * WidgetWrapper with the model and a property name. Parameter rows are ParameterModel children of
 * the model: add and delete change that tree, then reset the table's input so it redraws.
 */
package jp.co.eldeto.fw.producer.framework.editors;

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
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.log.models.LogModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LogComposite extends GridComposite implements IEditorPageItem {
	private LogModel 		model;
	private CommonPageEditor 	editor;
	
	public LogComposite(Composite parent,LogModel model,CommonPageEditor editor) {
		// Every row below adds exactly three controls (label, field, third cell), so adding or
		// removing a control shifts every later cell into the wrong column.
		super(parent,3,10,5);
		this.model = model;
		this.editor = editor;

		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		
		Label lblAgent;
		
		setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		// ロガーの設定
		lblAgent = new Label(this, SWT.NONE);
		lblAgent.setText(FwConst.LOG_AGENT_LABEL);
		lblAgent.setBackground(white);
		
		// Read-only so the class name can only be replaced through the dialog opened by the select
		// button.
		Text txtAgent = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		txtAgent.setBackground(white);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtAgent.setLayoutData(gridData);
		
		// No reference to the wrapper is kept; it is built with the widget, the model and the
		// "agent-class" key.
		new WidgetWrapper(txtAgent,model,"agent-class");

		Button btnAgent = new Button(this, SWT.PUSH | SWT.FLAT);
		btnAgent.setText(CoreConst.MB_SELECT);
		btnAgent.setBackground(white);
		
		// ControlSelectionListener is built with txtAgent and hands it back as ctrl, which is why
		// the cast to Text holds.
		btnAgent.addSelectionListener(new ControlSelectionListener(txtAgent){
			public void widgetSelected(Object ctrl,SelectionEvent e){
				selectAgentAction((Text)ctrl);
			}
		});
		
		// ロガーのパラメータ設定
		Label lblParam = new Label(this, SWT.NONE);
		lblParam.setText(FwConst.LOG_AGENT_PARAM_LABEL);
		lblParam.setBackground(white);
		// Top alignment keeps the label level with the first table row instead of centred beside
		// the taller viewer.
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblParam.setLayoutData(gridData);

		// createViewer fills the second and third cells of this row (table and button column) and
		// returns the viewer, whose input is this LogModel.
		createViewer(this).setInput(model);
		
		
		// 説明文の設定
		Label lblDescription = new Label(this, SWT.NONE);
		lblDescription.setText(CoreConst.DESC_NAME_LABEL);
		lblDescription.setBackground(white);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblDescription.setLayoutData(gridData);
		
		Text txtDescription = new Text(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 100;
		txtDescription.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtDescription);
		new WidgetWrapper(txtDescription,model,"description");

		// 指定無し
		new Label(this, SWT.NONE);
	}
	
	protected void selectAgentAction(Text text) {
		// Sets the dialog to offer only classes of the log agent supertype that implement the log
		// agent interface.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
		List<String> inf = new ArrayList<String>();
		cpd.setSuperType(FwConst.LOG_AGENT_SUPER_TYPE);
		inf.add(FwConst.LOG_AGENT_INTERFACE_CLASS);
		cpd.setInterfaces(inf);
		cpd.setWindowTitle(FwConst.LOG_AGENT_WIZARD_TITLE);
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(new Shell(getShell()),cpd);
		// The current class name is passed as the starting value and replaced by whatever open
		// returns.
		text.setText(dialog.open(text.getText()));
	}

	
	private ParameterTableViewer createViewer(Composite parent) {

		Composite viewerComposite = new Composite(parent,SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		GridData gridData = new GridData(GridData.FILL_BOTH);
		viewerComposite.setLayoutData(gridData);

		
		final ParameterTableViewer viewer = new ParameterTableViewer(viewerComposite,editor.getCellActionHandler());
		// Only the key, value and description columns are shown; name and kind are hidden.
		viewer.setShowName(false);
		viewer.setShowKey(true);
		viewer.setShowKind(false);
		viewer.setShowValue(true);
		viewer.setShowDesc(true);
		
		// Button column placed directly after the viewer composite in the same parent, so it takes
		// the third grid cell.
		Composite buttonGroup = new GridComposite(parent,1,0,0);;
		gridData = new GridData(GridData.FILL_VERTICAL);
		buttonGroup.setLayoutData(gridData);	
		buttonGroup.setBackground(parent.getBackground());
		
		// 追加
		Button btnNew = new Button(buttonGroup, SWT.PUSH | SWT.FLAT);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new ControlSelectionListener(viewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				createParameterAction((ParameterTableViewer)ctrl);
			}
		});
		
		// 削除
		Button btnDel = new Button(buttonGroup, SWT.PUSH | SWT.FLAT);
		btnDel.setText(CoreConst.MB_DELETE);
		
		btnDel.addSelectionListener(new ControlSelectionListener(viewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				removeParameterAction((ParameterTableViewer)ctrl);
			}
		});
		
		
		return viewer;
	}
	
	protected void removeParameterAction(ParameterTableViewer viewer) {
		// With nothing selected nothing happens; with several selected only the first element is
		// offered for deletion, confirmed by its key.
		if(viewer.getSelection().isEmpty() == false) {
			ParameterModel item = (ParameterModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			if(CommonDialog.DeleteConfirmDialog(getShell(),item.getKey())) {
				item.remove();
				// Resetting the same input makes the viewer rebuild its rows after the model tree
				// changed.
				viewer.setInput(viewer.getInput());
			}
		}
	}

	protected void createParameterAction(ParameterTableViewer viewer) {
		ParameterModel param = new ParameterModel();
		
		// default value setting
		param.setKey("key");
		// Fixed defaults with no uniqueness check, so two clicks of Add give two parameters both
		// keyed "key".
		param.setDescription("description");
		
		((TreeModel)viewer.getInput()).addChild(param);
		
		// The input is the LogModel set in the constructor, and the cast above needs it to be a
		// TreeModel; resetting it shows the new row.
		viewer.setInput(viewer.getInput());
	}

	/**
	 * Always true: this page has no checks that block saving.
	 */
	public boolean validation() {
		
		return true;
	}

	public void refresh() {
	}
}
