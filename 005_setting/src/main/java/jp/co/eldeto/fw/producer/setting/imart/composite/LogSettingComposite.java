/*
 * Builds the settings panel for one log. A first group holds on/off combos for output and file
 * output, plus detail and console output where the log model has them. A second group covers the
 * log file's directory, name format, size-based switching and backup. Each combo or text box is
 * passed to a WidgetWrapper together with a node of the log model's output subtree and a property
 * key. Each text box is also registered with the shared TextActionHandler. Both groups use
 * four-column grids, so blank labels fill the cells that a model's missing rows leave empty.
 */
package jp.co.eldeto.fw.producer.setting.imart.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.imart.models.AbstractLogModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

public class LogSettingComposite extends GridComposite{

	/**
	 * Log model for this panel; its isDetailExist, isStderrExist and isStdoutExist flags decide
	 * which optional rows are built.
	 */
	protected AbstractLogModel model;
	protected TextActionHandler textActionHandler;
	
	public LogSettingComposite(Composite parent , TextActionHandler textActionHandler , AbstractLogModel model) {
		super(parent, 1, 10, 10);
		this.model = model;
		this.textActionHandler = textActionHandler;
		// create reads both fields, so it must follow the assignments.
		create();
	}
	
	private void create(){
		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		Group group;
		Label label;
		Combo combo;
		GridData data;
		
		// First group holds the general output switches, with a fixed 470 by 80 size hint.
		group = new Group(this , SWT.SHADOW_ETCHED_IN);
		group.setBackground(white);
		group.setText(SettingPlugin.getResourceString("editor.imart.log.common.title"));
		data = new GridData();
		data.widthHint  = 470;
		data.heightHint = 80;
		group.setLayoutData(data);
		// The four columns are not made equal width. The grid fills cells left to right, so every
		// row must supply exactly four cells, or the controls after it shift into the wrong
		// columns.
		group.setLayout(new GridLayout(4 , false));
		
		//-----------------------------------------------------------------------------------------------------------------
		// 出力有効／無効
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		// The label is the log ID followed by the resource text, so each tab's rows name their own
		// log.
		label.setText(model.getLogID() + SettingPlugin.getResourceString("editor.imart.log.common.enable.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		combo = new Combo(group , SWT.READ_ONLY);
		data = new GridData();
		data.widthHint  = 50;
		data.heightHint = 15;
		combo.setLayoutData(data);
		// Read-only combos allow only the listed values; the same boolean list key feeds every
		// switch in this panel.
		combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
		
		// The wrapper gets the output model itself with the key enable. The file switch below uses
		// the file model under it with the same key, so the two enable keys sit on different
		// nodes.
		new WidgetWrapper(combo , model.getLogOutputModel() , "enable");
		
		// These two blanks fill columns three and four of the first row: label, combo, blank,
		// blank.
		new Label(group , SWT.NULL);	// ダミー
		new Label(group , SWT.NULL);	// ダミー
		
		//-----------------------------------------------------------------------------------------------------------------
		// ログファイル
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(model.getLogID() + SettingPlugin.getResourceString("editor.imart.log.common.file.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		combo = new Combo(group , SWT.READ_ONLY);
		data = new GridData();
		data.widthHint  = 50;
		data.heightHint = 15;
		combo.setLayoutData(data);
		combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
		new WidgetWrapper(combo , model.getLogOutputModel().getLogOutputFileModel() , "enable");
		
		//-----------------------------------------------------------------------------------------------------------------
		// 詳細出力（存在有る場合のみ）
		//-----------------------------------------------------------------------------------------------------------------
		if(model.isDetailExist()){
			label = new Label(group , SWT.NULL);
			label.setBackground(white);
			// Unlike the other labels, this one starts with a space instead of the log ID and has
			// an 80 pixel width hint, as it sits in columns three and four beside the file switch.
			label.setText(" " + SettingPlugin.getResourceString("editor.imart.log.common.detail.label"));
			data = new GridData();
			data.widthHint  = 80;
			data.heightHint = 15;
			label.setLayoutData(data);
			
			combo = new Combo(group , SWT.READ_ONLY);
			data = new GridData();
			data.widthHint  = 50;
			data.heightHint = 15;
			combo.setLayoutData(data);
			combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
			// Detail uses the key detail on the output model itself, not on a child node.
			new WidgetWrapper(combo , model.getLogOutputModel() , "detail");
		}else{
			new Label(group , SWT.NULL);	// ダミー
			new Label(group , SWT.NULL);	// ダミー
		}
		
		//-----------------------------------------------------------------------------------------------------------------
		// 標準出力有効／無効（stderr）
		//-----------------------------------------------------------------------------------------------------------------
		if(model.isStderrExist()){
			label = new Label(group , SWT.NULL);
			label.setBackground(white);
			label.setText(model.getLogID() + SettingPlugin.getResourceString("editor.imart.log.common.console.label"));
			data = new GridData();
			data.widthHint  = 200;
			data.heightHint = 15;
			label.setLayoutData(data);
			
			combo = new Combo(group , SWT.READ_ONLY);
			data = new GridData();
			data.widthHint  = 50;
			data.heightHint = 15;
			combo.setLayoutData(data);
			combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
			
			// Hands the stderr child of the output model to the wrapper; the stdout branch below
			// uses the stdout child instead.
			new WidgetWrapper(combo , model.getLogOutputModel().getLogOutputStderrModel() , "enable");
		}else if(model.isStdoutExist()){
			// 標準出力有効／無効（stdout）
			label = new Label(group , SWT.NULL);
			label.setBackground(white);
			label.setText(model.getLogID() + SettingPlugin.getResourceString("editor.imart.log.common.console.label"));
			data = new GridData();
			data.widthHint  = 200;
			data.heightHint = 15;
			label.setLayoutData(data);
			
			combo = new Combo(group , SWT.READ_ONLY);
			data = new GridData();
			data.widthHint  = 50;
			data.heightHint = 15;
			combo.setLayoutData(data);
			combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
			
			new WidgetWrapper(combo , model.getLogOutputModel().getLogOutputStdoutModel() , "enable");
		}else{
			new Label(group , SWT.NULL);	// ダミー
			new Label(group , SWT.NULL);	// ダミー
		}
		
		// These blanks fill columns three and four of the third row, whichever console branch ran.
		new Label(group , SWT.NULL);	// ダミー
		new Label(group , SWT.NULL);	// ダミー
		
		//-----------------------------------------------------------------------------------------------------------------
		// ログファイル
		//-----------------------------------------------------------------------------------------------------------------
		group = new Group(this , SWT.SHADOW_ETCHED_IN);
		group.setBackground(white);
		group.setText(SettingPlugin.getResourceString("editor.imart.log.file.title"));
		data = new GridData();
		data.widthHint  = 470;
		data.heightHint = 110;
		group.setLayoutData(data);
		group.setLayout(new GridLayout(4 , false));
		
		//-----------------------------------------------------------------------------------------------------------------
		// ログファイル出力先ディレクトリ
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.log.file.path.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		Text text = new Text(group , SWT.BORDER);
		text.setBackground(white);
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		// Spanning three columns lets the path box fill the rest of its row, so the label and the
		// box make up the four cells.
		data.horizontalSpan = 3;
		text.setLayoutData(data);
		new WidgetWrapper(text , model.getLogOutputModel().getLogOutputFileModel() , "path");
		// Registering the box lets the global text edit actions act on it while it has focus.
		this.textActionHandler.addText(text);
		
		//-----------------------------------------------------------------------------------------------------------------
		// ログファイル名フォーマット
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.log.file.format.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		text = new Text(group , SWT.BORDER);
		text.setBackground(white);
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		data.horizontalSpan = 3;
		text.setLayoutData(data);
		// Uses the key format on the same file model that holds path and enable.
		new WidgetWrapper(text , model.getLogOutputModel().getLogOutputFileModel() , "format");
		this.textActionHandler.addText(text);
		
		//-----------------------------------------------------------------------------------------------------------------
		// ファイル切替え有効／無効
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.log.file.refresh.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		// The switching row has four cells: label, on/off combo, size box and unit label.
		combo = new Combo(group , SWT.READ_ONLY);
		data = new GridData();
		data.widthHint  = 50;
		data.heightHint = 15;
		combo.setLayoutData(data);
		combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
		
		new WidgetWrapper(
				combo ,
				model.getLogOutputModel().getLogOutputFileModel().getLogOutputFileRefreshModel(),
				"enable"
			);
		
		// サイズ
		text = new Text(group , SWT.BORDER);
		text.setBackground(white);
		data = new GridData();
		data.widthHint  = 60;
		data.heightHint = 15;
		text.setLayoutData(data);
		
		// The size box uses the key blank on the file-size node below the refresh model, while the
		// combo before it uses enable on the refresh model itself.
		new WidgetWrapper(
				text ,
				model.getLogOutputModel().getLogOutputFileModel().getLogOutputFileRefreshModel().getLogOutputFileRefreshFileSizeModel(),
				"blank"
			);
		this.textActionHandler.addText(text);
		
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.log.file.byte.label"));
		data = new GridData();
		data.widthHint  = 40;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		//-----------------------------------------------------------------------------------------------------------------
		// バックアップ有効／無効
		//-----------------------------------------------------------------------------------------------------------------
		label = new Label(group , SWT.NULL);
		label.setBackground(white);
		label.setText(SettingPlugin.getResourceString("editor.imart.log.file.backup.label"));
		data = new GridData();
		data.widthHint  = 200;
		data.heightHint = 15;
		label.setLayoutData(data);
		
		combo = new Combo(group , SWT.READ_ONLY);
		data = new GridData();
		data.widthHint  = 50;
		data.heightHint = 15;
		combo.setLayoutData(data);
		combo.setItems(SettingPlugin.getResourceList("editor.imart.util.boolean.list" , false));
		
		// Backup is a second key on the same refresh model that the switching combo uses.
		new WidgetWrapper(
				combo ,
				model.getLogOutputModel().getLogOutputFileModel().getLogOutputFileRefreshModel(),
				"backup"
			);
	}
}
