/*
 * Builds an extra wizard page that gathers options for generating a controller: whether to create
 * a check stub, whether to create a service stub, an ordered list of event groups and a result
 * class name. createControl builds the widgets, and the checkbox listeners record their state in
 * isCheckStub and isServiceStub. The event-list buttons edit eventList and hand it back to the
 * table viewer after every change. The result class name is read from, and written back to, the
 * descriptor's owner when that owner is an IServiceModel. The descriptor must be set before
 * createControl runs, and callers read the choices through the getters.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationTreeContentProvider;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.IServiceModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;

public class ControllerAdditionWizardPage extends WizardPage 
{
    /**
     * Table of chosen event groups; set in createEventList and reached by every list action
     * through getViewer.
     */
    private TableViewer viewer;
    /**
     * Holds both the event list row and the result row; it is created hidden and shown or hidden
     * by action_add_service as the service checkbox toggles.
     */
    private Composite viewerComposite;

    class EventLabelProvider implements ITableLabelProvider
    {
        public Image getColumnImage(Object element, int columnIndex)
        {
            return FrameworkPlugin.getImage("event/folder16.gif");
        }
        
        public String getColumnText(Object element, int columnIndex)
        {
            TreeModel model = (TreeModel)element;
            return model.getLabel();
        }
        
        public void addListener(ILabelProviderListener listener){}

        public void dispose(){}

        public boolean isLabelProperty(Object element, String property){return false;}

        public void removeListener(ILabelProviderListener listener){}
    }
    
    class EventViewerFilter extends ViewerFilter
    {
        public boolean select(Viewer viewer, Object parentElement, Object element)
        {
            return false;
        }
    }
    
    /**
     * Both flags stay false until their checkbox is ticked; the check checkbox exists only when
     * the owner is an IServiceModel whose isCheck() is true, so for any other owner isCheckStub
     * always reads false.
     */
    private boolean isCheckStub = false;
    private boolean isServiceStub = false;
    
    /**
     * Ordered list of chosen EventGroupModel objects with no duplicates; it is the table's input,
     * so each edit is followed by setInput to redraw the rows.
     */
    private ArrayList eventList = new ArrayList();
    private Text resultText;
    /**
     * The owner of this descriptor decides whether the check option appears and where the result
     * class name is read from and stored.
     */
    private ClassPropertyDescriptor descriptor;

    /**
     * The same constant serves as the page name and the title; the descriptor is kept because
     * createControl and createResult both read its owner.
     */
    public ControllerAdditionWizardPage(ClassPropertyDescriptor descriptor)
    {
        super(FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_TITLE);
        setTitle(FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_TITLE);
        setMessage(FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_MESSAGE);
        this.descriptor = descriptor;
    }

    public ControllerAdditionWizardPage(String pageName, String title, ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }

    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        
        // The check option is added only for an IServiceModel owner with isCheck() true; the
        // service option below is added in every case.
        if(descriptor.getOwner() instanceof IServiceModel){
            IServiceModel model = (IServiceModel)descriptor.getOwner();
            if(model.isCheck())
                createCheckStub(composite);
        }
        createServiceStub(composite);
        
        setControl(composite);
    }

    private void createServiceStub(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        
        Button btn = new Button(composite, SWT.CHECK);
        btn.setText(FwConst.CONTROLLER_SERVICE_ADD);
        btn.addSelectionListener(new SelectionListener(){

            public void widgetSelected(SelectionEvent e)
            {
                action_add_service(e);
            }

            public void widgetDefaultSelected(
                    SelectionEvent e){}});
        
        // Builds the hidden list under the checkbox, so viewerComposite is set before the checkbox
        // listener can ever run.
        createEventList(composite);        
    }

    private void createCheckStub(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        
        Button btn = new Button(composite, SWT.CHECK);
        // 入力系のチェッククラスをつくるかどうか
        btn.setText(FrameworkPlugin.getResourceString("controller.check.add"));
        
        btn.addSelectionListener(new SelectionListener(){

            public void widgetSelected(SelectionEvent e)
            {
                action_add_check(e);
            }

            public void widgetDefaultSelected(
                    SelectionEvent e){}});
    }

    protected void action_add_check(SelectionEvent e)
    {
        isCheckStub = ((Button)e.getSource()).getSelection();
    }

    protected void action_add_service(SelectionEvent e)
    {
        isServiceStub = ((Button)e.getSource()).getSelection();
        // The list and result rows are visible exactly while the service checkbox is ticked.
        viewerComposite.setVisible(isServiceStub);
    }

    public void createEventList(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        {
            viewerComposite = composite;
            // Three columns: the label, table and button column fill the first row, and
            // createResult fills the second row with its label, text field and button column.
            GridLayout layout = new GridLayout(3, false);
            layout.verticalSpacing = 10;
            composite.setLayoutData(new GridData(GridData.FILL_BOTH));
            composite.setLayout(layout);
            // Hidden until the service checkbox is ticked.
            composite.setVisible(false); 
        }
        
        Label label = new Label(composite, SWT.WRAP);
        {
            label.setText(FrameworkPlugin.getResourceString("event.list.name"));
            label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        }
        
        Composite tableGroup = new Composite(composite, SWT.NONE);
        {        
            tableGroup.setLayout(new FillLayout());
            GridData spec = new GridData(GridData.FILL_HORIZONTAL);
            // A 150-pixel height hint gives the table a fixed visible area whatever the list
            // length.
            spec.heightHint = 150;
            tableGroup.setLayoutData(spec);
        }
        
        // SWT.SINGLE allows only one selected row, which is the row that up, down and delete act
        // on.
        TableViewer tableViewer = new TableViewer(tableGroup, SWT.SINGLE | SWT.BORDER);
        {
            viewer = tableViewer;
            tableViewer.setLabelProvider(new BeansLabelProvider(EventGroupModel.class, FrameworkPlugin.getImage("event/folder16.gif"), "label"));
            tableViewer.addFilter(new InstanceFilter(EventGroupModel.class));
            tableViewer.setContentProvider(new ArrayContentProvider());
        }
        
        Composite buttonGroup = new Composite(composite, SWT.NONE);
        {
            buttonGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
            GridLayout buttonGroupLayout = new GridLayout();
            buttonGroupLayout.marginHeight = 0;
            buttonGroup.setLayout(buttonGroupLayout);
        }
        
        int buttonStyle = GridData.HORIZONTAL_ALIGN_FILL;
        Button selectButton = new Button(buttonGroup, SWT.PUSH);
        {
            selectButton.setLayoutData(new GridData(buttonStyle));
            selectButton.setText(CoreConst.MB_ADD);
            selectButton.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e)
                {
                    action_select(e);
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }});
        }

        Button upButton = new Button(buttonGroup, SWT.PUSH);
        {
            upButton.setText(CoreConst.MB_UP);
            upButton.setLayoutData(new GridData(buttonStyle));
            upButton.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e)
                {
                	action_up(e);
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }});
        }

        Button downButton = new Button(buttonGroup, SWT.PUSH);
        {
            downButton.setText(CoreConst.MB_DOWN);
            downButton.setLayoutData(new GridData(buttonStyle));
            downButton.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e)
                {
                	action_down(e);
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }});
        }

        // 選択されたイベントを削除します
        Button deleleButton = new Button(buttonGroup, SWT.PUSH);
        {
            deleleButton.setText(CoreConst.MB_DELETE);
            deleleButton.setLayoutData(new GridData(buttonStyle));
            deleleButton.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e)
                {
                	action_delete(e);
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }});
        }
        
        // Passes the three-column composite so the result widgets line up under the table row.
        createResult(composite);
    }

    public void createResult(Composite parent)
    {
        Label label = new Label(parent, SWT.WRAP);
        {
            label.setText(FwConst.SERVICE_RESULT_CLASS_LABEL);
            label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        }
        resultText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        {
            resultText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));
            // For any other owner the text stays empty, and the select button does nothing.
            if(descriptor.getOwner() instanceof IServiceModel){
                IServiceModel model = (IServiceModel)descriptor.getOwner();
                resultText.setText(model.getResult());
            }
        }
        
        Composite buttonGroup = new Composite(parent, SWT.NONE);
        {
            buttonGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
            GridLayout buttonGroupLayout = new GridLayout();
            buttonGroupLayout.marginHeight = 0;
            buttonGroup.setLayout(buttonGroupLayout);
        }
        
        int buttonStyle = GridData.HORIZONTAL_ALIGN_FILL;
        Button selectButton = new Button(buttonGroup, SWT.PUSH);
        {
            selectButton.setLayoutData(new GridData(buttonStyle));
            selectButton.setText(CoreConst.MB_SELECT);
            selectButton.addSelectionListener(new SelectionListener(){

                public void widgetSelected(SelectionEvent e)
                {
                    action_result_select(e);
                }

                public void widgetDefaultSelected(SelectionEvent e)
                {
                }});
        }
    }

    /**
     * Builds a fresh ClassPropertyDescriptor for the model, limited to the result interface and
     * super type, and opens the selection dialog seeded with the current text. The string it
     * returns is shown in the field and then stored on the model with setResult.
     */
    protected void action_result_select(SelectionEvent e)
    {
        if(descriptor.getOwner() instanceof IServiceModel){
            IServiceModel model = (IServiceModel)descriptor.getOwner();
            ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(model);
            cpd.setInterfaces(FwConst.SERVICE_RESULT_INTERFACE_CLASS);
            cpd.setSuperType(FwConst.SERVICE_RESULT_SUPER_TYPE);
            cpd.setWindowTitle(Messages.getString("ControllerAdditionWizardPage.4")); //$NON-NLS-1$
            
            ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
            resultText.setText(dialog.open(resultText.getText()));
            model.setResult(resultText.getText());
        }
    }

    /**
     * Removes each selected object from eventList; with an empty selection the loop does nothing
     * and the table is only reloaded.
     */
    protected void action_delete(SelectionEvent e)
    {
        IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
        
        for(Iterator i = selection.iterator(); i.hasNext();){
            Object obj = i.next();
            eventList.remove(obj);
        }
        getViewer().setInput(eventList);
    }
    
    /**
     * Moves the selected group one place later: with [A, B, C] and B selected, idx becomes 2, B is
     * removed giving [A, C], then inserted at 2 giving [A, C, B].
     */
    protected void action_down(SelectionEvent e)
    {
        IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
        if(!selection.isEmpty()){
            Object obj = selection.getFirstElement();
            int idx = eventList.indexOf(obj);
            ++ idx;
            // For the last element idx equals size, so nothing changes; with C selected in [A, B,
            // C], idx is 3 and 3 < 3 fails.
            if(idx < eventList.size()){
                eventList.remove(obj);
                eventList.add(idx, obj);
                
                getViewer().setInput(eventList);
                // Restores the old selection so the moved row stays selected for repeated clicks.
                getViewer().setSelection(selection);
            }
        }
    }

    /**
     * Moves the selected group one place earlier: with [A, B, C] and C selected, idx becomes 1, C
     * is removed and reinserted at 1, giving [A, C, B].
     */
    protected void action_up(SelectionEvent e)
    {
        IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
        if(!selection.isEmpty()){
            Object obj = selection.getFirstElement();
            int idx = eventList.indexOf(obj);
            -- idx;
            // The first element gives idx -1 and is left where it is.
            if(idx > -1){
                eventList.remove(obj);
                eventList.add(idx, obj);
                
                getViewer().setInput(eventList);
                getViewer().setSelection(selection);
            }
        }
    }

    /**
     * Opens a checked tree of applications and their event groups, pre-checked with the current
     * list. On OK it appends newly checked event groups in result order, so existing entries keep
     * their positions.
     */
    protected void action_select(SelectionEvent e)
    {
        BeansLabelProvider labelProvider = new BeansLabelProvider();
        labelProvider.add(ApplicationModel.class, 
                FrameworkPlugin.getImage("app_editor.gif"), 
                "label");
        labelProvider.add(EventGroupModel.class, 
                FrameworkPlugin.getImage("event/folder16.gif"), 
                "label");
        InstanceFilter filter = new InstanceFilter();
        filter.addInstance(ApplicationModel.class);
        filter.addInstance(EventGroupModel.class);
        
        CheckedTreeSelectionDialog dialog = new CheckedTreeSelectionDialog(
                getShell(), 
                labelProvider,
                new ApplicationTreeContentProvider());
        {
            dialog.setTitle(FwConst.EVENT_LIST_NAME);
            dialog.setImage(FrameworkPlugin.getImage("event/folder16.gif"));
            dialog.addFilter(filter);
            // Container mode checks or unchecks whole subtrees, so the result can hold
            // ApplicationModel parents as well as groups.
            dialog.setContainerMode(true);
            dialog.setInitialSelections(eventList.toArray());
            
            FrameworkEntry entry = FrameworkPlugin.getEntry();
            // With no framework entry the dialog gets an empty TreeModel root instead of the
            // application list.
            if(entry == null)
                dialog.setInput(new TreeModel());
            else
                dialog.setInput(entry.getApplicationListModel());
        }
        
        if(dialog.open() == Dialog.OK){
            Object[] result = dialog.getResult();
            // Only EventGroupModel results are kept, and any group already in the list is skipped,
            // so unchecking a group in the dialog does not remove it here.
            for(int i = 0; i < result.length; i++)
                if(result[i] instanceof EventGroupModel)
                    if(!eventList.contains(result[i]))
                        eventList.add(result[i]);
            
            getViewer().setInput(eventList);
        }
    }

    public TableViewer getViewer()
    {
        return viewer;
    }

    /**
     * Returns the live list itself, so later edits on this page show through to the caller.
     */
    public ArrayList getEventList()
    {
        return eventList;
    }

    public boolean isCheckStub()
    {
        return isCheckStub;
    }

    public boolean isServiceStub()
    {
        return isServiceStub;
    }
}
