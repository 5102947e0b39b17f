/*
 * Provides a single-selection JFace table that lists and edits SecurityRoleRefModel rows in three
 * columns: role name, role link and description. Column headers come from the
 * editor.component.role.column resource list, and the input is filtered with an InstanceFilter on
 * SecurityRoleRefModel. No cell editors exist until setRoleList installs them. That method adds
 * one shared text editor for the name and description columns and a read-only combo of the given
 * role names for the link column. setActionBars hooks that text editor into the workbench action
 * bars, so it has to be called after setRoleList.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityRoleRefModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.CellEditorActionHandler;

public class SecurityRoleRefTableViewer extends TableViewer {
	public static String COL_NAME        = "COL_NAME";
	public static String COL_LINK        = "COL_LINK";
	public static String COL_DESCRIPTION = "COL_DESCRIPTION";

	/**
	 * This order fixes each column's index: 0 name, 1 link, 2 description. The cell editor array
	 * and the label provider rely on the same indexes.
	 */
	private static String[] columns = { COL_NAME , COL_LINK , COL_DESCRIPTION};

	private TextCellEditor         textCellEditor;
	private ObjectComboBoxCellEditor  comboBoxCellEditor;
	private CellEditor[]           cellEditors;

	private CellEditorActionHandler cellEditorActionHandler;

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param parent 親コンポジット
	 */
	public SecurityRoleRefTableViewer( Composite parent ) {
		super( parent , SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
		init();
	}

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param parent 親コンポジット
	 * @param style スタイル
	 */
	public SecurityRoleRefTableViewer( Composite parent , int style ) {
		super( parent , style );
		init();
	}

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param table テーブル
	 */
	public SecurityRoleRefTableViewer( Table table ) {
		super( table );
		init();
	}

	/**
	 * テーブルビルアーの初期化を行います。
	 */
	private void init() {
		// カラムプロパティを設定
		setColumnProperties( columns );
		setContentProvider( new ArrayContentProvider() );
		setLabelProvider( new ParameterLabelProvider() );
		setCellModifier( new ParamaterCellModifier() );

		// フィルタを登録
		addFilter( new InstanceFilter( SecurityRoleRefModel.class ) );

		// One left-aligned column, 130 wide, is created per resource entry. The entries should
		// match the three column properties in count and order.
		String[] colList = SettingPlugin.getResourceList( "editor.component.role.column" , false );
		for( int idx=0 ; idx < colList.length ; idx++ ) {
			// テーブルカラムを作成
			TableColumn col = new TableColumn( getTable() , SWT.LEFT );
			col.setText( colList[idx] );
			col.setWidth( 130 );
		}

		getTable().setHeaderVisible( true );
		getTable().setLinesVisible( true );
	}

	/**
	 * セキュリティーロール一覧を設定します。
	 * @param roleList セキュリティーロール一覧
	 */
	public void setRoleList( String[] roleList ) {
		// 編集カラム用セルエディタの準備
		textCellEditor    = new TextCellEditor( getTable() );
		// The link column offers only the names passed in, and READ_ONLY stops free text. Calling
		// this again replaces both editors.
		comboBoxCellEditor = new ObjectComboBoxCellEditor( getTable() , roleList , SWT.READ_ONLY );
		// The same TextCellEditor instance serves columns 0 and 2, so only one text edit can be
		// open at a time.
		cellEditors       = new CellEditor[] { textCellEditor , comboBoxCellEditor , textCellEditor };

		setCellEditors( cellEditors );
	}


	/**
	 * テーブルに対するアクションハンドラを設定します。
	 * @param actionBars アクションハンドラ
	 */
	public void setActionBars( IActionBars actionBars ) {
		// テーブルに対するアクションを設定
		cellEditorActionHandler = new CellEditorActionHandler( actionBars );
		// Registers the editor created by setRoleList, which must already have run for this field
		// to be set.
		cellEditorActionHandler.addCellEditor( textCellEditor );
	}

	// テーブルビューア用のクラス

	// ラベルプロバイダ
	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage( Object element , int columnIndex ) {
			if( columnIndex == 0 ) {
				// Columns 0 and 1 show the same image, and the description column shows none.
				return SettingPlugin.getImage("sample.gif");
			} else

			if( columnIndex == 1 ) {
				return SettingPlugin.getImage("sample.gif");
			}

			return null;
		}

		public String getColumnText( Object element , int columnIndex ) {
			SecurityRoleRefModel model = (SecurityRoleRefModel)element;
			if( columnIndex == 0 ) {
				return model.getRoleName();
			} else

			if( columnIndex == 1 ) {
				return model.getRoleLink();
			} else

			if( columnIndex == 2 ) {
				return model.getDescription();
			}
			// Any column index past 2 gets no text.
			return null;
		}

		public void addListener( ILabelProviderListener listener ) {}
		public void dispose(){
		}
		public boolean isLabelProperty( Object element , String property ) {
			return false;
		}
		public void removeListener( ILabelProviderListener listener ) {}
	}


	// セルモディファイア
	class ParamaterCellModifier implements ICellModifier {
		public ParamaterCellModifier() {}

		/**
		 * Every column of every row is editable; whether an edit actually opens depends on a cell
		 * editor being set for that column.
		 */
		public boolean canModify( Object element , String property ) {
			return true;
		}
		public Object getValue( Object element , String property ) {
			SecurityRoleRefModel model = (SecurityRoleRefModel)element;

			if( property.equals(COL_NAME) ) {
				return model.getRoleName();
			} else

			if( property.equals(COL_LINK) ) {
				return model.getRoleLink();
			} else

			if( property.equals(COL_DESCRIPTION) ) {
				return model.getDescription();
			}

			return null;
		}

		public void modify( Object element , String property , Object value ) {
			// JFace passes the table item here rather than the model, so the SecurityRoleRefModel
			// is taken from its data.
			TableItem item = (TableItem)element;
			SecurityRoleRefModel model = (SecurityRoleRefModel)item.getData();
			if( property.equals(COL_NAME) ) {
				model.setRoleName((String)value);
			} else

			if( property.equals(COL_LINK) ) {
				model.setRoleLink((String)value);
			} else

			if( property.equals(COL_DESCRIPTION) ) {
				model.setDescription((String)value);
			}
			// Only the changed row is refreshed so that it shows the new value.
			refresh( model );
		}
	}
}
