/*
 * Opens a file, folder or class chooser when a browse button is pressed and writes the choice into
 * a text field. The constructor used fixes the kind: the int form covers files or folders, and the
 * descriptor form covers classes. Each dialog is seeded with the field's current text.
 */
package jp.co.eldeto.fw.producer.core.composite;

import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.properties.FileSelectionDialog;
import jp.co.eldeto.fw.producer.core.properties.FolderSelectionDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

/**
 * テキストフィールドで選択された値を設定します。
 * テキストフィールドで選択ボタンを選択した際に動作します。
 * ファイル、フォルダ、クラスの３種類に対応しています。
 */
public class TextSelectionListener implements SelectionListener {
	public static final int KIND_FILE = 0;
	public static final int KIND_FOLDER = 1;
	/**
	 * Private, so class selection is reached only through the descriptor constructor.
	 */
	private static final int KIND_CLASS = 2;

	private Text control;
	private int kind;
	private ClassPropertyDescriptor descriptor;
	/**
	 * コンストラクタです。
	 * @param control			自コントロール
	 * @param kind				選択ダイアログの種類
	 */
	public TextSelectionListener( Text control, int kind ) {
		this.control = control;
		this.kind = kind;
	}
	/**
	 * コンストラクタです。（クラス選択のみ）
	 * @param control				自コントロール
	 * @param descriptor			クラスを設定するためのクラスプロパティ
	 */
	public TextSelectionListener( Text control, ClassPropertyDescriptor descriptor ) {
		this.control = control;
		kind = KIND_CLASS;
		this.descriptor = descriptor;
	}
	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// An unknown kind does nothing; each case writes back whatever value the matching dialog
		// method returns.
		switch( kind ) {
		case KIND_FILE:
			control.setText( openFileDialog( control.getText() ) );
			break;

		case KIND_FOLDER:
			control.setText( openFolderDialog( control.getText() ) );
			break;

		case (KIND_CLASS):
			control.setText( openClassDialog( control.getText() ) );
			break;
		}
	}
	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	/**
	 * ファイル選択ダイアログを開きます。
	 */
	String openFileDialog( String value ) {
		// Each dialog opens on the control's shell.
		FileSelectionDialog dialog = new FileSelectionDialog( control.getShell() );
		// Seeds the dialog with the current text; if the dialog is not confirmed with OK, the
		// original value is returned and the field keeps its text.
		dialog.setFileName( value );
		if( dialog.open() == IDialogConstants.OK_ID )
			value = dialog.getFileName();

		return value;
	}
	/**
	 * フォルダ選択ダイアログを開きます。
	 */
	String openFolderDialog( String value ) {
		FolderSelectionDialog dialog = new FolderSelectionDialog( control.getShell() );
		// Same flow as openFileDialog, using the folder dialog.
		dialog.setFileName( value );
		if( dialog.open() == IDialogConstants.OK_ID )
			value = dialog.getFileName();

		return value;
	}
	/**
	 * クラス選択ダイアログを開きます。
	 */
	String openClassDialog( String value ) {
		// The returned text comes from the dialog's own open method, which receives the current
		// text and the descriptor.
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog( control.getShell(), descriptor );
		return dialog.open(value);
	}
}
