/*
 * Collects a database connection's name, driver, URL, user, password and a list of JDBC file
 * paths. setConnectionObject must be called before open, so that createConnection can pre-fill the
 * fields and lock the name, and so that the list from the model's getJdbc becomes jdbcList. The
 * add and delete buttons then edit that list. okPressed accepts the input only when all five texts
 * are non-empty and at least one path exists. It then builds a new ConnectionModel, passes it to
 * ConnectionXMLAdapter.setData and closes the dialog. getConnectionObject returns that new model.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ConnectionXMLAdapter;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * DB Connection設定ダイアログ
 */
public class NewConnectionDialog extends Dialog {
	/** 接続先名テキスト */
	private Text connectorNameText;

	/** ドライバ名テキスト */
	private Text driverText;

	/** 接続先URLテキスト */
	private Text urlText;

	/** ユーザ名テキスト */
	private Text userNameText;

	/** パスワードテキスト */
	private Text passwordText;

	/** JDBCパステーブル */
	private TableViewer jdbcViewer;

	/** 接続情報 */
	private ConnectionModel connectionObject = null;

	/** JDBCパスリスト */
	private ArrayList jdbcList;

	/**
	 * DB Connection設定ダイアログコンストラクタ
	 * @param parentShell Shell
	 */
	public NewConnectionDialog(final Shell parentShell) {
		super(parentShell);
	}

	/**
	 * ダイアログ生成
	 * @param parent Composite
	 */
	public Control createDialogArea(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		// Each row fills three cells: a label, an input and a filler or button column. The rows
		// only align if every row adds exactly three widgets.
		final GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		// The connection rows must come before the JDBC row. Each method appends cells in grid
		// order, so swapping the calls would reorder the form.
		createConnection(composite);
		createJdbc(composite);

		return parent;
	}

	/**
	 * DB Connection設定画面生成
	 * @param composite Composite
	 */
	private void createConnection(final Composite composite) {
		final Label conLabel = new Label(composite, SWT.WRAP);
		conLabel.setText(FrameworkPlugin.getResourceString("db.connection.name.label"));

		connectorNameText = new Text(composite, SWT.BORDER);
		GridData gdData = new GridData();
		gdData.widthHint = 200;
		connectorNameText.setLayoutData(gdData);
		// When an existing connection was set, its name is shown read-only so it cannot be
		// renamed, while the other fields stay editable. This only works if setConnectionObject
		// ran before the dialog area was created.
		if(connectionObject != null){
			connectorNameText.setText(connectionObject.getConnectionName());
			connectorNameText.setEditable(false);
		}
		// last
		new Label(composite, SWT.WRAP);

		final Label driverLabel = new Label(composite, SWT.WRAP);
		driverLabel.setText(FrameworkPlugin.getResourceString("db.connection.driver"));

		driverText = new Text(composite, SWT.BORDER);
		gdData = new GridData();
		gdData.widthHint = 200;
		driverText.setLayoutData(gdData);
		if(connectionObject != null){
			driverText.setText(connectionObject.getConnectionDriver());
		}
		// last
		new Label(composite, SWT.WRAP);

		final Label urlLabel = new Label(composite, SWT.WRAP);
		urlLabel.setText(FrameworkPlugin.getResourceString("db.connection.url"));

		urlText = new Text(composite, SWT.BORDER);
		gdData = new GridData();
		gdData.widthHint = 200;
		urlText.setLayoutData(gdData);
		if(connectionObject != null){
			urlText.setText(connectionObject.getConnectionUrl());
		}
		// last
		new Label(composite, SWT.WRAP);

		final Label usernameLabel = new Label(composite, SWT.WRAP);
		usernameLabel.setText(FrameworkPlugin.getResourceString("db.connection.username"));

		userNameText = new Text(composite, SWT.BORDER);
		gdData = new GridData();
		gdData.widthHint = 200;
		userNameText.setLayoutData(gdData);
		if(connectionObject != null){
			userNameText.setText(connectionObject.getUserName());
		}
		// last
		new Label(composite, SWT.WRAP);

		final Label passwordLabel = new Label(composite, SWT.WRAP);
		passwordLabel.setText(FrameworkPlugin.getResourceString("db.connection.password"));

		passwordText = new Text(composite, SWT.BORDER);
		// The echo character only masks what is displayed; getText still returns the typed
		// password.
		passwordText.setEchoChar('*');
		gdData = new GridData();
		gdData.widthHint = 200;
		passwordText.setLayoutData(gdData);
		if(connectionObject != null){
			passwordText.setText(connectionObject.getPassword());
		}
		// last
		new Label(composite, SWT.WRAP);
	}

	/**
	 * JDBCパス設定画面生成
	 * @param composite Composite
	 */
	private void createJdbc(Composite composite) {
		final Label label = new Label(composite, SWT.WRAP);
		label.setText(FrameworkPlugin.getResourceString("db.connection.jdbc.class.label"));
		// The label is aligned to the top so it sits beside the first row of the 150-pixel-high
		// table.
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		Table table = new Table(composite, SWT.BORDER
				| SWT.SINGLE);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = 150;
		table.setLayoutData(spec);
		// ArrayContentProvider shows each list element as one row, and the plain LabelProvider
		// shows each path string through its toString.
		jdbcViewer = new TableViewer(table);
		jdbcViewer.setLabelProvider(new LabelProvider());
		jdbcViewer.setContentProvider(new ArrayContentProvider());

		// With no list yet, the table stays without input until the first path is added.
		if (jdbcList != null)
			jdbcViewer.setInput(jdbcList);

		Composite buttonGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		buttonGroup.setLayout(layout);
		// The button column is top-aligned so the Add and Delete buttons line up with the top of
		// the table.
		int buttonStyle = GridData.VERTICAL_ALIGN_BEGINNING;
		buttonGroup.setLayoutData(new GridData(buttonStyle));

		Button newButton = new Button(buttonGroup, SWT.PUSH);
		newButton.setText(FrameworkPlugin.getResourceString("element.add"));
		newButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				action_new(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Button delButton = new Button(buttonGroup, SWT.PUSH);
		delButton.setText(FrameworkPlugin.getResourceString("element.delete"));
		delButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				action_delete(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * 削除ボタン押下
	 * @param e SelectionEvent
	 */
	protected void action_delete(SelectionEvent e) {
		// Each selected path is removed from jdbcList, and the input is set again to refresh the
		// table. The table is single-select, so at most one path is removed per click.
		IStructuredSelection selection = (IStructuredSelection) jdbcViewer.getSelection();
		Iterator i = selection.iterator();
		while(i.hasNext()){
			Object obj = i.next();
			jdbcList.remove(obj);
		}
		jdbcViewer.setInput(jdbcList);
	}

	/**
	 * 新規追加ボタン押下
	 * @param e SelectionEvent
	 */
	protected void action_new(SelectionEvent e) {
		// The "*.*" filter lets the file chooser show files of every extension.
		final String[] type = { "*.*" };
		FileDialog dialog = new FileDialog(getShell());
		dialog.setFilterExtensions(type);
		String path = dialog.open();

		// FileDialog.open returns null on cancel, in which case the list is left unchanged.
		if(path != null && !path.equals("")){
			// The list is created on the first add when no model supplied one.
			if(jdbcList == null){
				jdbcList = new ArrayList();
			}
			// A path already in the list is ignored, so choosing the same file twice adds it once.
			if(!jdbcList.contains(path)){
				jdbcList.add(path);
				jdbcViewer.setInput(jdbcList);
			}
		}
	}

	/**
	 * 接続情報設定
	 * @param object ConnectionModel
	 */
	public void setConnectionObject(ConnectionModel object) {
		// A null argument keeps the current jdbcList and leaves the fields blank and editable.
		connectionObject = object;
		if(connectionObject != null){
			jdbcList = connectionObject.getJdbc();
		}
	}

	/**
	 * 接続情報取得
	 * @return ConnectionModel
	 */
	public ConnectionModel getConnectionObject() {
		return connectionObject;
	}

	/**
	 * OKボタン押下時
	 */
	protected void okPressed() {
		// Any empty field, or a list that is missing or empty, keeps the dialog open with no
		// message. Text made only of spaces counts as filled.
		if (connectorNameText.getText().length() > 0
				&& driverText.getText().length() > 0
				&& urlText.getText().length() > 0
				&& userNameText.getText().length() > 0
				&& passwordText.getText().length() > 0
				&& jdbcList != null
				&& jdbcList.size() > 0) {

			// A fresh model is always built, even when editing, and it replaces the instance
			// passed to setConnectionObject. getConnectionObject returns this new one after OK.
			connectionObject = new ConnectionModel();
			connectionObject.setConnectionName(connectorNameText.getText());
			connectionObject.setConnectionDriver(driverText.getText());
			connectionObject.setConnectionUrl(urlText.getText());
			connectionObject.setUserName(userNameText.getText());
			connectionObject.setPassword(passwordText.getText());
			// The model receives the same list object that the add and delete buttons edited.
			connectionObject.setJdbc(jdbcList);

			// 新規Connection設定
			ConnectionXMLAdapter cxa = new ConnectionXMLAdapter();
			// This is done before super.okPressed, while the dialog is still open. If the user
			// cancels, setData is never called.
			cxa.setData(connectionObject);

			super.okPressed();
		}
	}

	/**
	 * DB Connection設定ダイアログ設定
	 * @param newShell Shell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Both the title and the icon come from the plugin, the title by resource key and the icon
		// by path.
		newShell.setText(FrameworkPlugin.getResourceString("db.connection.creation.dialog.title"));
		newShell.setImage(FrameworkPlugin.getImage("data/db16.gif"));
	}
}
