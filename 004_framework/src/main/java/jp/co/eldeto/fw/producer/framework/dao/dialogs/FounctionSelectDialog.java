/*
 * Shows an "Sql Function Select" dialog whose area is a 200 by 200 table listing the four SQL
 * operation names Select, Insert, Update and Delete. The table sits in a single-column
 * GridComposite inside a three-column composite. ParameterLabelProvider renders parameter models
 * as a short type name followed by the parameter name, each with the same icon. Unlike the other
 * dialogs, the shell title is a fixed English string and is not read from the resource strings.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Sql Function選択ダイアログ
 */
public class FounctionSelectDialog extends Dialog implements ModifyListener {
	/** パラメータアイコン */
	private static String PARAMETER_ICON = "data/arg16.gif";

	/** メソッド表示テーブル */
	private TableViewer tableViewer;

	/** Daoモデルリスト */
	private TreeModel[] daoList;

	/** 現在モデルのインデックス */
	private int index = -1;

	/** 現在Daoモデル */
	private DaoModelConfigModel MData;

	/**
	 * パラメータ表示 プロバイダ
	 */
	class ParameterLabelProvider implements ILabelProvider {
		/**
		 * イメージ
		 * @param element Object
		 * @return image
		 */
		public Image getImage(Object element) {
			// Every element gets the same parameter icon, whatever its content.
			return FrameworkPlugin.getImage(PARAMETER_ICON);
		}

		/**
		 * テキスト
		 * @param element Object
		 * @return text
		 */
		public String getText(Object element) {
			// The element must be a DaoFunctionParameterModel, or the cast throws
			// ClassCastException.
			DaoFunctionParameterModel dfpo = (DaoFunctionParameterModel) element;
			String parameter = dfpo.getParamType();
			// The package prefix is stripped only when a dot appears after the first character.
			// For example, "java.lang.String" becomes "String", "int" is kept as is, and ".Foo" is
			// kept whole because its dot is at index 0.
			if (parameter.indexOf(".") > 0) {
				parameter = parameter.substring(parameter.lastIndexOf(".") + 1);
			}
			// The type and name are joined by one space. For example, type "java.util.List" with
			// name "ids" gives "List ids".
			parameter = parameter + " " + dfpo.getParamName();
			return parameter;
		}

		/**
		 * リスナー
		 * @param listener ILabelProviderListener
		 */
		public void addListener(ILabelProviderListener listener) {
		}

		/**
		 * 削除
		 */
		public void dispose() {
		}

		/**
		 * プロパティ
		 * @param element Object
		 * @param property String
		 * @return boolean
		 */
		public boolean isLabelProperty(Object element, String property) {
			// Returning false tells the viewer that no property change ever requires this label to
			// be recomputed.
			return false;
		}

		/**
		 * リスナー削除
		 * @param listener ILabelProviderListener
		 */
		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * コンストラクタ
	 * @param parentShell Shell
	 */
	public FounctionSelectDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * ダイアログ作成
	 * @param parent Composite
	 * @return Control
	 */
	public Control createDialogArea(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		// Only one child is added below, so just the first of the three columns is used.
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);
		createParam(composite);
		return parent;
	}

	/**
	 * Function選択テーブル作成
	 * @param parent Composite
	 */
	private void createParam(Composite parent) {
		Composite nativeComp = new GridComposite(parent, 1, 10, 0);
		nativeComp
				.setLayoutData(new GridData(GridData.FILL_VERTICAL));

		Composite daoGroupTable = new Composite(nativeComp, SWT.NONE);
		daoGroupTable.setLayout(new FillLayout());
		// The fixed hints make the table 200 pixels wide and 200 high, with vertical fill applied.
		GridData spec = new GridData(GridData.FILL_VERTICAL);
		spec.widthHint = 200;
		spec.heightHint = 200;
		daoGroupTable.setLayoutData(spec);

		TableViewer daoModelViewer = new TableViewer(daoGroupTable, SWT.MULTI
				| SWT.SINGLE | SWT.BORDER);

		// The four operation names are added as plain strings in this fixed order.
		daoModelViewer.add("Select");
		daoModelViewer.add("Insert");
		daoModelViewer.add("Update");
		daoModelViewer.add("Delete");

		daoModelViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
			}
		});

	}

	/**
	 * OKボタン押下時
	 */
	protected void okPressed() {
	}

	/**
	 * Daoグループリスト設定
	 * @param list Daoグループ
	 */
	public void setDaoList(TreeModel[] list) {
		daoList = list;
	}

	/**
	 * インデックス設定
	 * @param i index
	 */
	public void setIndex(int i) {
		index = i;
	}

	/**
	 * テキスト変更
	 * @param e ModifyEvent
	 */
	public void modifyText(ModifyEvent e) {

	}

	/**
	 * Sql Function選択ダイアログ設定
	 * @param newShell shell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title is a literal string, not a resource-string lookup.
		newShell.setText("Sql Function Select");
		newShell.setImage(FrameworkPlugin.getImage("data/function16.gif"));
	}
}
