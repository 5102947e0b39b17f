/*
 * Builds an editor page for the resource-env-ref entries of a `WebAppModel`. The page has a title
 * bar, a `ResourceEnvRefTableViewer` fed with the model's `ResourceEnvRefModel` children, and a
 * context menu with add, up, down and delete entries. The constructor stores the model before
 * calling `create()`, because `create()` reads `this.model` to set the table input. Each menu
 * action receives the viewer, changes the `WebAppModel` child list, re-sorts it with an
 * `InstanceComparator` over `WebAppModel.CHILD_MODELS`, resets the viewer input and then sets a
 * selection.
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
import jp.co.eldeto.fw.producer.setting.web.models.ResourceEnvRefModel;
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
 * Resource Env Ref のエディター用コンポジットです。
 */
public class ResourceEnvRefPageEditor extends GridComposite
{
    //------------------------------------------------------------------------
    // 属性
    //------------------------------------------------------------------------
    // Model
    private WebAppModel     model           = null;

    /**
     * Stored and returned by its getter only. Nothing else in this class uses it.
     */
    private TextActionHandler
                            textActionHandler = null;

    // Table
    private ResourceEnvRefTableViewer
                            resourceEnvRefTableViewer = null;

    //==================================================================================
    // コンストラクタ
    //==================================================================================
    /**
     * コンストラクタです。
     * @param parent Compositeオブジェクトです。
     */
    public ResourceEnvRefPageEditor( Composite parent, WebAppModel model, TextActionHandler textActionHandler ){
        super( parent, 1, 0, 0 );

        // Must run before `create()`, which dereferences `this.model` when setting the table
        // input.
        this.setModel(model);
        this.setTextActionHandler(textActionHandler);

        create();
    }

    //==================================================================================
    // 初期化
    //==================================================================================
    /**
     * 作成用の処理です。
     */
    private void create(){
        // The title text comes from the `editor.resource_env_ref.title` resource.
        new TitleBar( this, SettingPlugin.getResourceString("editor.resource_env_ref.title" ) );

        Composite composite = new GridComposite( this, 1, 10, 5 );

        Composite subComposite = new GridComposite( composite, 1, 10, 5 );
        GridData gridData = new GridData( GridData.FILL_BOTH );
        this.resourceEnvRefTableViewer = new ResourceEnvRefTableViewer( subComposite );
        // The initial input is only the `ResourceEnvRefModel` children of the web app model.
        this.resourceEnvRefTableViewer.setInput( this.model.getChildren( ResourceEnvRefModel.class ) );

        Table table = this.resourceEnvRefTableViewer.getTable();
        gridData = new GridData();
        // The table asks for a fixed size of 500 by 300 pixels instead of filling its parent.
        gridData.widthHint  = 500;
        gridData.heightHint = 300;
        table.setLayoutData( gridData );

        // テーブルコンテキストメニュー
        ViewerMenuManager menuMgr = new ViewerMenuManager( this.resourceEnvRefTableViewer );
        // Each anonymous `ViewerAction` forwards `run()` to one of the action methods below,
        // passing the viewer obtained from `getViewer()`.
        ViewerAction action = new ViewerAction(){
            public void run(){
                addAction(this.getViewer());
            }
        };
                // The add entry is the only one without `setSelection(true)`. `addAction` works
                // without any selected row.
                action.setText( SettingPlugin.getResourceString( "editor.common.button.add" ) );
                menuMgr.add( action );

                // Separators split the menu into three groups: add, up and down, and delete.
                ViewerSeparator separator1 = new ViewerSeparator();
                separator1.setSelection(true);
                menuMgr.add(separator1);

                action = new ViewerAction(){
                    public void run(){
                        upAction(this.getViewer());
                    }
                };
                action.setText( SettingPlugin.getResourceString( "editor.common.button.up" ) );
                action.setSelection(true);
                menuMgr.add( action );
                action = new ViewerAction(){
                    public void run(){
                        downAction(this.getViewer());
                    }
                };
                action.setText( SettingPlugin.getResourceString( "editor.common.button.down" ) );
                action.setSelection(true);
                menuMgr.add( action );

                ViewerSeparator separator2 = new ViewerSeparator();
                separator2.setSelection(true);
                menuMgr.add(separator2);

                action = new ViewerAction(){
                    public void run(){
                        deleteAction(this.getViewer());
                    }
                };
                action.setText( SettingPlugin.getResourceString( "editor.common.button.delete" ) );
                action.setSelection(true);
                // Binds the Delete key to the delete entry.
                action.setAccelerator(SWT.DEL);
                menuMgr.add( action );
    }

    //==================================================================================
    // getter / setter
    //==================================================================================
    public WebAppModel getModel(){
        // Returns the shared `WebAppModel`. The actions change it in place.
        return this.model;
    }
    /**
     * Only replaces the reference. The table input set in `create()` is not rebuilt here.
     */
    public void setModel( WebAppModel model ){
        this.model = model;
    }
    public TextActionHandler getTextActionHandler(){
        return this.textActionHandler;
    }
    public void setTextActionHandler( TextActionHandler textActionHandler ){
        this.textActionHandler = textActionHandler;
    }

    //==================================================================================
    // アクション
    //==================================================================================
    /**
     * Downアクションです。
     * @param viewer Viewerオブジェクトです。
     */
    final void downAction(Viewer viewer){
        TableViewer tableViewer = (TableViewer)viewer;

        // Nothing is moved when no row is selected.
        if( tableViewer.getSelection().isEmpty() ){ return; }

        Object element = ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
        TreeModel model = (TreeModel)element;
        // The index is taken from the full child list of the web app model. That list can hold
        // children of other types, not only the resource-env-ref rows shown in the table.
        int idx = this.model.getChildIndex(model);

        // For example, a selected child at index 4 is moved to index 5. The sort on the next line
        // then reorders the whole list by `CHILD_MODELS`.
        this.model.moveChild(idx, idx+1);
        this.model.sort(new InstanceComparator( WebAppModel.CHILD_MODELS ) );
        // Unlike `addAction`, the input here is every child. The table viewer's `InstanceFilter`
        // limits the display.
        tableViewer.setInput( this.model.getChildren() );
        // Applies the viewer's current selection again after the input was replaced.
        tableViewer.setSelection( tableViewer.getSelection() );
    }
    /**
     * Upアクションです。
     * @param viewer Viewerオブジェクトです。
     */
    final void upAction(Viewer viewer){
        TableViewer tableViewer = (TableViewer)viewer;
        // As in `downAction`: no selection means nothing to move.
        if( tableViewer.getSelection().isEmpty() ){ return; }

        Object element = ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
        TreeModel model = (TreeModel)element;
        int idx = this.model.getChildIndex(model);

        // Moves the selected child one position toward the front of the list, then sorts again as
        // in `downAction`.
        this.model.moveChild(idx, idx-1);
        this.model.sort(new InstanceComparator( WebAppModel.CHILD_MODELS ) );
        tableViewer.setInput( this.model.getChildren() );
        tableViewer.setSelection( tableViewer.getSelection() );
    }
    /**
     * 追加アクションです。
     */
    final void addAction(Viewer viewer){
        TableViewer tableViewer = (TableViewer)viewer;

        // Resource Env Ref追加
        ResourceEnvRefModel new_model = new ResourceEnvRefModel();
        // The new entry's name comes from `getUnique`. It is given a base text from the
        // `editor.resource_env_ref.key` resource and the element name `resource-env-ref-name`.
        new_model.setResourceEnvRefName( this.model.getUnique(SettingPlugin.getResourceString("editor.resource_env_ref.key"), "resource-env-ref-name" ) );

        // モデルに設定後、テーブルに設定
        this.model.addChild( new_model );
        this.model.sort(new InstanceComparator( WebAppModel.CHILD_MODELS ) );
        // Rebuilds the input with only the `ResourceEnvRefModel` children, so the new entry
        // appears in sorted position.
        tableViewer.setInput(getModel().getChildren( ResourceEnvRefModel.class ));

        // Selects the new row, then opens the cell editor on column 0 so the name can be typed
        // straight away.
        tableViewer.setSelection( new StructuredSelection( new_model ) );
        tableViewer.editElement( new_model, 0);
    }
    /**
     * 削除アクションです。
     * @param viewer Viewerオブジェクトです。
     */
    final void deleteAction(Viewer viewer){

        // 選択が無い場合は処理しない
        if( viewer.getSelection().isEmpty() ){ return; }

        // The cast comes after the empty check. It relies on the viewer being a `TableViewer`, as
        // it is for the one built in `create()`.
        TableViewer tableViewer = (TableViewer)viewer;

        // 選択された ResourceEnvRefModel の削除
        // 項目名を取得
        Object element = ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
        ResourceEnvRefModel item = (ResourceEnvRefModel)element;

        // 削除確認
        if( CommonDialog.DeleteConfirmDialog( this.getShell(), item.getResourceEnvRefName() ) ){
            // Computed before removal: the row above the deleted one. Deleting row 3 later selects
            // row 2. Deleting row 0 gives -1, which is raised to 0 below.
            int idx = tableViewer.getTable().getSelectionIndex() - 1;
            // The model is removed first, so the input rebuilt on the next line no longer contains
            // it.
            item.remove();
            tableViewer.setInput(getModel().getChildren( ResourceEnvRefModel.class ));

            // 項目が無くなったので後処理は不要。
            if( tableViewer.getTable().getItemCount() == 0 ){ 
                // An empty table leaves nothing to select.
                return; 
            }

            // 最初の項目を起点に選択する。（テーブルに未コミット値があった場合最初の項目は反映されません）
            if( idx < 0 ){ idx = 0 ; }
                // The index counts rows in the table as shown now, after the delete and the input
                // rebuild.
                tableViewer.setSelection( new StructuredSelection( tableViewer.getElementAt(idx) ) );
        }
    }


}
