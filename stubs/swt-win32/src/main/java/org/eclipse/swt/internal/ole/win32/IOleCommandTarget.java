// Plain stand-in for the Windows-only org.eclipse.swt.internal.ole.win32.IOleCommandTarget.
package org.eclipse.swt.internal.ole.win32;

public class IOleCommandTarget extends IUnknown {
	public IOleCommandTarget(int address) {
		super(address);
	}

	/**
	 * Sends nothing; always E_NOTIMPL.
	 */
	public int Exec(GUID pguidCmdGroup, int nCmdID, int nCmdExecOpt, int pvaIn, int pvaOut) {
		return COM.E_NOTIMPL;
	}
}
