package jp.co.eldeto.fw.producer.visualwebeditor.format;

import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;

/**
 * Formatter of plain text nodes.
 */
class IMartTextFormatter extends NodeFormatter {
}
