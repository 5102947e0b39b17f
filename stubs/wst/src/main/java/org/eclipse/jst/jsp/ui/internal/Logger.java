// Stand-in for WTP's org.eclipse.jst.jsp.ui.internal.Logger.
package org.eclipse.jst.jsp.ui.internal;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class Logger {
	public static void logException(Throwable exception) {
		// Fixed id, not the JSP UI plug-in's.
		ILog.of(Logger.class).log(new Status(IStatus.ERROR, "org.eclipse.wst.stub", exception.getMessage() == null ? "" : exception.getMessage(), exception));
	}
}
