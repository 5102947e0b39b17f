/*
 * Shows a TreeModel as a single-selection tree in a JFace dialog and hands back the node the user
 * picks. createDialogArea builds the viewer from the label provider, content provider, filter and
 * model held in fields, so their setters take effect only if called before the dialog opens. The
 * OK button starts disabled, and each selection change enables it only when the first selected
 * element is an instance of a class registered through addValidation. With no registered classes,
 * OK stays disabled. A successful OK or double-click stores the selected node, which getResult
 * returns after the dialog closes.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * TreeModel構造のツリーを表示するダイアログです。
 */
public class TreeModelTreeSelectionDialog extends Dialog {
	
	/** タイトル */
	private String title = null;
	
	/** イメージ */
	private Image image = null;
	
	/** 表示するモデル */
	private TreeModel model = new TreeModel();
	
	/** 選択時した結果モデル */
	private TreeModel result = null; 

	/** ツリービュアー */
	private TreeViewer viewer;

	/** フィルタ */
	private InstanceFilter filter = new InstanceFilter();
	
	/** ラベルプロバイダー */
	private BeansLabelProvider labelProvider = new BeansLabelProvider();

	/** コンテントプロバイダー */
	private ITreeContentProvider contentProvider = new TreeModelTreeContentProvider();

	/** バリデーションリスト(Class) */
	private ArrayList validations = new ArrayList();

	/**
	 * コンストラクタ
	 * @param parentShell Shell
	 * @param model TreeModel
	 */
	public TreeModelTreeSelectionDialog(Shell parentShell, TreeModel model) {
		super(parentShell);
		setModel(model);
	}

	/**
	 * コンストラクタ
	 * @param parentShell Shell
	 */
	public TreeModelTreeSelectionDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * メインエリアのコンポジットを生成します。
	 * @param parent 親の要素
	 * @return Control コントロール
	 */
	protected Control createDialogArea(Composite parent) {
	    // The superclass composite carries the standard dialog margins, and the tree is nested
	    // inside a one-column GridComposite within it.
	    parent = (Composite) super.createDialogArea(parent);
	    
	    Composite composite = new GridComposite(parent, 1, 0, 0);
	    composite.setBackground(parent.getBackground());
			
		// SWT.SINGLE keeps the selection to at most one node, which is why later code reads only
		// getFirstElement.
		final Tree appTree = new Tree(composite, SWT.SINGLE | SWT.BORDER);
		GridData gridData = new GridData();
	    // Preferred size of 300 by 200 pixels for the tree inside the grid layout.
	    gridData.widthHint = 300;
	    gridData.heightHint = 200;
	    appTree.setLayoutData(gridData);
		viewer = new TreeViewer(appTree);
		// The viewer receives the provider and filter objects held at this moment, so replacing
		// them through the setters afterwards does not change the open viewer.
		viewer.setLabelProvider(labelProvider);
		viewer.setContentProvider(contentProvider);
		viewer.addFilter(filter);
		
		viewer.addSelectionChangedListener(
			new ISelectionChangedListener(){
				public void selectionChanged(SelectionChangedEvent event) {
					// Every selection change re-runs the validation check, which enables or
					// disables OK.
					selectAppAction();
				}
			}
		);		    
	    
		// OKアクション
	    viewer.addDoubleClickListener(
	    	new IDoubleClickListener(){
	    		public void doubleClick(DoubleClickEvent event) {
	    			// Double-click accepts the selection only while the OK button is enabled.
	    			Button btnOk = getButton(IDialogConstants.OK_ID);
	    			if (btnOk != null && btnOk.isEnabled()) {
	    				okPressed();
	    			}
	    		}
	    	}
	    );
	    // The hook runs after the providers and filter are set but before setInput, so a subclass
	    // can adjust the viewer before any content is loaded.
	    configureViewer(viewer);

	    // The input is set last so the content provider sees the final model; setModel after this
	    // point does not refresh the tree.
	    viewer.setInput(model);
		return parent;
	}
	
	/**
	 * ビューアーの構成を変更します。
	 * @param viewer viewer
	 */
	protected void configureViewer(TreeViewer viewer){		
	}
	
	/**
	 * 選択時処理。
	 */
	protected void selectAppAction() {
		// Stays false for an empty selection or when no registered class matches, leaving OK
		// disabled.
		boolean val = false;
		if (!viewer.getSelection().isEmpty()) {
			// Precondition: the content provider must yield only TreeModel elements, or this cast
			// throws ClassCastException.
			TreeModel selection = (TreeModel) ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			for (Iterator i = validations.iterator(); i.hasNext();) {
				Class instance = (Class) i.next();
				// isInstance also accepts subclasses; for example, registering TreeModel.class
				// accepts every node.
				if (instance.isInstance(selection)) {
					val = true;
					break;
				}
			}
		}
		// The null check covers selection events that arrive before the button bar is created,
		// since the dialog area is built first.
		Button btnOk = getButton(IDialogConstants.OK_ID);
		if (btnOk != null) {
			btnOk.setEnabled(val);
		}
	}

    /**
     * 選択結果のモデルを返却します。
     * @return model モデル
     */
	public TreeModel getResult() {
		// Null until okPressed succeeds, and still null after a cancel.
		return result;
	}


	/**
	 * 選択時処理。
	 */
	protected void okPressed() {
		// With nothing selected, OK does nothing and the dialog stays open.
		if (!viewer.getSelection().isEmpty()) {
			result = (TreeModel) ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			super.okPressed();
		}
	}
	
	/**
	 * フィルターを取得します。
	 * @return フィルター
	 */
	public InstanceFilter getFilter() {
		return filter;
	}
	
	/**
	 * 選択対象のツリーを取得します。
	 * @return model モデル
	 */
	public TreeModel getModel() {
		return model;
	}

	/**
	 * 選択対象のツリーを設定します。
	 * @param model モデル
	 */
	public void setModel(TreeModel model) {
		this.model = model;
	}

	/**
	 * ラベルプロバイダを返します。
	 * @return プロバイダ
	 */	
	public BeansLabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * コンテントプロバイダを設定します。
	 * @param provider プロバイダ
	 */
	public void setContentProvider(ITreeContentProvider provider) {
		contentProvider = provider;
	}
	
	/**
	 * コンテントプロバイダを取得します。
	 * @return プロバイダ
	 */
	public ITreeContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * インスタンスフィルターを設定します。
	 * @param filter フィルター
	 */
	public void setFilter(InstanceFilter filter) {
		this.filter = filter;
	}

	/**
	 * ラベルプロバイダを設定します。
	 * @param provider プロバイダ
	 */
	public void setLabelProvider(BeansLabelProvider provider) {
		this.labelProvider = provider;
	}	
		
	/**
	 * 選択時のバリデーションクラスを設定します。
	 * @param  instance instanceOf でCheckされるクラス
	 */
	public void addValidation(Class instance) {
		// Duplicates are kept; removeValidation drops only one occurrence per call.
		validations.add(instance);
	}
	
	/**
	 * 選択時のバリデーションクラスを削除します。
	 * @param instance instanceOf でCheckされるクラス
	 */
	public void removeValidation(Class instance) {
		validations.remove(instance);
	}
	
	/**
	 * ボタンを生成します。
	 * @param parent 親
	 */
	protected void createButtonsForButtonBar(Composite parent) {
	    super.createButtonsForButtonBar(parent);
	    // Disabled at first because the tree has no selection yet; selectAppAction enables it
	    // later.
	    getButton(IDialogConstants.OK_ID).setEnabled(false);
	}	
	
	/**
	 * Set the title and the image if set.
	 * @param newShell Shell
	 */
	protected void configureShell(Shell newShell) {
	    super.configureShell(newShell);
	    
	    // Title and image are applied only while the shell is being configured, so setTitle and
	    // setImage must be called before open.
	    if (title != null) {
	    	newShell.setText(title);
	    }
	    if (image != null) {
	    	newShell.setImage(image);
	    }
	}	

	/**
	 * イメージを設定します。
	 * @param image イメージ
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	/**
	 * タイトルを設定します。
	 * @param title タイトル
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
