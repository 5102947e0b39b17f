/*
 * Acts as a COM IDispatch sink for one browser DOM event: the constructor builds a COMObject whose
 * slots route QueryInterface, AddRef, Release and Invoke back into this instance, and getAddress
 * hands out its native address. Invoke ignores the dispatch ID it receives and switches on the
 * event ID fixed at construction, so each instance serves one event kind. Handlers update the
 * WebBrowser's state and push design-view edits to the source through the manager's synchronizer.
 * Two static flags carry drag-end and paste notices from one instance to the key handlers of
 * another, so those syncs run on the next key event.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import jp.co.eldeto.fw.producer.visualwebeditor.action.BoldAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CreateLinkAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.ItalicAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.UnderlineAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.BrowserUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleAutomation;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.Variant;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * イベントを管理するクラス
 *
 */
public class BrowserEventDispatch {
    // COM Object
    private COMObject iDispatch;
    /**
     * Starts at 0, is raised by each successful QueryInterface or AddRef and lowered by Release,
     * which disposes the COM object when the count reaches 0; for example, one QueryInterface then
     * one Release gives 1 then 0, and the object is disposed.
     */
    private int refCount = 0;
    /**
     * The single event this instance reacts to; compared against the constants below in Invoke.
     */
    private int eventID;
    
    /**
     * Automation of the browser control, used to reach the document and, through BrowserUtil, the
     * current event.
     */
    private OleAutomation ieAutomation;
    private WebBrowser browser;
    
    
    // IDs
    static final int onhelp            = -2147412099;
    /**
     * Invoke compares eventID against these; IDs without a case there, such as onclick or
     * ondblclick, do nothing.
     */
    static final int onclick           = -2147412104;
    static final int ondblclick        = -2147412103;
    static final int onkeyup           = -2147412106;
    static final int onkeydown         = -2147412107;
    static final int onkeypress        = -2147412105;
    static final int onmouseup         = -2147412109;
    static final int onmousedown       = -2147412110;
    static final int onmousemove       = -2147412108;
    static final int onmouseout        = -2147412111;
    static final int onmouseover       = -2147412112;
    static final int onreadystatechange= -2147412087;
    static final int onafterupdate     = -2147412090;
    static final int onrowexit         = -2147412094;
    static final int onrowenter        = -2147412093;
    static final int ondragstart       = -2147412077;
    static final int ondragend         = -2147412062;
    static final int ondrag            = -2147412063;
    static final int onselectstart     = -2147412075;
    static final int ondrop            = -2147412058;
    static final int oncopy            = -2147412056;
    static final int onpaste           = -2147412055;
    static final int oncut             = -2147412057;
    static final int onresizestart     = -2147412029;

    // flags
    static boolean isDragEnd =false;
    /**
     * Static and shared by every instance: the onpaste instance sets it and the onkeyup instance
     * consumes it, so the paste is synced on the following key up. isDragEnd works the same way
     * between ondragend and onkeydown.
     */
    static boolean isPaste = false;
    
    /**
     * コンストラクタ。
     * @param eventID イベントID。
     * 
     */
    public BrowserEventDispatch(int eventID, WebBrowser browser) {
        this.eventID = eventID;
        // Builds the COM object first, so getAddress works as soon as construction ends.
        createCOMInterfaces();
        this.browser = browser;
        this.ieAutomation = browser.getOleAutomation();
    }

    
    /**
     * 配置されているすべてのHTMLソースを取得する。
     * @param なし。
     * @return 配置されているすべてのHTMLソース。
     */
    public String getCurrentHtml(){
        
    	OleAutomation documentElementAuto;
    	Variant result;

		// Walks Document, then body, then innerHTML; any missing name, or a null or VT_EMPTY value
		// along the way, ends the walk with an empty string after disposing each automation and
		// variant obtained so far.
		int[] htmlDocumentID = ieAutomation.getIDsOfNames(new String[] {"Document"});
		if(htmlDocumentID == null){
			return "";
		}
		result = ieAutomation.getProperty(htmlDocumentID[0]);
		if (result != null && result.getType() != OLE.VT_EMPTY){    //documentができている
			documentElementAuto = null;
			// The automation is taken before the variant is disposed, and is disposed itself on
			// every later exit.
			documentElementAuto = result.getAutomation();
			result.dispose();
		}
		else{                    //documentができていない
			if (result != null) {
				result.dispose();
			}
			return "";
		}
		
		int[] scriptID = documentElementAuto.getIDsOfNames(new String[] {"body"});
		if(scriptID == null){
			documentElementAuto.dispose();
			return "";
		}
		result = documentElementAuto.getProperty(scriptID[0]);
		if (result != null && result.getType() != OLE.VT_EMPTY){
			
			OleAutomation innnerHtmlAuto = null;
			innnerHtmlAuto = result.getAutomation();
			result.dispose();
			
			int[] innerHtmlID = innnerHtmlAuto.getIDsOfNames(new String[] {"innerHTML"});
			if(innerHtmlID == null){
			    innnerHtmlAuto.dispose();
			    documentElementAuto.dispose();
			    return "";
			}
			result = innnerHtmlAuto.getProperty(innerHtmlID[0]);
			if (result != null && result.getType() != OLE.VT_EMPTY){
				String html = result.getString();
				result.dispose();
				innnerHtmlAuto.dispose();
				documentElementAuto.dispose();
				return html;
			}
			
			innnerHtmlAuto.dispose();
			documentElementAuto.dispose();
			if (result != null) {
				result.dispose();
			}
			return "";
		}
		documentElementAuto.dispose();
		if (result != null) {
			result.dispose();
		}
		return "";
	}

    
    /**
     * メモリアドレスを取得する。
     * @param なし。
     * @return メモリアドレス。
     */
    int getAddress() {
        // Valid only while the COM object exists; once Release brings refCount to 0, iDispatch is
        // null.
        return iDispatch.getAddress();
    }
    
    /**
     * イベントのdispatch。各マウスイベントやキーイベント
     * が起きた時、処理が実行される。
     * @param dispIdMember イベントID。
     * @param riid リファレンスID。
     * @param lcid ロケールID。
     * @param dwFlags イベントメッセージ。
     * @param pDispParams イベントパラムター。
     * @param pVarResult 実行結果の格納パラムター。
     * @param pExcepInfo 例外メッセージ。
     * @param pArgErr エラー情報。
     * @return 常に0。
     * @exception なし。
     * 
     */
    private int Invoke(int dispIdMember, int riid, int lcid, int dwFlags, int pDispParams, int pVarResult, int pExcepInfo, int pArgErr) {
    	// Inside a frameset document every event is ignored, before eventID is looked at.
    	if(browser.getManager().getSynchronizer().hasFramesetTag()){
    		// フレームセットの場合は何もしない
    		return 0;
    	}
        // Switches on the event fixed at construction, not on dispIdMember.
        switch (eventID) {
        	case onmouseout:{
        		break;
        	}
            // マウスアップ
            case onmouseup:{
                processMouseUp();
                break;
            }
        	case onmouseover:{
                break;
            }
            // キーダウン
            case onkeydown:{
            	// A drag that ended since the last key down is synchronized first; the flag is
            	// cleared whether or not it was set.
            	if(isDragEnd){
            		processDragEnd();
            	}
            	isDragEnd = false;
                processKeyDown();
                browser.isScriptExecuteFlag = true;
                break;
            }

            // キーアップ
            case onkeyup:{
            	// Cleared before processKeyUp, so the key-pressing state is already false while
            	// the key up is handled.
            	browser.setKeyPressing(false);
            	// A paste seen since the last key up is synced to the source before the key itself
            	// is handled.
            	if(isPaste){
            		processPaste();
            	}
            	isPaste = false;
                processKeyUp();
                browser.isScriptExecuteFlag = true;
                break;
            }
            // ドラックスタート
            case ondragstart:{
                processDragStart();
                browser.isScriptExecuteFlag = true;
                break;
            }
            case ondragend:{
            	// Only records the end; the sync happens in processDragEnd on the next key down or
            	// on ondrop.
            	isDragEnd = true;
            	break;
            }            
            // 落とし込み処理
            case ondrop:{
                processDragEnd();
                browser.isScriptExecuteFlag = true;
                break;
            }
			// カット処理
			case oncut:{
				processCut();
				break;
			}
			// コピー処理
            case oncopy:{
            	processCopy();
                browser.isScriptExecuteFlag = true;
                break;
            }
            case onpaste:{
            	// Deferred: processPaste runs on the next key up.
            	isPaste = true;
            	break;
            }
            // リサイズの開始
            case onresizestart:{
            	processResizeStart();
                browser.isScriptExecuteFlag = true;
            	break;
            }
        }
        return 0;
    }

    /**
     * アドレスを取得する。
     * @param riid リファレンスID。
     * @param ppvObject コンポーネントオブジェクト。
     * @return E_NOINTERFACE: 対応していないインターフェース。
     * 		   E_INVALIDARG: 引数が不正。
     * 		   0：アドレスが成功。
     * @exception なし。
     * 
     */
    private int QueryInterface(int riid, int ppvObject) {
        // A zero pointer in either argument gives E_INVALIDARG without touching memory.
        if (riid != 0 && ppvObject != 0) {    
            GUID guid = new GUID();
            // Copies the requested interface ID out of native memory so it can be compared.
            COM.MoveMemory(guid, riid, GUID.sizeof);     
            if (COM.IsEqualGUID(guid, COM.IIDIUnknown) || COM.IsEqualGUID(guid, COM.IIDIDispatch)) {
                // For IUnknown and IDispatch alike, writes the 4-byte address of this object into
                // the caller's pointer and counts the new reference.
                COM.MoveMemory(ppvObject, new int[] {iDispatch.getAddress()}, 4);
                AddRef();
                return COM.S_OK;
            }
       
            // Any other interface gets a null pointer back.
            COM.MoveMemory(ppvObject, new int[] {0}, 4);
            return COM.E_NOINTERFACE;
        }
        
        return COM.E_INVALIDARG;
    }

    /**
     * 参照カウントを増やす。
     * @param なし。
     * @return 現在の参照カウント。
     * @exception なし。
     * 
     */
    private int AddRef(){
        refCount++;
        return refCount;
    }
    
    private void invokeRelease(){
    	
    }

    /**
     * 参照カウントを減らし、0になったらコンポーネントオブジェクトを破棄する。
     * @param なし。
     * @return 現在の参照カウント。
     * @exception なし。
     * 
     */
    int Release() {
        refCount--;
        // At 0 the COM object is disposed and iDispatch becomes null.
        if (refCount == 0) disposeCOMInterfaces();
        return refCount;
    }

    /**
     * コンポーネントオブジェクトを作成する。
     * @param なし。
     * 
     */
    private void createCOMInterfaces() {
        // Each array entry is the argument count of one slot, in order; slots 0, 1, 2 and 6 are
        // overridden here, and slot 6 receives the eight arguments that Invoke takes.
        iDispatch = new COMObject(new int[]{2, 0, 0, 1, 3, 4, 8}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            public int method6(int[] args) {
            	return Invoke(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
            }
        };
    }

    /**
     * コンポーネントオブジェクトを破棄する。
     * @param なし。
     * 
     */
    private void disposeCOMInterfaces() {
        if (iDispatch != null)
            iDispatch.dispose();
        iDispatch = null;
    }

    
    private void getFocus(Variant htmlRange){
    	browser.focusOnText();
    }
    
    /**
     * メソッド名、プロパティ名よりIdを取得する。
     * @param oleAutomation ブラウザのオブジェクト。
     * @param idName メソッド、プロパティの名前。
     * @see org.eclipse.swt.ole.win32.OleAutomation
     * 
     */
    private int getIDS(OleAutomation oleAutomation, String idNames){
		// Asks for the ID of one name and returns the first element of the result.
		int[] objectID = oleAutomation.getIDsOfNames(new String[] {idNames});
		
		return objectID[0];
    }
    
    /**
     * デザインエディタに変更があったときに各モデルの整合性を取る。<br />
     * テキスト要素に対して実行される。
     * @param なし。
     * 
     */
    public void changeModelForText(){
    	browser.changeModelForText();
    }

    /**
     * デザインエディタに変更があったときに各モデルの整合性を取る。
     * @param なし。
     * 
     */
    public void doSynchronize() {
    	// Pushes the design view into the source through the synchronizer; key up uses this for
    	// the keys that sync at once.
    	this.getSynchronizer().designToSource2();
    }
    /**
     * デザインエディタに変更があったときに各モデルの整合性を取る。<br />
     * コントロール要素に対して実行される。
     * @param なし。
     * 
     */
    public void changeModelForControl(){
    	browser.changeModelForControl();
    }
    
    private String getEventID(){
    	OleAutomation bodyAuto = browser.getBodyAuto();
    	browser.getDocumentAutomation();
    	
    	this.getIDS(bodyAuto, "ondragenter");
		ITextSelection textSelection = (TextSelection)(browser.getManager().getSourceEditor().getSelectionProvider().getSelection());
		return textSelection.getText();
    }
    
    private void test(){
    }
    
    private OleAutomation getOBJContentAuto(){
		int htmlDocumentID = this.getIDS(ieAutomation, "Document");
    	Variant document = ieAutomation.getProperty(htmlDocumentID);
    	
    	int allID = this.getIDS(document.getAutomation(), "all");
    	Variant all = document.getAutomation().getProperty(allID);
    	
    	int objContentID = this.getIDS(all.getAutomation(), "objContent");
    	Variant objContent = all.getAutomation().getProperty(objContentID);
    	
    	return objContent.getAutomation();
    }
    
    /**
     * ドラック開始の処理を行う。
     * @param なし。
     * 
     */
    private void processDragStart(){
        // Only sets the dragging status; processKeyUp clears it on the next key up and enables the
        // undo image.
        browser.setDraggingStatus(true);
    }
    
    /**
     * ドラック終了時の処理。<br />
     * デザイン部分のモデルを同期させる。
     * @param なし。
     * 
     */
    private void processDragEnd(){
    	this.getSynchronizer().designToSource2();
    }
    
    /**
     * ctrlとの組み合わせで使用された場合、機能を実行。<br />
     * undo、redo、underLine、bold、italic、link、save
     * @param なし。
     * 
     */
    private void processKeyUp() {
    	
		// キーコードの取得
    	BrowserUtil browserUtil = new BrowserUtil(ieAutomation);
        // Key code of the current key up, compared below both as letter characters and as plain
        // numbers.
        int keycode = browserUtil.getkeyCode();
        
        // The Ctrl state comes from processKeyDown, not from this event; each shortcut returns, so
        // none of the sync branches below run.
        if(browser.isCtrlPressing()){
        	if(keycode == 'Z'){
        		// 元に戻す
        		browser.undo();
        		return;
        	}
        	if(keycode == 'Y'){
        		// 回復
        		browser.redo();
        		return;
        	}
        	if(keycode == 'U'){
        		// 下線を付ける
                UnderlineAction style = new UnderlineAction();
                // Each formatting action is initialized with the active workbench window before
                // run(null), then the undo image is enabled.
                style.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                style.run(null);
        		browser.processUndoImage(true);
	      		return;
        	}
        	if(keycode == 'B'){
        		// 太字を付ける
                BoldAction style = new BoldAction();
                style.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                style.run(null);
        		browser.processUndoImage(true);
	      		return;
        	}

        	if(keycode == 'I'){
        		// イタリックを付ける
                ItalicAction style = new ItalicAction();
                style.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                style.run(null);
        		browser.processUndoImage(true);
	      		return;
        	}

        	if(keycode == 'K'){
        		// リンクを貼る
                CreateLinkAction link = new CreateLinkAction();
                link.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                link.run(null);
        		browser.processUndoImage(true);
	      		return;
        	}
        	if(keycode == 'S'){
        		// 上書き保存
        		browser.setDirty(true);
        		this.getSynchronizer().designToSourceWithFormat();
        		browser.setDirty(false);
        		this.getMultiPageEditorPart().doSave(null);
	      		return;
        	}
        }
        
		// ドラックの場合
        if (browser.isDraggingStatus()) {
          	// A key up that ends a drag only clears the dragging status and updates the undo and
          	// redo images; no sync happens here.
          	browser.setDraggingStatus(false);
			browser.processUndoImage(true);
			browser.processRedoImage(false);
			return;
		}
		
		// コントロール要素の場合
        if (browser.isFocusOnControl()) {
        	// With focus on a control element, the control model is updated instead of running a
        	// text sync.
        	changeModelForControl();
			browser.processUndoImage(true);
			browser.processRedoImage(false);
        }else{
        	// キーコードよりソース同期を行う場合とフォーカスをあててソース側で同期を行う場合に分岐する。
            if (keycode == 13 && browserUtil.isShiftPressed()) {
            	// 13 and 32 sync at once, with or without Shift; 16 does nothing.
            	doSynchronize();
            }else if(keycode == 13){
            	doSynchronize();
            }else if(keycode == 32){
            	doSynchronize();
	      	}else if(keycode == 16){
	      		// 何もしない
	      	}else if(keycode == 46 || keycode == 8){
	      		// Delete / BackSpace
    			getSynchronizer().designToSource2();
	      	}else if(keycode >= 37 && keycode <= 40){
	      		// 矢印キー
   	      		focusForKeyUp();
	      	}else if(keycode == 33 || keycode == 34){
	      		// PageUp / PageDown
   	      		focusForKeyUp();
	      	}else{
	    		// For other keys, a clean source editor is synced at once; a dirty one is not
	    		// synced here, and the text focus is restored and the undo image enabled instead.
	    		if(!this.getTextEditor().isDirty()){
	    			doSynchronize();    			
	    		}else{
		      		focusForKeyUp();
					browser.processUndoImage(true);
					browser.processRedoImage(false);
	    		}
        	}
        }
    }
    
    /**
     * キーアップの場合の処理を行う。入力時にフォーカスをあてる処理。<br />
     * もしオブジェクトがフォーカス無しの場合は何もしない。
     * 
     */
    private void focusForKeyUp(){
		// A focus type of None, in any letter case, leaves the focus alone; a null focus type
		// falls to the else branch and becomes Text.
		if (browser.getFocusType()!=null && browser.getFocusType().equalsIgnoreCase("None")) {
			// 何もしない
		} else {
			browser.createRangeNotSetType();
			browser.setFocusType("Text");
			browser.focusOnText();
		}			
    }
    
    /**
     * キーダウン時にctrlが押せれているかどうかを検知する。<br />
     * また、特定のキーに関しては処理自体を無効化する。(無効化しないと処理が2重に走る）
     * 
     */
    private void processKeyDown(){
    	
    	// Set on every key down and cleared at the start of the matching key up.
    	browser.setKeyPressing(true);
    	
    	BrowserUtil browserUtil = new BrowserUtil(ieAutomation);
        // Records the Ctrl state for processKeyUp, which reads it instead of the key-up event.
        if(browserUtil.isCtrlPressed()){
        	browser.setCtrlPressing(true);
        	int keycode = browserUtil.getkeyCode();
        	// ctrl + Z, Y, U, B, I, K, S
            if(keycode == 'Z' || keycode == 'Y' || keycode == 'U' || keycode == 'B' ||
            	keycode == 'I' || keycode == 'K' || keycode == 'S'){
            	// Cancels the browser's default handling for these seven shortcuts; processKeyUp
            	// then runs them.
            	browser.execute("window.event.returnValue = false");
            }
        }else{
        	browser.setCtrlPressing(false);
        }
    }
    
    /**
     * コピーする場合の処理。現在は何もしない。
     * 
     */
    private void processCopy(){
    }
    
    /**
     * 切り取った際の処理を行う。
     * @param なし。
     * 
     */
    private void processCut(){
    	// A cut is synced right away, unlike a paste, which waits for the next key up.
    	this.getSynchronizer().designToSource2();
    }
    
    /**
     * 挿入の場合の処理を行う。
     * @param なし。
     * 
     */
    private void processPaste(){
    	this.getSynchronizer().designToSource2();
    }
    
    /**
     * マウスアップ時の処理。<br />
     * createRangeを行い、フォーカスを追加する。
     * 
     */
    private void processMouseUp(){ 
    	// Creates the selection range before focusing the browser.
    	browser.createRange();
    	browser.focus();
    }
    
    /**
     * リサイズ開始時の処理。<br />
     * リサイズを抑制する。
     * 
     */
    private void processResizeStart(){
        BrowserUtil browserUtil = new BrowserUtil(ieAutomation);
        // Sets returnValue on the current event to the string "false", then disposes the
        // automation before its variant.
        Variant event = browserUtil.getEventVariant();
    	OleAutomation eventAuto = event.getAutomation();
    	int returnValueID = this.getIDS(eventAuto, "returnValue");
        eventAuto.setProperty(returnValueID, new Variant[]{new Variant("false")});
        eventAuto.dispose();
        event.dispose();
    }

    /**
     * 同期オブジェクトを取得する。
     * @param なし。
     * @return 同期をするオブジェクト。
     * 
     */
    public AbstractSynchronizer getSynchronizer(){
        // Resolved through the browser's manager on every call rather than cached.
        return browser.getManager().getSynchronizer();
    }
    
    
    /**
     * ブラウザ上で編集されるテキストの情報が格納されているテキストエディタのオブジェクトを返す。
     * @param なし。
     * @return テキストエディタのオブジェクト。
     * 
     */
    public AbstractStructuredTextEditor getTextEditor(){
        return browser.getManager().getSourceEditor();
    }
    
    /**
     * マルチページエディタパートのオブジェクトを返す。
     * @param なし。
     * @return マルチページエディタパートのオブジェクト。
     * 
     */
    public MultiPageEditorPart getMultiPageEditorPart(){
        return browser.getManager().getMultiPageEditorPart();
    }
    
    /**
     * 常にtrueを返す。
     * 
     */
    public boolean isContainTag(){
    	return true;
    }
}
