/*
 * Builds the wizard page where the user chooses whether to generate a listener method stub and,
 * when the chosen superclass has a getDAO method, picks an ordered list of DAO groups.
 * createControl builds a check box, a result-class row and a DAO list row; both rows start hidden,
 * and the check box shows or hides them. setSuperClass runs when the wizard moves to this page; it
 * scans the superclass hierarchy for getDAO and sets isDao, which decides whether the DAO row may
 * appear. The table's select, up, down and delete buttons all edit the shared daoList and then
 * reset it as the viewer input. The class creation page later reads isFireStub, isDao and
 * getDaoList to generate the stub.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationTreeContentProvider;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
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

public class NewListenerAdditionWizardPage extends WizardPage {

	/**
	 * Descriptor of the class property being edited; createResultStub walks up from its owner to
	 * prefill the result class field. It is null when the page is built with the second
	 * constructor.
	 */
	private ClassPropertyDescriptor descriptor;

	/**
	 * Gives each table row the DAO key as its text and the same folder icon in every column.
	 */
	class DaoLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return FrameworkPlugin.getImage("data/folder16.gif");
		}

		public String getColumnText(Object element, int columnIndex) {

			// action_select only ever adds DaoGroupDataModel instances to daoList, so this cast
			// holds for every row this page puts in the table.
			DaoGroupDataModel model = (DaoGroupDataModel)element;
			return model.getDaoKey();
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		/**
		 * Labels depend only on the DAO key, so no property change asks for a relabel, and
		 * listeners are not kept.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * Shows only ApplicationModel and DaoGroupDataModel elements and hides everything else in the
	 * table.
	 */
	class DaoViewerFilter extends ViewerFilter {

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public boolean select(Viewer viewer, Object parentElement, Object element) {

			if (element instanceof ApplicationModel)
				return true;

			if (element instanceof DaoGroupDataModel)
				return true;

			return false;
		}
	}

	/**
	 * @param descriptor
	 */
	public NewListenerAdditionWizardPage(ClassPropertyDescriptor descriptor) {
		// The page name, title and message come from the plugin resource bundle. The descriptor is
		// only stored here; createResultStub uses it later, when createControl runs.
		super(FrameworkPlugin.getResourceString("event.addtion.wizard.page.name"));
		setTitle(FrameworkPlugin.getResourceString("event.addtion.wizard.page.title"));
		setMessage(FrameworkPlugin.getResourceString("event.addtion.wizard.page.message"));

		this.descriptor = descriptor;
	}

	/**
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public NewListenerAdditionWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		// Leaves descriptor null, so the result class field starts empty.
		super(pageName, title, titleImage);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		// A single-column grid holds everything createExecuteStub builds; setControl must be
		// called so the wizard can show the page.
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout());

		createExecuteStub(composite);

		setControl(composite);
	}

	/**
	 * create fire stub check box.
	 */
	private void createExecuteStub(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout());

		// The check box state becomes isFireStub, which the class creation page reads to decide
		// whether to generate any stub.
		executeButton = new Button(composite, SWT.CHECK);
		executeButton.setText(FrameworkPlugin.getResourceString("event.listener.execute.add"));
		executeButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				action_add_execute(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		createMetodStub(composite);
	}

	/**
	 * @param e
	 */
	protected void action_add_execute(SelectionEvent e) {

		// The result row always follows the check box, but the DAO row follows it only when
		// setSuperClass found getDAO. For example, with isDao false, checking the box shows the
		// result row alone.
		isFireStub = ((Button)e.getSource()).getSelection();

		setResultStubVisible(isFireStub);

		if (isDao) {
			setDaoListStubVisible(isFireStub);
		}
	}

	/**
	 * A three-column grid gives each row a label, a field and a button column. The result row is
	 * created first, so it sits above the DAO row.
	 */
	public void createMetodStub(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout(3, false);
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		createResultStub(composite);

		createDaoListStub(composite);
	}

	public void createDaoListStub(Composite parent) {

		daoLabel = new Label(parent, SWT.WRAP);
		daoLabel.setText(FrameworkPlugin.getResourceString("dao.group.list.name"));
		daoLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		// The table sits in a FillLayout composite with a height hint of 150, which gives the list
		// a fixed height inside the grid.
		daoTableGroup = new Composite(parent, SWT.NULL);
		daoTableGroup.setLayout(new FillLayout());
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = 150;
		daoTableGroup.setLayoutData(spec);

		// Single selection means up and down move one element, and delete removes at most one.
		TableViewer tableViewer = new TableViewer(daoTableGroup, SWT.SINGLE | SWT.BORDER);
		// Stored so that getViewer can return it to every list action handler below.
		this.viewer = tableViewer;
		tableViewer.setLabelProvider(new DaoLabelProvider());
		tableViewer.addFilter(new DaoViewerFilter());
		// ArrayContentProvider lets daoList itself serve as the input; every handler resets the
		// input after it changes the list.
		tableViewer.setContentProvider(new ArrayContentProvider());

		daoButtonGroup = new Composite(parent, SWT.NULL);
		daoButtonGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		GridLayout buttonGroupLayout = new GridLayout();
		buttonGroupLayout.marginHeight = 0;
		daoButtonGroup.setLayout(buttonGroupLayout);

		Button selectButton = new Button(daoButtonGroup, SWT.PUSH);
		selectButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		selectButton.setText(Messages.getString("NewListenerAdditionWizardPage.6")); //$NON-NLS-1$
		selectButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_select(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button upButton = new Button(daoButtonGroup, SWT.PUSH);
		upButton.setText(Messages.getString("NewListenerAdditionWizardPage.7")); //$NON-NLS-1$
		upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		upButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_up(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button downButton = new Button(daoButtonGroup, SWT.PUSH);
		downButton.setText(Messages.getString("NewListenerAdditionWizardPage.8")); //$NON-NLS-1$
		downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		downButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_down(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button deleleButton = new Button(daoButtonGroup, SWT.PUSH);
		deleleButton.setText(Messages.getString("NewListenerAdditionWizardPage.9")); //$NON-NLS-1$
		deleleButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		deleleButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_delete(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Stays hidden until the check box is on and setSuperClass has found getDAO.
		setDaoListStubVisible(false);
	}

	/**
	 * @param visible
	 */
	private void setDaoListStubVisible(boolean visible) {

		// Only daoLabel is checked because createDaoListStub assigns all three widgets together;
		// before that method runs, this does nothing.
		if (daoLabel != null) {
			daoLabel.setVisible(visible);
			daoTableGroup.setVisible(visible);
			daoButtonGroup.setVisible(visible);
		}
	}

	public void createResultStub(Composite parent) {

		// Assumes the owner is a ParameterModel whose grandparent is an EventGroupModel; any other
		// shape throws ClassCastException. Without a descriptor there is no group.
		EventGroupModel group = descriptor == null ? null : (EventGroupModel)((ParameterModel)descriptor.getOwner()).getParent().getParent();

		// Label
		resultLabel = new Label(parent, SWT.WRAP);
		resultLabel.setText(FrameworkPlugin.getResourceString("event.result.class.label"));
		resultLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		// result class text field.
		resultText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		// The field is read-only, so only the dialog behind the New button changes its text.
		resultText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));
		// With no descriptor the field starts empty; otherwise it shows the event result class
		// stored on the event group.
		if (group != null) {
			resultText.setText(group.getEventResult());
		}

		resultButtonGroup = new Composite(parent, SWT.NULL);
		resultButtonGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		GridLayout buttonGroupLayout = new GridLayout();
		buttonGroupLayout.marginHeight = 0;
		resultButtonGroup.setLayout(buttonGroupLayout);

		int buttonStyle = GridData.HORIZONTAL_ALIGN_FILL;

		Button newButton = new Button(resultButtonGroup, SWT.PUSH);
		newButton.setLayoutData(new GridData(buttonStyle));
		newButton.setText(Messages.getString("NewListenerAdditionWizardPage.11")); //$NON-NLS-1$
		newButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				action_result_new(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Hidden until the check box is turned on.
		setResultStubVisible(false);
	}

	/**
	 * @param visible
	 */
	private void setResultStubVisible(boolean visible) {

		// Checks resultLabel alone because createResultStub assigns all three widgets together.
		if (resultLabel != null) {
			resultLabel.setVisible(visible);
			resultText.setVisible(visible);
			resultButtonGroup.setVisible(visible);
		}
	}

	/**
	 * @param e
	 */
	protected void action_result_new(SelectionEvent e) {

		// Builds a throwaway descriptor with empty strings and the EventResult interface name as
		// its required interface. The dialog is opened with the current field text, and its return
		// value replaces that text.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
		List inf = new ArrayList();
		inf.add("jp.co.eldeto.framework.base.event.EventResult");
		cpd.setInterfaces(inf);

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);

		resultText.setText(dialog.open(resultText.getText()));

	}

	/**
	 * @param e
	 */
	protected void action_new(SelectionEvent e) {
	}

	/**
	 * @param e
	 */
	protected void action_delete(SelectionEvent e) {

		// Removes each selected element from daoList, then resets the input so the table redraws.
		// action_select keeps the list free of duplicates, so each removal takes out that element
		// entirely.
		IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
		for (Iterator i = selection.iterator(); i.hasNext();) {
			Object obj = i.next();
			daoList.remove(obj);
		}

		getViewer().setInput(daoList );
	}

	/**
	 * @param e
	 */
	protected void action_down(SelectionEvent e) {

		// Moves the selected element one place down. With [A,B,C] and B selected, idx becomes 2,
		// which is below 3, so the list becomes [A,C] and then [A,C,B]. With C selected, idx 3
		// fails the check and nothing changes. The selection is re-applied after the input is
		// reset.
		IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
		if (!selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			int idx = daoList.indexOf(obj);
			idx++;
			if (idx < daoList.size()) {
				daoList.remove(obj);
				daoList.add(idx, obj);
				getViewer().setInput(daoList);
				getViewer().setSelection(selection);
			}
		}
	}

	/**
	 * @param e
	 */
	protected void action_up(SelectionEvent e) {

		// Moves the selected element one place up. With [A,B,C] and B selected, idx becomes 0, so
		// the list becomes [A,C] and then [B,A,C]. With A selected, idx -1 fails the check and
		// nothing moves.
		IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
		if (!selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			int idx = daoList.indexOf(obj);
			idx--;
			if (idx > -1) {
				daoList.remove(obj);
				daoList.add(idx, obj);
				getViewer().setInput(daoList);
				getViewer().setSelection(selection);
			}
		}
	}

	/**
	 * @param e
	 */
	protected void action_select(SelectionEvent e) {

		// Opens a checked tree over the application list. It labels ApplicationModel by its
		// "label" property and DaoGroupDataModel by its "dao-key" property, and it hides all other
		// types. Container mode is on, and the current daoList entries start checked.
		BeansLabelProvider labelProvider = new BeansLabelProvider();
		labelProvider.add(ApplicationModel.class, FrameworkPlugin.getImage("app_editor.gif"), "label");
		labelProvider.add(DaoGroupDataModel.class, FrameworkPlugin.getImage("data/folder16.gif"), "dao-key");

		InstanceFilter filter = new InstanceFilter();
		filter.addInstance(ApplicationModel.class);
		filter.addInstance(DaoGroupDataModel.class);

		CheckedTreeSelectionDialog dialog = new CheckedTreeSelectionDialog(getShell(), labelProvider, new ApplicationTreeContentProvider());
		dialog.setTitle(Messages.getString("NewListenerAdditionWizardPage.17")); //$NON-NLS-1$
		dialog.addFilter(filter);
		dialog.setContainerMode(true);
		dialog.setInitialSelections(daoList.toArray());

		FrameworkEntry entry = FrameworkPlugin.getEntry();
		// Without a framework entry, the dialog opens on an empty TreeModel, so there is nothing
		// to pick.
		if (entry == null)
			dialog.setInput(new TreeModel());
		else
			dialog.setInput(entry.getApplicationListModel());

		if (dialog.open() == Window.OK) {

			// Only DaoGroupDataModel results that are not already listed are appended, after the
			// existing entries in result order. Application nodes are dropped, and entries
			// unchecked in the dialog are not removed from daoList.
			Object[] result = dialog.getResult();
			for (int i = 0; i < result.length ; i++) {
				if (result[i] instanceof DaoGroupDataModel) {
					if (!daoList.contains(result[i])) {
						daoList .add(result[i]);
					}
				}
			}

			getViewer().setInput(daoList);
		}
	}


	/**
	 * @return Viewerを戻します。
	 */
	public TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Fields shared by the widget builders, the action handlers and setSuperClass.
	 */
	private TableViewer viewer = null;
	private boolean isFireStub = false;
	private Button executeButton = null;
	/**
	 * The ordered DAO group list, kept free of duplicates by action_select; getDaoList returns
	 * this same list object.
	 */
	private ArrayList daoList = new ArrayList();
	/**
	 * Starts empty, so the first setSuperClass call with a non-empty name always runs the
	 * hierarchy scan.
	 */
	private String superClass = new String();
	private boolean isDao = false;
	private Label daoLabel = null;
	private Composite daoTableGroup = null;
	private Composite daoButtonGroup = null;

	private Label resultLabel = null;
	private Text resultText = null;
	private Composite resultButtonGroup = null;

	/**
	 * @return リスナーのスタブ作成指定を戻します(追加)
	 */
	public boolean isFireStub() {
		return isFireStub;
	}

	/**
	 * @return daoを戻します。
	 */
	public ArrayList getDaoList() {
		// Returns the field itself, so the caller sees the order the up and down buttons produced.
		return daoList;
	}

	/**
	 * Returns early when the name matches the last one, which keeps isDao and the button text
	 * unchanged when the user goes back and forth without changing the superclass.
	 */
	public void setSuperClass(String className) {

		if (superClass.equals(className))
			return;

		superClass = className;

		try {

			// Resets the check box text first, so a superclass without getDAO ends with the
			// execute wording.
			executeButton.setText(FrameworkPlugin.getResourceString("event.listener.execute.add"));

			IJavaProject project = CorePlugin.getJavaProject();
			// Looks the class up in the core plugin's Java project. If the type is missing, the
			// loop is skipped and the code falls through to isDao false.
			IType type = project.findType(className);
			if (type != null) {

				ITypeHierarchy hierarchy = type.newTypeHierarchy(new NullProgressMonitor());

				IType[] allSuper = hierarchy.getAllSuperclasses(type);


				// Puts the type itself at index 0, followed by all of its superclasses, so a
				// getDAO declared anywhere in the chain counts.
				IType[] types = new IType[allSuper.length +1];
				types[0] = type;
				System.arraycopy(allSuper, 0, types, 1, allSuper.length);


				for (int i=0; i<types.length; i++){
					IMethod[] methods = types[i].getMethods();
					for (int k=0; k < methods.length; k++) {
						IMethod curr= methods[k];
						// Only non-constructor, non-static, non-private methods count as getDAO,
						// the same test the creation page uses for fire and execute.
						if (!curr.isConstructor() && !Flags.isStatic(curr.getFlags()) && !Flags.isPrivate(curr.getFlags()))  {
							if (curr.getElementName().equals("getDAO")) {
								isDao = true;
								if (executeButton != null)
									executeButton.setText(FrameworkPlugin.getResourceString("event.listener.fire.add"));

								// Switches to the fire wording, but shows the DAO row only if the
								// check box is already on.
								setDaoListStubVisible(isFireStub);
								return;
							}
						}
					}
				}
			}
		}
		catch(JavaModelException e) {
		}

		// Reached when no getDAO is found, the type is missing, or the Java model throws; the DAO
		// row is then hidden.
		isDao = false;
		setDaoListStubVisible(false);
	}

	/**
	 * @return DAO を使用するかを戻します。
	 */
	public boolean isDao() {
		// Holds the result of the last setSuperClass scan; the creation page uses it to choose
		// fire or execute.
		return isDao;
	}

}
