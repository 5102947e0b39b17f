/*
 * Dialog asking for a string that can be picked from items or typed into an editable combo. The
 * setters store title, image, message and items for configureShell and createDialogArea to apply
 * when the dialog opens, so they must be called before open. The dialog listens to its own combo:
 * modifyText stores each edit in result and enables OK only while the text is non-empty.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Comboに設定した文字列から選択し入力可能なInputDialogです。
 * 
 */
public class ComboInputDialog extends Dialog implements ModifyListener {
	private String title = null;
	private Image image = null;
	private String[] items = new String[] {};
	/**
	 * Stays null until the combo text is first edited, and holds the last text whichever button
	 * closes the dialog.
	 */
	private String result = null;
	private String message = "";
	/**
	 * コンストラクタです。
	 * @param parentShell
	 */
	public ComboInputDialog(Shell parentShell) {
		super(parentShell);
	}
	/**
	 * コンストラクタです。
	 * @param parentShell 画面中央に中央寄せする基準となるシェル
	 * @param title ダイアログのタイトル
	 * @param image ダイアログのアイコン
	 * @param message 説明
	 * @param items コンボリスト内の文字列リスト
	 */
	public ComboInputDialog(Shell parentShell, String title, Image image, String message, String[] items) {
		super(parentShell);
		setTitle(title);
		setImage(image);
		setMessage(message);
		setItems(items);
	}
	/**
	 * @see org.eclipse.jface.dialogs.Dialog#configureShell(Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// A null title or image leaves the shell's defaults in place.
		if (title != null) {
			newShell.setText(title);
		}
		if (image != null) {
			newShell.setImage(image);
		}
		
	}
	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// The composite from super.createDialogArea uses a one-column grid layout, so label, combo
		// and spacer stack vertically.
		parent = (Composite) super.createDialogArea(parent);

		Label label = new Label(parent, SWT.NONE);
		label.setText(message);

		Combo combo = new Combo(parent, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		combo.setLayoutData(gridData);
		combo.setItems(items);
		combo.addModifyListener(this);

		// An empty label adds a blank row below the combo.
		new Label(parent, SWT.NONE);

		return parent;
	}
	/**
	 * アイコンを設定するImageオブジェクトです。
	 * @param image アイコン
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	/**
	 * ダイアログのタイトル部に表示する文字列を設定します。
	 * @param string タイトル
	 */
	public void setTitle(String string) {
		title = string;
	}

	/**
	 * 文字列設定結果を返します。
	 * @return String 設定された文字列
	 */
	public String getResult() {
		return result;
	}

	/**
	 * コンボリストの文字列をセットします。
	 * @param strings コンボリスト
	 */
	public void setItems(String[] strings) {
		items = strings;
	}

	/**
	 * ModifyEventの受け口です。入力された文字列を結果として保持します。
	 * @param e イベントが通知されたModifyEvent
	 */
	public void modifyText(ModifyEvent e) {
		Combo combo = (Combo)e.widget;
		// Clearing the text disables OK again, so OK can only be pressed with a non-empty entry.
		getButton(Dialog.OK).setEnabled(combo.getText().length() > 0);
		result = combo.getText();
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(Composite)
	 */
	protected Control createButtonBar(Composite parent) {
		Control result = super.createButtonBar(parent);
		// OK starts disabled because the combo starts empty and result is still null.
		getButton(Dialog.OK).setEnabled(false);
		return result;
	}

	/**
	 * 説明を設定します
	 * @param string 説明
	 */
	public void setMessage(String string) {
		message = string;
	}

}
