/*
 * Builds an editor panel for the EJB reference entries of a WebAppModel: a title bar, then a
 * two-column area with a filtered list on the left and a group of detail fields on the right.
 * Clicking a row, adding an entry or deleting one all end in selectionEjbRefAction, which records
 * that entry as the current one in ejbref and rebinds all six WidgetWrappers to it. The context
 * menu actions change the WebAppModel, re-sort its children with an InstanceComparator over
 * WebAppModel.CHILD_MODELS, and then reset the table input. The model field must hold the
 * WebAppModel before create() runs, because the list input and every action read it.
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
import jp.co.eldeto.fw.producer.setting.web.models.EjbRefModel;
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

/**
 * EJB リファレンスエディタ Composite
 */
public class EJBRefEditor extends GridComposite {

	/**
	 * Each wrapper pairs one detail widget with a property name of EjbRefModel;
	 * selectionEjbRefAction and the delete action always rebind all six together with setModel.
	 */
	private WidgetWrapper typeWrapper        = null;
	private WidgetWrapper remoteWrapper      = null;
	private WidgetWrapper homeWrapper        = null;
	private WidgetWrapper linkWrapper        = null;
	private WidgetWrapper descriptionWrapper = null;
	private WidgetWrapper nameWrapper        = null;

	private Combo cmbType       ;
	private Text  txtRemote     ;
	private Text  txtHome       ;
	private Text  txtLink       ;
	private Text  txtDescription;
	private Text  txtName       ;

	/** モデル */
	private WebAppModel model = null;

	/** パラメータ */
	private EjbRefModel ejbref = null;

	/** Text操作ハンドラ */
	private TextActionHandler textActionHandler = null;

	/** リスト表示 TableViewer*/
	private EJBRefTableViewer ejbRefTableViewer = null;

	/**
	 * コンストラクタ
	 * @param   parent 親 Composite
	 */
	public  EJBRefEditor(Composite parent) {
		super(parent, 1, 0, 0);

		setModel(model);

		// ---- 画面生成
		create();
	}


	/**
	 * コンストラクタ
	 * @param   parent2 親 Composite
	 */
	public EJBRefEditor(Composite parent2, WebAppModel model2, TextActionHandler actionHandler) {
		super(parent2, 1, 0, 0);

		// The model is set before create(), because createEJBRefList reads getModel() to fill the
		// list.
		setModel(model2);
		setTextActionHandler(actionHandler);

		// ---- 画面生成
		create();
	}

	/**
	 * EJBエディタを構築するためのメソッドです.<br>
	 */
	private void create() {

		// ---- タイトルバーを作成します.
		new TitleBar(this, SettingPlugin.getResourceString("editor.ejb_ref.title"));

		// ---- 画面全体を GridLayout 2column で作成します.
		Composite compositeEJBRef = new GridComposite(this, 2, 10, 5);

		// ---- EJBリスト(左側)を生成
		createEJBRefList(compositeEJBRef);

		// ---- EJB詳細(右側)を生成
		createEJBRefDetail(compositeEJBRef);

	}

	/**
	 * EJBリスト(左側)を生成します.
	 *
	 * @param  parent 親Composite
	 */
	private void createEJBRefList(Composite parent) {

		// ---- 一覧(左側)を囲むグループを生成し、レイアウトを設定します.
		Group group = CompositeFactory.getGroup(parent,
								SWT.SHADOW_ETCHED_IN,
								SettingPlugin.getResourceString("editor.ejb_ref.list.title"),
								200, 300, new GridLayout(1, false));

		// ---- テーブルを生成し、listに設定します.
		ejbRefTableViewer = new EJBRefTableViewer(group);
		// The guard lets the editor be built without a model; the table then stays empty until
		// setInput is called.
		if (getModel() != null)
			ejbRefTableViewer.setInput(getModel().getChildren(EjbRefModel.class)) ;

		// ---- テーブルを取得します.
		Table table = ejbRefTableViewer.getTable();

		// ---- テーブルの幅・高さを設定します.
		GridData gridData = new GridData();
		gridData.widthHint = 170;
		gridData.heightHint = 270;
		table.setLayoutData(gridData);

		// ---- テーブルにイベントリスナを登録します.（アイテム選択）
		table.addSelectionListener(new SelectionListener() {
			// Default selection, such as a double-click or Enter, does nothing; only a plain
			// selection rebinds the details.
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				// JFace stores each row's element as the SWT item's data. The viewer's
				// InstanceFilter admits only EjbRefModel, so the cast holds.
				selectionEjbRefAction(((EjbRefModel) e.item.getData()));
			}
		});

		// ---- コンテキストメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(ejbRefTableViewer);

		ViewerAction action;
		ViewerSeparator separator;

		// Each ViewerAction calls one of this editor's package-level action methods, passing its
		// own getViewer() as the target viewer.
		action = new ViewerAction() {
			public void run() {
				createEjbRefAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		// ---- セパレータ
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				upEjbRefModelAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downEjbRefModelAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		// ---- セパレータ
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				deleteEjbRefAction(this.getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		// Assigns the Delete key as the accelerator of the delete action.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

	}

	/**
	 * EJB詳細(右側)を生成します.
	 *
	 * @param  parent 親Composite
	 */
	private void createEJBRefDetail(Composite parent) {

		// ---- コントロールラッパー用モデルを生成します。
		EjbRefModel ejbModel = new EjbRefModel();

		// ---- 詳細情報を囲むグループを生成し、レイアウトを設定します.
		Group group = CompositeFactory.getGroup(parent,
				SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.ejb_ref.list.detail"),
				250, 300, new GridLayout(2, false));

		// ---- EJB-NAME ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.name"), 80, 15);

		txtName = CompositeFactory.getText(group, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 150;
		gridData.heightHint = 15;
		txtName.setLayoutData(gridData);

		// The six wrappers start on the fresh ejbModel created above, until the first selection or
		// addition rebinds them.
		nameWrapper = new WidgetWrapper(txtName, ejbModel, "ejb-ref-name");
		nameWrapper.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				// The table label is the ejb-ref-name value, so editing the name refreshes the
				// list. Other properties are not shown in the list and need no refresh.
				ejbRefTableViewer.refresh();
			}
		});

		// ---- DESCRIPTION ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.description"),
				80, 15);

		txtDescription = CompositeFactory.getText(group, SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.heightHint = 15;
		gridData.horizontalSpan = 1;
		txtDescription.setLayoutData(gridData);

		descriptionWrapper = new WidgetWrapper(txtDescription, ejbModel, "description");


		// ---- LINK ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.link"),
				80, 15);

		txtLink = CompositeFactory.getText(group, SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.heightHint = 15;
		gridData.horizontalSpan = 1;
		txtLink.setLayoutData(gridData);

		linkWrapper = new WidgetWrapper(txtLink, ejbModel, "ejb-link");


		// ---- HOME ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.home"),
				80, 15);

		txtHome = CompositeFactory.getText(group, SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.heightHint = 15;
		gridData.horizontalSpan = 1;
		txtHome.setLayoutData(gridData);

		homeWrapper = new WidgetWrapper(txtHome, ejbModel, "home");


		// ---- REMOTE ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.remote"),
				80, 15);

		txtRemote = CompositeFactory.getText(group, SWT.BORDER);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.heightHint = 15;
		gridData.horizontalSpan = 1;
		txtRemote.setLayoutData(gridData);

		remoteWrapper = new WidgetWrapper(txtRemote, ejbModel, "remote");


		// ---- TYPE ラベル生成
		CompositeFactory.getLabel(group, SWT.NONE,
				SettingPlugin.getResourceString("editor.ejb_ref.type"),
				80, 15);

		// Because the combo is read-only, the type can only be one of the items loaded from the
		// editor.ejb_ref.type.value resource list.
		cmbType = new Combo(group, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.widthHint = 130;
		gridData.heightHint = 15;
		gridData.horizontalSpan = 1;
		cmbType.setLayoutData(gridData);
		cmbType.setItems(SettingPlugin.getResourceList("editor.ejb_ref.type.value", true));

		typeWrapper = new WidgetWrapper(cmbType, ejbModel, "ejb-ref-type");

	}

/**
 * EJBRef順番 下げ アクション
 * @param viewer - 対象TableViewer
 */
	final void downEjbRefModelAction(Viewer viewer) {

		// The viewer must be a TableViewer, or the cast throws ClassCastException.
		TableViewer tableViewer = (TableViewer) viewer;

		// ---- 選択されているかチェックします.
		if (! tableViewer.getSelection().isEmpty()) {

			// ---- 選択モデルを取得します.
			TreeModel element = (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			// idx is the element's position among all children of the WebAppModel, not its table
			// row, because the table hides children that are not EjbRefModel. The move is followed
			// by a sort that regroups the children by type before the list is reloaded.
			int idx = model.getChildIndex(element);

			// ---- 項目を下に移動させます.
			model.moveChild(idx, idx+1);

			// ---- 項目をソートします.
			model.sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );

			// ---- テーブルに設定し直します.
			tableViewer.setInput(model.getChildren());

			// ---- 移動したモデルを選択状態にします.
			tableViewer.setSelection(tableViewer.getSelection());

		}

	}

/**
 * EjbRef順番 上げ アクション
 * @param viewer - 対象TableViewer
 */
	final void upEjbRefModelAction(Viewer viewer) {

		// Mirrors downEjbRefModelAction with idx-1 instead of idx+1; it needs the same TableViewer
		// and runs the same sort and reload.
		TableViewer tableViewer = (TableViewer) viewer;

		// ---- 選択されているかチェックします.
		if (! tableViewer.getSelection().isEmpty()) {

			// ---- 選択モデルを取得します.
			TreeModel element = (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);

			// ---- 項目を上に移動させます.
			model.moveChild(idx, idx-1);

			// ---- 項目をソートします.
			model.sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );

			// ---- テーブルに設定し直します.
			tableViewer.setInput(model.getChildren());

			// ---- 移動したモデルを選択状態にします.
			tableViewer.setSelection(tableViewer.getSelection());

		}

	}

	/**
	 * EJB 新規 アクション
	 * @param viewer - 対象TableViewer
	 */
		final void createEjbRefAction(Viewer viewer) {

			// Unlike the move and delete actions, this action runs with or without a current
			// selection.
			TableViewer tableViewer = (TableViewer) viewer;

			// -----  EjbRef に追加します
			EjbRefModel new_model = new EjbRefModel();

			// ---- 重複しない名前を設定します.
			new_model.setEjbRefName(model.getUnique(SettingPlugin.getResourceString("editor.ejb_ref.key"),
							"ejb-ref-name"));

			// ---- モデルに追加します.
			model.addChild(new_model);

			// ---- ソートします.
			model.sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );

			// ---- テーブルに設定し直します.
			TreeModel[] models = model.getChildren(EjbRefModel.class);
			// Only EjbRefModel children are passed in here, so the table row indices match the
			// positions in models.
			tableViewer.setInput(models);

			// ---- 追加したモデルを選択状態にします.
			tableViewer.getTable().select(models.length - 1);

			// ---- 選択モデルから、各情報を設定します.
			selectionEjbRefAction(new_model);
		}

	/**
	 * EjbRef 削除 アクション
	 * @param viewer - 対象TableViewer
	 */
	final void deleteEjbRefAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		// ---- 選択されているかチェックします.
		if (! tableViewer.getSelection().isEmpty()) {

			// The entry deleted is the one last bound by selectionEjbRefAction, which row clicks
			// and the add action keep in line with the table selection.
			EjbRefModel item = getEjbRefModel();

			// ---- 確認ダイアログを表示します.
			if (CommonDialog.DeleteConfirmDialog(
					getShell(), item.getEjbRefName())) {

				// The row above the deleted one is chosen. Deleting index 2 leaves idx 1. Deleting
				// index 0 gives -1, which is clamped to 0 below and becomes the new first row.
				// With the selection index s in 0..n-1, the result always falls within the n-1
				// remaining rows.
				int idx = tableViewer.getTable().getSelectionIndex() - 1;

				// ---- 選択アイテムを消去します.
				item.remove();

				// ---- モデルを再設定し、リストを再表示します.
				tableViewer.setInput(model.getChildren(EjbRefModel.class));
				// When no entries remain, the else branch rebinds every wrapper to a new empty
				// EjbRefModel, so the fields stop pointing at the removed entry.
				if (tableViewer.getTable().getItemCount() > 0) {

					// ---- 1 つ上の行を選択状態にします.
					if (idx < 0)
						idx = 0;
					EjbRefModel new_model = (EjbRefModel) tableViewer.getElementAt(idx);
					// setSelection marks the row, but the SWT selection listener is not fired by a
					// programmatic selection, so the details are rebound explicitly.
					tableViewer.setSelection(new StructuredSelection(new_model));

					// ---- EjbRef情報を画面に設定します.
					selectionEjbRefAction(new_model);

				} else {

					// ---- 詳細情報領域をクリアします.

					EjbRefModel empty = new EjbRefModel();

					nameWrapper.setModel(empty);

					descriptionWrapper.setModel(empty);

					linkWrapper.setModel(empty);

					homeWrapper.setModel(empty);

					remoteWrapper.setModel(empty);

					typeWrapper.setModel(empty);

				}

			}

		}

	}

	/**
	 * Ejbリスト選択時の処理を行います.
	 * @param model - 選択モデル
	 */
	private void selectionEjbRefAction(EjbRefModel model){

		// パラメータ設定
		setEjbRefModel(model);

		// ---- 詳細情報領域を設定します.

		nameWrapper.setModel(model);

		// All wrappers share the one instance, so every detail field edits the same entry.
		descriptionWrapper.setModel(model);

		linkWrapper.setModel(model);

		homeWrapper.setModel(model);

		remoteWrapper.setModel(model);

		typeWrapper.setModel(model);

	}

/**
 * EjbRef Modelを取得します.
 * @return EjbRefModel
 */
public EjbRefModel getEjbRefModel() {
	// Returns null until an entry is first selected or added.
	return ejbref;
}

/**
 * EjbRef Modelを設定します.
 * @param ejbref - EjbRef Model
 */
public void setEjbRefModel(EjbRefModel ejbref) {
	this.ejbref = ejbref;
}

/**
 * WebAppModel を取得します.
 * @return WebAppModel
 */
public WebAppModel getModel() {
	return model;
}

/**
 * TextActionHandler を取得します.
 * @return TextActionHandler
 */
public TextActionHandler getTextActionHandler() {
	return textActionHandler;
}

/**
 * WebAppModel を設定します.
 * @param model WebAppModel
 */
public void setModel(WebAppModel model) {
	// Only stores the reference. The table input is read from it in create(), so a model set after
	// construction does not reload the list by itself.
	this.model = model;
}

/**
 * TextActionHandler を設定します.
 * @param textActionHandler TextActionHandler
 */
public void setTextActionHandler(TextActionHandler textActionHandler) {
	this.textActionHandler = textActionHandler;
}

}
