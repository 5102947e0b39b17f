/*
 * Builds the listener editing area of a web application settings editor: a title bar over a table
 * viewer that lists the WebAppModel's ListenerModel children, with a context menu for add, move
 * up, move down and delete. Each menu action calls back into a method here with the viewer it acts
 * on. Those methods change the shared WebAppModel, sort its children with an InstanceComparator
 * over WebAppModel.CHILD_MODELS, and reset the viewer's input. The model must be set before
 * create() runs, since the table input is read from it.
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
import jp.co.eldeto.fw.producer.setting.web.models.ListenerModel;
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
 * listener編集用composite
 */
public class ListenerEditor extends GridComposite {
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
	private ListenerTableViewer listenerTableViewer = null;

	/**
	 * Model and handler are stored before create() because create() calls getModel() to fill the
	 * table; in the other order it would dereference a null model.
	 */
	public ListenerEditor( Composite parent ,WebAppModel model ,TextActionHandler textActionHandler ) {
		super( parent, 1 ,0 ,0 );
		setModel( model );
		setTextActionHandler( textActionHandler );
		create();
	}

	/**
	 * Lays out the title bar, two nested grid composites and the listener table, then builds the
	 * context menu in the order add, separator, up, down, separator, delete.
	 */
	private void create(){
		TitleBar titleBar = new TitleBar( this , SettingPlugin.getResourceString( "editor.listener.title" ) );
		Composite c = new GridComposite( this , 1 , 10 , 5 );
		Composite compositeListener = new GridComposite( c , 1 , 10 , 5 );
		GridData gd = new GridData( GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH );
		listenerTableViewer = new ListenerTableViewer( compositeListener );
		// Initial input is the ListenerModel children of the model.
		listenerTableViewer.setInput( getModel().getChildren( ListenerModel.class ) );
		Table table = listenerTableViewer.getTable();
		// Fixed size hint of 500 by 300 pixels for the table; this GridData replaces the one
		// created a few lines above.
		gd = new GridData();
        gd.widthHint = 500;
        gd.heightHint = 300;
        table.setLayoutData( gd );

        /* メニュー */
        ViewerMenuManager viewerMenuManager = new ViewerMenuManager( listenerTableViewer );
        // Each action's run() passes its viewer to the matching method of this editor, so the menu
        // logic itself lives here.
        ViewerAction addListener = new ViewerAction( ){
        	public void run(){
		        addListenerAction( getViewer() );
        	}
        };
        addListener.setText( SettingPlugin.getResourceString( "editor.common.button.add" ) );
        viewerMenuManager.add( addListener );
        ViewerSeparator viewerSeparator = new ViewerSeparator( );
        viewerSeparator.setSelection( true );
        viewerMenuManager.add( viewerSeparator );
        ViewerAction upListener = new ViewerAction( ){
        	public void run(){
		        upListenerAction( getViewer() );
        	}
        };
        upListener.setText( SettingPlugin.getResourceString( "editor.common.button.up" ) );
        upListener.setSelection( true );
        viewerMenuManager.add( upListener );
        ViewerAction downListener = new ViewerAction( ){
        	public void run(){
		        downListenerAction( getViewer() );
        	}
        };
        downListener.setText( SettingPlugin.getResourceString( "editor.common.button.down" ) );
        downListener.setSelection( true );
        viewerMenuManager.add(  downListener);

        viewerSeparator = new ViewerSeparator( );
        viewerSeparator.setSelection( true );
        viewerMenuManager.add( viewerSeparator );

        ViewerAction deleteListener = new ViewerAction( ){
        	public void run(){
        		deleteListenerAction( getViewer() );
        	}
        };
        deleteListener.setText( SettingPlugin.getResourceString( "editor.common.button.delete" ) );
        deleteListener.setSelection( true );
        // The Delete key also triggers this action.
        deleteListener.setAccelerator( SWT.DEL );
        viewerMenuManager.add(  deleteListener);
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
	 * listener 下へアクション。
	 */
	final void downListenerAction( Viewer viewer ) {
		// Precondition: the viewer is a TableViewer with a structured selection; an empty
		// selection leaves the model untouched.
		TableViewer tableViewer = (TableViewer) viewer;
        if(! tableViewer.getSelection().isEmpty() ){
	    	TreeModel listenerModel = (TreeModel)((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
	    	// idx is the position among all of the WebAppModel's children, not only among
	    	// listeners; for example, a listener at child index 2 moves to index 3.
	    	int idx = getModel().getChildIndex( listenerModel );
		    getModel().moveChild( idx ,idx + 1 );
		    /* リストアイテムのソート */
			getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
		    // After the move and sort, the viewer is reloaded from every child and then given its
		    // current selection again.
		    tableViewer.setInput( getModel().getChildren() );
        	/* フォーカス移動　*/
        	tableViewer.setSelection( tableViewer.getSelection( ) );
        }
	}

	/**
	 * listener 上へアクション。
	 */
	final void upListenerAction( Viewer viewer ) {
		// Mirror of downListenerAction: a listener at child index 2 moves to index 1, followed by
		// the same sort and reload.
		TableViewer tableViewer = (TableViewer) viewer;
        if(! tableViewer.getSelection().isEmpty() ){
	    	TreeModel listenerModel = (TreeModel)((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
	    	int idx = getModel().getChildIndex( listenerModel );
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
    final void addListenerAction( Viewer viewer ) {
    	// Creates a ListenerModel, adds it to the model, sorts, reloads the listener list, selects
    	// the new row and opens its editor.
    	TableViewer tableViewer = (TableViewer) viewer;
    	/* 新規モデルの作成 */
		/* インスタンス作成 */
    	ListenerModel new_model = new ListenerModel();
        /* アイテムをモデルに追加 */
        getModel().addChild( new_model );
        /* リストアイテムのソート */
        getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
		/* テーブルに登録 */
        tableViewer.setInput( getModel().getChildren( ListenerModel.class ) );
        /* フォーカスを移動する */
        tableViewer.setSelection(new StructuredSelection(	new_model	)	);
        // Opens the cell editor on column 0 so that the new listener's class can be typed at once.
        tableViewer.editElement( new_model ,0 );
    }

    /**
     * listener 削除アクションです。<br>
     */
	final void deleteListenerAction( Viewer viewer ) {
		// With nothing selected there is nothing to delete, so the method returns before any cast.
		if( viewer.getSelection().isEmpty() ){
			return;
		}
        TableViewer tableViewer = (TableViewer) viewer;
        Object obj = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
    	ListenerModel item = (ListenerModel)obj;
		/* 選択アイテム。 */
	    if ( CommonDialog.DeleteConfirmDialog( getShell() ,item.getListenerClass() ) ){
	    	// Reached only when the confirmation dialog, which shows the listener class, returns
	    	// true. The index of the row above is taken before remove() and the reload change the
	    	// table; for example, deleting row 3 gives idx 2.
	    	int idx = tableViewer.getTable().getSelectionIndex() - 1;
	    	item.remove();
	    	/* 再リスティング */
	        tableViewer.setInput( getModel().getChildren( ListenerModel.class ) );
	        // If the last listener was removed, there is no row left to select.
	        if( 0 == tableViewer.getTable().getItemCount() ){
	            return;
	        }
	        // Deleting row 0 gives -1, which is clamped to 0 so that the new first row is
	        // selected.
	        if( idx < 0 ){
	        	idx = 0;
	        }
		    /* 前のアイテムをアクティブに */
			tableViewer.setSelection(new StructuredSelection( tableViewer.getElementAt( idx )  ) );
		}
	}
}
