/*
 * Sends MSHTML editing commands through an embedded OLE control site, chiefly glyph display
 * commands whose argument is a definition string from an EditorGlyphTable filled with standard
 * glyphs at construction. Most commands go through the site's exec under the MSHTML command group.
 * The five-argument exec instead calls an IOleCommandTarget obtained from objIUnknown and copies
 * Variants into native memory around the call.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.glyph;

import jp.co.eldeto.fw.producer.visualwebeditor.browsergrid.InterfaceGUIDs;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleControlSite;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.Variant;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IOleCommandTarget;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.win32.OS;

public class HtmlControlCenter {
	private OleControlSite controlSite;
	private EditorGlyphTable glyphTable;

	/**
	 * Records the last value passed to setStandardGlyphsVisible.
	 */
	private boolean glyphVisible = false;
	/**
	 * No method in this class changes it, so isDesignBordersVisible returns true.
	 */
	private boolean designBorderVisible = true;
	private static final int COMMANDINFO_ENABLED = 1;
	private static final int COMMANDINFO_CHECKED = 2;
	protected IOleCommandTarget objIOleCommandTarget;
	protected IUnknown  objIUnknown;
	
	public HtmlControlCenter(OleControlSite site){
		this.controlSite = site;
		this.glyphTable = new EditorGlyphTable();
		this.glyphTable.addStandardGlyphs();
	}

	public boolean exec(int cmdId){
		return exec(cmdId,null);
	}

	/**
	 * A String, Integer or Boolean argument is wrapped in a Variant. Null or any other type sends
	 * no input. Returns true only when the site reports 0.
	 */
	protected boolean exec(int cmdId, Object arg0){
	    Variant in = null;
	    if(arg0 instanceof String){
	        in = new Variant((String)arg0);
	    } else if(arg0 instanceof Integer){
	        in = new Variant(((Integer)arg0).intValue());
	    } else if(arg0 instanceof Boolean){
	        in = new Variant(((Boolean)arg0).booleanValue());
	    }
	    int result = controlSite.exec(InterfaceGUIDs.CGID_MSHTML,cmdId,2,in,null);

	    return result == 0;
	}

	public void setAtomicSelection(boolean b){
	    Variant in = new Variant(b);
	    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2399,0,in,null);
	}
	public void setDisableEditFocus(boolean b){
	    Variant in = new Variant(b);
	    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2404,0,in,null);
	}

	/**
	 * Showing sends the logic definition string. Hiding sends the clear command with no argument.
	 */
	public void setLogicTagGlyphsVisible(boolean visible){
		if(visible){
		    Variant in = new Variant(this.glyphTable.getLogicDefinitonString());
		    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2337,0,in,null);
		}else{
		    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2336,0,null,null);
		}
	}

	/**
	 * Showing sends only the standard definitions. Hiding clears all glyphs and then shows the
	 * logic glyphs again, so logic glyphs stay visible by default.
	 */
	public void setStandardGlyphsVisible(boolean visible){
		if(visible){
		    Variant in = new Variant(this.glyphTable.getStandardDefinitonString());
		    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2337,0,in,null);
		}else{
		    controlSite.exec(InterfaceGUIDs.CGID_MSHTML,2336,0,null,null);

			//ロジックグリフはデフォルト表示
			setLogicTagGlyphsVisible(true);
		}
		this.glyphVisible = visible;
	}

	public boolean isGlyphsVisible() {
		return this.glyphVisible;
	}

	public boolean isDesignBordersVisible(){
		return this.designBorderVisible;
	}

	/**
	 * objIUnknown must be set before the first call, because it is queried for IOleCommandTarget
	 * on demand. The target is cached after the first success. If the query fails, 1003 is
	 * returned and no command is run.
	 */
	public int exec(GUID pguidCmdGroup, int cmdID, int options, Variant in, Variant out) {
		// support for OleCommandTarget
		if (objIOleCommandTarget == null) {
			int[] address = new int[1];
			if (objIUnknown.QueryInterface(COM.IIDIOleCommandTarget, address) != 0) {
				return 1003;
			}
			objIOleCommandTarget = new IOleCommandTarget (address[0]);
		}
		
		int pvaIn = 0, pvaOut = 0;
		if (in != null) {
			// Native memory for the input Variant is cleared and freed after the call.
			pvaIn = OS.GlobalAlloc(64, 16);
			in.getData(pvaIn);
		}
		if (out != null) {
			pvaOut = OS.GlobalAlloc(64, 16);
			out.getData(pvaOut);
		}

		int result = objIOleCommandTarget.Exec(pguidCmdGroup, cmdID, options, pvaIn, pvaOut);

		if (pvaIn != 0) {
			COM.VariantClear(pvaIn);
			OS.GlobalFree(pvaIn);
		}
		// The output is copied back into the Java Variant before its native memory is cleared and
		// freed, so the result survives the free.
		if (pvaOut != 0) {			
			out.setData(pvaOut);
			COM.VariantClear(pvaOut);				
			OS.GlobalFree(pvaOut);
		}
		
		return result;
	}
	

}
