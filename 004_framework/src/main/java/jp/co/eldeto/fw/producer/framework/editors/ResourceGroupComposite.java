/*
 * Shows a connector group's resources as a list on the left and, on the right, name and ID text
 * fields plus a parameter table for the resource selected in that list. Selecting a row binds both
 * text wrappers to that resource and also notifies the parameter table, which is registered as a
 * selection listener. Editing the name redraws that row in the list. The list's context menu adds
 * resources through a dialog and deletes the selected one after confirmation, and each change
 * reloads the list from the model's children. The list must be built before the detail side,
 * because the detail side registers the parameter table on resourceViewer.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.ResourceDescriptionListDialog;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceTableProvider;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * コネクターグループのコンポジットです。
 */
public class ResourceGroupComposite extends GridComposite implements IEditorPageItem {
	// 親のエディタ
	private CommonPageEditor editor;
	
	// モデル
	private ConnectorGroupModel model;

	/**
	 * Created in createResourceList; createResource adds a listener to it, so it must already
	 * exist when createResource runs.
	 */
	private TableViewer resourceViewer;
	private ParameterTableViewer propertySheet;
	
	/**
	 * These wrappers are rebound to the selected resource on every selection change, so the two
	 * text fields always edit whichever resource is currently selected.
	 */
	private WidgetWrapper resourceNameWarpper = null;
	private WidgetWrapper resourceIdWarpper = null;
	
	/**
	 * リソースリストのフィルターです。
	 */
	class ResourceFilter extends ViewerFilter {
		/**
		 * The group's children may contain other kinds of node; only ResourceModel elements are
		 * listed, which makes the ResourceModel cast in deleteResourceAction valid for any
		 * selected row.
		 */
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return element instanceof ResourceModel;
		}
	}

	public ResourceGroupComposite(Composite parent, ConnectorGroupModel model, CommonPageEditor editor) {
		// A two-column grid: column one holds the resource list and column two holds the detail
		// area.
		super(parent, 2, 10, 5);
		
		this.model = model;
		this.editor = editor;
		
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));

		// 左の一覧
		Composite leftComposite = new GridComposite(this, 1, 0, 0);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		leftComposite.setLayoutData(gridData);
		createResourceList(leftComposite);

		// 右の詳細
		Composite rightComposite = new GridComposite(this, 1, 0, 0);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.horizontalIndent = 15;
		rightComposite.setLayoutData(gridData);
		// Called after createResourceList because it attaches propertySheet to resourceViewer,
		// which would still be null if the order were reversed.
		createResource(rightComposite);
	}
	
	private void createResourceList(Composite parent) {
		Label lblResourceTitle = new Label(parent, SWT.NONE);
		lblResourceTitle.setText(FwConst.RESOURCE_LIST_LABEL);
		lblResourceTitle.setBackground(parent.getBackground());
		
		Table resourceTable = new Table(parent, SWT.SINGLE | SWT.BORDER);
		
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		// Only vertical fill is requested, so the fixed 200-pixel width hint keeps the list narrow
		// and leaves the remaining width to the detail side.
		gridData.widthHint = 200;
		resourceTable.setLayoutData(gridData);
		
		resourceViewer = new TableViewer(resourceTable);
		resourceViewer.setLabelProvider(new ResourceTableProvider());
		resourceViewer.setContentProvider(new ArrayContentProvider());
		resourceViewer.addFilter(new ResourceFilter());
		// ArrayContentProvider shows the children collection as rows; the filter added above then
		// hides any child that is not a resource.
		resourceViewer.setInput(model.getChildren());
		resourceViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// The event source is resourceViewer, so the text fields follow the list's
				// selection.
				selectResourceAction((Viewer)event.getSource());
			}
		});
		
		ViewerMenuManager menuMgr = new ViewerMenuManager(resourceViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				createResourceAction(getViewer());
			}
		};
		
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				deleteResourceAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// The Delete key triggers the same delete action as the menu item.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}
	
	private void createResource(Composite parent) {
		// 空白のラベル
		new Label(parent, SWT.NONE);
		Label lblResourceName = new Label(parent, SWT.NONE);
		lblResourceName.setText(FwConst.RESOURCE_NAME_LABEL);
		lblResourceName.setBackground(parent.getBackground());
		
		Text txtResourceName = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtResourceName.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtResourceName);
		// Binds the text field to the "display-name" property of whatever model is set later;
		// until a row is selected it has no model.
		resourceNameWarpper = new WidgetWrapper(txtResourceName, null, "display-name");
		
		// ビューアのテキストを更新する
		resourceNameWarpper.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				changeResouceNameAction();
			}
		});
		
		Label lblResourceId = new Label(parent, SWT.NONE);
		lblResourceId.setText(FwConst.RESOURCE_ID_LABEL);
		lblResourceId.setBackground(parent.getBackground());
		
		Text txtResourceId =  new Text(parent, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtResourceId.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtResourceId);
		resourceIdWarpper = new WidgetWrapper(txtResourceId,null,"resource-name");

		Label lblPropertyTitle = new Label(parent, SWT.NONE);
		lblPropertyTitle.setText(CoreConst.PARAM_LIST_LABEL);
		
		lblPropertyTitle.setBackground(parent.getBackground());
		
		Composite propertyComposite = new Composite(parent, SWT.NONE);
		propertyComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		propertyComposite.setLayoutData(gridData);
		
		// The table uses the editor's cell action handler, so edit actions inside the table go
		// through the editor.
		propertySheet = new ParameterTableViewer(propertyComposite, editor.getCellActionHandler());
		propertySheet.setShowDesc(true);
		propertySheet.setShowName(true);
		propertySheet.setShowValue(true);
		
		// Only the description, name and value columns are shown, and names are read-only, so a
		// user can change a parameter's value but not its identity.
		propertySheet.setShowKey(false);
		propertySheet.setShowKind(false);
		propertySheet.setEditName(false);
		
		// セレクションイベントを登録する
		resourceViewer.addSelectionChangedListener(propertySheet);
	}
	
	/**
	 * リソース名が変更された時の処理です。
	 */
	protected void changeResouceNameAction() {
		// A name edit only needs to redraw the list when a row is selected; refresh(element)
		// re-reads that row's label through ResourceTableProvider.
		if (!resourceViewer.getSelection().isEmpty()) {
			IStructuredSelection selection = (IStructuredSelection)resourceViewer.getSelection();
			Object element = selection.getFirstElement();
			
			resourceViewer.refresh(element);
		}
	}	
	/**
	 * リソースを選択した時の処理です。
	 */
	protected void selectResourceAction(Viewer viewer) {
		// An empty selection leaves both wrappers bound to the previously selected resource.
		if (!viewer.getSelection().isEmpty()) {
			IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
			Object element = selection.getFirstElement();
			
			resourceNameWarpper.setModel(element);
			resourceIdWarpper.setModel(element);
		}
	}
	
	/**
	 * リソースを削除する処理です。
	 * @param viewer ビューア
	 */
	private void deleteResourceAction(Viewer viewer) {
		if (!viewer.getSelection().isEmpty()) {
			IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
			Object element = selection.getFirstElement();
			
			ResourceModel item = (ResourceModel)element;
			// Deletion happens only if the user confirms a dialog that shows the resource's name.
			if (CommonDialog.DeleteConfirmDialog(new Shell(getShell()), item.getName())) {
				TreeModel target = (TreeModel)element;
				target.remove();
				
				// Reloading the input from the model's children makes the removed element
				// disappear from the list.
				viewer.setInput(model.getChildren());
				// If rows remain, the first one is selected, which fires selectResourceAction and
				// the parameter table listener again. For example, deleting one of three resources
				// leaves two, and the first becomes the current one.
				if (((TableViewer)viewer).getTable().getItemCount() > 0) {
					// アイテムが存在する場合
					resourceViewer.setSelection(new StructuredSelection(resourceViewer.getElementAt(0)));
				} else {
					// アイテムが存在しない場合
					// エディタ側にクリアをかけておく
					Object empty = new ResourceModel();
					// When no rows remain, the fields and table are pointed at a new, empty
					// ResourceModel, so they stop showing the deleted resource.
					resourceNameWarpper.setModel(empty);
					resourceIdWarpper.setModel(empty);
					propertySheet.setInput(empty);
				}
			}
		}
	}
		
	/**
	 * リソースを作成する処理です。
	 * @param viewer ビューア
	 */
	private void createResourceAction(Viewer viewer) {
		ResourceDescriptionListDialog dialog = new ResourceDescriptionListDialog(getShell(), model);		
				
		// Cancelling the dialog, or closing it with OK but a null result, adds nothing.
		if (dialog.open() == Window.OK && dialog.getResult() != null) {
			// リソースを追加する
			model.addChild(dialog.getResult());
			// The list is reloaded so the new child appears, but it is not selected automatically.
			viewer.setInput(model.getChildren());
		}
	}
	
	/**
	 * Always reports this page as valid, so it never blocks the editor.
	 */
	public boolean validation() {
		return true;
	}

	// 特にリフレッシュする必要なし
	public void refresh() {}
}
