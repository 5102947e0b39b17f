/*
 * Builds and owns the SWT table behind the basic property view: createPartControl makes a
 * three-column table for name, value and data bind, wraps it in a TableViewer, and adds one
 * TableEditor for in-place cell editing. It also holds the focus and mouse listener lists that
 * view parts fill while editing. createPartControl must run first, since the table, viewer, editor
 * and both lists stay null until then.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * プロパティテーブル
 *
 */
public class BasicTablePage {

	// テーブルビュー
	private TableViewer viewer;
	// テーブル
	protected Table table;

	// プロパティ名
	public static final String NAME_PROPERTY_LABEL = IMartDesignerUIMessages.Property_Label_Name;
	public static final String VALUE_PROPERTY_LABEL = IMartDesignerUIMessages.Property_Label_Value;
	public static final String DATABIND_PROPERTY_LABEL = IMartDesignerUIMessages.Property_Label_DataBind;

	// プロパティ値
	public static final String NAME_PROPERTY_VALUE	= "name";
	/**
	 * Property keys for the name and value attributes, as opposed to the display labels above.
	 */
	public static final String VALUE_PROPERTY_VALUE	= "value";


	// テーブルエディタ
	private TableEditor tableEditor;
	// フォーカスリスナーリスト
	private List focusListenerList;
	// マウスリスナーリスト
	private List mouseListenerList;

	/**
	 * テーブルパート作成
	 * @param parent 親コンポーネント
	 */
	public void createPartControl(Composite parent) {
		// リスナーリスト作成
		focusListenerList = new ArrayList();
		// Created fresh on every createPartControl call, replacing any lists set before.
		mouseListenerList = new ArrayList();

		  // MULTI with FULL_SELECTION lets several whole rows be selected, with horizontal and
		  // vertical scroll bars.
		  table = new Table(parent,  SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);

		// レイアウト
        TableLayout layout = new TableLayout();
        // The layout spreads column width by weights 2:5:2, so the value column takes 5/9 of the
        // width, e.g. 450 of 810 pixels.
        table.setLayout(layout);

        // セパレータの表示
        table.setLinesVisible(true);
        // ヘッダの表示
        table.setHeaderVisible(true);

        // 1列目(name)
        layout.addColumnData(new ColumnWeightData(2, true));
        TableColumn nameColumn = new TableColumn(table, SWT.NONE);
        nameColumn.setText(NAME_PROPERTY_LABEL);
        nameColumn.setAlignment(SWT.LEFT);
        nameColumn.setResizable(true);

        // 2列目(value)
        layout.addColumnData(new ColumnWeightData(5, true));
        TableColumn valueColumn = new TableColumn(table, SWT.NONE);
        valueColumn.setText(VALUE_PROPERTY_LABEL);
        valueColumn.setAlignment(SWT.LEFT);
        valueColumn.setResizable(true);

        // 3列目(databind)
        layout.addColumnData(new ColumnWeightData(2, true));
        TableColumn databindColumn = new TableColumn(table, SWT.NONE);
        databindColumn.setText(DATABIND_PROPERTY_LABEL);
        // The data bind column is not set resizable, unlike the other two.
        databindColumn.setAlignment(SWT.LEFT);

        // テーブルビュー作成
        viewer = new TableViewer(table);

        // ヘッダの表示
        table.setHeaderVisible(true);
        // セパレータの表示
        table.setLinesVisible(true);

        	// セル編集のためのエディタ作成
        	tableEditor = new TableEditor(table);
            // The editor control fills the cell width but is never narrower than 50 pixels.
            tableEditor.horizontalAlignment = SWT.LEFT;
            tableEditor.grabHorizontal = true;
            tableEditor.minimumWidth = 50;
	}

	/**
	 * テーブル取得
	 * @return Table テーブル
	 */
	public Table getTable() {
		return this.table;
	}

	/**
	 * テーブルを設定
	 * @param table 設定したいテーブル
	 */
	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * テーブルビューを取得
	 * @return Viewer テーブルビュー
	 */
	public TableViewer getViewer() {
		return this.viewer;
	}

	/**
	 * テーブルビューを設定
	 * @param viewer Viewer 設定したいテーブルビュー
	 */
	public void setViewer(TableViewer viewer) {
		this.viewer = viewer;
	}

     /**
     * テーブルビューコンポーネントを返す
     *
     * @return コンポーネント
     */
    public Control getControl() {
        // The same control as table, reached through the viewer.
        return viewer.getControl();
    }

    /**
     * テーブルエディタ返す
     * @return TableEditor
     */
    public TableEditor getTableEditor() {
    	return tableEditor;
    }

    /**
     * テーブルエディタ設定
     * @param tableEditor テーブルエディタ
     */
    public void setTableEditor(TableEditor tableEditor) {
    	this.tableEditor = tableEditor;
    }

    /**
     * Disposeする
     */
    public void dispose() {
    	// Rows are removed before the table is disposed, and the editor last; createPartControl
    	// must have run, since table and tableEditor are used directly.
    	this.table.removeAll();
    	this.table.dispose();
    	this.tableEditor.dispose();

    }

	/**
	 * These lists are null until createPartControl runs.
	 */
	public List getFocusListenerList() {
		return focusListenerList;
	}

	public void setFocusListenerList(List focusListenerList) {
		this.focusListenerList = focusListenerList;
	}

	public List getMouseListenerList() {
		return mouseListenerList;
	}

	public void setMouseListenerList(List mouseListenerList) {
		this.mouseListenerList = mouseListenerList;
	}


}
