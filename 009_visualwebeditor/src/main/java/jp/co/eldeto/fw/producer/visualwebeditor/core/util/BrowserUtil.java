/*
 * Reads the browser's current script event through OLE automation by walking property names:
 * Document, then Script, then Window, then Event. From the event it reads keyCode, ctrlKey,
 * shiftKey or srcElement, or writes returnValue. Each step looks up a dispatch id with
 * getIDsOfNames, reads or sets that property, and disposes the intermediate automation and variant
 * objects it no longer needs. Methods returning a Variant hand it to the caller to dispose.
 * getWindowVariant, getEventVariant and getEventSrcElement return null when a name is unknown or a
 * property is empty. The key and modifier helpers, and disableEvnet, expect a current event to
 * exist.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleAutomation;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.Variant;

import org.eclipse.swt.ole.win32.OLE;

public class BrowserUtil {
    
    private OleAutomation auto;
    
    public BrowserUtil(OleAutomation auto){
        this.auto = auto;
    }
    
    public OleAutomation getDocumentAuto(){
        return this.auto;
    }
    
    /**
     * Every early return releases the objects opened so far. The document automation held in the
     * field is never disposed here.
     */
    public Variant getWindowVariant(){
        Variant result = null;
        int[] htmlDocumentID = auto.getIDsOfNames(new String[]{"Document"});

		if (htmlDocumentID == null)
			return null;

		result = auto.getProperty(htmlDocumentID[0]);

		// variant type 0 means an empty result
		if (result == null || result.getType() == OLE.VT_EMPTY) {
			if (result != null)
				result.dispose();
			return null;
		}

		OleAutomation scripteAuto =  null;
		scripteAuto = result.getAutomation();
		result.dispose();

		int[] scriptID = scripteAuto.getIDsOfNames(new String[]{"Script"});
		if (scriptID == null) {
		    scripteAuto.dispose();
			return null;
        }

		result = scripteAuto.getProperty(scriptID[0]);

		if (result == null || result.getType() == OLE.VT_EMPTY) {
		    scripteAuto.dispose();
			if (result != null)
				result.dispose();
            return null;
        }

		OleAutomation windowAuto =  null;
		windowAuto = result.getAutomation();
		result.dispose();

		int[] windowID = windowAuto.getIDsOfNames(new String[]{"Window"});
		if (windowID == null) {
			windowAuto.dispose();
			scripteAuto.dispose();
			return null;
        }

		result = windowAuto.getProperty(windowID[0]);

		if (result == null || result.getType() == OLE.VT_EMPTY) {
			if (result != null)
				result.dispose();
            windowAuto.dispose();
            scripteAuto.dispose();
            return null;
        }

		// The two intermediate automations are released here on success; the window variant
		// itself is returned.
		windowAuto.dispose();
		scripteAuto.dispose();

	    return result;
    }
    
    /**
     * Builds on getWindowVariant and reads that window's Event property. Returns null when there
     * is no window or no event.
     */
    public Variant getEventVariant(){

        Variant result = null;
        
		Variant windowVariant = getWindowVariant();

		if (windowVariant == null || windowVariant.getType() == -1) {
			if (windowVariant != null)
				windowVariant.dispose();
			return null;
		}

		OleAutomation eventAuto = null;
		eventAuto = windowVariant.getAutomation();
		windowVariant.dispose();

		int[] eventID = eventAuto.getIDsOfNames(new String[]{"Event"});
		if (eventID == null) {
		    eventAuto.dispose();
		    return null;
        }

		result = eventAuto.getProperty(eventID[0]);

		if (result == null || result.getType() == OLE.VT_EMPTY) {
            eventAuto.dispose();
            return null;
        }
		eventAuto.dispose();

	    return result;
    }
    
    public int getkeyCode(){
        Variant keyCode = getEventProperty("keyCode");
        int code = keyCode.getInt();
        keyCode.dispose();
        return code;
    }
    
    /**
     * Writes the string "false" to the current event's returnValue property, then releases the
     * value, the event automation and the event variant.
     */
    public void disableEvnet(){
        Variant event = getEventVariant();
        OleAutomation eventAuto = event.getAutomation();
        int[] eventID = eventAuto.getIDsOfNames(new String[]{"returnValue"});
        Variant value = new Variant("false");
        eventAuto.setProperty(eventID[0],value); 
        value.dispose();
        eventAuto.dispose();
        event.dispose();
    }
    
    public boolean isCtrlPressed(){
        Variant ctrlKey = getEventProperty("ctrlKey");
        boolean pressed = ctrlKey.getBoolean();
        ctrlKey.dispose();
        return pressed;
    }
    
    public boolean isShiftPressed(){
        Variant shiftKey = getEventProperty("shiftKey");
        boolean pressed = shiftKey.getBoolean();
        shiftKey.dispose();
        return pressed;
    }

    /** The named property of the current event; the caller disposes the variant returned. */
    private Variant getEventProperty(String name){
        Variant event = getEventVariant();
        OleAutomation eventAuto = event.getAutomation();
        int[] eventID = eventAuto.getIDsOfNames(new String[]{name});
        Variant value = eventAuto.getProperty(eventID[0]);
        eventAuto.dispose();
        event.dispose();
        return value;
    }
    
    /**
     * Returns the element that raised the current event, or null when there is no event, no
     * srcElement name or an empty value. The caller owns the returned variant.
     */
    public Variant getEventSrcElement(){
        
        OleAutomation srcElementAuto =  null;
        Variant result = null;

        Variant eventVariant = this.getEventVariant();

        if( eventVariant == null ){
            return null;
        }

        srcElementAuto = eventVariant.getAutomation();
        eventVariant.dispose();

        int[] srcID = srcElementAuto.getIDsOfNames(new String[]{"srcElement"});
        if (srcID == null) {
            srcElementAuto.dispose();
            return null;
        }
        
        result = srcElementAuto.getProperty(srcID[0]);
        srcElementAuto.dispose();

        if (result == null || result.getType() == OLE.VT_EMPTY) {
            return null;
        }

        return result;
    }
}
