/*
 * Form that edits a session model's settings in a three-column grid: error page, factory class,
 * session-scope object parameter and key, and user and group keys. Each row is a label, a field,
 * and either a select button or an empty filler label; horizontal separators spanning all three
 * columns divide the sections. Every field is handed to WidgetWrapper with the model and a
 * property key. The factory button opens a class selection dialog and writes its result back into
 * the field. validation and refresh have no work to do for this page.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.util.ArrayList;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TextSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.session.models.SessionModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * セッションオブジェクト作成のテンプレートを編集するためのフォームです。<br/>
 *
 * @see {@link CommonPageEditor}<br/>
 *
 */
public class SessionGroupComposite extends GridComposite implements IEditorPageItem {

	private SessionModel model;
	private CommonPageEditor editor;

	public SessionGroupComposite(Composite parent, SessionModel model, CommonPageEditor editor) {
		super(parent, 3, 10, 5);
		this.model = model;
		this.editor = editor;

		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);

		Label sep;
		Text text;
		Button btn;

		// The form itself fills its parent in both directions.
		GridData gridData = new GridData(GridData.FILL_BOTH);
		setLayoutData(gridData);

		/*
		 * エラーページ
		 */
		Label lblErrorPage = new Label(this, SWT.NONE);
		lblErrorPage.setText(FwConst.ERROR_PAGE_NAME);
		lblErrorPage.setBackground(white);

		Text txtErrorPage = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		txtErrorPage.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtErrorPage.setLayoutData(gridData);
		// The field is read-only, so its value changes only through the select button's
		// TextSelectionListener.
		new WidgetWrapper(txtErrorPage, model, "error-page");

		Button btnErrorPage = new Button(this, SWT.PUSH | SWT.FLAT);
		btnErrorPage.setText(CoreConst.MB_SELECT);
		btnErrorPage.setBackground(white);
		btnErrorPage.addSelectionListener(new TextSelectionListener(txtErrorPage, SWT.NONE));

		/*
		 * ファクトリ
		 */
		sep = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
		sep.setBackground(white);
		// A horizontalSpan of 3 makes the separator take a whole row, so the next label starts in
		// the first column.
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		sep.setLayoutData(gridData);

		Label lblFactory = new Label(this, SWT.NONE);
		lblFactory.setText(FwConst.FACTORY_NAME_LABEL);
		lblFactory.setBackground(white);
		text = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		text.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gridData);
		new WidgetWrapper(text, model, "factory-class");

		btn = new Button(this, SWT.PUSH | SWT.FLAT);
		btn.setText(CoreConst.MB_SELECT);
		btn.setBackground(white);
		// ControlSelectionListener carries the factory text field and passes it back as ctrl,
		// which is cast to Text here.
		btn.addSelectionListener(new ControlSelectionListener(text) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectionFactoryAction((Text)ctrl);
			}
		});

		/*
		 * セッションスコープオブジェクト関連
		 */
		Label lblSessionParam = new Label(this, SWT.NONE);
		lblSessionParam.setText(FwConst.OBJECT_PARAM_LABEL);
		lblSessionParam.setBackground(white);
		text = new Text(this, SWT.BORDER);
		text.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gridData);
		new WidgetWrapper(text, model, "object-param");

		// Empty filler for the third column of a row without a button, so the next label starts a
		// new row.
		@SuppressWarnings("unused")
		Label dummyLbl1 = new Label(this, SWT.NONE);

		Label lblObjectKey = new Label(this, SWT.NONE);
		lblObjectKey.setText(FwConst.OBJECT_KEY_LABEL);
		lblObjectKey.setBackground(white);
		text = new Text(this, SWT.BORDER);
		text.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gridData);
		new WidgetWrapper(text, model, "object-key");

		@SuppressWarnings("unused")
		Label dummyLbl2 = new Label(this, SWT.NONE);

		/*
		 * ログインユーザ関係
		 */
		sep = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
		sep.setBackground(white);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		sep.setLayoutData(gridData);

		Label lblUser = new Label(this, SWT.NONE);
		lblUser.setText(FwConst.RESERVED_USER_LABEL);
		lblUser.setBackground(white);

		Text txtUser = new Text(this, SWT.BORDER);
		txtUser.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtUser.setLayoutData(gridData);
		// The user and group key fields are registered with the text action handler that
		// CommonPageEditor supplies.
		editor.getTextActionHandler().addText(txtUser);
		new WidgetWrapper(txtUser, model, "user-key");

		@SuppressWarnings("unused")
		Label dummyLbl3 = new Label(this, SWT.NONE);

		/*
		 * ログイングループ関連
		 */
		Label lblGroup = new Label(this, SWT.NONE);
		lblGroup.setText(FwConst.RESERVED_GROUP_LABEL);
		lblGroup.setBackground(white);

		Text txtGroup = new Text(this, SWT.BORDER);
		txtGroup.setBackground(white);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtGroup.setLayoutData(gridData);
		editor.getTextActionHandler().addText(txtGroup);
		new WidgetWrapper(txtGroup, model, "group-key");

		@SuppressWarnings("unused")
		Label dummyLbl4 = new Label(this, SWT.NONE);
	}


	/**
	 * Opens a class chooser configured with the session factory interface, both as its super type
	 * and as the one listed interface, and titled with the factory wizard title. The dialog's
	 * shell is a new child of this form's shell. The dialog opens with the field's current text,
	 * and whatever it returns replaces that text.
	 */
	protected void selectionFactoryAction(Text text) {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "factory-class", "factory-class");
		cpd.setSuperType(FwConst.SESSION_FACTORY_INTERFACE_CLASS);
		ArrayList ints = new ArrayList();
		ints.add(FwConst.SESSION_FACTORY_INTERFACE_CLASS);
		cpd.setInterfaces(ints);
		cpd.setWindowTitle(FwConst.FACTORY_WIZARD_TITLE);

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(new Shell(getShell()), cpd);
		text.setText(dialog.open(text.getText()));
	}

	public boolean validation() {
		return true;
	}

	public void refresh() {
	}

}
