package jp.co.eldeto.fw.producer.visualwebeditor.format;

import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;

/**
 * Formatter of the text of a STYLE element.
 */
class EmbeddedCSSFormatter extends NodeFormatter {
}
