/*
 * Wizard page that decides how JSP text is generated from a panel component and produces that
 * text. A check box, disabled when the component has no view model, shows or hides a view-tree
 * editor. That visibility is read later by getBodyTypeJSP to choose between the real view model
 * and an empty ViewModel. getInitialContents produces frameset output when the panel model says so
 * and body output otherwise. Both outputs then add one tag for each matching child of the panel
 * model to the stream's buffer.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;
import jp.co.eldeto.fw.producer.framework.utils.JspContentUnit;
import jp.co.eldeto.fw.producer.framework.utils.XmlTag;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewTreeEditComposite;
import jp.co.eldeto.fw.producer.framework.view.models.FramesetJspStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewJspStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * JSP追加設定ページ
 */
public class ViewJspAdditionWizardPage extends WizardPage {

	/**
	 * Target component; it supplies the panel model, the view model and the view-tree model used
	 * during generation.
	 */
	PanelCompModel model;

	/**
	 * Read from the model once, in the constructor. When it is null, the check box is disabled and
	 * an information message is shown.
	 */
	ViewModel viewModel;

	/**
	 * View-tree area whose visibility stands in for the check box state. getBodyTypeJSP reads it,
	 * so createControl must have run before contents are generated.
	 */
	private Composite viewComposite;


	/**
	 * コンストラクタ
	 *
	 * @param model ターゲットモデル
	 */
	public ViewJspAdditionWizardPage(PanelCompModel model) {

		super("ViewJspAdditionWizardPage");

		setTitle("JSP作成詳細設定");
		setDescription("JSP作成の詳細設定を行います。");

		this.model = model;

		this.viewModel = model.getViewModel();

		if (this.viewModel == null) {
			setMessage("詳細設定を行うにはビューモデルを設定してください。", INFORMATION);
		}

		// The page counts as complete from the start, because every setting on it is optional.
		setPageComplete(true);
	}


	/**
	 * {@inheritDoc}
	 * @see org.eclipse.jface.wizard.IWizardPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createCheckStub(composite);
		viewComposite = createViewTree(composite);
		// Starts hidden to match the unchecked box; while it is hidden, generation ignores the
		// view model.
		viewComposite.setVisible(false);
		setControl(composite);
	}


	/**
	 * チェックボックスコンポジットを生成
	 */
	public void createCheckStub(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		final Button chkView =
			new Button(composite, SWT.CHECK);
		chkView.setText("ビューモデルを使用して作成する");

		chkView.addSelectionListener(new ControlSelectionListener(chkView) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectCheckViewAction((Button)ctrl);
			}
		});

		// With no view model the box cannot be checked, so the view tree stays hidden and body
		// output uses an empty ViewModel.
		if (this.viewModel == null) chkView.setEnabled(false);
	}


	/**
	 * チェックボックスの変更アクション
	 * @param button
	 */
	private void selectCheckViewAction(Button button) {
		viewComposite.setVisible(button.getSelection());
	}


	/**
	 * view-treeコンポジットを生成
	 */
	public Composite createViewTree(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label lbllabel = new Label(composite, SWT.NONE);
		lbllabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		if(this.viewModel != null)lbllabel.setText(this.viewModel.getFullName());

		// The editor is given the whole component model, and it is built even when the view model
		// is null.
		new ViewTreeEditComposite(composite, SWT.NONE, this.model);
		return composite;
	}


	/**
	 * ファイルの初期情報を返す。
	 */
	public InputStream getInitialContents() {

		PanelModel panelModel = model.getPanelModel();

		// A null panel model takes the body branch, which copes with null; the frameset branch is
		// entered only with a non-null frameset panel model.
		if (panelModel != null && panelModel.isFrameset()) {

			return getFramesetTypeJSP();

		} else {

			return getBodyTypeJSP();

		}
	}


	/**
	 * Bodyタイプを獲得
	 */
	private InputStream getBodyTypeJSP() {

		PanelModel panelModel = this.model.getPanelModel();

		ViewModel item = this.viewModel;
		// Falls back to an empty ViewModel when none is set or the view tree is hidden, so write
		// still runs with a model either way.
		if (item == null || !viewComposite.getVisible()) item = new ViewModel();

		ViewJspStream stream = new ViewJspStream();
		stream.setViewTreeModel(model.getViewTreeModel());

		JspContentUnit unit = new JspContentUnit();
		item.write(unit, stream);

		if (panelModel != null) {

			@SuppressWarnings("unchecked")
			Iterator i = panelModel.getChildIterator(PanelPointModel.class);
			while(i.hasNext()) {
				// One panel:subPanel tag is added for each PanelPointModel child, in iteration
				// order, with the child's panel point as the sub-panel-point attribute.
				PanelPointModel element = (PanelPointModel)i.next();
				XmlTag tag = new XmlTag("panel:subPanel");
				tag.addAttr("sub-panel-point", element.getPanelPoint());
				stream.getBuffer().addTag(tag.getSource());
			}
		}

		// getBytes uses the platform default charset, unlike the XML pages, which pass an explicit
		// encoding.
		return new ByteArrayInputStream(unit.getSource().getBytes());
	}


	/**
	 * Framesetタイプを獲得
	 */
	public InputStream getFramesetTypeJSP() {

		// Not null-checked here; getInitialContents calls this method only when the panel model
		// exists and is a frameset.
		PanelModel panelModel = this.model.getPanelModel();

		FramesetJspStream stream = new FramesetJspStream();
		JspContentUnit unit = new JspContentUnit();
		panelModel.write(unit, stream);

		@SuppressWarnings("unchecked")
		Iterator i = panelModel.getChildIterator(ActionPointModel.class);
		while(i.hasNext()) {
			// One panel:frame tag is added for each ActionPointModel child, in iteration order,
			// with the child's action point as the action-point attribute.
			ActionPointModel element = (ActionPointModel)i.next();
			XmlTag tag = new XmlTag("panel:frame");
			tag.addAttr("action-point", element.getActionPoint());
			stream.getBuffer().addTag(tag.getSource());
		}

		return new ByteArrayInputStream(unit.getSource().getBytes());
	}

}
