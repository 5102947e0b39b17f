package jp.co.eldeto.fw.producer.visualwebeditor.format;

import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatter;
import org.w3c.dom.Node;

/**
 * Format processor of the JSP editor: each node gets its formatter from {@link IMartFormatterFactory},
 * which leaves JSP blocks and script as written.
 */
public class IMartFormatProcessorImpl extends HTMLFormatProcessorImpl {

	protected IStructuredFormatter getFormatter(Node node) {
		return IMartFormatterFactory.getInstance().createFormatter(node, getFormatPreferences());
	}

	protected IStructuredFormatPreferences getFormatPreferences() {
		return IMartFormatterFactory.getInstance().getFormatPreferences();
	}
}
