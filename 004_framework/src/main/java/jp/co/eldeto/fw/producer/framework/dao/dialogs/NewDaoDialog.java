/*
 * Asks for a DAO name, a DAO key and a description, pre-filled from setDaoname, setDaokey and
 * setDesc. On OK the values are written into a DaoGroupDataModel and also kept for getDaoname,
 * getDaokey and getDesc. The setters must run before open, because the text boxes are filled only
 * while the dialog area is built. If setDaoGroupDataObject was not called, a fresh
 * DaoGroupDataModel receives the values and the caller reads the result through the getters.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * DAO新規作成用ダイアログ<br>
 * <br>
 *
 */
public class NewDaoDialog extends Dialog implements ModifyListener{
		
	/** 入力項目のアイコンファイル */
	private static String PARAMETER_ICON = "data/arg16.gif";

	/** DAOキー入力部品 */
	private Text returnText;
	/** テーブルビューア */
	private TableViewer tableViewer=null;
	/** DAO名称 */
	private Text newdaonname;
	
	/** ファンクションモデル */
	private DaoFunctionModel functionObject;
	/** DAOリストの配列 */
	private TreeModel[] daoList;
	/** インデックス */
	private int index = -1;
	/** 解説 */
	private Text description;
	/** データモデル */
	private DaoGroupDataModel daoGroupObject;
	
	/** 説明 */
	private String desc;
	/** DAOキー */
	private String daokey;
	/** DAO名称 */
	private String daoname;

	/**
	 * コンストラクタ
	 * @param parentShell
	 */
	public NewDaoDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	public Control createDialogArea(Composite parent) {
		// GUIを表示する手順
		// １．ダイアログ領域を持つコンポジットを取得する。
		Composite composite = new Composite(parent,SWT.NONE);
		// ２．レイアウトを設定する。
		GridLayout layout = new GridLayout(3,false);// ３カラム
		// Each row is a label, a text box and an empty filler label, so the next row starts on a
		// new line. The description row, being last, fills only two cells.
		composite.setLayout(layout);
		
		// This model is not handed back by any method, so without setDaoGroupDataObject the caller
		// sees the entered values only through the getters.
		if(daoGroupObject==null){
			daoGroupObject =new DaoGroupDataModel();
		}
		// 以下、ダイアログに表示するGUI操作
		createFunctionName(composite);
		createFunctionType(composite);
		createParam(composite);
		
		return parent;
	}
	
	/**
	 * 新規DAO名称変更用のダイアログ生成を行う
	 * 
	 * @param composite
	 */
	private void createFunctionName(Composite composite){
	    /*************
		 * 新規DAO名称
		 *************/
		// ラベル作成
		Label nameLabel = new Label(composite,SWT.WRAP);
		nameLabel.setText(FrameworkPlugin.getResourceString("function.dao.name"));
		// テキストボックス作成
		newdaonname = new Text(composite,SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 300;
		newdaonname.setLayoutData(gridData);
		// A null name means none was preset, and the box starts empty; the key and description
		// boxes below follow the same rule.
		if(getDaoname()!=null){
			newdaonname.setText(getDaoname());
		}
		
		new Label(composite,SWT.WRAP);
	}

	/**
	 * DAOキー項目領域作成
	 * @param composite
	 */
	private void createFunctionType(Composite composite){

		/*************
		 * DAOキー
		 *************/
		// ラベル作成
		Label returnTypeLabel = new Label(composite,SWT.WRAP);
		returnTypeLabel.setText(FrameworkPlugin.getResourceString("function.dao.key"));
		// テキストボックス作成
		returnText = new Text(composite,SWT.BORDER);
		
		GridData keyGridData = new GridData();
		keyGridData.widthHint = 300;
		returnText.setLayoutData(keyGridData);
		if(getDaokey()!=null){
			returnText.setText(getDaokey());
		}
		
		new Label(composite,SWT.WRAP);
	}


	/**
	 * 説明項目領域作成
	 * @param composite
	 */
	private void createParam(Composite composite){
      
		Label label = new Label(composite,SWT.WRAP);
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
		label.setText(FrameworkPlugin.getResourceString("function.dao.desc"));
		// 説明テキストボックス作成
		description = new Text(composite,SWT.BORDER);
		GridData descriptionGridData = new GridData(GridData.FILL_HORIZONTAL);
		descriptionGridData.heightHint = 150;
		description.setLayoutData(descriptionGridData);
		if(getDesc()!=null){
			description.setText(getDesc());
		}
	}

	
	protected void okPressed() {
		//DAO名称とDAOキーが入力されていない場合は何もしない
		if(!(this.newdaonname.getText().length() > 0 && returnText.getText().length() > 0)) {
			// With the name or key empty, OK shows no message and the dialog stays open; the
			// description may be left empty.
			return;
		}else{
			// The fields are set before the model, so after the dialog closes the getters report
			// exactly what was entered. The model receives the same three values.
			daokey=this.returnText.getText();
			daoname=this.newdaonname.getText();
			desc=description.getText();
			daoGroupObject.setDaoKey(daokey);
			daoGroupObject.setDisplayName(this.newdaonname.getText());
			daoGroupObject.setDescription(description.getText());
			super.okPressed();
		}
	}
	/**
	 * set DAOリスト
	 * @param tree
	 */
	public void setDaoList(TreeModel[] tree){
		daoList = tree;
	}
	/**
	 * set Tableビューアインデックス
	 * @param i
	 */
	public void setIndex(int i){
		index = i;
	}
	/* （非 Javadoc）
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText(ModifyEvent e) {
	}
	/* (非 Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FrameworkPlugin.getResourceString("function.createdao.title"));
		newShell.setImage(FrameworkPlugin.getImage("data/function16.gif"));
	}
	
	/**
	 * @return desc を戻します。
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc desc を設定。
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return daokey を戻します。
	 */
	public String getDaokey() {
		return daokey;
	}
	/**
	 * @param daokey daokey を設定。
	 */
	public void setDaokey(String daokey) {
		this.daokey = daokey;
	}
	/**
	 * @return daoname を戻します。
	 */
	public String getDaoname() {
		return daoname;
	}
	/**
	 * @param daoname daoname を設定。
	 */
	public void setDaoname(String daoname) {
		this.daoname = daoname;
	}
	/**
	 * set DaoGroupDataObject
	 * @param model
	 */
	public void setDaoGroupDataObject(DaoGroupDataModel model) {
		// Call before open to have the entered values written into this model instead of a fresh
		// one made in createDialogArea.
		daoGroupObject = model;
	}
}
