/*
 * A JFace dialog for building the SQL text of one DAO function model. The user picks one of four
 * statement kinds in a radio group, and the choice is written straight into the function model. A
 * push button then opens the builder wizard or dialog for that kind. When the builder closes with
 * OK, the text area shows either the built query or a resource message, depending on the
 * function's creation type. Pressing OK stores the area's text, with CRLF pairs turned into
 * spaces, as the value getQuery returns. The dialog closes only when that text is not blank.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.JavaClassAdapter;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * DAOのSQL文の作成を行なうためのダイアログクラス
 */
public class NewDaoDetailDialog extends Dialog {

	/**
	 * Radio buttons for the four statement kinds. Each button's label is the exact string stored
	 * as the function's query type, and the builder dispatch compares against it.
	 */
	private Button selectButton;
	private Button updateButton;
	private Button insertButton;
	private Button deleteButton;

	private Group         queryGroup;
	private Text          queryText;
	private Button        queryButton;

	private Group   mappingGroup;
	private Text    mappingText;
	private Button  mappingButton;

	/**
	 * Starts as the function's stored query and is replaced by the cleaned area text in okPressed.
	 * getQuery returns this field.
	 */
	private String            query            = "";

	/**
	 * Copied from the function model at construction. The builder callbacks read the creation type
	 * from the model again, not from this field.
	 */
	private int createType;

	/**
	 * Shared with the builder dialogs, which receive it directly. The radio listeners also write
	 * its query type.
	 */
	private DaoFunctionModel daoFunction;

	private DaoGroupDataModel daoGroup;

	/**
	 * <p>NewDaoDetailDialog</p>
	 * <p>Description:コンストラクタ</p>
	 * <p>DAOグループデータ情報とDAOファンクションモデルを受け取る</p>
	 * @param parent 親シェル
	 * @param daoGroup DAOグループデータ情報
	 * @param daoFunction DAOファンクションモデル
	 */
	public NewDaoDetailDialog(Shell parent, DaoGroupDataModel daoGroup, DaoFunctionModel daoFunction) {
		super(parent);
		this.daoGroup      = daoGroup;
		this.daoFunction   = daoFunction;
		// daoFunction must be non-null, because its query and creation type are read here.
		this.query         = daoFunction.getQuery();
		this.createType    = daoFunction.getCreatType();
	}

	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// A single column holds the statement-kind group and the query group, with 10-pixel
		// vertical and 5-pixel horizontal margins.
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 10;
		layout.marginWidth = 5;
		composite.setLayout(layout);

		createSqlText(composite);

		return parent;
	}

	/**
	 * <p>createSqlText</p>
	 * <p>Description:SQL文作成画面で使用されるウィジットのセットアップを行なう</p>
	 * 
	 * @param composite コンポジット
	 */
	private void createSqlText(Composite composite) {
		final Group itemGroup = new Group(composite, SWT.NONE);
		// Four equal-width columns put the four radio buttons on one row.
		final GridLayout glGroup = new GridLayout(4,true);
		glGroup.marginWidth = 10;
		itemGroup.setLayout(glGroup);
		itemGroup.setText(FrameworkPlugin.getResourceString("query.type.label"));

		// セレクトボタンの作成
		selectButton = new Button(itemGroup, SWT.RADIO);
		selectButton.setText("SELECT");
		// Preselects the button that matches the stored query type, so the earlier choice shows
		// again when the dialog reopens.
		if(daoFunction != null && daoFunction.getQueryType().equals("SELECT")){
			selectButton.setSelection(true);
		}
		selectButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons also fire when they are deselected. The selection check keeps
				// only the newly chosen button's label as the query type.
				if (selectButton.getSelection()) daoFunction.setQueryType(selectButton.getText());
			}
			public void widgetDefaultSelected(SelectionEvent e) {  }
	    });

		// アップデートボタンの作成
		updateButton = new Button(itemGroup, SWT.RADIO);
		updateButton.setText("UPDATE");
		if(daoFunction.getQueryType().equals("UPDATE")){
			updateButton.setSelection(true);
		}
		updateButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (updateButton.getSelection()) daoFunction.setQueryType(updateButton.getText());
			}
			public void widgetDefaultSelected(SelectionEvent e) {  }
	    });

		// インサートボタンの作成
		insertButton = new Button(itemGroup, SWT.RADIO);
		insertButton.setText("INSERT");
		if(daoFunction.getQueryType().equals("INSERT")){
			insertButton.setSelection(true);
		}
		insertButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (insertButton.getSelection()) daoFunction.setQueryType(insertButton.getText());
			}
			public void widgetDefaultSelected(SelectionEvent e) {  }
	    });

		// デリートボタンの作成
		deleteButton = new Button(itemGroup, SWT.RADIO);
		deleteButton.setText("DELETE");
		if(daoFunction.getQueryType().equals("DELETE")){
			deleteButton.setSelection(true);
		}
        deleteButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (deleteButton.getSelection()) daoFunction.setQueryType(deleteButton.getText());
			}
			public void widgetDefaultSelected(SelectionEvent e) {  }
	    });
        
		/** クエリータイプが未選択だった場合SELECTを選択して設定する。 **/
        if(daoFunction.getQueryType().equals("")){
        	selectButton.setSelection(true);
        	daoFunction.setQueryType(selectButton.getText());
        }
        
		// クエリーグループの作成
		queryGroup = new Group(composite, SWT.NONE);
		queryGroup.setLayout(new GridLayout(1, false));
		queryGroup.setText(Messages.getString("NewDaoDetailDialog.3"));

		// クエリーテキストの作成
		queryText = new Text(queryGroup, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData();
		// Width and height hints of 400 by 100 pixels set the initial size of the query area.
		gridData.widthHint = 400;
		gridData.heightHint = 100;
		queryText.setLayoutData(gridData);
		queryText.setText(daoFunction.getQuery());
		// 作成ボタン
		queryButton = new Button(queryGroup, SWT.PUSH);
		queryButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		queryButton.setText(Messages.getString("NewDaoDetailDialog.4"));
		queryButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Opens the builder for whichever statement kind the model currently holds.
				action_sql_condition_new(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {}
		});

	}




	/**
	 * <p>action_sql_mapping_new</p>
	 * <p>Description:マッピングの作成</p>
	 * @param e 発生イベント
	 */
	protected void action_sql_mapping_new(SelectionEvent e) {
		// アクセスするテーブルが無い場合は実行を行なわない。
		if (daoGroup.getTableList().size() > 0) {
			// Only SELECT builds a column mapping. Other kinds leave the mapping text as it is.
			if (daoFunction.getQueryType().equals("SELECT")) {
				mappingText.setText(
					JavaClassAdapter.createJavaMappingColumn(daoFunction, "data")
				);
			}
		}
	}


	/**
	 * <p>action_sql_condition_new</p>
	 * <p>Description:クエリーの作成</p>
	 * @param e 発生イベント
	 */
	protected void action_sql_condition_new(SelectionEvent e) {
		// アクセスするテーブルが無い場合は実行を行わない。
		if(daoGroup.getTableList().size() > 0){
			// Dispatches on the stored query type. SELECT uses a wizard, and INSERT, UPDATE and
			// DELETE use dialogs. Any other value clears the text area.
			if (daoFunction.getQueryType().equals("SELECT")) {
				// SELECT文作成ウィザード
				AddSelectConditionWizard ascw = new AddSelectConditionWizard(daoGroup, daoFunction);
				WizardDialog dialog           = new WizardDialog(getShell(), ascw);
				//ダイアログ表示
				if(dialog.open() == Dialog.OK){
					// A negative creation type shows the builder's query. Zero or above shows the
					// resource message instead. Unlike the other three branches, this one leaves
					// the function's stored query as it is.
					if(daoFunction.getCreatType() < 0){
						queryText.setText(ascw.getQuery());
					}else{
						queryText.setText(FrameworkPlugin.getResourceString("query.text.alert"));
					}
				}
				
			}else if(daoFunction.getQueryType().equals("INSERT")){
				//INSERT文ダイアログ
				AddInsertConditionDialog aicw = new AddInsertConditionDialog(getShell(), daoGroup, daoFunction);
				if(aicw.open() == Dialog.OK){
					if(daoFunction.getCreatType() < 0){
						queryText.setText(aicw.getQuery());
					}else{
						// Clears the function's stored query before showing the resource message.
						daoFunction.setQuery("");
						queryText.setText(FrameworkPlugin.getResourceString("query.text.alert"));
					}
				}
				
			}else if(daoFunction.getQueryType().equals("UPDATE")){
				//UPDATE文ダイアログ
				AddUpdateConditionDialog aucw = new AddUpdateConditionDialog(getShell(), daoGroup, daoFunction);
				if(aucw.open() == Dialog.OK){
					if(daoFunction.getCreatType() < 0){
						queryText.setText(aucw.getQuery());
					}else{
						daoFunction.setQuery("");
						queryText.setText(FrameworkPlugin.getResourceString("query.text.alert"));
					}
				}

			}else if(daoFunction.getQueryType().equals("DELETE") ){
				//DELETE文ダイアログ
				AddDeleteConditionDialog adcw = new AddDeleteConditionDialog(getShell(), daoGroup, daoFunction);
				if(adcw.open() == Dialog.OK){
					if(daoFunction.getCreatType() < 0){
						queryText.setText(adcw.getQuery());
					}else{
						daoFunction.setQuery("");
						queryText.setText(FrameworkPlugin.getResourceString("query.text.alert"));
					}		
				}
			}else{
				// Reached only when the type matches none of the four labels.
				queryText.setText("");
			}
	 	}
	}

	/**
	 * <p>getTestQuery</p>
	 * <p>Description:入力されたクエリーから改行(CRLF)を取り除いて取得する</p>
	 * @return 改行を取り除いたクエリーデータ
	 */
	public String getTestQuery() {
		// Replaces every CRLF pair with a space, searching again from the start after each replacement. For example,
		// "SELECT *\r\nFROM t" becomes "SELECT * FROM t". A lone \r or \n is kept.
		String tempString = queryText.getText();
		boolean isEnd = false;
		while (!isEnd) {
			int index =tempString.indexOf("\r\n");
			if (index >=0) {
				tempString =tempString.substring(0,index) + " " + tempString.substring(index+2);
				isEnd = false;
			} else {
				isEnd = true;
			}
		}
		return tempString;
	}

	/**
	 *  <p>getQuery</p>
	 *  <p>Description:クエリーを取得する</p>
	 */
	public String getQuery() {
		// Holds the function's original query until okPressed first runs. After that it holds the
		// last text taken from the area, even if OK was refused.
		return this.query;
	}

	protected void okPressed() {
		// The cleaned text is stored before the check, so a blank attempt still overwrites query.
		// Whitespace-only text keeps the dialog open.
		query = getTestQuery();
		if (query.trim().length() > 0) {
			super.okPressed();
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title and the 16-pixel wizard icon both come from the plugin's resources.
		newShell.setText(FrameworkPlugin.getResourceString("sql.dialog.title"));
		newShell.setImage(FrameworkPlugin.getImage("data/new_wiz16.gif"));
	}

}
