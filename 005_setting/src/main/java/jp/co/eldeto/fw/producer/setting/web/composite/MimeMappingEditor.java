/*
 * Builds the MIME mapping editing area: a title bar over a table viewer that lists the
 * WebAppModel's MimeMappingModel children, with a context menu for add, move up, move down and
 * delete. The menu actions call back into methods here that change the shared WebAppModel, sort
 * its children with an InstanceComparator over WebAppModel.CHILD_MODELS, and reset the viewer's
 * input. A new mapping gets an extension from the model's getUnique before it is added, and
 * deletion is confirmed against that extension. The model must be set before create() runs.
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
import jp.co.eldeto.fw.producer.setting.web.models.MimeMappingModel;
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
 * mime_mapping編集用composite
 */
public class MimeMappingEditor extends GridComposite {
	/**
	 * Webアプリケーションのモデルを保持します<br>
	 */
	 private WebAppModel model = null;

	/**
	 * 編集テキストのアクション<br>
	 */
	 private TextActionHandler textActionHandler = null;

	/**
	 * Table viewer built in create() and handed to the context menu manager.
	 */
	private MimeMappingTableViewer mimeMappingTableViewer = null;

	/**
	 * create() reads getModel() for the table input, so the model has to be stored first.
	 */
	public MimeMappingEditor( Composite parent ,WebAppModel model ,TextActionHandler textActionHandler ) {
		super( parent, 1 ,0 ,0 );
		setModel( model );
		setTextActionHandler( textActionHandler );
		create();
	}

	/**
	 * Creates the title bar, nested grid composites and the mapping table, then the context menu
	 * with add, up, down and delete, with separators before up and before delete.
	 */
	private void create(){
		TitleBar titleBar = new TitleBar( this , SettingPlugin.getResourceString( "editor.mime_mapping.title" ) );
		Composite c = new GridComposite( this , 1 , 10 , 5 );
		Composite compositeSecurity = new GridComposite( c , 1 , 10 , 5 );
		GridData gd = new GridData( GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH );
		mimeMappingTableViewer = new MimeMappingTableViewer( compositeSecurity );
		// Initial input is the MimeMappingModel children of the model.
		mimeMappingTableViewer.setInput( getModel().getChildren( MimeMappingModel.class ) );
		Table table = mimeMappingTableViewer.getTable();
		// Fixed size hint of 500 by 300 pixels for the table; it replaces the GridData built a few
		// lines above.
		gd = new GridData();
        gd.widthHint = 500;
        gd.heightHint = 300;
        table.setLayoutData( gd );

        /* メニュー */
        ViewerMenuManager viewerMenuManager = new ViewerMenuManager( mimeMappingTableViewer );
        // run() passes the action's viewer to addMimeMappingAction; the other three actions follow
        // the same pattern.
        ViewerAction addMimeMapping = new ViewerAction( ){
        	public void run(){
		        addMimeMappingAction( getViewer() );
        	}
        };
        addMimeMapping.setText( SettingPlugin.getResourceString( "editor.common.button.add" ) );
        viewerMenuManager.add( addMimeMapping );
        ViewerSeparator viewerSeparator = new ViewerSeparator( );
        viewerSeparator.setSelection( true );
        viewerMenuManager.add( viewerSeparator );
        ViewerAction upMimeMapping = new ViewerAction( ){
        	public void run(){
		        upMimeMappingAction( getViewer() );
        	}
        };
        upMimeMapping.setText( SettingPlugin.getResourceString( "editor.common.button.up" ) );
        upMimeMapping.setSelection( true );
        viewerMenuManager.add( upMimeMapping );
        ViewerAction downMimeMapping = new ViewerAction( ){
        	public void run(){
		        downMimeMappingAction( getViewer() );
        	}
        };
        downMimeMapping.setText( SettingPlugin.getResourceString( "editor.common.button.down" ) );
        downMimeMapping.setSelection( true );
        viewerMenuManager.add(  downMimeMapping);

        viewerSeparator = new ViewerSeparator( );
        viewerSeparator.setSelection( true );
        viewerMenuManager.add( viewerSeparator );

        ViewerAction deleteMimeMapping = new ViewerAction( ){
        	public void run(){
        		deleteMimeMappingAction( getViewer() );
        	}
        };
        deleteMimeMapping.setText( SettingPlugin.getResourceString( "editor.common.button.delete" ) );
        deleteMimeMapping.setSelection( true );
        // Pressing Delete also runs this action.
        deleteMimeMapping.setAccelerator( SWT.DEL );
        viewerMenuManager.add(  deleteMimeMapping);
	}

	public WebAppModel getModel() {
		return model;
	}
	/**
	 * @param model
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	/**
	 * @param textActionHandler
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}

	/**
	 * mime_mapping 下へアクション。
	 */
	final void downMimeMappingAction( Viewer viewer ) {
		// Requires a TableViewer with a structured selection; with no selection the method does
		// nothing.
		TableViewer tableViewer = (TableViewer) viewer;
        if(! tableViewer.getSelection().isEmpty() ){
	    	TreeModel mimeMappingModel = (TreeModel)((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
	    	// idx counts all of the WebAppModel's children, so the mapping moves one slot within
	    	// the full child list; for example, index 4 becomes 5.
	    	int idx = getModel().getChildIndex( mimeMappingModel );
		    getModel().moveChild( idx ,idx + 1 );
		    /* リストアイテムのソート */
			getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
		    // The viewer is reloaded from every child after the sort, then its current selection
		    // is applied again.
		    tableViewer.setInput( getModel().getChildren() );
        	/* フォーカス移動　*/
        	tableViewer.setSelection( tableViewer.getSelection( ) );
        }
	}

	/**
	 * mime_mapping 上へアクション。
	 */
	final void upMimeMappingAction( Viewer viewer ) {
		// Same steps as the down action, but with target idx-1; for example, index 4 becomes 3.
		TableViewer tableViewer = (TableViewer) viewer;
        if(! tableViewer.getSelection().isEmpty() ){
	    	TreeModel mimeMappingModel = (TreeModel)((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
	    	int idx = getModel().getChildIndex( mimeMappingModel );
		    getModel().moveChild( idx ,idx-1 );
		    /* リストアイテムのソート */
			getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
		    tableViewer.setInput( getModel().getChildren() );
        	/* フォーカス移動　*/
        	tableViewer.setSelection( tableViewer.getSelection( ) );
        }
	}

	/**
	 * 新規登録アクション。
	 */
    final void addMimeMappingAction( Viewer viewer ) {
    	// Builds a new mapping, names it, adds it to the model, sorts, reloads the mapping list,
    	// selects the new row and opens its editor.
    	TableViewer tableViewer = (TableViewer) viewer;
    	/* 新規モデルの作成 */
		/* インスタンス作成 */
    	MimeMappingModel new_model = new MimeMappingModel();
        /* アイテム名の作成 */
        new_model.setExtension( getModel().getUnique( SettingPlugin.getResourceString( "editor.mime_mapping.key" ) ,"extension" ) );
        /* アイテムをモデルに追加 */
        getModel().addChild( new_model );
        /* リストアイテムのソート */
        getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
		/* テーブルに登録 */
        tableViewer.setInput( getModel().getChildren( MimeMappingModel.class ) );
        /* フォーカスを移動する */
        tableViewer.setSelection(new StructuredSelection(	new_model	)	);
        // Opens the cell editor on column 0 of the new row so that the extension can be changed
        // right away.
        tableViewer.editElement( new_model ,0 );
    }

    /**
     * mime_mapping 削除アクションです。<br>
     */
	final void deleteMimeMappingAction( Viewer viewer ) {
		// Returns early when nothing is selected, before the selection is cast.
		if( viewer.getSelection().isEmpty() ){
			return;
		}
        TableViewer tableViewer = (TableViewer) viewer;
        Object obj = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
    	MimeMappingModel item = (MimeMappingModel)obj;
		/* 選択アイテム。 */
	    if ( CommonDialog.DeleteConfirmDialog( getShell() ,item.getExtension() ) ){
	    	// Reached only when the user confirms in the dialog that names the extension. The row
	    	// above the selection is remembered before removal and reload; for example, selected
	    	// row 5 gives idx 4.
	    	int idx = tableViewer.getTable().getSelectionIndex() - 1;
	    	item.remove();
	    	/* 再リスティング */
	        tableViewer.setInput( getModel().getChildren( MimeMappingModel.class ) );
	        // An empty table after removal leaves nothing to select.
	        if( 0 == tableViewer.getTable().getItemCount() ){
	            return;
	        }
	        // Removing row 0 yields -1, which is raised to 0 so that the first remaining mapping
	        // is selected.
	        if( idx < 0 ){
	        	idx = 0;
	        }
		    /* 前のアイテムをアクティブに */
			tableViewer.setSelection(new StructuredSelection( tableViewer.getElementAt( idx )  ) );
		}
	}
}
