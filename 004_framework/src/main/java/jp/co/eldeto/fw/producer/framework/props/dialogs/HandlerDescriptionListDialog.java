/*
 * Shows the handler definitions of one kind, the kind being the id of the HandlerModel passed in,
 * and lets the user add, edit and delete the user-defined ones. Rows come from
 * HandlerDescriptionModel.getModel() and are narrowed by HandlerFilter. The first getFixMax(kind)
 * rows of a kind are built-ins, so edit returns early for them and delete is disabled for them.
 * Add, edit and delete write through HandlerDescriptionModel and then reset the table input from a
 * fresh getModel() call. OK copies the selected row into the caller's model.
 */
package jp.co.eldeto.fw.producer.framework.props.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerDescriptionModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * ハンドラ選択ダイアログです。
 */
public class HandlerDescriptionListDialog extends Dialog {

	/**
	 * The caller's handler: its id picks which rows are shown, its image is drawn on every row,
	 * and okPressed writes the chosen definition into it.
	 */
	private HandlerModel model;
	private TableViewer handlerViewer;
	/**
	 * Kept in a field so selectResourceAction can switch the delete menu entry on and off as the
	 * selection moves between built-in and user rows.
	 */
	ViewerAction deleteAction;

	/**
	 * Single-column labels. Inside getColumnText the local model shadows the outer field, so the
	 * text is the row's name, while getColumnImage always uses the dialog model's image whatever
	 * the row.
	 */
	public class HandlerDescriptionTableProvider implements ITableLabelProvider{

		public Image getColumnImage(Object element, int columnIndex) {
			return FrameworkPlugin.getImage( model.getImage() );
		}

		public String getColumnText(Object element, int columnIndex) {
			if ( element instanceof HandlerModel ){
				HandlerModel model = (HandlerModel)element;
				return model.getName();
			}
			return "";
		}

		public void addListener(ILabelProviderListener listener) {}

		public void dispose() {}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {}
	}

	class HandlerFilter extends ViewerFilter{
		/**
		 * Casts every input element to HandlerModel, so the input must hold only HandlerModel
		 * entries; a row passes only when its id equals the dialog model's id.
		 */
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			HandlerModel item = (HandlerModel)element;
			if ( item.getId().equals(model.getId()) ){
				return true;
			}
			return false;
		}
	}

	/**
	 * コンストラクタです。
	 * @param parentShell 親シェル
	 */
	public HandlerDescriptionListDialog( Shell parentShell ,HandlerModel model ) {
		super( parentShell );
		this.model = model;
	}


	/**
	 * ダイアログエリアを生成します。
	 */
	protected Control createDialogArea( Composite parent ){
		// parent now refers to the area built by the superclass; the widgets go inside it and it
		// is what this method returns.
		parent = (Composite)super.createDialogArea( parent );

		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground( parent.getBackground() );

// ハンドラ一覧ビュー
		Composite leftComposite = new Composite(composite, SWT.NONE);
		leftComposite.setLayout(new FillLayout());
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		leftComposite.setLayoutData(gridData);

    	handlerViewer = new TableViewer(leftComposite,
        		SWT.SINGLE | SWT.BORDER);
    	handlerViewer.setLabelProvider(new HandlerDescriptionTableProvider() );
      	handlerViewer.setContentProvider(new ArrayContentProvider());
    	handlerViewer.addFilter( new HandlerFilter() );
      	// The input is the children of a fresh getModel() result, and every change below resets it
      	// the same way so the table shows the saved state.
      	handlerViewer.setInput(HandlerDescriptionModel.getModel().getChildren());
    	handlerViewer.addSelectionChangedListener(new ISelectionChangedListener() {
    		public void selectionChanged( SelectionChangedEvent event ){
    			selectResourceAction( (Viewer)event.getSource() );
    		}
    	});
    	handlerViewer.addDoubleClickListener( new IDoubleClickListener(){
    	  	public void doubleClick( DoubleClickEvent event ){
    	  		editHandlerAction( (Viewer)event.getSource() );
    	  	}
    	});
     	ViewerMenuManager menuMgr = new ViewerMenuManager( handlerViewer );

 	    ViewerAction action = new ViewerAction(){
 	    	public void run() { createHandlerAction( getViewer()); }
 	    };
 	    action.setText( CoreConst.MB_ADD );
 	    menuMgr.add( action );

   		ViewerSeparator separator = new ViewerSeparator();
   		separator.setSelection( true );
	    menuMgr.add( separator );

	    action = new ViewerAction(){
			public void run() { deleteHandlerAction( getViewer() ); }
		};
	    action.setText( CoreConst.MB_DELETE );
	    action.setSelection( true );
	    action.setAccelerator( SWT.DEL );
	    menuMgr.add( action );
	    deleteAction = action;

		return parent;
	}

	protected void selectResourceAction( Viewer viewer ){
		// Enablement changes only while a row is selected; clearing the selection leaves
		// deleteAction as it was. Example: for kind service getFixMax is 2, so rows 0 and 1
		// disable delete and row 2 enables it. This depends on built-ins entering the shared list
		// before any loaded entry, with the filter leaving only this kind.
		if ( !viewer.getSelection().isEmpty() ){
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < HandlerDescriptionModel.getFixMax( model.getId() ) ){
				deleteAction.setEnabled( false );
			}
			else{
				deleteAction.setEnabled( true );
			}
		}
	}

	protected void deleteHandlerAction( Viewer viewer ){
		// The built-in row guard for deletion is applied through deleteAction's enabled state, set
		// in selectResourceAction.
		if ( !viewer.getSelection().isEmpty() ){
			HandlerModel item = (HandlerModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			if ( CommonDialog.DeleteConfirmDialog( getShell(), item.getName() ) ){
				// Removes the entry and saves the file before the table is reloaded; declining the
				// confirmation changes nothing.
				HandlerDescriptionModel.removeHandlerDescription( item );
				viewer.setInput( HandlerDescriptionModel.getModel().getChildren() );
			}
		}
	}

	protected void editHandlerAction( Viewer viewer ){
		if ( !viewer.getSelection().isEmpty() ){
			// Double-clicking a built-in row does nothing, by the same index test as
			// selectResourceAction.
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < HandlerDescriptionModel.getFixMax( model.getId() ) ){
				return;
			}

			// The row is a copy: the stored definition is replaced by the edited row on OK.
			HandlerModel item = (HandlerModel)((IStructuredSelection)handlerViewer.getSelection()).getFirstElement();
			// stored is taken before the dialog runs; removeHandlerDescription matches a user
			// entry by identity or by equal id and handler, so it needs the values item had before
			// editing.
			HandlerModel stored = (HandlerModel)item.getCopy();
			HandlerDescriptionDialog dialog = new HandlerDescriptionDialog( getShell(),
					item.getParent(), item );

			// Cancelling saves nothing.
			if ( dialog.open() == Dialog.OK ){
				// Remove and add each save the file, so a confirmed edit writes it twice; the
				// edited entry goes back in through addChild.
				HandlerDescriptionModel.removeHandlerDescription( stored );
				HandlerDescriptionModel.addHandlerDescription( item );
				viewer.setInput( HandlerDescriptionModel.getModel().getChildren() );
			}
		}
	}

	protected void createHandlerAction( Viewer viewer ){

		// A new entry takes the dialog's kind id and image; HandlerDescriptionDialog fills in the
		// rest.
		HandlerModel item = new HandlerModel( model.getId() );
		item.setImage( model.getImage() );

		HandlerDescriptionDialog dialog = new HandlerDescriptionDialog( getShell(),
				HandlerDescriptionModel.getModel(), item );
		if ( dialog.open() == Dialog.OK ){
			HandlerDescriptionModel.addHandlerDescription( item );
			viewer.setInput( HandlerDescriptionModel.getModel().getChildren() );
			viewer.setSelection( new StructuredSelection( item ) );
		}
	}


	protected void okPressed(){
		// With nothing selected super.okPressed is not called, so the dialog stays open.
		if ( !handlerViewer.getSelection().isEmpty() ){
			HandlerModel result = (HandlerModel)((IStructuredSelection)handlerViewer.getSelection()).getFirstElement();

			// Only handler, description and children are copied; the caller's id, name and image
			// stay as they were.
			model.setHandler( result.getHandler() );
			model.setDescription( result.getDescription() );
			model.setChildren( result.getChildren() );

			super.okPressed();
		}
	}

	protected void configureShell( Shell newShell ){
		super.configureShell( newShell );

		String id = model.getId();
		Image image = newShell.getImage();

		// Picks the shell icon by kind; any other id keeps the image set by super.configureShell.
		if ( id.equals( "session" )){
			image = FrameworkPlugin.getImage( "props/prop_session16.gif" );
		}
		else if ( id.equals( "service" )){
			image = FrameworkPlugin.getImage( "props/prop_service16.gif" );
		}
		else if ( id.equals( "event" )){
			image = FrameworkPlugin.getImage( "props/prop_event16.gif" );
		}
		else if ( id.equals( "data" )){
			image = FrameworkPlugin.getImage( "props/prop_data16.gif" );
		}
		else if ( id.equals( "message" )){
			image = FrameworkPlugin.getImage( "props/prop_msg16.gif" );
		}
		else if ( id.equals( "i18n_message" )){
			image = FrameworkPlugin.getImage( "props/prop_i18n_msg16.gif" );
		}
		else if ( id.equals( "log" )){
			image = FrameworkPlugin.getImage( "props/prop_log16.gif" );
		}
		newShell.setText( FwConst.HANDLER_DESCRIPTION_LIST_TITLE );
		newShell.setImage( image );

	}

}
