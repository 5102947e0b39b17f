/*
 * Builds a panel for editing the local EJB references held as children of a WebAppModel, with a
 * list on the left and a detail form on the right. Choosing a row, from the table or after a menu
 * action, passes that reference to all six WidgetWrappers, so the text fields and combo then read
 * and write its properties. The context-menu actions change the WebAppModel's child list, re-sort
 * it with InstanceComparator and give the viewer a new input. The model and handler are set before
 * create() runs, because the list is filled during construction.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.EjbLocalRefModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class EJBLocalRefEditor extends GridComposite {
    
    /**
     * Each wrapper ties one widget to one named property of the reference being edited; setModel
     * on a wrapper switches which reference it edits.
     */
    private WidgetWrapper typeWrapper;
    private WidgetWrapper localWrapper;
    private WidgetWrapper homeWrapper;
    private WidgetWrapper linkWrapper;
    private WidgetWrapper descriptionWrapper;
    private WidgetWrapper nameWrapper;
    
    private Combo cmbType;
    
    private Text txtLocal;
    private Text txtHome;
    private Text txtLink;
    private Text txtDescription;
    private Text txtName;
    
    /**
     * Parent model whose children are shown and changed; ejbref is the reference picked last,
     * which delete reads back through getEjbLocalRefModel.
     */
    private WebAppModel model = null;
    private EjbLocalRefModel ejbref = null;
    private TextActionHandler textActionHandler = null;
    
    private EJBLocalRefTableViewer ejbRefTableViewer = null;
    
    /**
     * Leaves the model field as it is, so the list built by create() starts with no input.
     */
    public EJBLocalRefEditor(Composite parent) {
        super(parent, 1, SWT.NONE, 0);
        setModel(model);
        
        create();
    }

    public EJBLocalRefEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
        super(parent, 1, SWT.NONE, 0);
        setModel(model);
        setTextActionHandler(textActionHandler);
        
        create();
    }
    
    private void create() {
    
        // タイトル
        
        new TitleBar(this, SettingPlugin.getResourceString("editor.ejb_local_ref.title"));
        
        // パラメータ
        Composite compositeEJBRef = new GridComposite(this, 2, 10, 5);
        
        // The list is built before the detail form, and the name wrapper's listener there
        // refreshes ejbRefTableViewer.
        createEJBRefList(compositeEJBRef);
        createEJBRefDetail(compositeEJBRef);
    }
        
    private void createEJBRefList(Composite parent) {
        
        Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN, SettingPlugin.getResourceString("editor.ejb_local_ref.list.title"), 200, 300, new GridLayout(1, false));
        
        ejbRefTableViewer = new EJBLocalRefTableViewer(group);
        // With no model the table is left without input and stays empty.
        if (getModel() != null) ejbRefTableViewer.setInput(getModel().getChildren(EjbLocalRefModel.class));
        
        Table table = ejbRefTableViewer.getTable();
        GridData gridData = new GridData();
        gridData.widthHint = 170;
        gridData.heightHint = 270;
        table.setLayoutData(gridData);
        
        table.addSelectionListener(new SelectionListener() {
            // Each row's data is the reference it shows, so selecting a row rebinds the form to
            // that reference.
            public void widgetSelected(SelectionEvent e) { selectionEjbLocalRefAction((EjbLocalRefModel)e.item.getData()); }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        
        //// メニューの登録
        
        ViewerMenuManager menuMgr = new ViewerMenuManager(ejbRefTableViewer);
        
        // 追加メニュー
        
        ViewerAction action;
        // Every menu action gets the viewer from the menu manager and passes it to the handler
        // method, which casts it back to TableViewer.
        action = new ViewerAction() {
            public void run() { createEjbLocalRefAction(getViewer()); } };
        action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
        menuMgr.add(action);
        
        ViewerSeparator separator1 = new ViewerSeparator();
        separator1.setSelection(true);
        menuMgr.add(separator1);
        
        // 上へ移動メニュー
        
        action = new ViewerAction() {
            public void run() { upEjbLocalRefModelAction(getViewer()); } };
        action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
        action.setSelection(true);
        menuMgr.add(action);
        
        // 下へ移動メニュー
        
        action = new ViewerAction() {
            public void run() { downEjbLocalRefModelAction(getViewer()); } };
        action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
        action.setSelection(true);
        menuMgr.add(action);
        
        ViewerSeparator separator2 = new ViewerSeparator();
        separator2.setSelection(true);
        menuMgr.add(separator2);
        
        // 削除メニュー
        
        action = new ViewerAction() {
            public void run() { deleteEjbLocalRefAction(getViewer()); } };
        action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
        action.setSelection(true);
        // Lets the Delete key run the same confirm-and-remove path as the menu entry.
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);
    }
    
    private void createEJBRefDetail(Composite parent) {
        
        // Placeholder reference bound to every wrapper so the form has a target before any row is
        // selected; its edits reach no list entry.
        EjbLocalRefModel ejbModel = new EjbLocalRefModel();
        
        Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN, SettingPlugin.getResourceString("editor.ejb_local_ref.list.detail"), 250, 300, new GridLayout(2, false));
        GridData gridData;
    
        /* アクセス名の設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.name"), 80, 15);
        txtName = CompositeFactory.getText(group, SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 150;
        gridData.heightHint = 15;
        txtName.setLayoutData(gridData);
        
        nameWrapper = new WidgetWrapper(txtName, ejbModel, "ejb-ref-name");
        // The list label shows ejb-ref-name, so only name edits need the table refreshed for the
        // row text to follow the typing.
        nameWrapper.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                ejbRefTableViewer.refresh(); }
        });
        
        /* 説明の設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.description"), 80, 15);
        txtDescription = CompositeFactory.getText(group, SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 150;
        gridData.heightHint = 15;
        gridData.horizontalSpan = 1;
        txtDescription.setLayoutData(gridData);
        
        descriptionWrapper = new WidgetWrapper(txtDescription, ejbModel, "description");
        
        /* 対象名の設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.link"), 80, 15);
        txtLink = CompositeFactory.getText(group, SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 150;
        gridData.heightHint = 15;
        gridData.horizontalSpan = 1;
        txtLink.setLayoutData(gridData);
        
        linkWrapper = new WidgetWrapper(txtLink, ejbModel, "ejb-link");
        
        /* 対象ホームの設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.local_home"), 80, 15);
        txtHome = CompositeFactory.getText(group, SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 150;
        gridData.heightHint = 15;
        gridData.horizontalSpan = 1;
        txtHome.setLayoutData(gridData);
        
        homeWrapper = new WidgetWrapper(txtHome, ejbModel, "local-home");
        
        /* 対象の設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.local"), 80, 15);
        txtLocal = CompositeFactory.getText(group, SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 150;
        gridData.heightHint = 15;
        gridData.horizontalSpan = 1;
        txtLocal.setLayoutData(gridData);
        
        localWrapper = new WidgetWrapper(txtLocal, ejbModel, "local");
        
        /* タイプの設定 */
        
        CompositeFactory.getLabel(group, SWT.NONE, SettingPlugin.getResourceString("editor.ejb_local_ref.type"), 80, 15);
        // Read-only, so the type can only be one of the resource-list values set below.
        cmbType = new Combo(group, SWT.READ_ONLY);
        gridData = new GridData();
        gridData.widthHint = 130;
        gridData.heightHint = 15;
        gridData.horizontalSpan = 1;
        cmbType.setLayoutData(gridData);
        
        String list[] = SettingPlugin.getResourceList("editor.ejb_local_ref.type.value", true);
        cmbType.setItems(list);
        
        typeWrapper = new WidgetWrapper(cmbType, ejbModel, "ejb-ref-type");
    }
    
    //////////////////////////////////////////////////
    // イベント処理
    
    final void downEjbLocalRefModelAction(Viewer viewer) {
        // Does nothing when no row is selected.
        TableViewer tableviewer = (TableViewer)viewer;
        
        if( !tableviewer.getSelection().isEmpty() ) {
            // モデル設定
            TreeModel element = (TreeModel)((IStructuredSelection)tableviewer.getSelection()).getFirstElement();
            // The index is in the model's whole child list, not the filtered table rows, so the
            // move happens among all children.
            int idx = model.getChildIndex(element);
            model.moveChild(idx, idx+1);
            model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
            
            // Passes all children; the viewer's InstanceFilter hides everything but the local EJB
            // references.
            tableviewer.setInput(model.getChildren());
            // Re-applies the current selection after the input is replaced, so the moved row stays
            // selected.
            tableviewer.setSelection(tableviewer.getSelection());
        }
    }
    
    final void upEjbLocalRefModelAction(Viewer viewer) {
        TableViewer tableviewer = (TableViewer)viewer;
        
        if ( !tableviewer.getSelection().isEmpty() ) {
            
            TreeModel element = (TreeModel)((IStructuredSelection)tableviewer.getSelection()).getFirstElement();
            int idx = model.getChildIndex(element);
            model.moveChild(idx, idx-1);
            model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
            
            tableviewer.setInput(model.getChildren());
            tableviewer.setSelection(tableviewer.getSelection());
        }
    }
    
    final void createEjbLocalRefAction(Viewer viewer) {
        TableViewer tableviewer = (TableViewer)viewer;
        // The name set on the next line comes from model.getUnique with the resource-defined key
        // and the ejb-ref-name attribute.
        EjbLocalRefModel new_model = new EjbLocalRefModel();
        
        // 一意なキーを設定
        new_model.setEjbRefName(model.getUnique(SettingPlugin.getResourceString("editor.ejb_local_ref.key"), "ejb-ref-name"));
        
        model.addChild(new_model);
        // Sorting after adding keeps the child order the up/down actions also restore.
        model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
        
        TreeModel modelList[] = model.getChildren(EjbLocalRefModel.class);
        tableviewer.setInput(modelList);
        // Selects the last row of the refreshed list, then the next call binds the form to the new
        // reference.
        tableviewer.getTable().select(modelList.length-1);
        
        selectionEjbLocalRefAction(new_model);
    }
    
    final void deleteEjbLocalRefAction(Viewer viewer) {
        TableViewer tableviewer = (TableViewer)viewer;
        
        if (!tableviewer.getSelection().isEmpty()) {
            EjbLocalRefModel item = getEjbLocalRefModel();
            
            // The confirm dialog shows the name of the stored current reference, and nothing is
            // removed if it is declined.
            if ( CommonDialog.DeleteConfirmDialog(getShell(), item.getEjbRefName()))
            {
                // Row to select afterwards is the one above the deleted row: deleting row 3 gives
                // idx 2, and deleting row 0 gives -1, which becomes 0 below.
                int idx = tableviewer.getTable().getSelectionIndex() - 1;
                
                item.remove();
                // The input is read again after remove() so the table shows the list without the
                // deleted entry.
                tableviewer.setInput(model.getChildren(EjbLocalRefModel.class));
                
                if (tableviewer.getTable().getItemCount() > 0) {
                    if ( idx < 0 ) idx = 0;
                    
                    EjbLocalRefModel new_model = (EjbLocalRefModel)tableviewer.getElementAt(idx);
                    tableviewer.setSelection(new StructuredSelection(new_model));
                    selectionEjbLocalRefAction(new_model);
                }
                else {
                    // With no rows left, the wrappers get a fresh, unattached reference so the
                    // form no longer edits the removed one.
                    EjbLocalRefModel empty = new EjbLocalRefModel();
                    
                    nameWrapper.setModel(empty);
                    descriptionWrapper.setModel(empty);
                    linkWrapper.setModel(empty);
                    homeWrapper.setModel(empty);
                    localWrapper.setModel(empty);
                    typeWrapper.setModel(empty);
                }
            }
        }
    }
    
    private void selectionEjbLocalRefAction(EjbLocalRefModel model) {
        // Stores the reference first so delete can find it later, then points every wrapper at it.
        setEjbLocalRefModel(model);
        
        nameWrapper.setModel(model);
        descriptionWrapper.setModel(model);
        linkWrapper.setModel(model);
        homeWrapper.setModel(model);
        localWrapper.setModel(model);
        typeWrapper.setModel(model);
    }
    
    //////////////////////////////////////////////////
    // アクセス処理
    
    public EjbLocalRefModel getEjbLocalRefModel() { return ejbref; }
    
    /**
     * Sets the reference the editor treats as current.
     */
    public void setEjbLocalRefModel(EjbLocalRefModel filter) { this.ejbref = filter; }
    
    public WebAppModel getModel() { return model; }
    
    public TextActionHandler getTextActionHandler() { return textActionHandler; }
    
    public void setModel(WebAppModel model) { this.model = model; }
    
    public void setTextActionHandler(TextActionHandler handler) {
        textActionHandler = handler;
    }
}
