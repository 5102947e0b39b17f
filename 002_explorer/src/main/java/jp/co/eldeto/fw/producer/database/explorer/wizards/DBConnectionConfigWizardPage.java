/*
 * Builds an Eclipse wizard page for one database connection: a connection name, one or more JDBC
 * jar paths, a driver class picked or typed in a combo, a URL, a user name, a password and a
 * schema. Edits to the name, jar list, driver, URL and user name run validate, which sets the
 * error message. The page is complete only when the required fields are filled and, in add mode,
 * the ConnectionManager does not already hold the name. Picking a driver fills the URL and schema
 * from two arrays paired by position. In edit mode ("1"), createControl loads the selected
 * element's saved values through the manager and locks the name.
 */
package jp.co.eldeto.fw.producer.database.explorer.wizards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.views.ConnectionManager;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DBConnectionConfigWizardPage extends WizardPage {
	/**
	 * Width in pixels given to the jar list and to every field control through
	 * createFieldGridData.
	 */
	public static final int GRIDDATA_WIDTHHINT = 400;
	/**
	 * Height in pixels of the jar list, about three rows.
	 */
	public static final int GRIDDATA_HEIGHTHINT = 50;
	public static final int GRIDDATA_HORIZONTALSPAN = 2;
	public static final int PAGESIZE_WIDTH = 560;
	public static final int PAGESIZE_HEIGHT = 230;
	private ISelection selection;
	private List jdbcJarView;
	/**
	 * Holds the same paths as jdbcJarView in the same order. action_add uses it for its duplicate
	 * check, and action_remove deletes by the same index from both.
	 */
	private ArrayList jdbcList = new ArrayList();

	private StringDialogField connName;
	private ComboDialogField driverName;
	/**
	 * Paired by position with urlStrings: choosing driverStrings[i] puts urlStrings[i] into the
	 * URL field. Indexes 0 and 2 also make user-name edits copy into the schema.
	 */
	private String driverStrings[] = {
			"oracle.jdbc.driver.OracleDriver",
			"com.microsoft.sqlserver.jdbc.SQLServerDriver",
			"com.microsoft.jdbc.sqlserver.SQLServerDriver",
			"COM.ibm.db2.jdbc.net.DB2Driver",
			"COM.ibm.db2.jdbc.app.DB2Driver",
			"com.ibm.db2.jcc.DB2Driver",
			"org.postgresql.Driver",
	};
	/**
	 * URL templates whose ${...} parts are left for the user to edit; nothing on this page
	 * substitutes them.
	 */
	private String urlStrings[] = {
			"jdbc:oracle:thin:@${server}:1521:${databaseName}",
			"jdbc:sqlserver://${server}:1433;DatabaseName=${databaseName}",
			"jdbc:microsoft:sqlserver://${server}:1433;DatabaseName=${databaseName}",
			"jdbc:db2://${host}:${5678}/${database}",
			"jdbc:db2:${databaseName}",
			"jdbc:db2://${host}:50000/${databaseName}",
			"jdbc:postgresql://${server}:5432/${databaseName}"
	};
	private Button btnAdd;
	private Button btnRemove;
	private StringDialogField connURL;
	private StringDialogField userName;
	private StringDialogField schema;
	private Text password;
	private String isUpdate; // 1:更新用 0:登録用
	/**
	 * Always compared as ISEDIT.equals(isUpdate), so a null isUpdate counts as add mode.
	 */
	private static final String ISEDIT = "1";
	/**
	 * Loads saved settings in edit mode and answers the duplicate-name lookup in add mode.
	 */
	private ConnectionManager manager;
	/**
	 * Passed to manager.buildConnectionInfo to pick which saved connection is edited.
	 */
	public Object selectedElement;

	/**
	 * Constructor for DBConnectionConfigWizardPage.
	 */
	public DBConnectionConfigWizardPage(ISelection selection) {
		// isUpdate stays null, so every ISEDIT check treats this page as add mode.
		super("dbConnectionConfigWizardPage");
		this.selection = selection;
		setDescription(DBExplorerInternational.DBConnectionConfigWizardPage_SetDescription);
	}

	// isUpdate-1:edit,0:add
	public DBConnectionConfigWizardPage(ISelection selection, String isUpdate, ConnectionManager manager, Object selectedElement) {
		// In edit mode both manager and selectedElement are needed, because initForEdit reads the
		// saved values through them.
		super("dbConnectionConfigWizardPage");
		this.selection = selection;
		this.isUpdate = isUpdate;
		this.manager = manager;
		this.selectedElement = selectedElement;
		setDescription(DBExplorerInternational.DBConnectionConfigWizardPage_SetDescription);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NULL);
		// Four columns per row: a label, a control spanning two columns, and either a filler label
		// or the Add/Remove button group.
		composite.setLayout(new GridLayout(4, false));
		GridData comData = new GridData();
		composite.setLayoutData(comData);

		connName = new StringDialogField();
		connName.setLabelText(DBExplorerInternational.DBConnectionConfigWizardPage_Connection_Name);
		connName.doFillIntoGrid(composite, 3);
		connName.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				validate();
			}
		});

		// Empty label fills the fourth column so the next field starts on a new row.
		new Label(composite, SWT.NONE);

		Label jdbc = new Label(composite, SWT.NONE);
		jdbc.setText(DBExplorerInternational.DBConnectionConfigWizardPage_JDBC_Path);

		jdbcJarView = new List(composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.heightHint = GRIDDATA_HEIGHTHINT;
		gridData.widthHint = GRIDDATA_WIDTHHINT;
		gridData.horizontalSpan = GRIDDATA_HORIZONTALSPAN;
		jdbcJarView.setLayoutData(gridData);

		jdbcJarView.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				validate();
			}
		});

		Composite buttonGroup = new Composite(composite, SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		buttonGroup.setLayoutData(gd);

		GridLayout layout = new GridLayout(1, true);
		buttonGroup.setLayout(layout);

		btnAdd = new Button(buttonGroup, SWT.NONE);
		btnAdd.setText(DBExplorerInternational.Common_Button_Add);
		btnAdd.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// The add runs before validate, so validate sees the new item count.
				action_add(e);
				validate();
			}
		});

		btnRemove = new Button(buttonGroup, SWT.NONE);
		btnRemove.setText(DBExplorerInternational.Common_Button_Remove);
		// Stays disabled until the list has an entry. action_add and setJdbcJarView enable it, and
		// action_remove disables it again once the list is empty.
		btnRemove.setEnabled(false);
		btnRemove.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				action_remove(e);
				validate();
			}
		});

		driverName = new ComboDialogField(SWT.DROP_DOWN);
		driverName.setLabelText(DBExplorerInternational.DBConnectionConfigWizardPage_Driver_Name);
		driverName.setItems(driverStrings);
		driverName.doFillIntoGrid(composite, 3);
		// Shows every driver entry without scrolling.
		driverName.getComboControl(null).setVisibleItemCount(driverStrings.length);
		// Named inner listener that fills the URL and schema when the driver changes.
		driverName.setDialogFieldListener(new DialogFieldListener());

		new Label(composite, SWT.NONE);

		connURL = new StringDialogField();
		connURL.setLabelText(DBExplorerInternational.DBConnectionConfigWizardPage_Connection_URL);
		connURL.doFillIntoGrid(composite, 3);
		connURL.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				validate();
			}
		});

		new Label(composite, SWT.NONE);

		userName = new StringDialogField();
		userName.setLabelText(DBExplorerInternational.DBConnectionConfigWizardPage_DB_UserName);
		userName.doFillIntoGrid(composite, 3);
		userName.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				validate();

				// The schema follows the user name only for driver entries 0 and 2, compared
				// ignoring case. For example, typing "scott" with entry 0 selected sets the schema
				// to "scott". Other drivers keep their schema.
				if (driverName.getText().equalsIgnoreCase(driverStrings[0])) {
					schema.setText(userName.getText());
				} else if (driverName.getText()
							   .equalsIgnoreCase(driverStrings[2])) {
					schema.setText(userName.getText());
				}
			}
		});

		new Label(composite, SWT.NONE);

		Label passwordLabel = new Label(composite, SWT.NONE);
		passwordLabel.setText(DBExplorerInternational.DBConnectionConfigWizardPage_DB_Passward);

		password = new Text(composite, SWT.BORDER);
		// Masks typed characters. There is no listener, so password edits do not run validate.
		password.setEchoChar('*');

		new Label(composite, SWT.NONE);

		schema = new StringDialogField();
		schema.setLabelText(DBExplorerInternational.DBConnectionConfigWizardPage_DB_Schema);
		// Optional and unvalidated; getSchema falls back to the user name when it is empty.
		schema.doFillIntoGrid(composite, 3);

		setControl(composite);
		setPageComplete(false);

		// 初期化画面
		initForEdit();

		// Each control gets its own GridData, because SWT layout data must not be shared between
		// controls. This replaces the layout doFillIntoGrid set.
		userName.getTextControl(composite).setLayoutData(createFieldGridData());
		password.setLayoutData(createFieldGridData());
		connURL.getTextControl(composite).setLayoutData(createFieldGridData());
		driverName.getComboControl(composite).setLayoutData(createFieldGridData());
		connName.getTextControl(composite).setLayoutData(createFieldGridData());
		schema.getTextControl(composite).setLayoutData(createFieldGridData());

	}

	private GridData createFieldGridData() {
		GridData data = new GridData();
		data.widthHint = GRIDDATA_WIDTHHINT;
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		return data;
	}

	// 初期化画面
	private void initForEdit() {
		if (ISEDIT.equals(isUpdate)) {

			// Called first so the manager getters below return the selected element's values.
			manager.buildConnectionInfo(selectedElement);

			// 初期化设定
			setConnName(manager.getConnName());
			setDriverName(manager.getDriverName());
			setConnURL(manager.getConnURL());
			setJdbcJarView(manager.getJdbcPath());
			setUserName(manager.getUserName());
			setPassword(manager.getPassword());
			setSchema(manager.getSchemaName());

			// The name stays fixed while editing, and validate skips the duplicate check in this
			// mode.
			connName.setEnabled(false);
		}
	}

	/**
	 * Checks fields in a fixed order and keeps only the first failure, adding Common_Requair to
	 * it. The name is not trimmed for the empty check, so a name of only spaces passes it. The
	 * duplicate check then uses the trimmed name.
	 */
	private void validate() {
		String message = null;
		if (connName.getText() == null || connName.getText().equals("")) {
			message = DBExplorerInternational.DBConnectionConfigWizardPage_Connection_Name_Empty_Msg;
		} else if (jdbcJarView.getItemCount() < 1) {
			message = DBExplorerInternational.DBConnectionConfigWizardPage_JDBC_Path_Empty_Msg;
		} else if (driverName.getText() == null || driverName.getText().trim().equals("")) {
			message = DBExplorerInternational.DBConnectionConfigWizardPage_Driver_Name_Empty_Msg;
		} else if (connURL.getText() == null || connURL.getText().trim().equals("")) {
			message = DBExplorerInternational.DBConnectionConfigWizardPage_Connection_URL_Empty_Msg;
		} else if (userName.getText() == null || userName.getText().trim().equals("")) {
			message = DBExplorerInternational.DBConnectionConfigWizardPage_DB_UserName_Empty_Msg;
		} else {
			// All required fields are filled, so any earlier error is cleared.
			super.setErrorMessage(message);
		}
		if (message != null) {
			super.setErrorMessage(message+DBExplorerInternational.Common_Requair);
		}

		if (!ISEDIT.equals(isUpdate)) {
			// A duplicate overrides any earlier message and makes message non-null, so the page
			// stays incomplete.
			if (checkConnectionName(connName.getText().trim())) {
				message = DBExplorerInternational.DBConnectionConfigWizardPage_Connection_Name_Empty_Msg
										  +DBExplorerInternational.Common_Name_Duplicate;
				super.setErrorMessage(message);
			}
		}

		super.setPageComplete(message == null);
	}

	private void action_add(MouseEvent e) {
		// The last filter, *.*, lets any file be chosen.
		String[] type = { "*.jar", "*.zip", "*.rar", "*.*" };
		FileDialog dialog = new FileDialog(getShell(), SWT.MULTI);
		dialog.setFilterExtensions(type);
		dialog.open();
		String[] fileNames = dialog.getFileNames();
		String fPath = dialog.getFilterPath();
		// When the dialog yields no names, nothing changes. Otherwise Remove is enabled, even if
		// every chosen path was already listed.
		if (fileNames.length > 0) {
			for (int i = 0; i < fileNames.length; i++) {
				// Joins the dialog's folder with each chosen name, because getFileNames returns
				// bare names.
				String path = new java.io.File(fPath, fileNames[i]).getPath();
				if (!jdbcList.contains(path)) {
					jdbcJarView.add(path);
					jdbcList.add(path);
				}
			}
			btnRemove.setEnabled(true);
		}

	}

	private void action_remove(MouseEvent e) {
		// The list was built without SWT.MULTI, so at most one entry is selected and removed.
		if (jdbcJarView.getSelectionIndex() == -1) {
			MessageDialog.openInformation(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					DBExplorerInternational.Common_Messagebox_Title,
					DBExplorerInternational.Common_No_Item_Selected);
		} else {
			int index = jdbcJarView.getSelectionIndex();
			jdbcJarView.remove(index);
			// Removes by position, keeping jdbcList aligned with the view.
			jdbcList.remove(index);
			if (jdbcJarView.getItemCount() == 0) {
				btnRemove.setEnabled(false);
			}
		}

	}

	/**
	 * Matching is exact and case-sensitive, unlike the ignore-case check in the user-name
	 * listener. Text typed into the combo that matches no entry leaves the URL and schema as they
	 * were. Entry 1 sets the schema to "dbo", entry 6 sets "public", and the others copy the user
	 * name.
	 */
	private class DialogFieldListener implements IDialogFieldListener {
		public void dialogFieldChanged(DialogField field) {

			// The cast holds because this listener is registered only on the driver combo.
			ComboDialogField combofield = (ComboDialogField)field;

			if (combofield.getText().equals(driverStrings[0])) {
				// oracle.jdbc.driver.OracleDriver
				connURL.setText(urlStrings[0]);
				schema.setText(userName.getText());
			} else if (combofield.getText().equals(driverStrings[1])) {
				// com.microsoft.sqlserver.jdbc.SQLServerDriver
				connURL.setText(urlStrings[1]);
				schema.setText("dbo");
			} else if (combofield.getText().equals(driverStrings[2])) {
				// com.microsoft.jdbc.sqlserver.SQLServerDriver
				connURL.setText(urlStrings[2]);
				schema.setText(userName.getText());
			} else if (combofield.getText().equals(driverStrings[3])) {
				// COM.ibm.db2.jdbc.net.DB2Driver
				connURL.setText(urlStrings[3]);
				schema.setText(userName.getText());
			} else if (combofield.getText().equals(driverStrings[4])) {
				// COM.ibm.db2.jdbc.app.DB2Driver
				connURL.setText(urlStrings[4]);
				schema.setText(userName.getText());
			} else if (combofield.getText().equals(driverStrings[5])) {
				// com.ibm.db2.jcc.DB2Driver
				connURL.setText(urlStrings[5]);
				schema.setText(userName.getText());
			} else if (combofield.getText().equals(driverStrings[6])) {
				connURL.setText(urlStrings[6]);
				schema.setText("public");
			}

			// 修正画面であるdriveNameをonChange時、画面の状態によって、connURLの内容を回復
			if (ISEDIT.equals(isUpdate)) {
				// When editing, returning to the saved driver (compared after trimming) restores
				// the saved URL instead of the template. For example, switching away from the
				// saved driver and back brings its URL back.
				if (driverName.getText().trim().equals(manager.getDriverName().trim())) {
					connURL.setText(manager.getConnURL());
				}
			}

			validate();
		}
	}

	/**
	 * Replaces both arrays from the "DBdriver" and "DBurl" keys. The combo items are set in
	 * createControl, so the combo shows the new list only if this runs before then.
	 */
	public void initDriverURLStrings(HashMap argDriverANDurl) {
		this.driverStrings = (String[])argDriverANDurl.get("DBdriver");
		this.urlStrings = (String[])argDriverANDurl.get("DBurl");
	}

	private boolean checkConnectionName(String argConnName) {
		// True when the manager already has a connection with this name.
		if (manager.hasConnection(argConnName)) {
			return true;
		}
		return false;
	}

	public String getConnName() {
		return connName.getText();
	}

	public void setConnName(String connName) {
		this.connName.setText(connName);
	}

	public String getConnURL() {
		return connURL.getText();
	}

	public void setConnURL(String connURL) {
		this.connURL.setText(connURL);
	}

	public String[] getDriverStrings() {
		return driverStrings;
	}

	public void setDriverList(String[] driverList) {
		// Replaces only the driver names, so they pair by position with the current urlStrings.
		this.driverStrings = driverList;
	}

	public String getDriverName() {
		return driverName.getText();
	}

	public void setDriverName(String driverName) {
		this.driverName.setText(driverName);
	}

	public String getUserName() {
		return userName.getText();
	}

	public void setUserName(String userName) {
		this.userName.setText(userName);
	}

	public Object getJdbcJarView(int index) {
		// Returns the path at that row of the jar list.
		return jdbcJarView.getItem(index);
	}

	
	public java.util.List getJdbcJarView() {
		ArrayList jarList = new ArrayList();
		int itemCount = jdbcJarView.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			// Empty entries are left out of the returned list.
			if(!"".equals(jdbcJarView.getItem(i))){
				jarList.add(jdbcJarView.getItem(i));
			}
		}
		return jarList;
	}

	public void setJdbcJarView(java.util.List jarList) {
		// Adds every path without the duplicate check action_add uses. A non-null list, even an
		// empty one, enables Remove. It needs the controls that createControl builds.
		if(jarList != null ){
			Iterator it = jarList.iterator();
			while (it.hasNext()) {
				String temp = (String) it.next();
				jdbcJarView.add(temp);
				jdbcList.add(temp);
			}
			btnRemove.setEnabled(true);
		}		
	}
	
	public String getPassword() {
		return password.getText();
	}

	public void setPassword(String password) {
		this.password.setText(password);
	}


	public String getSchema() {
		// An empty schema falls back to the current user name.
		if (schema.getText() == null || schema.getText().length() <= 0) {
			return userName.getText();
		} else {
			return schema.getText();
		}
	}

	public void setSchema(String schema) {
		this.schema.setText(schema);
	}

}
