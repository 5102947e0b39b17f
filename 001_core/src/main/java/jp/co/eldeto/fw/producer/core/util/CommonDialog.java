package jp.co.eldeto.fw.producer.core.util;

import java.text.MessageFormat;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * ダイアログ共通クラス
 * 
 */
public class CommonDialog {

	/**
	 * 削除確認ダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            削除対象文字列
	 * @return OKが押された場合true
	 */
	public static boolean DeleteConfirmDialog(Shell shell, String ParamText) {
		return MessageDialog.openConfirm(shell, CoreConst.DELETE_CONFIRM_TITLE,
				MessageFormat.format(CoreConst.DELETE_CONFIRM_MSG, ParamText));
	}

	/**
	 * ファイル更新確認ダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            更新対象文字列
	 * @return OKが押された場合true
	 */
	public static boolean UpdateFileConfirmDialog(Shell shell, String ParamText) {
		return MessageDialog.openConfirm(shell, CoreConst.UPDATE_FILE_CONFIRM_TITLE,
				MessageFormat.format(CoreConst.UPDATE_FILE_CONFIRM_MSG, ParamText));
	}

	/**
	 * エンコーディングエラーダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            エラー対象文字列
	 */
	public static void EncodingErrorDialog(Shell shell, String ParamText) {
		MessageDialog.openError(shell, CoreConst.ENCODING_ERR_TITLE,
				MessageFormat.format(CoreConst.ENCODING_ERR_MSG, ParamText));
	}

	/**
	 * 重複警告ダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            警告対象文字列
	 */
	public static void DuplicateWarningDialog(Shell shell, String ParamText) {
		MessageDialog.openWarning(shell, CoreConst.DUPLICATE_WAR_TITLE,
				MessageFormat.format(CoreConst.DUPLICATE_WAR_MSG, ParamText));
	}

	/**
	 * 使用不可文字ダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            警告対象文字列
	 */
	public static void ContainsWarningDialog(Shell shell, String ParamText) {
		MessageDialog.openWarning(shell, CoreConst.CONTAINS_WAR_TITLE,
				MessageFormat.format(CoreConst.CONTAINS_WAR_MSG, ParamText));
	}

	/**
	 * 警告ダイアログ
	 * 
	 * @param shell
	 *            呼び出し元シェル
	 * @param ParamText
	 *            警告対象文字列
	 */
	public static void InputWarningDialog(Shell shell, String ParamText) {
		MessageDialog.openWarning(shell, CoreConst.INPUT_WAR_TITLE,
				MessageFormat.format(CoreConst.INPUT_WAR_MSG, ParamText));
	}

}
