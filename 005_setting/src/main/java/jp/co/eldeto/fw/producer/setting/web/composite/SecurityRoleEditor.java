/*
 * Builds an editing panel for the security roles of a WebAppModel: a title bar above a
 * SecurityRoleTableViewer, plus a popup menu with add, move up, move down and delete actions. The
 * table's input is the model's SecurityRoleModel children. Each action changes the shared
 * WebAppModel and re-sorts its children with an InstanceComparator over WebAppModel.CHILD_MODELS.
 * It then resets the table input and selection so that the view shows the new model state.
 * getRollList reads the role names back from whatever input the table currently holds.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityRoleModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * SecurityRole エディタ用のコンポジット
 */
public class SecurityRoleEditor extends GridComposite {
	// プロパティ・フィールド
	private WebAppModel model = null;
	private TextActionHandler textActionHandler = null;
	/**
	 * Created in create(), which the constructor always runs, and read by getRollList.
	 */
	private SecurityRoleTableViewer securityRoleTableViewer = null;

	/**
	 * SecurityRole エディタ用のコンポジットクラスを構築します
	 * コンポジット生成に必要なモデルとアクションハンドラを指定します。
	 *
	 * @param parent 親コンポジット
	 * @param model モデル
	 * @param textActionHandler アクションハンドラ
	 */
	public SecurityRoleEditor( Composite parent , WebAppModel model , TextActionHandler textActionHandler) {
		super( parent , 1 , 0 , 0 );

		// モデルとアクションハンドラの設定
		setModel(model);
		// Both values are set before create(), because create() reads model to fill the table.
		setTextActionHandler(textActionHandler);

		// コンポジットの生成
		create();
	}

	/**
	 * 各部品を設定したコンポジットを生成します。
	 */
	private void create() {
		new TitleBar(this , SettingPlugin.getResourceString("editor.role.title"));
		Composite composite = new GridComposite( this , 1 , 10 , 5 );

		// パラメータ設定用コンポジット
		Composite compositeSecurity = new GridComposite( composite , 1 , 10 , 5 );
		GridData gridData = new GridData( GridData.FILL_VERTICAL | GridData.FILL_HORIZONTAL );

		// 表示するテーブルの設定
		securityRoleTableViewer = new SecurityRoleTableViewer( compositeSecurity );
		// Only the SecurityRoleModel children of the WebApp model are given as the first input.
		securityRoleTableViewer.setInput(model.getChildren( SecurityRoleModel.class ) );

		Table table = securityRoleTableViewer.getTable();
		// The table gets a fixed preferred size of 500 by 300 instead of filling its parent.
		gridData = new GridData();
		gridData.widthHint    = 500;
		gridData.heightHint   = 300;
		table.setLayoutData( gridData );

		// テーブルに対するポップアップメニューの設定
		ViewerMenuManager menuMgr = new ViewerMenuManager(securityRoleTableViewer);

		// 追加アクションの追加
		ViewerAction action = new ViewerAction(){
			public void run() {
				// Each menu action passes the viewer held by the menu manager to the matching
				// action method below.
				addSecurityRoleAction( getViewer() );
			}
		};
		action.setText( SettingPlugin.getResourceString( "editor.common.button.add" ) );
		menuMgr.add( action );

		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);

		// 上へ移動アクションの追加
		action = new ViewerAction(){
			public void run() {
				upSecurityRoleAction( getViewer() );
			}
		};
		action.setText( SettingPlugin.getResourceString( "editor.common.button.up" ) );
		action.setSelection(true);
		menuMgr.add( action );

		// 下へ移動アクションの追加
		action = new ViewerAction(){
			public void run() {
				downSecurityRoleAction( getViewer() );
			}
		};
		action.setText( SettingPlugin.getResourceString( "editor.common.button.down" ) );
		action.setSelection(true);
		menuMgr.add( action );

		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);

		// 削除アクションの追加
		action = new ViewerAction() {
			public void run() {
				deleteSecurityRoleAction( getViewer() );
			}
		};
		action.setText( SettingPlugin.getResourceString( "editor.common.button.delete" ) );
		action.setSelection( true );
		// The Delete key also triggers this action.
		action.setAccelerator( SWT.DEL );

		menuMgr.add( action );
	}

	/**
	 * WebApp モデルを返します。
	 * @return WebApp モデル
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * WebApp モデルを設定します。
	 * @param model WebApp モデル
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * テキストアクションハンドラを返します。
	 * @return テキストアクションハンドラ
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * テキストアクションハンドラを設定します。
	 * @param handler テキストアクションハンドラ
	 */
	public void setTextActionHandler(TextActionHandler handler) {
		textActionHandler = handler;
	}

	// アクションメソッド

	final void downSecurityRoleAction( Viewer viewer ) {
		// Moves the selected element one place later and does nothing when the selection is empty.
		// Its index is looked up in the WebApp model's full child list, not only among the roles.
		// The children are then re-sorted with the CHILD_MODELS comparator, and the table is
		// reloaded with all children, which the viewer's role filter narrows down.
		TableViewer table = (TableViewer)viewer;
		if( !table.getSelection().isEmpty() ) {
			TreeModel element = (TreeModel) ((IStructuredSelection)table.getSelection()).getFirstElement();
			int idx = model.getChildIndex( element );
			model.moveChild( idx , idx + 1 );
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			table.setInput( model.getChildren() );
			table.setSelection( table.getSelection() );
		}
	}

	/**
	 * Mirror of downSecurityRoleAction that moves the selected child from idx to idx - 1, followed
	 * by the same re-sort and reload.
	 */
	final void upSecurityRoleAction( Viewer viewer ) {
		TableViewer table = (TableViewer) viewer;
		if( !table.getSelection().isEmpty() ) {
			TreeModel element = (TreeModel) ((IStructuredSelection)table.getSelection()).getFirstElement();
			int idx = model.getChildIndex( element );
			model.moveChild( idx , idx - 1 );
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			table.setInput( model.getChildren() );
			table.setSelection( table.getSelection() );
		}
	}

	/**
	 * The new role's name comes from model.getUnique, given the text of editor.role.key and the
	 * property name role-name. After the role is added and sorted, the table is reloaded with the
	 * role children, the new row is selected, and column 0 (the role name) opens for editing.
	 */
	final void addSecurityRoleAction( Viewer viewer ) {
		TableViewer table = (TableViewer)viewer;

		SecurityRoleModel new_model = new SecurityRoleModel();
		new_model.setRoleName( model.getUnique( SettingPlugin.getResourceString( "editor.role.key"  ) , "role-name" ));
		model.addChild( new_model );
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));

		table.setInput( getModel().getChildren( SecurityRoleModel.class ) );
		table.setSelection( new StructuredSelection( new_model ) );
		table.editElement( new_model , 0 );
	}

	final void deleteSecurityRoleAction( Viewer viewer ) {
		// An empty selection ends the action before any cast or dialog.
		if( viewer.getSelection().isEmpty() ) {
			return ;
		}
		TableViewer table = (TableViewer)viewer;
		Object element = ((IStructuredSelection)table.getSelection()).getFirstElement();
		SecurityRoleModel item = (SecurityRoleModel)element;
		// The row index is read before remove(), while the deleted row still exists, and the row
		// before it is then selected. Deleting row 3 selects row 2, while deleting row 0 gives -1,
		// which is clamped to 0 so the new first row is selected. If no rows remain, nothing is
		// selected.
		if( CommonDialog.DeleteConfirmDialog( getShell() , item.getRoleName() ) ) {
			// 選択要素のインデックスを取得
			int idx = table.getTable().getSelectionIndex() - 1;

			// 選択モデルを削除
			item.remove();

			table.setInput( getModel().getChildren( SecurityRoleModel.class ) );

			// 要素が存在しない場合は処理終了
			if( table.getTable().getItemCount() == 0 ) {
				return;
			}

			// 要素の選択状態を変更
			if( idx < 0 ) idx = 0;
			table.setSelection( new StructuredSelection( table.getElementAt( idx ) ) );
		}
	}

	public String[] getRollList() {
		// The input is cast to TreeModel[] and filtered to SecurityRoleModel instances, so names
		// follow the table's input order. Add and delete set that input to the role children only,
		// while up and down set it to all children.
		Object[] ary = TreeModel.getInstanceList((TreeModel[]) securityRoleTableViewer.getInput(), SecurityRoleModel.class);
		String[] roleList = new String[ary.length];
		for ( int idx=0; idx < ary.length; idx++ ) {
			SecurityRoleModel role = (SecurityRoleModel) ary[idx];
			roleList[idx] = role.getRoleName();
		}
		return roleList;
	}

}
