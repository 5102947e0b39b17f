/*
 * Builds a two-tab editor for a wire's view value mapping: the first tab picks the service result
 * class, the second hosts a ConvertEditComposite mapping editor built on the tree model. The
 * service result and content component selections are stored here and forwarded to the mapping
 * editor through setResultModel and setTargetModel, so both tabs work on the same choices.
 * Defaults come from the wire's source service and target flow page mapping. The convert models
 * and updateConvertMapping are delegated to the mapping editor.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ServiceModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * View値連携の画面コンポジットです。
 * 
 */
public class ViewConverterEditComposite extends Composite {
	
	/** コンテントコンポーネントモデルです。 */
	private ContentCompModel contentCompModel;
	/** コンテント遷移設定モデルです。 */
	private Wire wireModel;
	/** モデルです。 */
	private TreeModel model;
	/** サービス結果クラスです。 */
	private String serviceResult = "";
	/** タブです。 */
	CTabFolder folder = null;
	/** 値連携画面です。 */
	private ConvertEditComposite convertEditViewer = null;
	/** プロパティチェンジリスナーです。 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * コンストラクタです。
	 * @param parent {@link Composite}
	 * @param style {@link SWT}
	 * @param wireModel {@link Wire}
	 * @param model {@link TreeModel}
	 */
	public ViewConverterEditComposite(
			final Composite parent,
			final int style,
			final Wire wireModel,
			final TreeModel model) {
		super(parent, style);
		
		this.wireModel = wireModel;
		this.model = model;
		
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.setLayout(new GridLayout());
		
		// wireModel must be assigned first, because building the setting tab reads it for the
		// defaults.
		this.createTabFolderStub(this);
	}
	
	/**
	 * タブフォルダを生成します。
	 * @param parent {@link Composite}
	 * @return {@link Composite}
	 */
	private Composite createTabFolderStub(final Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout(1,false));
		
		folder = new CTabFolder(composite, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// The tab folder fills the width but is given a fixed preferred height of 300 pixels.
		gd.heightHint = 300;
		folder.setLayoutData(gd);
		
		// The mapping editor is created before the setting tab, because createSettingStub applies
		// the defaults through setters that only forward to a non-null convertEditViewer;
		// reversing the order would leave the editor without them.
		this.convertEditViewer = new ConvertEditComposite(folder, 
				SWT.NONE, this.model);
		//----------------------------
		// 基本設定画面
		//----------------------------
		CTabItem tabItem = new CTabItem(folder, SWT.NONE);
		tabItem.setText(Messages.getString("ViewConverterEditComposite.1")); //$NON-NLS-1$
		// The setting tab's content is built here, which is also where the default component and
		// service result are applied.
		tabItem.setControl(createSettingStub(folder));
		
		//----------------------------
		// マッピング定義画面
		//----------------------------
		tabItem = new CTabItem(folder, SWT.NONE);
		tabItem.setText(Messages.getString("ViewConverterEditComposite.2")); //$NON-NLS-1$
		tabItem.setControl(this.convertEditViewer);
		
		// The basic settings tab, added first at index 0, is shown on opening.
		folder.setSelection(0);
		
		return composite;
	}
	/**
	 * 基本設定画面を生成します。
	 * @param parent {@link Composite}
	 * @return {@link Composite}
	 */
	private Composite createSettingStub(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridData gdComposite = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gdComposite);
		composite.setLayout(new GridLayout(3,false));
		
		//---------------------------------------------------------
		// 基本情報部分
		//---------------------------------------------------------
		// 実行するサービスの結果を取得
		Label lblResult = new Label(composite, SWT.NONE);
		lblResult.setText(Messages.getString("ViewConverterEditComposite.3")); //$NON-NLS-1$
		Text txtResult = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gdResult = new GridData();
		// The text field gets a fixed preferred width of 300 pixels instead of filling the row.
		gdResult.widthHint = 300;
		txtResult.setLayoutData(gdResult);
		Button btnResult = new Button(composite, SWT.PUSH | SWT.FLAT);
		btnResult.setText(CoreConst.MB_SELECT);
		btnResult.addSelectionListener(
			new ControlSelectionListener(txtResult) {
				public void widgetSelected(Object ctrl, SelectionEvent e) {
					selectResultAction((Text)ctrl);
				}
		});
		
		// デフォルト設定
		this.setContentCompModel(this.findDefaultContentCompModel());
		// Null defaults are skipped by both setters, so a wire without a ForwardMappingModel
		// source or a FlowPageMappingModel target leaves the mapping editor without that side.
		this.setServiceResult(this.findDefaultServiceResult());
		// デフォルト表示
		txtResult.setText(this.getServiceResult());
		
		return composite;
	}
	
	
	/**
	 * バリデーションチェックします。
	 */
	public void validation() {
		
	}
	/**
	 * サービス結果ボタンの処理です。
	 * @param text {@link Text}
	 */
	private void selectResultAction(Text text) {
		
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this);
		cpd.setInterfaces(FwConst.SERVICE_RESULT_INTERFACE_CLASS);
		cpd.setSuperType(FwConst.SERVICE_RESULT_SUPER_TYPE);
		ClassSelectionCreateDialog dialog =
			new ClassSelectionCreateDialog(this.getShell(), cpd);
		
		// A null from the dialog keeps the previous class name; a non-null one is also forwarded
		// to the mapping editor by setServiceResult.
		this.setServiceResult(dialog.open(this.getServiceResult()));
		
		text.setText(this.getServiceResult());
	}
	/**
	 * デフォルトのコンテントコンポーネントモデルを取得します。
	 * @return {@link ContentCompModel}
	 */
	private ContentCompModel findDefaultContentCompModel() {
		ContentCompModel result = null;
		if (wireModel.getTarget() instanceof FlowPageMappingModel) {
			FlowPageMappingModel flowPageMapping = (FlowPageMappingModel)wireModel.getTarget();
			result = flowPageMapping.getContentCompModel();
		}
		return result;
	}
	/**
	 * デフォルトのサービス結果クラスを取得します。
	 * @return {@link String}
	 */
	private String findDefaultServiceResult() {
		String result = null;
		if (wireModel.getSource() instanceof ForwardMappingModel) {
			ForwardMappingModel forwardMappingModel = (ForwardMappingModel)wireModel.getSource();
			ServiceModel serviceModel = forwardMappingModel.getServiceModel();
			if (serviceModel != null) {
				result = serviceModel.getServiceResult();
			}
		}
		return result;
	}
	
	/**
	 * サービス結果の値連携モデルを取得します。
	 * @return ResultConvert
	 */
	public ConvertModel getResultConvert() {
		// The convert models are read from the mapping editor's diagram, so they reflect the
		// mappings drawn there rather than fields of this composite.
		return convertEditViewer.getDiagram().getResultConvert();
	}
	/**
	 * 転送先の値連携モデルを取得します。
	 * @return TargetConvert
	 */
	public ConvertModel getTargetConvert() {
		return convertEditViewer.getDiagram().getTargetConvert();
	}
	
	/**
	 * View値連携をマッピングします。
	 */
	public void updateConvertMapping() {
		// Flushes the mapping editor's current state into its model; the dialog calls this before
		// copying values back.
		this.convertEditViewer.updateConvertMapping();
	}
	
	/**
	 * プロパティチェンジリスナーを追加します。
	 * @param listener {@link PropertyChangeListener}
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}
	/**
	 * 選択しているタブを取得します。
	 * @return タブ
	 */
	public int getFolderIndex() {
		// Returns -1 when the folder has no selected tab.
		return folder.getSelectionIndex();
	}
	/**
	 * 選択するタブを設定します。
	 * @param index タブ
	 */
	public void setFolderIndex(int index) {
		folder.setSelection(index);
	}
	
	/**
	 * 実行したサービスのサービス結果クラスを取得
	 * @return {@link String}
	 */
	public String getServiceResult() {
		return serviceResult;
	}
	/**
	 * サービス結果クラスを設定
	 * 
	 * @param serviceResult {@link String}
	 */
	public void setServiceResult(final String serviceResult) {
		// Null is ignored; a non-null class name is stored and, once the mapping editor exists,
		// passed to it as the result side.
		if (serviceResult != null) {
			this.serviceResult = serviceResult;
			if (this.convertEditViewer != null) {
				this.convertEditViewer.setResultModel(serviceResult);
			}
		}
	}
	/**
	 * コンテントコンポーネントモデルを取得
	 * @return {@link ContentCompModel}
	 */
	public ContentCompModel getContentCompModel() {
		return contentCompModel;
	}
	/**
	 * コンテントコンポーネントモデルをセット
	 * @param contentCompModel {@link ContentCompModel}
	 */
	public void setContentCompModel(ContentCompModel contentCompModel) {
		// Null is ignored; a non-null component is stored and passed to the mapping editor as the
		// target side.
		if (contentCompModel != null) {
			this.contentCompModel = contentCompModel;
			if (this.convertEditViewer != null) {
				this.convertEditViewer.setTargetModel(contentCompModel);
			}
		}
	}
}
