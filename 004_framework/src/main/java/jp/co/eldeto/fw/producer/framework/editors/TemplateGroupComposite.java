/*
 * Form for the template-specific settings of a TemplateModel: display name, application id, XML
 * encoding and description. Each row in the three-column grid is a label, a field, and either a
 * button or a filler. Each text field is registered with the editor's text action handler and
 * handed to WidgetWrapper with the model and a property key. The select button next to the
 * application id replaces its package part with a package picked from the Java project. validation
 * checks the three required values and that Java supports the encoding name.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.io.UnsupportedEncodingException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.IJavaElementSearchConstants;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * テンプレート特有の定義情報編集を行うためのフォームです。<br/>
 * 具体的にはパッケージ等の基本情報の設定等，テンプレート固有情報設定に当たります。<br/>
 *
 * @see {@link TemplatePageEditor}<br/>
 *
 */
public class TemplateGroupComposite extends GridComposite implements IEditorPageItem {

	private TemplateModel model;
	private TemplatePageEditor editor;

	private Text txtName;
	private Text txtApp;
	private Text txtEncoding;
	private Text txtDescription;

	public TemplateGroupComposite(Composite parent, TemplateModel model, TemplatePageEditor editor) {
		super(parent, 3, 10, 5);
		this.model = model;
		this.editor = editor;

		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);

		Label lblName = new Label(this, SWT.NONE);
		lblName.setText(FwConst.APPLICATION_NAME_LABEL);
		lblName.setBackground(white);

		txtName = new Text(this, SWT.BORDER);
		GridData gridData = new GridData();
		// The name field has a fixed 300-pixel width hint instead of filling the row.
		gridData.widthHint = 300;
		txtName.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtName);
		new WidgetWrapper(txtName, model, "display-name");

		// Filler for the third column of a row without a button, so the next label starts a new
		// row.
		@SuppressWarnings("unused")
		Label dummy1 = new Label(this, SWT.NONE);

		Label lblApp = new Label(this, SWT.NONE);
		lblApp.setText(FwConst.APPLICATION_ID_LABEL);
		lblApp.setBackground(white);

		txtApp = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		txtApp.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtApp);
		new WidgetWrapper(txtApp, model, "application-id");

		Button btnAppId = new Button(this, SWT.PUSH | SWT.FLAT);
		btnAppId.setText(CoreConst.MB_SELECT);
		btnAppId.setBackground(white);
		btnAppId.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				selectionPackageAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Label lblEncoding = new Label(this, SWT.NONE);
		lblEncoding.setText(FwConst.XML_ENCODING_NAME_LABEL);
		lblEncoding.setBackground(white);

		txtEncoding = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		txtEncoding.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtEncoding);
		new WidgetWrapper(txtEncoding, model, "encoding");

		@SuppressWarnings("unused")
		Label dummy3 = new Label(this, SWT.NONE);

		Label lblDescription = new Label(this, SWT.NONE);
		lblDescription.setText(CoreConst.DESC_NAME_LABEL);
		lblDescription.setBackground(white);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblDescription.setLayoutData(gridData);

		txtDescription = new Text(this, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// A 100-pixel height gives the multi-line description room, and its label is set to align
		// with the top.
		gridData.heightHint = 100;
		txtDescription.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtDescription);
		new WidgetWrapper(txtDescription, model, "description");

		@SuppressWarnings("unused")
		Label dummy2 = new Label(this, SWT.NONE);
	}

	/**
	 * Returns false at the first required value that model.isNull reports as missing, given its
	 * label and key; the order is name, application id, then encoding. It then encodes an empty
	 * string with the model's encoding. A name such as UTF-8 passes, while an unsupported name
	 * shows the encoding error dialog and fails.
	 */
	public boolean validation() {
		// 必須チェック
		if (model.isNull(FwConst.APPLICATION_NAME_LABEL, "display-name")) return false;
		if (model.isNull(FwConst.APPLICATION_ID_LABEL, "application-id")) return false;
		if (model.isNull(FwConst.XML_ENCODING_NAME_LABEL, "encoding")) return false;

		// エンコードチェック
		try {
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch (UnsupportedEncodingException e1) {
			CommonDialog.EncodingErrorDialog(getShell(), model.getEncoding());
			return false;
		}

		return true;
	}

	public void refresh() {
	}


	/**
	 * Opens a package chooser over CorePlugin's Java project, including its required projects. On
	 * OK it rewrites the application id with the chosen package and keeps its simple name. For
	 * "com.old.App" and package "org.sample" the field becomes "org.sample.App"; for the default
	 * package, whose element name is empty, it becomes "App".
	 */
	private void selectionPackageAction() {
		try {
			SelectionDialog dialog = JavaUI.createPackageDialog(getShell(), CorePlugin.getJavaProject(), IJavaElementSearchConstants.CONSIDER_REQUIRED_PROJECTS);
			dialog.setTitle(Messages.getString("TemplateGroupComposite.0")); //$NON-NLS-1$
			dialog.setMessage(Messages.getString("TemplateGroupComposite.1")); //$NON-NLS-1$
			if (dialog.open() == Window.OK) {
				Object[] result = dialog.getResult();
				// Only the first selected package is used.
				if (result[0] != null) {
					String pack = ((IPackageFragment) result[0]).getElementName();
					if (pack.equals("")) { //$NON-NLS-1$
						txtApp.setText(Signature.getSimpleName(txtApp.getText()));
					} else {
						txtApp.setText(pack + "." + Signature.getSimpleName(txtApp.getText())); //$NON-NLS-1$
					}
				}
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
	}

}
