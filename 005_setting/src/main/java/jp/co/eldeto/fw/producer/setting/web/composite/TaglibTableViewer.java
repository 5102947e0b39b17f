/*
 * Shows taglib entries in a two-column editable table, one row per TaglibModel, with the URI
 * edited as plain text and the location through a file cell editor. Each constructor calls init,
 * which sets the column property keys, the cell editors, an ArrayContentProvider, the label
 * provider, the cell modifier, a filter that keeps only TaglibModel instances, and header columns
 * taken from a resource list. The cell modifier picks the model field by the property keys COL_URI
 * and COL_LOCATION, while the label provider picks it by column index. setActionBars connects both
 * cell editors to the workbench edit actions.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.FileCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.TaglibModel;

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

/**
 * A custom TableViewer for handling value lists.
 *
 * Provides some special handling for cell-editing list values.
 */
public class TaglibTableViewer extends TableViewer{

	// カラム名
	public static String COL_URI = "COL_URI"; //$NON-NLS-1$
	public static String COL_LOCATION = "COL_LOCATION"; //$NON-NLS-1$

	/**
	 * The order fixes the property key of each column: index 0 is the URI and index 1 the
	 * location, the same order the cell editor array and getColumnText use.
	 */
	private static String[] columns = {COL_URI,COL_LOCATION};
	private FileCellEditor fileCellEditor;
	private TextCellEditor textCellEditor;
	private CellEditor[] cellEditors;
	private CellEditorActionHandler cellEditorActionHandler;
	/**
	 * Shared by every instance; the first init fills it through Class.forName, and later viewers
	 * reuse the stored class instead of looking it up again.
	 */
	static Class taglibModelClass; //モデルクラスのキャッシュ

	public TaglibTableViewer(Composite parent) {
		super(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		init();
	}

	public TaglibTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}

	public TaglibTableViewer(Table table){
		super(table);
		init();
	}

	private void init(){
//		 表示用カラム名を設定
		this.setColumnProperties(columns);

		//cellEditorlocationを作成する
		fileCellEditor = new FileCellEditor(getTable());
		//cellEditoruriを作成する
		textCellEditor = new TextCellEditor(getTable());
		// The editor at index i serves column i, so the text editor edits the URI column and the
		// file editor edits the location column.
		cellEditors    = new CellEditor[] {textCellEditor,fileCellEditor};
		setCellEditors(cellEditors);

		//content providerを作成する
		setContentProvider(new ArrayContentProvider());

		//label providerを作成する
		setLabelProvider(new ParameterLabelProvider());

		//cell modifierを作成する
		setCellModifier(new ParamaterCellModifier());

		//フィルタの適用
		Class modelClass = taglibModelClass;
			// 取得Modelクラスにより直接取得、フィルタをかける
			if (modelClass == null) {
				// A missing model class is rethrown as the unchecked NoClassDefFoundError, so
				// construction fails instead of leaving the viewer without its filter.
				try {
					modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.TaglibModel"); //$NON-NLS-1$
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				taglibModelClass = modelClass;
			}
			// Modelクラスのフィルタを設定
			addFilter(new InstanceFilter(modelClass));
		//カラムを作成する
		String[] colList = SettingPlugin.getResourceList("editor.taglib.list.column",false); //$NON-NLS-1$
		// One left-aligned column of 230 pixels is made per resource entry; the header texts come
		// only from that list, so a list with one entry would leave the location property with no
		// visible column.
		for( int idx = 0; idx < colList.length; idx = idx + 1 ){
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);
			col.setWidth(230);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);

	}
	/**
	 * Uses the editors built in init, so it only works after construction; the handler routes the
	 * workbench edit actions to whichever of the two cell editors is active.
	 */
	public void setActionBars(IActionBars actionBars){
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
		cellEditorActionHandler.addCellEditor(fileCellEditor);

	}

	//Label Provider
	class ParameterLabelProvider implements ITableLabelProvider{
		public Image getColumnImage(Object element, int columnIndex){
			// Every row shows the same icon, and only in the first column.
			if ( columnIndex == 0 ) {
				return SettingPlugin.getImage("sample.gif"); //$NON-NLS-1$
			}
			return null;
		}

		/**
		 * Elements that are not TaglibModel, and any column index other than 0 or 1, get null
		 * text.
		 */
		public String getColumnText(Object element, int columnIndex){
			if( element instanceof TaglibModel ){
				TaglibModel value = (TaglibModel)element;
				if( columnIndex == 0){
					return value.getTaglibUri();
				}else if(columnIndex == 1){
					return value.getTaglibLocation();
				}
			}
			return null;
		}
		public void addListener(ILabelProviderListener listener) {}
		public void dispose(){}
		public boolean isLabelProperty(Object element, String property){ return false;}
		public void removeListener(ILabelProviderListener listener) {}
	}

	//Cell Modifier
	class ParamaterCellModifier implements ICellModifier{

		public ParamaterCellModifier(){
		}
		/**
		 * Every cell of every row may be edited.
		 */
		public boolean canModify(Object element, String property){ return true;}

		/**
		 * Supplies the model's current value to the cell editor; the property key, not a column
		 * index, selects the field, and an unknown key gives null.
		 */
		public Object getValue(Object element, String property){
			if( element instanceof TaglibModel ){
				TaglibModel wp = (TaglibModel)element;
				if( property.equals(COL_URI) ){
					return wp.getTaglibUri();
				}
				else if( property.equals(COL_LOCATION))
				{
					return wp.getTaglibLocation();
				}
			}
			return null;
		}

		/**
		 * The viewer passes the TableItem here rather than the model, so the model is read from
		 * the item's data before the matching field is set.
		 */
		public void modify(Object element, String property, Object value){
			TableItem item = (TableItem)element;
			TaglibModel param = (TaglibModel)item.getData();
			if( property.equals(COL_URI) ){
				param.setTaglibUri((String)value);
			}else if( property.equals(COL_LOCATION)){
				param.setTaglibLocation((String)value);
			}

			// Refreshes only the edited element so its row shows the new value.
			refresh(param);
		}
	}

}
