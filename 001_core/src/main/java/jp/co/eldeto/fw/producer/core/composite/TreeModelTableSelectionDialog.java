/*
 * A dialog that lists the children of a TreeModel in a single-selection table and returns the one
 * chosen. The label provider, content provider, filter, model, title and image are held in fields
 * and applied only when the dialog builds its shell and area, so they must be set before open. OK
 * stays disabled until the selected element is an instance of a class added with addValidation.
 * Double-click then acts like OK, and okPressed stores the selection for getResult.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * TreeModelの中からフィルタに適合しているオブジェクトを表示し、選択するダイアログです。
 * ラベルプロバイダー、フィルタ、内容いづれも変更することができます。
 */
public class TreeModelTableSelectionDialog extends Dialog {

	private String title = null;
	private Image image = null;
	/**
	 * Defaults to an empty TreeModel so the dialog can open without setModel.
	 */
	private TreeModel model = new TreeModel();
	private TableViewer viewer;
	private TreeModel result = null;
	private InstanceFilter filter = new InstanceFilter();
	private BeansLabelProvider labelProvider = new BeansLabelProvider();
	private IContentProvider contentProvider = new TreeModelChildContentProvider();
	/**
	 * Classes whose instances may be confirmed; while this list is empty the OK button is never
	 * enabled.
	 */
	private ArrayList validations = new ArrayList();

	/**
	 * コンストラクタ
	 * @param parentShell			親ウィンドウ
	 * @param model					ダイアログに表示するモデル
	 */
	public TreeModelTableSelectionDialog(Shell parentShell, TreeModel model ) {
		super(parentShell);
		setModel( model );
	}
	/**
	 * コンストラクタ
	 * @param parentShell			親ウィンドウ
	 */
	public TreeModelTableSelectionDialog(Shell parentShell) {
		super(parentShell);
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);
		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());

		Table table = new Table(composite, SWT.BORDER | SWT.SINGLE);
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		table.setLayoutData(gridData);
		// The viewer is built here from the current field values; later calls to the setters do
		// not reach it.
		viewer = new TableViewer(table);
		viewer.setLabelProvider(labelProvider);
		viewer.setContentProvider(contentProvider);
		viewer.addFilter(filter);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				selectAppAction();
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				Button btnOk = getButton(IDialogConstants.OK_ID);
				// getButton can return null before the button bar exists; double-click confirms
				// only when OK is enabled, so the validation rule holds here too.
				if( btnOk != null && btnOk.isEnabled() ) {
					okPressed();
				}
			}
		});

		viewer.setInput(model);

		return parent;
	}
	/**
	 * モデルの選択が変更された際のアクションです。
	 */
	protected void selectAppAction() {
		// Enables OK when the first selected element is an instance of any validation class. The
		// element is cast to TreeModel, so the content provider and filter must supply TreeModel
		// objects.
		boolean val = false;
		if( viewer.getSelection().isEmpty() == false ) {
			TreeModel selection = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			for( Iterator i = validations.iterator(); i.hasNext(); ) {
				Class instance = (Class)i.next();
				if( instance.isInstance(selection) ) {
					val = true;
					break;
				}
			}
		}

		Button btnOk = getButton(IDialogConstants.OK_ID);
		if( btnOk != null ) {
			btnOk.setEnabled(val);
		}
	}
	/**
	 * 結果を取得します。<br>
	 *
	 * @return  ダイアログが正常に終了した場合は選択されたオブジェクト、それ以外の場合はnull
	 */
	public TreeModel getResult() {
		return result;
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		// With an empty selection nothing happens and the dialog stays open; otherwise the result
		// is stored before closing. After cancel, result stays null.
		if( viewer.getSelection().isEmpty() == false ) {
			result = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			super.okPressed();
		}
	}
	/**
	 * 表示しているフィルタを取得します。
	 */
	public InstanceFilter getFilter() {
		return filter;
	}
	/**
	 * 表示しているモデルを取得します。
	 */
	public TreeModel getModel() {
		return model;
	}
	/**
	 * 表示するモデルを設定します。
	 */
	public void setModel(TreeModel model) {
		this.model = model;
	}
	/**
	 * ラベルプロバイダを取得します。
	 */
	public BeansLabelProvider getLabelProvider() {
		return labelProvider;
	}
	/**
	 * コンテントプロバイダを設定します。
	 */
	public void setContentProvider(IContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}
	/**
	 * コンテントプロバイダを取得します。
	 */
	public IContentProvider getContentProvider() {
		return contentProvider;
	}
	/**
	 * フィルタを設定します。
	 */
	public void setFilter(InstanceFilter filter) {
		this.filter = filter;
	}
	/**
	 * ラベルプロバイダを設定します。
	 */
	public void setLabelProvider(BeansLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}
	/**
	 * 新しいクラスのエレメントを選択できるようにします。
	 */
	public void addValidation( Class instance ) {
		validations.add(instance);
	}
	/**
	 * クラスのエレメントを選択できないようにします。
	 */
	public void removeValidation( Class instance ) {
		// Removes one matching entry, so a class added twice stays valid until it is removed
		// twice.
		validations.remove(instance);
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The dialog opens with OK disabled because nothing is selected yet.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		// Title and image apply only if they were set before the shell is created.
		super.configureShell(newShell);
		if( title != null ) {
			newShell.setText(title);
		}
		if( image != null ) {
			newShell.setImage(image);
		}
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
