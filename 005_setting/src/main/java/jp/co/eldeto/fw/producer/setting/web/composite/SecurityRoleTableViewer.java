/*
 * Provides a single-selection JFace table that lists and edits SecurityRoleModel rows in two
 * columns: role name and description. Everything is set up in init, which every constructor calls:
 * the column properties, one text cell editor shared by both columns, an array content provider,
 * and an InstanceFilter on SecurityRoleModel. Column headers come from the editor.role.list.column
 * resource list. setActionBars can be called at any time after construction to connect the text
 * editor to the workbench action bars.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityRoleModel;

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

public class SecurityRoleTableViewer extends TableViewer {
	public static String COL_NAME        = "COL_NAME";
	public static String COL_DESCRIPTION = "COL_DESCRIPTION";

	/**
	 * The property order gives the column indexes used by the cell editors and the label provider:
	 * 0 is the name, 1 is the description.
	 */
	private static String[] columns = { COL_NAME , COL_DESCRIPTION };

	private TextCellEditor         textCellEditor;
	private CellEditor[]           cellEditors;

	private CellEditorActionHandler cellEditorActionHandler;

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param parent 親コンポジット
	 */
	public SecurityRoleTableViewer( Composite parent ) {
		super( parent , SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
		init();
	}

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param parent 親コンポジット
	 * @param style スタイル
	 */
	public SecurityRoleTableViewer( Composite parent , int style ) {
		super( parent , style );
		init();
	}

	/**
	 * パラメータ用のテーブルビューアーを構築します。
	 * @param table テーブル
	 */
	public SecurityRoleTableViewer( Table table ) {
		super( table );
		init();
	}

	/**
	 * テーブルビルアーの初期化を行います。
	 */
	private void init() {
		// カラムプロパティを設定
		setColumnProperties( columns );

		// 表示するカラム用セルエディタの準備
		textCellEditor = new TextCellEditor( getTable() );
		// Both columns share one TextCellEditor instance.
		cellEditors    = new CellEditor[] { textCellEditor , textCellEditor };

		setContentProvider( new ArrayContentProvider() );
		setLabelProvider( new ParameterLabelProvider() );
		setCellEditors( cellEditors );
		setCellModifier( new ParamaterCellModifier() );

		// フィルタを登録
		addFilter( new InstanceFilter( SecurityRoleModel.class ) );

		// One left-aligned column, 270 wide, is created per resource entry. The entries should
		// match the two column properties in order.
		String[] colList = SettingPlugin.getResourceList( "editor.role.list.column" , false );
		for( int idx=0 ; idx < colList.length ; idx++ ) {
			// テーブルカラムを作成
			TableColumn col = new TableColumn( getTable() , SWT.LEFT );
			col.setText( colList[idx] );
			col.setWidth( 270 );
		}

		getTable().setHeaderVisible( true );
		getTable().setLinesVisible( true );
	}

	/**
	 * テーブルに対するアクションハンドラを設定します。
	 * @param actionBars アクションハンドラ
	 */
	public void setActionBars( IActionBars actionBars ) {
		// テーブルに対するアクションを設定
		cellEditorActionHandler = new CellEditorActionHandler( actionBars );
		// The text editor already exists from init, so this method has no ordering requirement.
		cellEditorActionHandler.addCellEditor( textCellEditor );
	}

	// テーブルビューア用のクラス

	// ラベルプロバイダ
	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage( Object element , int columnIndex ) {
			if( columnIndex == 0 ) {
				// Only the name column shows an image.
				return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}

		public String getColumnText( Object element , int columnIndex ) {
			// Elements that are not SecurityRoleModel, or columns past 1, get no text.
			if( element instanceof SecurityRoleModel ) {
				SecurityRoleModel model = (SecurityRoleModel)element;

				if( columnIndex == 0 ) {
					return model.getRoleName();
				} else

				if( columnIndex == 1 ) {
					return model.getDescription();
				}
			}
			return null;
		}

		public void addListener( ILabelProviderListener listener ) {}
		public void dispose(){}
		public boolean isLabelProperty( Object element , String property ) {
			return false;
		}
		public void removeListener( ILabelProviderListener listener ) {}
	}

	// セルモディファイア
	class ParamaterCellModifier implements ICellModifier {
		public ParamaterCellModifier() {}

		public boolean canModify( Object element , String property ) {
			return true;
		}

		public Object getValue( Object element , String property ) {
			// Returns null for anything that is not a SecurityRoleModel or for an unknown
			// property.
			if( element instanceof SecurityRoleModel ) {
				SecurityRoleModel model = (SecurityRoleModel)element;
				if( property.equals(COL_NAME) ) {
					return model.getRoleName();
				} else if( property.equals(COL_DESCRIPTION) ) {
					return model.getDescription();
				}
			}

			return null;
		}

		public void modify( Object element , String property , Object value ) {
			// JFace passes the table item here, so the model is taken from its data. A property
			// other than the two known ones leaves the model unchanged but still refreshes the
			// row.
			final TableItem item = (TableItem)element;
			SecurityRoleModel model = (SecurityRoleModel)item.getData();

			if( property.equals(COL_NAME) ) {
				model.setRoleName((String)value);
			} else if( property.equals(COL_DESCRIPTION) ) {
				model.setDescription((String)value);
			}
			refresh( model );
		}
	}
}
