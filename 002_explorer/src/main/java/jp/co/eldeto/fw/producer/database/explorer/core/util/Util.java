/*
 * Static helpers for the database explorer, with no state of their own. They save a DOM document
 * as indented UTF-8 XML, find open workbench views by id, check for a positive integer string, and
 * tell whether a JDBC SQL type can be read as a string.
 */
package jp.co.eldeto.fw.producer.database.explorer.core.util;

import java.io.File;
import java.sql.Types;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;

/**
 * DBExplorer 共通処理<br>
 */
public class Util {

	/**
	 * XML ドキュメントを UTF-8 でファイルに保存する
	 */
	public static void saveXMLDocument(Document document, File file) {
		// Any failure while creating the transformer or writing the file is logged with the file
		// name instead of being thrown.
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (Exception e) {
			DBExplorerPlugin.logError("XML save error: " + file, e);
		}
	}

	/**
	 * サイトのページから ID のビューを取得する（開いていない場合 null）
	 */
	public static IViewPart getViewPart(IViewSite site, String id) {
		return site.getPage().findView(id);
	}

	/**
	 * アクティブページから ID のビューを取得する（開いていない場合 null）
	 */
	public static IViewPart getViewPart(String id) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// getActiveWorkbenchWindow gives null off the UI thread or when no window is active, and a
		// window may have no page; either case returns null.
		if (window == null || window.getActivePage() == null) {
			return null;
		}
		return window.getActivePage().findView(id);
	}

	/**
	 * 正の整数かを調べる
	 */
	public static boolean isPositive(String value) {
		try {
			// "5" gives true, while "0" and "-3" give false. An empty string, "abc", null or
			// "3000000000" all throw NumberFormatException and give false.
			return Integer.parseInt(value) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 文字列として取得できる型かを調べる（バイナリ・LOB 等は false）
	 */
	public static boolean checkCanGetString(int sqlType) {
		// The binary, BLOB, array, struct, ref, Java object and datalink types return false. CLOB
		// is not listed, so it and every other type code, including driver-specific ones, return
		// true.
		switch (sqlType) {
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
		case Types.ARRAY:
		case Types.STRUCT:
		case Types.REF:
		case Types.JAVA_OBJECT:
		case Types.DATALINK:
			return false;
		default:
			return true;
		}
	}
}
