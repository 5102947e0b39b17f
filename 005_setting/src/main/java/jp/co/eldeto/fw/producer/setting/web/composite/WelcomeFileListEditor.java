/*
 * Shows the welcome file entries of a web application model as a one-column table under a title
 * bar, with a right-click menu to add, move up, move down and delete entries. Every action changes
 * the children of the WelcomeFileListModel held by the WebAppModel, then resets the table input
 * from those children and sets a selection again. getWelcomeFileListModel adds that list model the
 * first time it finds none, so the table and each action work on the same list object. The model
 * must be set before create() runs, because building the table already reads the list.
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
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;
import jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileListModel;
import jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

public class WelcomeFileListEditor extends GridComposite {
	
	private WebAppModel         model = null;
	private TextActionHandler   textActionHandler = null;
	
	private WelcomeFileListTableViewer welcomeFileListTableViewer = null;

    public WelcomeFileListEditor( Composite parent, WebAppModel model, TextActionHandler handler ){
        super(parent, 1, 0, 0);
        // Both setters run before create(), which reads the model through getWelcomeFileListModel.
        setModel( model );
        setTextActionHandler( handler );

        create();
    }

    private void create(){
    	// タイトルバー
    	new TitleBar( this, SettingPlugin.getResourceString("editor.welcome_file_list.title") );
        
        // レイアウト
        Composite rc = new GridComposite( this, 1, 10, 5 );
        // The table goes into this inner grid, which is nested in rc, so both levels add their own
        // margins.
        Composite sideComposite = new GridComposite(rc, 1, 10, 5);
        
        GridData data;
        
		// テーブルのセクション
		data = new GridData( GridData.FILL_BOTH );
		// テーブル
		welcomeFileListTableViewer = new WelcomeFileListTableViewer( sideComposite );
		// The input is every child of the list model. The viewer's InstanceFilter then shows only
		// WelcomeFileModel entries.
		welcomeFileListTableViewer.setInput( getWelcomeFileListModel().getChildren() );

		Table table = welcomeFileListTableViewer.getTable();
		// The table gets a fixed preferred size of 500 by 300 pixels, so its size in the layout
		// does not depend on how many rows it holds.
		data = new GridData();
		data.widthHint = 500;
		data.heightHint = 300;
		table.setLayoutData( data );

		// 右クリックメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager( welcomeFileListTableViewer );
		
		// 追加
		ViewerAction action = new ViewerAction() {
		    public void run() {
		        // Each menu action passes its viewer to one of the editor's handler methods below.
		        // The handler does the work on the model.
		        addWelcomeFileAction( this.getViewer() );
		    }
		};
		action.setText( SettingPlugin.getResourceString("editor.common.button.add") );
		menuMgr.add(action);

		ViewerSeparator sepa1 = new ViewerSeparator();
		// Add is the only menu item created without setSelection(true). The two separators, up,
		// down and delete all set it.
		sepa1.setSelection(true);
		menuMgr.add( sepa1 );

		action = new ViewerAction() {
		    public void run() {
		        upWelcomeFileAction( this.getViewer() );
		    }
		};
		action.setText( SettingPlugin.getResourceString("editor.common.button.up") );
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
		    public void run() {
		        downWelcomeFileAction( this.getViewer() );
		    }
		};
		action.setText( SettingPlugin.getResourceString("editor.common.button.down") );
		action.setSelection(true);
		menuMgr.add(action);

		ViewerSeparator sepa2 = new ViewerSeparator();
		sepa2.setSelection(true);
		menuMgr.add( sepa2 );

		// 削除
		action = new ViewerAction() {
		    public void run() {
		        deleteWelcomeFileAction( this .getViewer());
		    }
		};
		action.setText( SettingPlugin.getResourceString("editor.common.button.delete") );
		action.setSelection(true);
		// The Delete key also runs this action, so it goes through the same confirmation dialog as
		// the menu item.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

	}
    
    public WebAppModel getModel(){
        return model;
    }
    public void setModel( WebAppModel model ){
        this.model = model;
    }
    
    public WelcomeFileListModel getWelcomeFileListModel(){
    	// If no list model exists yet, one is added and the WebAppModel children are sorted with
    	// an InstanceComparator over CHILD_MODELS. When several list models exist, only the first
    	// one returned is used.
    	if( getModel().getChildren( WelcomeFileListModel.class ).length == 0 ){
    		getModel().addChild( new WelcomeFileListModel() );
    		getModel().sort( new InstanceComparator( WebAppModel.CHILD_MODELS ) );
    	}
        return (WelcomeFileListModel) getModel().getChildren( WelcomeFileListModel.class )[0];
    }
    
    public TextActionHandler getTextActionHandler(){
        return textActionHandler;
    }
    public void setTextActionHandler( TextActionHandler handler ){
        this.textActionHandler = handler;
    }

    /**
     * The first selected entry moves one place down: an entry at index 2 is moved to index 3 by
     * moveChild. After the input is reset, the selection the viewer then reports is applied again.
     */
    final void downWelcomeFileAction( Viewer _viewer ){
        TableViewer viewer = (TableViewer) _viewer;

        if( !viewer.getSelection().isEmpty() ){
            TreeModel selectModel = (TreeModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            int idx = getWelcomeFileListModel().getChildIndex( selectModel );

            getWelcomeFileListModel().moveChild( idx, idx + 1);

            viewer.setInput( getWelcomeFileListModel().getChildren() );
            viewer.setSelection( viewer.getSelection() );
        }
    }
    /**
     * This works like the down action, but moves the selected entry from idx to idx - 1, so an
     * entry at index 3 goes to index 2.
     */
    final void upWelcomeFileAction( Viewer _viewer ){
        TableViewer viewer = (TableViewer) _viewer;
        
        if( !viewer.getSelection().isEmpty() ){
            TreeModel selectModel = (TreeModel) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            int idx = getWelcomeFileListModel().getChildIndex( selectModel );
            
            getWelcomeFileListModel().moveChild( idx, idx - 1);
            
            viewer.setInput( getWelcomeFileListModel().getChildren() );
            viewer.setSelection( viewer.getSelection() );
        }
    }
    
	/**
	 * A new empty entry is added to the list, the table is reloaded with only the WelcomeFileModel
	 * children, and the new row is selected. editElement then opens the cell editor of column 0,
	 * so the user can type the file name at once.
	 */
	final void addWelcomeFileAction( Viewer _viewer ){
        TableViewer viewer = (TableViewer) _viewer;

        WelcomeFileModel new_model = new WelcomeFileModel();
        getWelcomeFileListModel().addChild( new_model );
		
		viewer.setInput( getWelcomeFileListModel().getChildren(WelcomeFileModel.class) );
		viewer.setSelection( new StructuredSelection( new_model ) );
		viewer.editElement( new_model, 0 );
	}
	final void deleteWelcomeFileAction( Viewer _viewer ){
	    // An empty selection returns here, before the casts below, so nothing is deleted.
	    if( _viewer.getSelection().isEmpty() ){
	        return;
	    }
	    
		TableViewer viewer = (TableViewer) _viewer;
		Object selected = ((IStructuredSelection) viewer.getSelection()).getFirstElement();

		WelcomeFileModel model = (WelcomeFileModel) selected;
		// The dialog shows the entry's value. Only a confirmed answer removes the entry.
		if( CommonDialog.DeleteConfirmDialog(getShell(), model.getValue()) ){
		    // The target row is taken before removal: the row above the deleted one. Deleting row
		    // 3 selects row 2. Deleting row 0 gives -1, which is clamped to 0, so the row that
		    // took its place is selected.
		    int idx = viewer.getTable().getSelectionIndex() - 1;
		    
			model.remove();
			
	        viewer.setInput( getWelcomeFileListModel().getChildren( WelcomeFileModel.class ) );
	        
	        // 削除後の選択行を設定
	        if( viewer.getTable().getItemCount() == 0 ){
	            // If the table is now empty, there is no row to select, and the method stops here.
	            return; 
	        }
	        if( idx < 0 ){
	            idx = 0;
	        }
	        viewer.setSelection( new StructuredSelection( viewer.getElementAt(idx) ) );
		}
	}

}
