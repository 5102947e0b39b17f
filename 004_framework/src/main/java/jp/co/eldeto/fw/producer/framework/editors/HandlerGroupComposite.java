/*
 * Panel for editing a handler chain. The left table lists the children of a HandlerGroupModel.
 * Selecting a row loads that handler's description into the read-only class field and hands the
 * row itself to the parameter table on the right. The Select button opens a dialog on the selected
 * handler and refreshes the table after OK. The parameter table receives the owning editor's cell
 * action handler. validation always passes and refresh does nothing, so this panel never blocks a
 * page switch.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.props.dialogs.HandlerDescriptionListDialog;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerDescriptionModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerModel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * チェイン設定パネル
 */
public class HandlerGroupComposite extends GridComposite
		implements IEditorPageItem, ISelectionChangedListener{
	/** チェインモデル */
	private HandlerGroupModel model;
	/** エディタ */
	private CommonPageEditor editor;

	/** ハンドラウィジェット */
	private WidgetWrapper handlerWrapper = null;
	/** ハンドラビューア */
	private TableViewer handlerViewer;
	/** プロパティテーブル */
	private ParameterTableViewer propTable;

	/**
	 * コンテントプロバイダ
	 */
	public class HandlerTableProvider implements ITableLabelProvider {

		/**
		 * カラムイメージを取得します。
		 * @param element エレメント
		 * @param columnIndex カラムインデックス
		 * @return イメージ
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			if (element instanceof HandlerModel) {
				HandlerModel model = (HandlerModel) element;
				// The image key comes from the handler model and is resolved through the plugin's
				// image lookup; other elements get no image, and columnIndex is ignored.
				return FrameworkPlugin.getImage(model.getImage());
			}
			return null;
		}

		/**
		 * カラムテキストを取得します。
		 * @param element エレメント
		 * @param columnIndex カラムインデックス
		 * @return テキスト
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof HandlerModel) {
				HandlerModel model = (HandlerModel) element;
				return model.getName();
			}
			// Non-handler elements show an empty string rather than null.
			return "";
		}

		/**
		 * @see IBaseLabelProvider
		 */
		public void addListener(ILabelProviderListener listener) {
		}

		/**
		 * @see IBaseLabelProvider
		 */
		public void dispose() {
		}

		/**
		 * @see IBaseLabelProvider
		 */
		public boolean isLabelProperty(Object element, String property) {
			// With false, no property-based update relabels a row; editHandlerAction calls refresh
			// on the whole viewer instead.
			return false;
		}

		/**
		 * @see IBaseLabelProvider
		 */
		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * コンストラクタ
	 * @param parent パレント
	 * @param model ハンドラモデル
	 * @param editor エディタ
	 * @wbp.parser.entryPoint
	 */
	public HandlerGroupComposite(Composite parent, HandlerGroupModel model, CommonPageEditor editor) {
		super(parent, 2, 10, 5);
		this.model = model;
		this.editor = editor;

		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		GridData gridData;

		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);

		/* 左画面 */
		Composite l_composite = new GridComposite(this, 1, 0, 0);
		gridData = new GridData(GridData.FILL_VERTICAL);
		l_composite.setLayoutData(gridData);

		Label lblHandler = new Label(l_composite, SWT.NONE);
		lblHandler.setText(FwConst.HANDLER_TITLE);
		lblHandler.setBackground(white);

		gridData = new GridData();
		gridData.widthHint = 220;
		lblHandler.setLayoutData(gridData);

		Table handlerTable = new Table(l_composite, SWT.BORDER
				| SWT.SINGLE);
		gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.widthHint = 200;
		handlerTable.setLayoutData(gridData);

		handlerViewer = new TableViewer(handlerTable);
		handlerViewer.setLabelProvider(new HandlerTableProvider());
		handlerViewer.setContentProvider(new ArrayContentProvider());
		// ArrayContentProvider reads the children as they are at this point, so children added or
		// removed later appear only after the viewer is refreshed.
		handlerViewer.setInput(model.getChildren());
		// The panel listens to its own table so a row selection fills the right side.
		handlerViewer.addSelectionChangedListener(this);

		/* 右画面 */
		Composite r_composite = new GridComposite(this, 2, 0, 0);
		gridData = new GridData(GridData.FILL_BOTH);
		r_composite.setLayoutData(gridData);

		// Empty labels act as spacers that keep the following labels, fields and button aligned in
		// the right pane's grid.
		new Label(r_composite, SWT.NONE);
		new Label(r_composite, SWT.NONE);

		Label lblHandlerClass = new Label(r_composite, SWT.NONE);
		lblHandlerClass.setText(FwConst.HANDLER_NAME_LABEL);
		lblHandlerClass.setBackground(white);
		new Label(r_composite, SWT.NONE);

		Text txtHandlerClass = new Text(r_composite, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtHandlerClass.setLayoutData(gridData);
		txtHandlerClass.setBackground(white);

		// The wrapper starts with no model; selectionChanged later supplies the handler model it
		// is bound to, under the key "display-name".
		handlerWrapper = new WidgetWrapper(txtHandlerClass, null, "display-name");

		Button btnHandlerClass = new Button(r_composite, SWT.PUSH | SWT.FLAT);
		btnHandlerClass.setText(CoreConst.MB_SELECT);
		btnHandlerClass.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Delegates to editHandlerAction, which does nothing while no row is selected.
				editHandlerAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Label lblParameter = new Label(r_composite, SWT.NONE);
		lblParameter.setText(CoreConst.PARAM_LIST_LABEL);
		lblParameter.setBackground(white);

		new Label(r_composite, SWT.NONE);

		Composite propComposite = new Composite(r_composite, SWT.NONE);
		propComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_BOTH);
		propComposite.setLayoutData(gridData);
		// The table shows description, name and value but neither key nor kind, and names cannot
		// be edited here.
		propTable = new ParameterTableViewer(propComposite, editor.getCellActionHandler());
		propTable.setShowDesc(true);
		propTable.setShowName(true);
		propTable.setShowValue(true);
		propTable.setShowKey(false);
		propTable.setShowKind(false);
		propTable.setEditName(false);

		new Label(r_composite, SWT.NONE);
	}

	/**
	 * ハンドラ編集ダイアログを表示します。
	 */
	protected void editHandlerAction() {
		if(!handlerViewer.getSelection().isEmpty()) {
			// The cast assumes every table element is a HandlerModel, which holds because the
			// input is the group's children.
			HandlerModel element = (HandlerModel)((IStructuredSelection)handlerViewer.getSelection()).getFirstElement();
			HandlerDescriptionListDialog dialog = new HandlerDescriptionListDialog(this.getShell(), element);
			if(dialog.open() == IDialogConstants.OK_ID) {
				// After OK the table is refreshed so a changed name or image shows, and the same
				// element is selected again, which fires selectionChanged and reloads the right
				// pane.
				handlerViewer.refresh();
				handlerViewer.setSelection(new StructuredSelection(element));
			}
		}

	}

	/**
	 * ハンドラビューの選択を検知します。
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		// Empty or non-structured selections leave the right pane showing the previous handler.
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			HandlerModel item = (HandlerModel) ((IStructuredSelection) selection)
					.getFirstElement();
			HandlerModel handler = HandlerDescriptionModel.findHandlerDescription(item.getHandler());

			// ハンドラ定義が見つからない場合は生成して再検索
			if(handler == null) {
				// When no description matches, a new HandlerModel built from the row's id supplies
				// a handler value that is written back onto the row before the second lookup, so
				// selecting a row can change that row.
				handler = new HandlerModel(item.getId());
				item.setHandler(handler.getHandler());
				handler = HandlerDescriptionModel.findHandlerDescription(item.getHandler());
			}

			handlerWrapper.setModel(handler);
			// The parameter table works on the selected row, not on the description that was
			// found.
			propTable.setInput(item);
		}
	}

	/**
	 * バリデーションを実行します。
	 * @see IEditorPageItem
	 */
	@Override
	public boolean validation() {
		// Always true, so this panel never keeps the user from switching pages.
		return true;
	}

	/**
	 * Nothing to reload: the table and fields change only through selection and the edit dialog.
	 */
	@Override
	public void refresh() {
	}
}
