/*
 * Counts only space, tab, line feed and carriage return as whitespace for the rule-based scanner.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

/**
 * XMLTagScanner の空白判定<br>
 */
public class XMLWhitespaceDetector implements IWhitespaceDetector {

	public boolean isWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}
}
