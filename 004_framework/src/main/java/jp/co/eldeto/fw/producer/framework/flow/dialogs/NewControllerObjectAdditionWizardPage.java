/*
 * Adds a wizard page with a check box that shows or hides a view picker and a view tree. When the
 * box is checked, the user picks a view and a tree node, and the page is complete only for a node
 * whose column type is form, link or submit; unchecked, the page is always complete. A default
 * view comes from the forward mapping's first incoming wire, traced through content, panel and
 * action-mapping models. That trace also stores the panel and action mapping used to copy the view
 * tree and preselect a node. createJavaContentUnit then writes the view behind the chosen node
 * into a JavaContentUnit.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionMappingModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentStructCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelContentModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewListDialog;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewControllerObjectStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * フロー定義ファイルエディタのForwardマッピングダイアログ上でFwコントローラークラスをドロップした際に
 * ビュー選択ダイアログを出力させるためのページ
 *
 */
public class NewControllerObjectAdditionWizardPage extends WizardPage {
	
	/**
	 * フロー定義マッピングモデル
	 */
	private ForwardMappingModel model;
	
	/**
	 * ビューモデル
	 */
	private ViewModel viewModel = null;
	/**
	 * Set from findDefaultModelInfo while the controls are built; setViewModel compares against it
	 * by identity to decide whether to copy the panel's view tree.
	 */
	private ViewModel defaultViewModel = null;
	/**
	 * Side result of findDefaultModelInfo; setViewModel reads its view tree only when the default
	 * view is the one being set.
	 */
	private PanelCompModel panelCompModel = null;
	/**
	 * Side result of findDefaultModelInfo; its action point picks the tree node selected by
	 * default.
	 */
	private ActionMappingModel actionMappingModel = null;
	
	/**
	 * ビューコンポジット
	 */
	private Composite viewComposite = null;
	
	/**
	 * ビューコンポーネント
	 */
	private TreeViewer viewViewer = null;
	
	/**
	 * コンストラクタ
	 * @param model
	 */
	public NewControllerObjectAdditionWizardPage( ForwardMappingModel model ) {
		super( FwConst.CONTROLLER_ADDTION_WIZARD_PAGE_TITLE );
		
		this.setTitle( Messages.getString("NewControllerObjectAdditionWizardPage.0") );
		this.setMessage( Messages.getString("NewControllerObjectAdditionWizardPage.1") );
		
		this.model = model;
	}
	
	/**
	 * コンストラクタ
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public NewControllerObjectAdditionWizardPage( String pageName, String title, ImageDescriptor titleImage ) {
		// Does not set model.
		super( pageName, title, titleImage );
	}

	/**
	 * コントロールの作成
	 * @param parent
	 */
	public void createControl( Composite parent ) {
		Composite composite = new Composite( parent, SWT.NONE );
		composite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		composite.setLayout( new GridLayout() );
		
		//チェックコントロールの作成
		createCheckStub( composite );
		
		//アクションコントロールの作成
		viewComposite = createControllerObjectStub( composite );
		// Starts hidden to match the unchecked box; the visibility of this composite is the state
		// validation and createJavaContentUnit read as "checked".
		viewComposite.setVisible( false );
		
		setControl( composite );
	}
	
	/**
	 * チェックコントロールの生成
	 * @param parent
	 */
	private void createCheckStub( Composite parent ) {
		Composite composite = new Composite( parent, SWT.NONE );
		composite.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );	
		composite.setLayout( new GridLayout( 1, false ) );
		
		Button chkView = new Button( composite, SWT.CHECK );
		chkView.setText( Messages.getString("NewControllerObjectAdditionWizardPage.2") );
		chkView.addSelectionListener( new ControlSelectionListener( chkView ) {
			public void widgetSelected( Object ctrl, SelectionEvent e ) {
				selectCheckAction( (Button) ctrl );
			}
		});
	}
	
	private void selectCheckAction( Button button ) {
		// Shows the view area exactly when the box is checked, then recomputes completeness.
		viewComposite.setVisible( button.getSelection() );

		//チェック状態の検証
		validation();
	}
	
	/**
	 * コントローラーの作成
	 * @param parent
	 * @return
	 */
	private Composite createControllerObjectStub( Composite parent ) {
		Composite composite = new Composite( parent, SWT.NONE );
		composite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		composite.setLayout( new GridLayout( 3, false ) );
		
		Label lblView = new Label( composite, SWT.NONE );
		lblView.setText( Messages.getString("NewControllerObjectAdditionWizardPage.3") );
		
		final Text txtView = new Text( composite, SWT.BORDER | SWT.READ_ONLY );
		txtView.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		//ボタン押下時のアクション設定
		Button btnView = new Button( composite, SWT.PUSH | SWT.FLAT );
		btnView.setText( CoreConst.MB_SELECT );
		btnView.addSelectionListener( new ControlSelectionListener( txtView ) {
			public void widgetSelected( Object ctrl, SelectionEvent e ) {
				selectViewAction( (Text) ctrl );
			}
		});

		// ツリーテーブルの作成
		Label lblViewTree = new Label( composite, SWT.NONE );
		lblViewTree.setText( Messages.getString("NewControllerObjectAdditionWizardPage.4") );
		GridData gd = new GridData( GridData.VERTICAL_ALIGN_BEGINNING );
		lblViewTree.setLayoutData( gd );
		
		Tree tableTree = new Tree( composite, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
		gd = new GridData( GridData.FILL_HORIZONTAL );
		gd.heightHint = 100;
		tableTree.setLayoutData( gd );
		TreeColumn col = new TreeColumn( tableTree, SWT.NONE );
		col.setText( Messages.getString("NewControllerObjectAdditionWizardPage.5") );
		col.setWidth( 200 );
		col = new TreeColumn( tableTree, SWT.NONE );
		col.setText( FwConst.ACTION_POINT_NAME_LABEL );
		col.setWidth( 150 );
		tableTree.setHeaderVisible( true );
		
		viewViewer = new TreeViewer( tableTree );
		// The two property names feed the name column and the action point column in that order.
		viewViewer.setLabelProvider( new BeansTableLabelProvider( new String[]{ "label", "action-point-label" } ) );
		viewViewer.setContentProvider( new TreeModelTreeContentProvider() );
		viewViewer.setAutoExpandLevel( TreeViewer.ALL_LEVELS );
		viewViewer.addSelectionChangedListener( new ISelectionChangedListener() {

			public void selectionChanged( SelectionChangedEvent event ) {
				selectViewTreeAction( (TreeViewer) event.getSource() );
			}
		});
		
		// Empty filler for the third cell of the tree row in the three-column grid.
		new Label( composite, SWT.NONE );
		
		//デフォルトビューモデルの選択
		defaultViewModel = findDefaultModelInfo();
		// At this point viewComposite is still null, because it is assigned only after this method
		// returns, so the validation run by setViewModel marks the page complete.
		setViewModel( defaultViewModel );
		if ( getViewModel() != null ) {
			txtView.setText( getViewModel().getFullName() );
		}
		
		return composite;
	}
	
	/**
	 * ビューツリーモデルの選択アクション
	 * @param viewer
	 */
	private void selectViewTreeAction( TreeViewer viewer ) {
		//検証
		validation();
	}
	
	private void validation() {
		boolean result = false;
		//チェックボックスのチェック状態と、ビューツリーの選択内容から完了状態にするかどうかを判定する。
		if ( ( viewComposite != null && viewComposite.getVisible() )) {
			if ( ! viewViewer.getSelection().isEmpty() ) {
				ViewTreeModel viewTreeModel = (ViewTreeModel) ( (IStructuredSelection) viewViewer.getSelection() ).getFirstElement();
				ViewColumnModel col = viewTreeModel.getViewColumnModel();
				// Only these three column types are accepted; any other selected node leaves the
				// page incomplete with a warning.
				if ( col.getType().equals( "form" ) || col.getType().equals( "link" ) || col.getType().equals( "submit" ) ) {
					result = true;
				}
			}
		} else {
			result = true;
		}
		if ( result ) {
			this.setMessage( null );
		} else {
			// Shown when the view area is visible and the selection is empty or of an unaccepted
			// column type.
			this.setMessage( Messages.getString("NewControllerObjectAdditionWizardPage.6"), WARNING );
		}
		
		//検証結果をウィザードに反映する
		this.setPageComplete( result );
	}
	
	/**
	 * ビューの選択処理
	 * @param viewText
	 */
	private void selectViewAction( Text viewText ) {
		// On cancel nothing changes; on OK the chosen view replaces the tree contents and the text
		// field shows its full name.
		ViewListDialog dialog = new ViewListDialog( this.getShell(), "view", null );
		
		if ( dialog.open() == Window.OK ) {
			setViewModel( dialog.getViewModel() );
			viewText.setText( dialog.getViewModel().getFullName() );
		}
	}
	
	/**
	 * default の値をさがす
	 * @return
	 */
	private ViewModel findDefaultModelInfo() {
		ViewModel result = null;
		
		//flow page mapping model取得
		if ( ! model.getTargetConnections().isEmpty() ) {
			// Only the first incoming connection is considered, and only when its source is a flow
			// page mapping.
			Wire wire = (Wire) model.getTargetConnections().get( 0 );
			if ( wire.getSource() instanceof FlowPageMappingModel ) {
				FlowPageMappingModel flowPageMapping = (FlowPageMappingModel) wire.getSource();
				
				//content comp model の取得
				ContentCompModel contentComp = flowPageMapping.getContentCompModel();
				if ( contentComp != null ) {
					//content model の取得
					ContentModel content = contentComp.getContentModel();
					if ( content != null ) {
						//panel content model の取得
						PanelContentModel panelContent = content.getPanelContentModel();
						
						//action mapping model の取得
						actionMappingModel = (ActionMappingModel) panelContent.getChild( ActionMappingModel.class, "action-name", wire.getSourceTerminal() );
						if ( actionMappingModel != null ) {
							//panel content comp model の取得
							PanelContentCompModel panelContentComp = contentComp.getPanelContentCompModel();
							
							//content struct comp model の取得
							ContentStructCompModel contentStructComp = (ContentStructCompModel) panelContentComp.getChild( ContentStructCompModel.class, "panel-path", actionMappingModel.getPanelPath() );
							if ( contentStructComp != null ) {
								//panel comp model の取得
								panelCompModel = contentStructComp.getPanelCompModel();
								if ( panelCompModel != null ) {
									//view model の取得
									result = panelCompModel.getViewModel();
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 再帰的にデフォルトの値をさがす
	 * @param root
	 * @param actionMappingModel
	 * @return
	 */
	private ViewTreeModel findDefaultViewTreeModel( ViewTreeModel root, ActionMappingModel actionMappingModel ) {
		// Searches depth-first in pre-order and returns the first descendant whose action point
		// equals the mapping's; the root itself is never compared, and an empty action point finds
		// nothing.
		if ( root == null ) return null;
		if ( actionMappingModel == null ) return null;
		
		String action = actionMappingModel.getActionPoint();
		if ( action.length() == 0 ) return null;
		
		for ( Iterator i = root.getChildIterator( ViewTreeModel.class ); i.hasNext(); ) {
			ViewTreeModel child = (ViewTreeModel) i.next();
			if ( child.getActionPoint().equals( action ) ) {
				return child;
			}
			
			ViewTreeModel vtm = findDefaultViewTreeModel( child, actionMappingModel );
			if ( vtm != null ) return vtm;
		}
		
		return null;
	}

	/**
	 * ViewModel の取得
	 * @return model ViewModel
	 */
	public ViewModel getViewModel() {
		return viewModel;
	}
	
	/**
	 * ViewModel の設定
	 * @param model ViewModel
	 */
	public void setViewModel( ViewModel model ) {
		this.viewModel = model;
		
		// Before the controls exist the model is only stored; once the tree viewer exists, each
		// call refreshes its input and selection and revalidates.
		if ( viewViewer != null ) {
			//入力を設定
			if ( getViewModel() != null ) {
				//ビューツリーモデルの作成
				ViewTreeModel vtm = null;
				// For the default view, a copy of the panel's view tree is passed to
				// createViewTreeModel; for any other view null is passed.
				if ( defaultViewModel != null && getViewModel() == defaultViewModel ) {
					vtm = (ViewTreeModel) panelCompModel.getViewTreeModel().getCopy();
				}
				
				viewViewer.setInput( viewModel.createViewTreeModel( vtm ) );
				
				//デフォルトビューツリーモデルの選択
				ViewTreeModel select = findDefaultViewTreeModel( vtm, actionMappingModel );
				if ( select != null ) {
					viewViewer.setSelection( new StructuredSelection( select ) );
				} else {
					viewViewer.setSelection( new StructuredSelection() );
				}
			}

			validation();
		}
	}
	
	/**
	 * ジャバコンテントユニットの作成
	 * @return
	 */
	public JavaContentUnit createJavaContentUnit() {
		//java content unit の追加
		JavaContentUnit result = new JavaContentUnit();
		// With the view area hidden an empty unit is returned; when visible, a selected tree node
		// is expected.
		if ( viewComposite.getVisible() ) {
			
			ViewModel target = null;
			ViewTreeModel viewTreeModel = (ViewTreeModel) ( (IStructuredSelection) viewViewer.getSelection() ).getFirstElement();
			ViewColumnModel col = viewTreeModel.getViewColumnModel();
			// A submit column writes its parent view model; other column types write the view
			// model they reference.
			if ( col.getType().equals( "submit" ) ) {
				target = (ViewModel) col.getParent();
			} else {
				target = col.getViewModel();
			}
			
			if ( target != null ) {
				target.write( result, new ViewControllerObjectStream() );
			}
		}
		
		return result;
	}

}
