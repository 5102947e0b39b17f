/*
 * Callback answering a service query with a native interface address, or 0.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browsergrid;

import java.util.EventListener;

import org.eclipse.swt.internal.ole.win32.GUID;

public interface QueryServiceListener extends EventListener {
	int queryService(GUID sid, GUID iid);
}
