/*
 * Builds a panel where the user picks a service result class and a content component for a wire,
 * and shows the chosen component as a tree. The constructor stores the wire and model, then lays
 * out two rows of label, read-only text and select button, followed by a tree viewer. Defaults
 * come from the wire's source, which supplies the service of a ForwardMappingModel, and from its
 * target, which supplies the component of a FlowPageMappingModel. Each chosen component is wrapped
 * in a new TargetConvertModel and set as the tree input, which the nested content and label
 * providers walk. getTargetConvert and getResultConvert build fresh convert models from the
 * current selections on every call.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ServiceModel;
import jp.co.eldeto.fw.producer.framework.flow.models.SourceConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.TargetConvertModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * View値連携の画面コンポジットです。
 * 
 */
public class ViewConverterDisplayComposite extends Composite {
	/**
	 * ツリーのコンテントプロバイダです。
	 */
	public class ConverterTreeContentProvider implements ITreeContentProvider {
		/**
		 * {@inheritDoc}
		 */
		public Object[] getChildren(Object parentElement) {
			// getChildren only descends through TargetConvertModel and ConvertItemModel nodes; for
			// any other element it returns null.
			if (parentElement instanceof TargetConvertModel) {
				TargetConvertModel model = (TargetConvertModel) parentElement;
				return model.getChildren();
			}
			if (parentElement instanceof ConvertItemModel) {
				ConvertItemModel model = (ConvertItemModel) parentElement;
				return model.getChildren();
			}
			return null;
		}
		/**
		 * {@inheritDoc}
		 */
		public Object getParent(Object element) {
			// Every non-null element is cast to TreeModel, so every node the content provider
			// hands to the viewer must be a TreeModel or a ClassCastException follows.
			if (element != null) {
				TreeModel model = (TreeModel) element;
				return model.getParent();
			}
			return null;
		}
		/**
		 * {@inheritDoc}
		 */
		public boolean hasChildren(Object element) {
			if (element == null) return false;
			// hasChildren answers by type alone, not by the child count, so a TargetConvertModel
			// or ConvertItemModel with an empty child array still reports children and can show an
			// expand indicator that opens onto nothing.
			if (element instanceof TargetConvertModel) {
				return true;
			}
			if (element instanceof ConvertItemModel) {
				return true;
			}
			return false;
		}
		/**
		 * {@inheritDoc}
		 */
		public Object[] getElements(Object inputElement) {
			// getElements mirrors getChildren, so the TargetConvertModel set as input is not shown
			// itself; its children form the top rows.
			if (inputElement instanceof TargetConvertModel) {
				TargetConvertModel model = (TargetConvertModel) inputElement;
				return model.getChildren();
			}
			if (inputElement instanceof ConvertItemModel) {
				ConvertItemModel model = (ConvertItemModel) inputElement;
				return model.getChildren();
			}
			return null;
		}
		/**
		 * {@inheritDoc}
		 */
		public void dispose() {
		}
		/**
		 * {@inheritDoc}
		 */
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}
	/**
	 * ツリーにラベルを書き込むプロバイダです。
	 */
	public class ConverterTreeLabelProvider implements ILabelProvider {
		/**
		 * {@inheritDoc}
		 */
		public Image getImage(Object element) {
			// Every node gets the same icon whatever its type.
			return FrameworkPlugin.getImage("comp.gif");
		}
		/**
		 * {@inheritDoc}
		 */
		public String getText(Object element) {
			// Labels come from getName for the two convert node types; any other element gets an
			// empty label.
			if (element instanceof TargetConvertModel) {
				TargetConvertModel model = (TargetConvertModel) element;
				return model.getName();
			}
			if (element instanceof ConvertItemModel) {
				ConvertItemModel model = 
					(ConvertItemModel) element;
				return model.getName();
			}
			return "";
		}
		/**
		 * {@inheritDoc}
		 */
		public void addListener(ILabelProviderListener listener) {
		}
		/**
		 * {@inheritDoc}
		 */
		public void dispose() {
		}
		/**
		 * {@inheritDoc}
		 */
		public boolean isLabelProperty(Object element, String property) {
			// Returning true for every property makes the viewer relabel an element on any
			// property update.
			return true;
		}
		/**
		 * {@inheritDoc}
		 */
		public void removeListener(ILabelProviderListener listener) {
		}
	}
	
	/** サービス結果クラスです。 */
	private String serviceResult = "";
	/** コンテント遷移設定モデルです。 */
	private Wire wireModel;
	/** モデルです。 */
	private TreeModel model;
	/** コンテントコンポーネントモデルです。 */
	private ContentCompModel contentCompModel;
	/** プロパティチェンジリスナーです。 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	/** ツリー表示するViewerです。 */
	private TreeViewer treeViewer = null;

	/**
	 * コンストラクタです。
	 * @param parent {@link Composite}
	 * @param style {@link SWT}
	 * @param wireModel {@link Wire}
	 * @param model {@link TreeModel}
	 */
	public ViewConverterDisplayComposite(final Composite parent,
			final int style,
			final Wire wireModel,
			final TreeModel model) {
		super(parent, style);
		
		// Both fields must be set before createConverterStub runs, because the default lookups it
		// triggers read wireModel.
		this.wireModel = wireModel;
		this.model = model;
		
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.setLayout(new GridLayout());
		
		this.createConverterStub(this);
	}
	/**
	 * 設定画面を生成します。
	 * @param parent {@link Composite}
	 */
	private void createConverterStub(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Three columns hold label, text and button in each row; the tree row starts with a blank
		// label so the tree sits under the text fields, and a second blank label fills its third
		// cell.
		composite.setLayout(new GridLayout(3,false));
		
		// 実行するサービスの結果を取得
		Label lblResult = new Label(composite, SWT.NONE);
		lblResult.setText(Messages.getString("ViewConverterDisplayComposite.3")); //$NON-NLS-1$
		Text txtResult = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gdResult = new GridData(GridData.FILL_HORIZONTAL);
		txtResult.setLayoutData(gdResult);
		Button btnResult = new Button(composite, SWT.PUSH | SWT.FLAT);
		btnResult.setText(CoreConst.MB_SELECT);
		// The handler casts its ctrl argument to Text and lets selectResultAction write the chosen
		// class name into it.
		btnResult.addSelectionListener(new ControlSelectionListener(txtResult) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectResultAction((Text)ctrl);
			}
		});
		
		// 転送先コンテントのコンポーネントを選択
		Label lblComponent = new Label(composite, SWT.NONE);
		lblComponent.setText(Messages.getString("ViewConverterDisplayComposite.4")); //$NON-NLS-1$
		Text txtComponent = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gdComponent = new GridData(GridData.FILL_HORIZONTAL);
		txtComponent.setLayoutData(gdComponent);
		Button btnComponent = new Button(composite, SWT.PUSH | SWT.FLAT);
		btnComponent.setText(CoreConst.MB_SELECT);
		btnComponent.addSelectionListener(
			new ControlSelectionListener(txtComponent) {
				public void widgetSelected(Object ctrl, SelectionEvent e) {
					selectComponentAction((Text)ctrl);
				}
		});
		// ブランク
		new Label(composite,SWT.NONE);
		// The tree takes the middle column and fills both directions, so it grows with the dialog.
		Tree tree = new Tree(composite,SWT.BORDER); 
		GridData gdTree = new GridData(GridData.FILL_BOTH);
		tree.setLayoutData(gdTree);
		
		// Viewer生成
		treeViewer = new TreeViewer(tree);
		treeViewer.setLabelProvider(
				new ConverterTreeLabelProvider());
		// The viewer has to exist before the defaults below are applied, because
		// setContentCompModel only pushes input into a non-null treeViewer.
		treeViewer.setContentProvider(
				new ConverterTreeContentProvider());
		// Every level is expanded each time a new input is set.
		treeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		// ブランク
		new Label(composite,SWT.NONE);
		// デフォルト設定
		setContentCompModel(this.findDefaultContentCompModel());
		// setServiceResult drops null, so when the wire source is not a ForwardMappingModel or has
		// no ServiceModel, serviceResult stays "" and the text field shows empty.
		setServiceResult(this.findDefaultServiceResult());
		// デフォルト表示
		txtResult.setText(getServiceResult());
		// The text stays empty unless the wire target is a FlowPageMappingModel with a content
		// component, since getContentCompModel() is otherwise still null here.
		if (getContentCompModel() != null) {
			txtComponent.setText(getContentCompModel().getFullName());
		}
	}
	/**
	 * デフォルトのコンテントモデルを取得します。
	 * @return {@link ContentModel}
	 */
	private ContentModel findDefaultContentModel() {
		ContentModel result = null;
		// The content model comes from the flow page of the target mapping; for any other target
		// type the result is null.
		if (wireModel.getTarget() instanceof FlowPageMappingModel) {
			FlowPageMappingModel flowPageMapping = (FlowPageMappingModel)wireModel.getTarget();
			result = flowPageMapping.getFlowPageModel().getContentModel();
		}
		return result;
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
		// Returns null when the source is not a ForwardMappingModel or when it holds no
		// ServiceModel.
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
	 * サービス結果ボタンの処理です。
	 * @param text {@link Text}
	 */
	private void selectResultAction(Text text) {
		
		// The descriptor limits the class chooser to types matching the service result interface
		// and super type constants.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this);
		cpd.setInterfaces(FwConst.SERVICE_RESULT_INTERFACE_CLASS);
		cpd.setSuperType(FwConst.SERVICE_RESULT_SUPER_TYPE);
		ClassSelectionCreateDialog dialog =
			new ClassSelectionCreateDialog(this.getShell(), cpd);
		
		// The current class name is passed to the dialog as its start value; whatever open returns
		// goes through setServiceResult, so a null return keeps the previous name and the field is
		// rewritten with it.
		this.setServiceResult(dialog.open(this.getServiceResult()));
		
		text.setText(this.getServiceResult());
	}
	/**
	 * コンテント選択ボタン処理です。
	 * @param text {@link Text}
	 */
	private void selectComponentAction(Text text) {
		
		// This is null when the wire target is not a FlowPageMappingModel, and the filter then
		// rejects every ContentCompModel, leaving only TemplateModel entries in the list.
		ContentModel contentModel = findDefaultContentModel();
		
		TemplatesSelectionDialog dialog =
			new TemplatesSelectionDialog(this.getShell());
		
		dialog.setTitle(FwConst.CONTENT_COMP_LIST_LABEL);
		dialog.setImage(FrameworkPlugin.getImage("content/content16.gif"));
		dialog.setFilter(
			new ContentCompViewerFilter(contentModel));
		dialog.getLabelProvider().add(
			ContentCompModel.class,
			FrameworkPlugin.getImage("content/content16.gif"),
			"label");
		dialog.addValidation(ContentCompModel.class);
		
		// 0はOKボタン押下
		if (dialog.open() == Window.OK && 
				dialog.getResult() instanceof ContentCompModel) {
			// Only an OK press with a ContentCompModel result changes the selection; any other
			// outcome leaves the component and its text unchanged.
			this.setContentCompModel(
				(ContentCompModel)dialog.getResult());
			text.setText(getContentCompModel().getFullName());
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
		// A null argument is ignored, so a component once chosen cannot be cleared; each non-null
		// call builds a new TargetConvertModel and replaces the whole tree input.
		if (contentCompModel != null) {
			this.contentCompModel = contentCompModel;
			TargetConvertModel convert = new TargetConvertModel();
			convert.setContentModel(this.contentCompModel);
			if (this.treeViewer != null) {
				this.treeViewer.setInput(convert);
			}
		}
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
		// Null is ignored, so the value is "" until a non-null class name arrives.
		if (serviceResult != null) {
			this.serviceResult = serviceResult;
		}
	}
	
	/**
	 * プロパティチェンジリスナーを追加します。
	 * @param listener {@link PropertyChangeListener}
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners are registered on the PropertyChangeSupport created with this composite as its
		// source.
		support.addPropertyChangeListener(listener);
	}
	/**
	 * バリデーションチェックします。
	 */
	public void validation() {
		
	}
	
	/**
	 * View値連携をマッピングします。<br />
	 * コンポジットがテンプレートなのでマッピングは未実装です。
	 */
	public void updateConvertMapping() {
		
	}
	/**
	 * 転送先の値連携モデルを取得します。
	 * @return {@link ConvertModel}
	 */
	public ConvertModel getTargetConvert() {
		// A new TargetConvertModel is built on every call; its content is null when no component
		// was ever chosen.
		TargetConvertModel convert = new TargetConvertModel();
		convert.setContentModel(this.getContentCompModel());
		return convert;
	}
	
	/**
	 * サービス結果の値連携モデルを取得します。
	 * @return {@link ConvertModel}
	 */
	public ConvertModel getResultConvert() {
		// The source model carries the class name as a string, which is "" when no service result
		// was set.
		SourceConvertModel model = new SourceConvertModel();
		model.setContentModel(this.getServiceResult());
		return model;
	}
	
	/**
	 * コンポーネントフィルタです。
	 */
	class ContentCompViewerFilter extends InstanceFilter {
		/** コンテントモデル */
		private ContentModel contentModel = null;
		
		/**
		 * コンストラクタ。
		 * @param contentModel {@link ContentModel}
		 */
		public ContentCompViewerFilter(ContentModel contentModel) {
			this.contentModel = contentModel;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean select(Viewer viewer, Object parentElement, 
				Object element) {
			
			// TemplateModel entries always pass so the grouping nodes stay visible; a
			// ContentCompModel passes only when the content model's compare accepts its
			// application and content pair, and every other element is hidden.
			if (element instanceof TemplateModel) {
				return true;
			}
			if (element instanceof ContentCompModel) {
				// Without a content model from the wire target, no component can be selected.
				if (this.contentModel == null) return false;
				ContentCompModel item = (ContentCompModel)element;
				return this.contentModel.compare(item.getApplication(),item.getContent());
			}
			return false;
		}
	}
}
