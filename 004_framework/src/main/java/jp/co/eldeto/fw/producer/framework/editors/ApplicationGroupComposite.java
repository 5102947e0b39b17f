/*
 * Builds the editor section where an application's name, ID, XML encoding and description are
 * entered. The constructor lays out label and text pairs in a two-column grid. WidgetWrapper binds
 * each text to an application model key: display-name, application-id, encoding and description.
 * validation asks the model whether each required key is empty, passing the matching label text,
 * and stops at the first empty one.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * アプリケーショングループコンポジットです。
 */
public class ApplicationGroupComposite
	extends GridComposite
	implements IEditorPageItem {

	private ApplicationModel model;
	private FrameworkPageEditor editor;

/**
 * コンストラクタです。
 *
 * @param parent 親コンポジットを指定
 * @param model 作成したアプリケーションモデルを指定
 * @param editor フレームワークエディタを指定
 */
	public ApplicationGroupComposite(Composite parent, ApplicationModel model, FrameworkPageEditor editor) {
		// Two columns, so each label sits to the left of its input field.
		super(parent, 2, 10, 5);

		this.model = model;
		this.editor = editor;

		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);

		Label lblName = new Label(this, SWT.NONE);
		lblName.setText(FwConst.APPLICATION_NAME_LABEL);
		lblName.setBackground(white);
		Text txtName = new Text(this, SWT.BORDER);
		GridData gridData = new GridData();
		// The name field gets a fixed width hint of 300, while the later fields fill their column
		// horizontally instead.
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		// The wrapper is not kept in a variable; it ties this field to the model's display-name
		// key, the same key validation checks.
		new WidgetWrapper(txtName, model, "display-name");

		Label lblApp = new Label(this, SWT.NONE);
		lblApp.setText(FwConst.APPLICATION_ID_LABEL);
		lblApp.setBackground(white);
		Text txtApp = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		txtApp.setLayoutData(gridData);
		new WidgetWrapper(txtApp, model, "application-id");

		Label lblEncoding = new Label(this, SWT.NONE);
		lblEncoding.setText(FwConst.XML_ENCODING_NAME_LABEL);
		lblEncoding.setBackground(white);
		Text txtEncoding = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		txtEncoding.setLayoutData(gridData);
		new WidgetWrapper(txtEncoding, model, "encoding");

		Label lblDescription = new Label(this, SWT.NONE);
		lblDescription.setText(CoreConst.DESC_NAME_LABEL);
		lblDescription.setBackground(white);
		// The description label is aligned to the top, so it stays beside the first line of the
		// 100-pixel-high multi-line field.
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblDescription.setLayoutData(gridData);
		Text txtDescription = new Text(this, SWT.BORDER|
										SWT.MULTI|SWT.V_SCROLL|SWT.H_SCROLL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.heightHint = 100;
		txtDescription.setLayoutData(gridData);
		// Registering with the editor's TextActionHandler lets the global cut, copy, paste,
		// select-all and delete actions work in this multi-line field.
		editor.getTextActionHandler().addText(txtDescription);
		new WidgetWrapper(txtDescription, model, "description");

		// An empty label takes the next grid cell, starting a new row after the four label and
		// field pairs.
		new Label(this, SWT.NONE);
	}

	/**
	 * 表示を更新します。
	 */
	public void refresh() {

	}

	/**
	 * {@inheritDoc}.
	 */
	public boolean validation() {
		// Checked in layout order: name, then ID, then encoding. The first empty one returns
		// false; the description may be left empty.
		if (model.isNull(FwConst.APPLICATION_NAME_LABEL, "display-name"))
			return false;
		if (model.isNull(FwConst.APPLICATION_ID_LABEL, "application-id"))
			return false;
		if (model.isNull(FwConst.XML_ENCODING_NAME_LABEL, "encoding"))
			return false;
		return true;
	}


}
