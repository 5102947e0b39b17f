/*
 * Orders JFace actions by their display text, either case-sensitively or ignoring case as chosen
 * at construction; each action's text must be non-null.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.Comparator;

import org.eclipse.jface.action.IAction;

public class ActionComparator implements Comparator {
	private boolean fIgnoreCase;

	/**
	 * コンストラクタ
	 *
	 */
	public ActionComparator(boolean ignoreCase) {
		fIgnoreCase = ignoreCase;
	}

	/**
	 * アクションのテキストで比較します
	 * @param o1
	 * @param o2
	 * @return 比較結果
	 */
	public int compare(Object o1, Object o2) {
		IAction left  = (IAction) o1;
		IAction right = (IAction) o2;
		return (fIgnoreCase ? left.getText().compareToIgnoreCase(right.getText())
				: left.getText().compareTo(right.getText()));
	}
}
