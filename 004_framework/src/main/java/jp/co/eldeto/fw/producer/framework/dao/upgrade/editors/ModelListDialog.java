/*
 * A JFace dialog that lists the child models of a DaoModelConfigModel in a one-column table and
 * reports the entry the user picks. The caller passes the config model to setInput before opening
 * the dialog, because createParam hands it to the viewer only once, while the dialog area is
 * built. Rows are labelled through BeansLabelProvider with the folder icon and the "daoKey"
 * property. Pressing OK with a row selected stores the first selected DaoModelGroupModel, and
 * getResult returns it after the dialog closes. The table owns two Color objects that are released
 * when the table is disposed.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>DAO生成対応 Modelリスト選択ダイアログです。
 * </p>
 */
public class ModelListDialog extends Dialog implements ModifyListener{
	/** アイコン。 */
	private static String MODEL_ICON = "data/folder16.gif";

	/** 選択 Modelモデル保持。 */
	private DaoModelGroupModel daoModelGroupModel;

	/** Modelリスト保持table viewer */
	private TableViewer daoModelViewer;

	/** Modelリデータ保持情報。 */
	private TreeModel[] daoList;

	/** setting index。 */
	private int index = -1;

	/**
	 * Config model shown in the table; setInput stores it and getAm returns it. Changing it after
	 * the dialog area exists does not update the viewer.
	 */
	private DaoModelConfigModel daoModelConfigModel;
	
	/**
	 * White and black are created in createParam and disposed by the table's dispose listener, so
	 * they are only valid while the table exists.
	 */
	private Color white = null;
	
	private Color black = null;

	/**
	 * Construct
	 * 
	 * @param parentShell 親シェル。
	 */
	public ModelListDialog(Shell parentShell){
		super(parentShell);
	}

	/**
	 * Modelモデルgetting
	 * 
	 * @return Modelモデル
	 */
	public DaoModelConfigModel getAm() {
		return daoModelConfigModel;
	}

	/**
	 * Modelモデルsetting
	 * 
	 * @param MData Modelモデル
	 */
	public void setInput(DaoModelConfigModel MData) {
		daoModelConfigModel = MData;
	}
	
	/**
	 * <p>[処理]
	 * 		自身dialogcreate動作実装。
	 * </p>
	 * 
	 * @param parent 親コンポジッ。
	 * @return Control
	 */
	@Override
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		// Three-column grid on the inner composite, although createParam adds just one
		// GridComposite to it.
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		createParam(composite);

		return parent;
	}

	/**
	 * <p>[処理]
	 * 		Model一覧表create動作実装
	 * </p>
	 * 
	 * @param parent 親コンポジッ。
	 */
	private void createParam(Composite parent) {
		Composite nativeComp = new GridComposite(parent,1 ,10,SWT.NONE);
		nativeComp.setLayoutData(new GridData(GridData.FILL_VERTICAL));
	
		Composite daoGroupTable = new Composite(nativeComp, SWT.NONE);
		daoGroupTable.setLayout(new FillLayout());
		GridData spec = new GridData(GridData.FILL_VERTICAL);
		// Fixed 200 by 200 pixel size hint for the table's holder; FillLayout then stretches the
		// table to fill that area.
		spec.widthHint = 200;
		spec.heightHint = 200;
		daoGroupTable.setLayoutData(spec);

		daoModelViewer = new TableViewer(daoGroupTable, 
				SWT.MULTI | SWT.SINGLE | SWT.BORDER); 
		// The label provider is given DaoModelGroupModel as the bean type, so the rows are
		// expected to be DaoModelGroupModel instances, which okPressed also casts to.
		daoModelViewer.setLabelProvider(new BeansLabelProvider(
				DaoModelGroupModel.class, 
				FrameworkPlugin.getImage(MODEL_ICON), "daoKey"));
		daoModelViewer.setContentProvider(new TreeModelChildContentProvider());
		
		// The input is bound here, once, when the dialog area is created.
		daoModelViewer.setInput(this.daoModelConfigModel);
		
		// Colors are native resources, so each one needs an explicit dispose; this is tied to the
		// table's lifetime.
		white = new Color(parent.getDisplay(), 255, 255, 255);
		black = new Color(parent.getDisplay(), 0, 0, 0);
		daoModelViewer.getTable().addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				white.dispose();
				black.dispose();
			}
		});
		
		daoModelViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				// getItem(0) on an empty table throws in SWT, so the count check guards it. On
				// every selection change the first row is set to a black-on-white look.
				if(daoModelViewer.getTable().getItemCount() > 0){
				daoModelViewer.getTable().getItem(0).setBackground(white);
				daoModelViewer.getTable().getItem(0).setForeground(black);
				}
				
			}
		});
	}

	/**
	 * <p>[処理]
	 * 		dialog close 
	 * </p>
	 */
	@Override
	protected void okPressed() {
		// The viewer is null until createDialogArea has run.
		if(daoModelViewer != null){
			IStructuredSelection selection = 
				(IStructuredSelection)daoModelViewer.getSelection();

			// With an empty selection super.okPressed is not called, so the dialog stays open and
			// getResult keeps its previous value (null at first).
			if(!selection.isEmpty()){
				// Only the first element is kept, even when several rows are selected.
				this.daoModelGroupModel = (DaoModelGroupModel)selection.getFirstElement();
				super.okPressed();
			}
		}
	}

	/**
	 * <p>[処理]
	 * 		daolist setting 動作
	 * </p>
	 * 
	 * @param list Modelデータ
	 */
	public void setDaoList(TreeModel[] list)
	{
		this.daoList = list;
	}

	/**
	 * <p>[処理]
	 * 		indexsetting 動作
	 * </p>
	 * 
	 * @param index index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 
	 * <p>[処理]
	 * 		modify event
	 * </p>
	 * 
	 */
	public void modifyText(ModifyEvent e) {
	}

	/**
	 * <p>[処理]
	 * 		data getting 動作
	 * </p>
	 * 
	 * @return Modelmodel 
	 */
	public DaoModelGroupModel getResult() {
		// Null until OK has been pressed with a row selected.
		return this.daoModelGroupModel;
	}
	
	/**
	 * <p>[処理]
	 * 		パラメータ表示用Label提供
	 * </p>
	 */
	class ParameterLabelProvider implements ILabelProvider {

		public Image getImage(Object element) {
			return FrameworkPlugin.getImage(MODEL_ICON);
		}

		/**
		 * Builds "SimpleType name" from a parameter model. For example, type "java.lang.String"
		 * with name "userId" becomes "String userId".
		 */
		public String getText(Object element) {
			DaoFunctionParameterModel dfpo = (DaoFunctionParameterModel)element;

			String parameter = dfpo.getParamType();

			// The check is > 0, so a type whose only dot is at index 0 keeps its full text.
			if (parameter.indexOf(".") > 0) {
				parameter = parameter.substring(parameter.lastIndexOf(".") + 1);
			}

			parameter = parameter + " " + dfpo.getParamName();

			return parameter;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}
	
	/* dialog title */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The window title comes from a resource key, and the icon is the function image rather
		// than the folder icon used for the rows.
		newShell.setText(FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Key.List"));
		newShell.setImage(FrameworkPlugin.getImage("data/function16.gif"));
	}
}
