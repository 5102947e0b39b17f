/*
 * Builds the common section of the common.xml editor: a read-only version, the web folder with a
 * select button, the XML encoding and a description. WidgetWrapper binds each of these to a
 * CommonModel key. The grid has three columns, so each row is a label, a field, and either a
 * button or an empty placeholder label. validation checks that the Java runtime supports the
 * model's encoding, and shows an error dialog when it does not.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.io.UnsupportedEncodingException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TextSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * common.xmlの共通部分の設定を行うエディタです。
 */
public class CommonGroupComposite extends GridComposite implements IEditorPageItem {

	private CommonModel model;
	private CommonPageEditor editor;

/**
 * コンストラクタです。
 * @param parent 親コンポジットを指定
 * @param model 設定モデルを指定
 * @param editor エディタのインスタンスを指定
 */
	public CommonGroupComposite(Composite parent, CommonModel model, CommonPageEditor editor) {
		// Three columns: label, input, and a third cell. Only the web folder row fills that third
		// cell, with a button; the other rows put an empty Label there so every row stays aligned.
		super(parent, 3, 10, 5);

		this.model = model;
		this.editor = editor;
		
		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);

		// FILL_BOTH lets this section take all the space the page gives it.
		this.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH));

		//  バージョン
		Label lblVersion = new Label(this, SWT.NONE);
		lblVersion.setText(FwConst.VERSION_NAME_LABEL);
		lblVersion.setBackground(white);
		// The version cannot be edited here but is still bound by WidgetWrapper to the model's
		// version key.
		Text txtVersion = new Text(this, SWT.READ_ONLY);
		txtVersion.setBackground(white);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtVersion.setLayoutData(gridData);
		new WidgetWrapper(txtVersion, model, "version");
		// An empty third cell, so the next row starts in the first column.
		new Label(this, SWT.NONE);

		//Webディレクトリ
		Label lblWebApp = new Label(this, SWT.NONE);
		lblWebApp.setText(FwConst.WEB_FOLDER_NAME_LABEL);
		lblWebApp.setBackground(white);
		Text txtWebApp = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtWebApp.setLayoutData(gridData);
		// Only the web folder and description fields are registered with the text action handler;
		// the encoding field is not.
		editor.getTextActionHandler().addText(txtWebApp);
		new WidgetWrapper(txtWebApp, model, "web-folder");

		Button btnWebApp = new Button(this, SWT.PUSH|SWT.FLAT);
		btnWebApp.setText(CoreConst.MB_SELECT);
		btnWebApp.setBackground(white);
		// The button's listener is given txtWebApp, the same field bound to the web-folder key
		// just above.
		btnWebApp.addSelectionListener(new TextSelectionListener(txtWebApp, 1));

		//  エンコーディング
		Label lblEncoding = new Label(this, SWT.NONE);
		lblEncoding.setText(FwConst.XML_ENCODING_NAME_LABEL);
		lblEncoding.setBackground(white);
		Text txtEncoding = new Text(this, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtEncoding.setLayoutData(gridData);
		new WidgetWrapper(txtEncoding, model, "encoding");
		new Label(this, SWT.NONE);

		//  説明
		Label lblDescription = new Label(this, SWT.NONE);
		lblDescription.setText(CoreConst.DESC_NAME_LABEL);
		lblDescription.setBackground(white);
		// The label is aligned to the top so it lines up with the first line of the 100-pixel-high
		// description field.
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblDescription.setLayoutData(gridData);
		Text txtDescription =
			new Text(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 100;
		txtDescription.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtDescription);
		new WidgetWrapper(txtDescription, model, "description");
		new Label(this, SWT.NONE);
	}

	/**
	 * 表示を更新します。
	 */
	public void refresh() {

	}

	/**
	 * 設定されたエンコーディングが使用可能かを検証します。
	 */
	public boolean validation() {
		try {
			// Encoding an empty string is enough to test a charset name: getBytes throws
			// UnsupportedEncodingException for a name the runtime does not support, such as a
			// misspelled one, without needing real text.
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch (UnsupportedEncodingException e1) {
			// The dialog shows the rejected name. Returning false makes
			// CommonPageEditor.pageChange keep this page selected.
			CommonDialog.EncodingErrorDialog(this.getShell(), model.getEncoding());
			return false;
		}
		return true;
	}

}
