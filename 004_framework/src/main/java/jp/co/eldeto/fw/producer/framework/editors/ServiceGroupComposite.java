/*
 * Editor page that shows one GEF shape diagram per locale of a service configuration, and lets the
 * user switch, add and delete locales from a combo. createPartControl builds a title bar, a locale
 * row and a StackLayout area holding one ServiceShapeEditor per ServiceConfigModel. changeModel
 * swaps the visible editor, refreshes the shared outline page and points the site's selection
 * provider at the new viewer. targetModel is the state every handler shares: getAdapter, refresh
 * and the delete listener all act on whichever locale model is current. The outline page and
 * property sheet belong to the owning FrameworkPageEditor and are reached through it.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.edit.ServicePartFactory;
import jp.co.eldeto.fw.producer.framework.service.edit.ServiceShapeEditor;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceLocaleConfigModel;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * サービス定義を編集するための図形エディタです。<br>
 *
 */
public class ServiceGroupComposite extends EditorPart implements IEditorPageItem {

	/**
	 * Parent of every locale's diagram control; the StackLayout shows one of them at a time.
	 */
	private Composite serviceLocaleGroup;
	private StackLayout serviceLayout;
	private String title;

	private ServiceLocaleConfigModel model;
	/**
	 * Locale model whose diagram is on top. It starts as the entry keyed by the empty string and
	 * is replaced by changeModel.
	 */
	private ServiceConfigModel targetModel;
	private FrameworkPageEditor editor;
	/**
	 * getAdapter returns this stack while the current model has no shape editor, so callers still
	 * get a command stack before createPartControl has run.
	 */
	private CommandStack emptyStack;

	public ServiceGroupComposite(String title, ServiceLocaleConfigModel model, FrameworkPageEditor editor){
		super();
		this.model = model;
		this.targetModel = model.getServiceModel("");
		this.editor = editor;
		this.title = title;
		this.emptyStack = new CommandStack();
	}

	public void createPartControl(Composite parent) {
		Composite composite = new GridComposite(parent, 1, 0, 0);
		new TitleBar(composite, title);
		// The local variable parent is reused for the padded inner grid, so the locale row and the
		// diagram area sit below the title bar.
		parent = new GridComposite(composite, 1, 10, 5);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		// local 区画
		Composite locales = new GridComposite(parent, 4, 0, 0);
		Label lblLocale = new Label(locales, SWT.NONE);
		lblLocale.setText(Messages.getString("ServiceGroupComposite.7")); //$NON-NLS-1$
		lblLocale.setBackground(locales.getBackground());

		final Combo cmbLocale = new Combo(locales, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.widthHint = 100;
		cmbLocale.setLayoutData(gridData);
		// The combo lists the locales known at creation. Later additions go through
		// LocaleAddSelectionListener, which updates the combo and the model together.
		String[] localeList = model.getLocales();
		for (int i=0; i<localeList.length; i++) {
			cmbLocale.add(localeList[i]);
		}
		// Choosing a locale in the combo makes its model current through changeModel.
		cmbLocale.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				Combo combo = (Combo)e.widget;
				String locale = combo.getText();
				changeModel(locale);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button btnAddLocale = new Button(locales, SWT.PUSH | SWT.FLAT);
		btnAddLocale.setText(CoreConst.MB_ADD);
		btnAddLocale.setBackground(locales.getBackground());
		btnAddLocale.addSelectionListener(new LocaleAddSelectionListener(cmbLocale));

		Button btnDelLocale = new Button(locales, SWT.PUSH | SWT.FLAT);
		btnDelLocale.setText(CoreConst.MB_DELETE);
		btnDelLocale.setBackground(locales.getBackground());
		btnDelLocale.addSelectionListener(new LocaleDeleteSelectionListener(cmbLocale));

		// サービス定義編集エリア
		serviceLocaleGroup = new Composite(parent, SWT.NONE);
		serviceLocaleGroup.setBackground(parent.getBackground());
		serviceLocaleGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		serviceLayout = new StackLayout();
		serviceLocaleGroup.setLayout(serviceLayout);
		ServiceConfigModel[] models = model.getServiceModels();

		// Every existing locale model gets its viewer before the first one is shown, because
		// changeModel relies on getShapeEditor being set for any model it switches to.
		for (int i=0; i<models.length; i++) {
			models[i].setShapeEditor(createGraphicalViewer(serviceLocaleGroup, models[i]));
		}

		// Each createGraphicalViewer call sets the selection provider to its own viewer, so after
		// the loop the provider points at the last viewer created. These two lines reset both the
		// visible control and the provider to targetModel.
		serviceLayout.topControl = targetModel.getShapeEditor().getControl();
		getSite().setSelectionProvider(targetModel.getShapeEditor().getGraphicalViewer());
	}

	/**
	 * Builds a ServiceShapeEditor for the given model, with the service edit-part factory and the
	 * page/controller palette. It creates the editor's control under parent and registers its
	 * viewer as the site's selection provider.
	 */
	private ServiceShapeEditor createGraphicalViewer(Composite parent, ShapeModel model) {

		ServiceShapeEditor viewer = new ServiceShapeEditor(this, model);
		viewer.setEditPartFactory(new ServicePartFactory());
		viewer.addPalette(createComponentsCategory());
		viewer.createShapeViewer(parent);

		getSite().setSelectionProvider(viewer.getGraphicalViewer());

		return viewer;
	}

	public boolean validation() {
		return true;
	}

	/**
	 * Points the shared outline page at the current diagram: it hooks the page into that editor's
	 * selection synchronizer and sets the model as its contents. It does nothing while no shape
	 * editor exists yet.
	 */
	public void refresh(){
		if (targetModel.getShapeEditor() != null) {
			getOutlinePage().hookOutlineViewer(targetModel.getShapeEditor().getSelectionSynchronizer());
			getOutlinePage().setContents(targetModel);
		}
	}

	/**
	 * Builds a palette group with two creation tools, one making PageModel and one making
	 * ControllerModel through SimpleFactory. It is called once per viewer, so each viewer gets its
	 * own group.
	 */
	public PaletteContainer createComponentsCategory()
	{
		PaletteGroup group = new PaletteGroup("Components Group"); //$NON-NLS-1$

		List entries = new ArrayList();

		entries.add(new CreationToolEntry("", //$NON-NLS-1$
										   FwConst.PAGE_NAME,
										   new SimpleFactory(PageModel.class),
										   FrameworkPlugin.getResourceImage(PageModel.SMALL_ICON), FrameworkPlugin.getResourceImage(PageModel.LARGE_ICON)));

		entries.add(new CreationToolEntry("", //$NON-NLS-1$
				   FwConst.CONTROLLER_NAME,
				   new SimpleFactory(ControllerModel.class),
				   FrameworkPlugin.getResourceImage(ControllerModel.SMALL_ICON), FrameworkPlugin.getResourceImage(ControllerModel.LARGE_ICON)));

		group.addAll(entries);
		return group;
	}

	/**
	 * Saving, dirty state and markers are left to the owning editor: these methods do nothing, and
	 * isDirty and isSaveAsAllowed report false.
	 */
	public void doSave(IProgressMonitor monitor) {

	}

	public void doSaveAs() {

	}

	public void gotoMarker(IMarker marker) {

	}

	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		setSite(site);
		setInput(input);
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void setFocus() {
	}

	/**
	 * Command-stack requests resolve against the current locale, so switching locales also
	 * switches which history undo and redo work on.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == CommandStack.class) {
			if (targetModel.getShapeEditor() != null) {
				return targetModel.getShapeEditor().getCommandStack();
			} else {
				return emptyStack;
			}
		}
		if (adapter == IContentOutlinePage.class){
			return getOutlinePage();
		}
		return super.getAdapter(adapter);
	}

	/**
	 * @return the outlinePage
	 */
	public ShapeOutlinePage getOutlinePage() {
		// The outline page, the property sheet and its entry are taken from the owning editor, not
		// created here.
		return editor.getOutlinePage();
	}

	/**
	 * @return the propertySheet
	 */
	public PropertySheetPage getPropertySheet() {
		return editor.getPropertySheet();
	}

	/**
	 * @return the propertySheetEntry
	 */
	public UndoablePropertySheetEntry getPropertySheetEntry() {
		return editor.getPropertySheetEntry();
	}

	/**
	 * Handles the add button. It asks for a locale name; on OK it creates a ServiceConfigModel and
	 * a viewer for it, registers the model in the locale config, appends the name to the combo and
	 * shows the new diagram.
	 */
	public class LocaleAddSelectionListener implements SelectionListener {

		private Combo combo;

		public LocaleAddSelectionListener(Combo combo) {
			this.combo = combo;
		}

		public void widgetSelected(SelectionEvent e) {
			InputDialog dialog =
				new InputDialog(getEditorSite().getShell(), Messages.getString("ServiceGroupComposite.0"), Messages.getString("ServiceGroupComposite.1"), "", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			if (dialog.open() == InputDialog.OK) {
				// The input is trimmed, and a name the locale config already contains is ignored.
				// So "en " and "en" count as one locale, and no second viewer is built for it.
				if (model.contains(dialog.getValue().trim())) return;
				ServiceConfigModel target = new ServiceConfigModel(dialog.getValue().trim());
				target.setShapeEditor(createGraphicalViewer(serviceLocaleGroup, target));
				model.setServiceModel(dialog.getValue().trim(), target);
				combo.add(dialog.getValue().trim());
				// The new name was just appended, so the last index selects it; with 3 items that
				// is index 2.
				combo.select(combo.getItemCount()-1);
				changeModel(dialog.getValue().trim());
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

	/**
	 * Handles the delete button. After confirmation it removes the locale selected in the combo,
	 * disposing its viewer control and dropping its model.
	 */
	public class LocaleDeleteSelectionListener implements SelectionListener {

		private Combo combo;

		public LocaleDeleteSelectionListener(Combo combo) {
			this.combo = combo;
		}

		public void widgetSelected(SelectionEvent e) {
			int idx = combo.getSelectionIndex();
			// Captured before changeModel reassigns targetModel, so the disposal below hits the
			// deleted locale's viewer and not the one switched to.
			ServiceConfigModel target = targetModel;
			String locale = combo.getText();
			// The idx > 0 check keeps combo item 0 from being deleted and also skips deletion when
			// nothing is selected (-1). For example, with items [A, B, C] and C selected, idx is 2
			// and C is removed.
			if (idx > 0 && MessageDialog.openConfirm(getEditorSite().getShell(), Messages.getString("ServiceGroupComposite.3"), locale + Messages.getString("ServiceGroupComposite.4"))) { //$NON-NLS-1$
				// Selecting item 0 and switching to the empty-string model first moves the stack's
				// top control off the diagram that is about to be disposed.
				combo.select(0);
				changeModel("");
				target.getShapeEditor().getControl().dispose();
				combo.remove(idx);
				model.removeServiceModel(locale);
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};

	/**
	 * Makes the given locale's model current. Its viewer becomes the StackLayout top control,
	 * layout() applies the switch, refresh() repoints the outline, and the site's selection
	 * provider moves to the new viewer. The locale must already have a model with a shape editor.
	 */
	protected void changeModel(String locale) {
		targetModel = model.getServiceModel(locale);
		serviceLayout.topControl = targetModel.getShapeEditor().getControl();
		serviceLocaleGroup.layout();
		refresh();
		getSite().setSelectionProvider(targetModel.getShapeEditor().getGraphicalViewer());
	}

}
