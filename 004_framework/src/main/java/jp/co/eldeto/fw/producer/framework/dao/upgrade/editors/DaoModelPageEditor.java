/*
 * Builds one editor page over the application's DaoModelConfigModel. The list pane shows its
 * DaoModelGroupModel children with add, delete and generate buttons; the detail pane holds text
 * fields, a kind combo and a property-to-column mapping table. Picking a list row calls select,
 * which loads the fields while the updating flag is set. After that, every edit of a field or the
 * combo calls store, which writes all widgets back into the selected model and marks the editor
 * dirty. Adding or deleting models and mappings changes the model tree, then re-reads the viewer
 * input.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.core.JavaClassAdapter;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The DAO model tab of the application editor: the model beans of the application (name, class,
 * package, source folder, description) with their property-to-column mappings, and the
 * generation of a bean class in the chosen kind.
 */
public class DaoModelPageEditor {
	/**
	 * Fetched once here; refresh re-reads its children each time.
	 */
	private final DaoModelConfigModel config;
	private final FrameworkPageEditor editor;
	private TableViewer modelViewer;
	private TableViewer mappingViewer;
	private Text txtName, txtClass, txtPackage, txtSource, txtDescription;
	private Combo cmbKind;
	/**
	 * The model shown in the detail pane. It is null when nothing is selected, and then store,
	 * addMapping and generate do nothing.
	 */
	private DaoModelGroupModel current;
	/**
	 * True while select fills the widgets, so the modify events this fires do not call store and
	 * write half-loaded values back.
	 */
	private boolean updating;

	public DaoModelPageEditor(Composite parent, ApplicationModel model, FrameworkPageEditor editor) {
		this.config = model.getDaoModelConfigModel();
		this.editor = editor;
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setBackground(parent.getBackground());
		createModelList(composite);
		createDetail(composite);
		// Runs after both panes exist, because it sets the list viewer's input.
		refresh();
	}

	private void createModelList(Composite parent) {
		Composite left = new Composite(parent, SWT.NONE);
		left.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_VERTICAL);
		// Fixed width of the list pane; the detail pane takes the rest.
		gd.widthHint = 220;
		left.setLayoutData(gd);
		left.setBackground(parent.getBackground());
		label(left, FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Key.List"));
		modelViewer = new TableViewer(left, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		modelViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		modelViewer.setContentProvider(new ArrayContentProvider());
		modelViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((DaoModelGroupModel) element).getModelName();
			}

			public Image getImage(Object element) {
				return FrameworkPlugin.getImage("data/folder16.gif");
			}
		});
		// An empty selection gives null, so select clears the detail pane.
		modelViewer.addSelectionChangedListener(e -> select((DaoModelGroupModel) ((IStructuredSelection) e.getSelection()).getFirstElement()));
		Composite buttons = new Composite(left, SWT.NONE);
		// Three equal columns, one per button added below.
		buttons.setLayout(new GridLayout(3, true));
		buttons.setBackground(parent.getBackground());
		button(buttons, FrameworkPlugin.getResourceString("element.add"), this::addModel);
		button(buttons, FrameworkPlugin.getResourceString("element.delete"), this::deleteModel);
		button(buttons, FrameworkPlugin.getResourceString("dao.createbtn.label"), this::generate);
	}

	private void createDetail(Composite parent) {
		Composite right = new Composite(parent, SWT.NONE);
		right.setLayout(new GridLayout(2, false));
		right.setLayoutData(new GridData(GridData.FILL_BOTH));
		right.setBackground(parent.getBackground());
		txtName = field(right, FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.ModelName.Label"));
		txtClass = field(right, FrameworkPlugin.getResourceString("dao.class.label"));
		txtPackage = field(right, FrameworkPlugin.getResourceString("interface.package.label"));
		txtSource = field(right, FrameworkPlugin.getResourceString("interface.sourcefolder.label"));
		txtDescription = field(right, FrameworkPlugin.getResourceString("dao.desc.label"));
		label(right, FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Add.Dialog.Type"));
		cmbKind = new Combo(right, SWT.READ_ONLY);
		cmbKind.add(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Standard.IM.Name"));
		cmbKind.add(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Standard.S2DAO.Name"));
		// Combo changes go through store, like the text fields.
		cmbKind.addModifyListener(e -> store());

		mappingViewer = new TableViewer(right, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		mappingViewer.getTable().setLayoutData(gd);
		mappingViewer.getTable().setHeaderVisible(true);
		// Resource keys, translated below; their order must match the column indexes in
		// MappingLabelProvider.
		String[] headers = { "TableEditorComponent.initColumnHeader.PropertyName", "model.variable.type",
				"TableEditorComponent.initColumnHeader.ColumnName", "TableEditorComponent.initColumnHeader.TableName" };
		for (int i = 0; i < headers.length; i++) {
			TableColumn col = new TableColumn(mappingViewer.getTable(), SWT.NONE);
			col.setText(FrameworkPlugin.getResourceString(headers[i]));
			// Each of the four columns starts 130 pixels wide.
			col.setWidth(130);
		}
		mappingViewer.setContentProvider(new ArrayContentProvider());
		mappingViewer.setLabelProvider(new MappingLabelProvider());
		Composite buttons = new Composite(right, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		buttons.setBackground(parent.getBackground());
		button(buttons, FrameworkPlugin.getResourceString("element.add"), this::addMapping);
		button(buttons, FrameworkPlugin.getResourceString("element.delete"), this::deleteMapping);
	}

	private void label(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		label.setBackground(parent.getBackground());
	}

	private Text field(Composite parent, String text) {
		label(parent, text);
		Text field = new Text(parent, SWT.BORDER);
		field.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Every field writes back through store on each change.
		field.addModifyListener(e -> store());
		return field;
	}

	private void button(Composite parent, String text, Runnable action) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each button just runs its action when selected.
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}
		});
	}

	private void refresh() {
		// Only DaoModelGroupModel children are listed; this is called after every add or delete to
		// re-read the tree.
		modelViewer.setInput(config.getChildren(DaoModelGroupModel.class));
	}

	void select(DaoModelGroupModel model) {
		current = model;
		updating = true;
		// With null, every field is cleared.
		txtName.setText(model == null ? "" : model.getModelName());
		txtClass.setText(model == null ? "" : model.getModelClassName());
		txtPackage.setText(model == null ? "" : model.getGroupPackage());
		txtSource.setText(model == null ? "" : model.getGroupSource());
		txtDescription.setText(model == null ? "" : model.getDescription());
		// indexOf gives -1 when the stored kind text is not a combo item. The next line then falls
		// back to the first item, so an empty kind selects item 0.
		int kind = model == null ? -1 : cmbKind.indexOf(model.getModelLastKind());
		cmbKind.select(kind < 0 ? 0 : kind);
		// An empty array clears the mapping table when nothing is selected.
		mappingViewer.setInput(model == null ? new Object[0] : model.getChildren(MappingColumnModel.class));
		updating = false;
	}

	/** Copies the fields into the selected model; its change events mark the editor dirty. */
	private void store() {
		if (updating || current == null) {
			return;
		}
		// The name is stored as both the model name and the DAO key, so editing it keeps the two
		// equal.
		current.setModelName(txtName.getText());
		current.setDaoKey(txtName.getText());
		current.setModelClassName(txtClass.getText());
		current.setGroupPackage(txtPackage.getText());
		current.setGroupSource(txtSource.getText());
		current.setDescription(txtDescription.getText());
		// The kind is kept as the displayed text, which select matches back with indexOf.
		current.setModelLastKind(cmbKind.getText());
		// Relabels the list row so a renamed model shows its new name.
		modelViewer.update(current, null);
		editor.setDirty(true);
	}

	void addModel() {
		AddDaoModelNameDialog dialog = new AddDaoModelNameDialog(modelViewer.getControl().getShell());
		dialog.setDataModelConfigModel(config);
		// Cancel adds nothing.
		if (dialog.open() != Dialog.OK) {
			return;
		}
		DaoModelGroupModel model = new DaoModelGroupModel();
		// The name and key are set untrimmed, but the class name uses the trimmed name.
		model.setModelName(dialog.getName());
		model.setDaoKey(dialog.getName());
		String name = dialog.getName().trim();
		// Capitalizes the first letter: "  orderItem" is trimmed to "orderItem" and becomes
		// "OrderItem"; a blank name gives an empty class name.
		model.setModelClassName(name.length() == 0 ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1));
		try {
			// Defaults to the full workspace path of the core project's source folder.
			model.setGroupSource(CoreProject.getCoreProject(CorePlugin.getJavaProject()).getSrcFolder().getFullPath().toString());
		} catch (RuntimeException e) {
			// no core project open: the source folder is left for the user to enter
		}
		// A new model starts with the first kind item.
		model.setModelLastKind(cmbKind.getItem(0));
		config.addChild(model);
		editor.setDirty(true);
		refresh();
		// Runs after refresh so the new model is in the viewer input; the selection event then
		// calls select to load it.
		modelViewer.setSelection(new org.eclipse.jface.viewers.StructuredSelection(model), true);
	}

	void deleteModel() {
		if (current != null) {
			// Removes the model from its parent; select(null) then clears current and the detail
			// pane.
			current.remove();
			editor.setDirty(true);
			refresh();
			select(null);
		}
	}

	void addMapping() {
		if (current == null) {
			return;
		}
		AddDaoModelMappingDialog dialog = new AddDaoModelMappingDialog(modelViewer.getControl().getShell());
		if (dialog.open() == Dialog.OK) {
			MappingColumnModel mapping = new MappingColumnModel();
			// Only the property name and type come from the dialog; the column and table are not
			// set here.
			mapping.setModelProperty(dialog.getPropertyName());
			mapping.setType(dialog.getType());
			current.addChild(mapping);
			editor.setDirty(true);
			// Re-reading the children shows the new mapping.
			mappingViewer.setInput(current.getChildren(MappingColumnModel.class));
		}
	}

	void deleteMapping() {
		Object selected = ((IStructuredSelection) mappingViewer.getSelection()).getFirstElement();
		// No selection, or a selected element that is not a model, leaves everything unchanged.
		if (selected instanceof TreeModel) {
			((TreeModel) selected).remove();
			editor.setDirty(true);
			mappingViewer.setInput(current.getChildren(MappingColumnModel.class));
		}
	}

	/** Writes the bean class of the selected model into its package and source folder. */
	void generate() {
		if (current == null) {
			return;
		}
		// The class name and source folder are required; the package may be empty.
		if (current.getModelClassName().length() == 0 || current.getGroupSource().length() == 0) {
			MessageDialog.openError(modelViewer.getControl().getShell(),
					FrameworkPlugin.getResourceString("Common.Messagebox.Title"),
					FrameworkPlugin.getResourceString("daogroup.generat.error"));
			return;
		}
		// The kind is passed as the displayed combo text, and the mappings are passed in child
		// order.
		new JavaClassAdapter().createModelObject(current.getModelClassName(), current.getGroupPackage(),
				current.getGroupSource(), cmbKind.getText(), current.getChildren(MappingColumnModel.class));
	}

	private static class MappingLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			// No column has an image.
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			MappingColumnModel mapping = (MappingColumnModel) element;
			// Indexes follow the header order; any index from 3 up shows the table name.
			switch (columnIndex) {
			case 0: return mapping.getModelProperty();
			case 1: return mapping.getType();
			case 2: return mapping.getColumnName();
			default: return mapping.getTable();
			}
		}
	}
}
