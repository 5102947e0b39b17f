/*
 * Runs an embedded OLE web-browser control as a visual HTML designer and keeps it in step with a
 * structured-text source model. reset writes the internal model's text to a temporary file and
 * loads it; each time a document finishes loading, registeEvent attaches dispatch callbacks to the
 * document and its body. To turn a caret or selection into string offsets, the code puts the
 * CUSOR_START and CUSOR_END markers (or a marker attribute on a selected control) into the live
 * page, finds them in the body's innerHTML, and then removes them. The resulting offsets, the
 * oldHTML snapshot, htmlRange and the reparsed model are shared fields, so
 * setStructuredDocumentText must run before region lookups and createRange before methods that
 * read htmlRange.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.action.RedoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.UndoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.BrowserUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.glyph.HtmlControlCenter;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.menu.BasicMenuManager;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleAutomation;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleControlSite;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleEvent;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.OleListener;
import jp.co.eldeto.fw.producer.visualwebeditor.ole.Variant;
import jp.co.eldeto.fw.producer.visualwebeditor.toolbar.DesignToolBarManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;
import org.eclipse.wst.sse.core.internal.undo.IStructuredTextUndoManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

/**
 * コンポーネントツリー内で、ブラウザコンポーネントを管理し、全体で統一したメソッドを提供。
 *
 */
public class WebBrowser extends Browser {
    /**
     * DOM property name read by getBodyAuto to reach the body element; the next two are the
     * properties read and written on that element.
     */
    private final String EDITOR_OBJECT="Body";
    private final String EDITOR_CONTENT_NAME="innerHTML";
    private final String EDITOR_TEXT_NAME="innerText";
    /**
     * 現在のフォーカスが空白文字の後ろに位置しているかを表す
     */
    private boolean isFocusOneAfterWhiteSpace;
    /**
     * The "One" flags describe the start of the selection and the "Two" flags its end; focusOnText
     * and the drag methods fill them through the setStart.../setEnd... helpers.
     */
    private boolean isFocusTwoAfterWhiteSpace;
    private boolean isFocusOneBeforeWhiteTag=false;
    private boolean isFocusTwoBeforeWhiteTag=false;
    /**
     * Set by createRange from the selection type; focus() tests it before focusType.
     */
    private boolean isFocusOnControl;
    
    
    /**
     * Marker strings written into the page at the caret or selection ends and then searched for
     * with indexOf in innerHTML. indexOf finds the first occurrence, so text in the page that
     * already holds a marker would be reported as the caret position.
     */
    public static final String CUSOR_START = "##IMART_CURSOR_MARK_START##";
    public static final String CUSOR_END = "##IMART_CURSOR_MARK_END##";
    private String newHtml;
    /**
     * Offset of the selection end inside the string from getHtmlInDesigner; startIndexByHTML is
     * the matching start offset.
     */
    private int endIndexByHTML;
    /**
     * Snapshot of the designer HTML that getChangedString, getAddedText and isDirty compare
     * against; it is refreshed after each sync so that later diffs only show new edits.
     */
    private String oldHTML;
    /**
     * HTML of the current selection: the range's htmlText for text, or the source editor's
     * selected text for a control.
     */
    private String selectionHTML;
    private String copyHTML;
    /**
     * startIndex and endIndex count visible units (see computeIndexWithoutWhiteSpace), not raw
     * HTML characters.
     */
    private int startIndex;
    private AbstractVisualWebEditorManager manager;
    /**
     * model is the internal model that setStructuredDocumentText reparses; document caches its
     * structured document for region lookups.
     */
    private IStructuredModel model;
    private IStructuredModel internalmodel;
    private IStructuredDocument document;
    private int endIndex;
    private int startIndexByHTML;
    /**
     * Follows setEndIndexByHTML but not moveEndIndexByHTML, so after moves it still holds the end
     * offset as last set directly.
     */
    private int virtueIndexByHTML;
    private boolean isDraggingStatus=false;
    /**
     * Range from the last createRange or createRangeNotSetType call; focusOnText and
     * getFocusedControl read it.
     */
    private Variant htmlRange;
    private boolean isNeedRefresh=true;
    private boolean isCopyControl;
    private boolean isKeyPressing;//문자마 키 입력상태를 표시하는데 사용한다.<BR>
    private boolean isCtrlPressing=false;
    private boolean isBeyondRegion;
    /**
     * Drag-start offsets, only stored and returned through their accessors in this class.
     */
    private int dragStart_StartIndexByHTML;
    private int dragStart_EndIndexByHTML;
    private HtmlControlCenter htmlCtrl; 
    /**
     * デザイナーに読み込むHTMLを書き出す一時ファイル
     */
    private File tempfile = null;
    /**
     * Regex pattern in which the backslash makes '?' literal; clearPIElement lowercases it before
     * use.
     */
    private static String notNeedPI = "<\\?XML:NAMESPACE PREFIX = IMART />";
    /**
     * One of these three values is stored in focusType by createRange, based on the selection's
     * type string.
     */
    public static final String FOCUS_ON_NONE = "None";
    public static final String FOCUS_ON_CONTROL = "Control";
    public static final String FOCUS_ON_TEXT = "Text";
    private String focusType;
    /**
     * Forced-dirty flag; while true, isDirty returns true without comparing HTML.
     */
    private boolean isDirty=false;
    /**
     * 初めてのロードかどうか
     */
    private boolean isFirstLoad;
    /**
     * Undo Redo Operation
     */
    private boolean isUndoRedoOperation = false;
    /**
     * Raised by setScriptHasExecuteFlag and cleared by resetScriptExecuteFlag.
     */
    protected boolean isScriptExecuteFlag= false;//script가 실행되고 있는지 판단함.
    
    /**
     * Builds the glyph controller on the OLE site inherited from Browser. A failure in renderTag
     * is only printed, so construction goes on and registeEvent still attaches the load listener.
     */
    public WebBrowser(Composite parent, int style, AbstractVisualWebEditorManager manager){
        super(parent, style);
        this.manager = manager;
        htmlCtrl = new HtmlControlCenter(site);
        try{
        	renderTag();
        }catch(Exception e){
        	e.printStackTrace();
        }
        registeEvent();
    }
        
    /**
     * ドキュメントのロード完了時に、各種イベントハンドラを登録する。
     *
     */
    public  void registeEvent(){
    	// Copied into final locals so the anonymous listener below can capture them.
    	final OleAutomation ieAutomation = auto;
        final OleControlSite controlSite = site;
        //DownloadCompleteイベント
    	controlSite.addEventListener(104, new OleListener(){
    		// Runs on every load event, so every newly loaded document gets a fresh set of
    		// handlers.
    		public void handleEvent(OleEvent event) {
                int[] rgdispid = ieAutomation.getIDsOfNames(new String[]{"Document"});
                // Returns without binding anything when the Document property is missing or empty,
                // for example before a page exists.
                if(rgdispid ==null)
                	return;
                Variant pVarResult = ieAutomation.getProperty(rgdispid[0]);
                if(pVarResult == null)  return;
                if(pVarResult.getType()==OLE.VT_EMPTY) return;
                
                OleAutomation htmlDocument = pVarResult.getAutomation();
                // Each block below follows the same pattern: a BrowserEventDispatch tied to one
                // id, its address wrapped as an IDispatch, and that dispatch stored in the
                // property with the same id, so the browser calls back into this WebBrowser for
                // that event.
                BrowserEventDispatch myDispatch = new BrowserEventDispatch(-2147412109, getSelf());
                IDispatch idispatch = new IDispatch(myDispatch.getAddress());
                Variant dispatch = new Variant(idispatch);
                htmlDocument.setProperty(-2147412109, dispatch);
                //マウストラッキングイベント
                myDispatch = new BrowserEventDispatch(-2147412077, getSelf());
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                htmlDocument.setProperty(-2147412077, dispatch);
                
                //bodyにonDragEndイベントを登録する
                myDispatch = new BrowserEventDispatch(-2147412062, WebBrowser.this);
                // This handler and the paste and cut handlers further down go on the body rather
                // than the document.
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                
                // getBodyAuto returns null when the body cannot be reached; the setProperty call
                // then throws, and the empty catch leaves this one handler unbound while the
                // remaining ones are still attached.
                try{
                	getBodyAuto().setProperty(-2147412062, dispatch);//ondragEnd
                }catch(Exception e){
                }
                
                //キーイベント
                myDispatch = new BrowserEventDispatch(-2147412107, getSelf());
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                htmlDocument.setProperty(-2147412107, dispatch);
                //キーイベント OnKeyUp
                myDispatch = new BrowserEventDispatch(-2147412106, getSelf());
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                htmlDocument.setProperty(-2147412106, dispatch);
                //ペーストイベント
                myDispatch = new BrowserEventDispatch(-2147412055, WebBrowser.this);
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                try{
                   	getBodyAuto().setProperty(-2147412055, dispatch);
                }catch(Exception e){
                }
                
              //cut イベント
                myDispatch = new BrowserEventDispatch(-2147412057, WebBrowser.this);
                idispatch = new IDispatch(myDispatch.getAddress());
                dispatch = new Variant(idispatch);
                try{
                   	getBodyAuto().setProperty(-2147412057, dispatch);
                }catch(Exception e){
                }
                 
                // Only the local document automation is released; the handlers stay held by the
                // properties they were assigned to.
                htmlDocument.dispose();
    		}
    		
    	});
    }    
    
    /**
     * Every callback is empty, so registering this listener on a model produces no reaction to its
     * changes.
     */
    public class BrowserModelStateListener implements IModelStateListener{

		public void modelAboutToBeChanged(IStructuredModel model) {
		}

		public void modelChanged(IStructuredModel model) {
		}

		public void modelDirtyStateChanged(IStructuredModel model, boolean isDirty) {
		}

		public void modelResourceDeleted(IStructuredModel model) {
		}

		public void modelResourceMoved(IStructuredModel oldModel, IStructuredModel newModel) {
		}
		public void modelAboutToBeReinitialized(IStructuredModel structuredModel) {
		}

		public void modelReinitialized(IStructuredModel structuredModel) {
		}
	}

    /**
     * documentのオートメーションオブジェクトを取得する。
     * @return
     */
    public OleAutomation getDocumentAutomation(){
    	// Resolves the lowercase "document" property of the browser automation. Returns null when
    	// the automation is not ready, the property is empty, or any step throws (printed); the
    	// caller owns a non-null result and should dispose it.
    	OleAutomation document = null;
    	try{
	    	if(auto ==null ){
	    		return null;
	    	}
	    	int[] rgdispid = auto.getIDsOfNames(new String[]{"document"});
	        int dispIdMember = rgdispid[0];
	        Variant pVarResult = auto.getProperty(dispIdMember);
	        if(pVarResult == null) return null;
	        if(pVarResult.getType() == OLE.VT_EMPTY) return null;
	        document = pVarResult.getAutomation();
			pVarResult.dispose();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return document;
    }
    
    /**
     * document.documentElement.outerHTMLの値を取得する
     * @return
     */
    public String getDocumentString(){
    	// Walks document, then documentElement, then outerHTML, and returns "" as soon as any step
    	// is missing or empty, disposing the automation it holds at that point.
    	String documentString ="";
    	OleAutomation document = getDocumentAutomation();
    	if(document == null ) return "";
    	int[] rgdispid = document.getIDsOfNames(new String[]{"documentElement"});
    	if(rgdispid == null ) {
    		document.dispose();
    		return "";
    	}
        int dispIdMember = rgdispid[0];
        Variant pVarResult = document.getProperty(dispIdMember);
        if(pVarResult == null){
        	document.dispose();
        	return "";
         }
         if(pVarResult.getType() == OLE.VT_EMPTY ){
        	 document.dispose();
        	 return "";
         }

         // From here on the variable holds the documentElement, so the disposals below act on that
         // object.
         document = pVarResult.getAutomation();
         pVarResult.dispose();
         
         rgdispid = document.getIDsOfNames(new String[]{"outerHTML"});
         if(rgdispid == null ) {
     		document.dispose();
     		return "";
     	 }
         dispIdMember = rgdispid[0];
         pVarResult = document.getProperty(dispIdMember);
         
         if(pVarResult == null){
        	 document.dispose();
        	 return "";
         }
         if(pVarResult.getType() == OLE.VT_EMPTY ){
        	 document.dispose();
        	 return "";
         }
         
         documentString = pVarResult.getString();
         pVarResult.dispose();
         return documentString;
    }
    
    
    /**
     * Reads the body through EDITOR_OBJECT. Any failure, including a null document, is swallowed
     * and gives null, so callers that do not check will throw inside their own try blocks.
     */
    public OleAutomation getBodyAuto(){
    	OleAutomation bodyAuto =null;
    	try{
    		OleAutomation document = getDocumentAutomation();
        	int[] rgdispid = document.getIDsOfNames(new String[]{EDITOR_OBJECT});
            int dispIdMember = rgdispid[0];
            Variant pVarResult = document.getProperty(dispIdMember);
            bodyAuto = pVarResult.getAutomation();
			pVarResult.dispose();
			document.dispose();
    	}catch(Exception e){
    		
    	}
    	return bodyAuto;
    }
    
    /**
     * 디자인 모식에서 사용가던 HTML정보 취득한다.
     * @return
     */
    public String getHtmlInDesigner(){
    	 // Returns the body's innerHTML with the processing-instruction text removed by
    	 // clearPIElement; every *ByHTML offset in this class indexes into this string. On failure
    	 // it logs and returns the sentinel text "=====error=====" instead of throwing.
    	 try{
    		 OleAutomation bodyAuto=getBodyAuto();
	         int[] rgdispid = bodyAuto.getIDsOfNames(new String[]{EDITOR_CONTENT_NAME});
	         int dispIdMember = rgdispid[0];
	         Variant pVarResult = bodyAuto.getProperty(dispIdMember);
	         String documentHTML = pVarResult.getString();
	         pVarResult.dispose();
	         bodyAuto.dispose();
	         // Cleanup has to happen before any offset is measured, because the reparsed model and
	         // the index fields are built from this cleaned string.
	         documentHTML = clearPIElement(documentHTML);
	         return documentHTML;
         }catch(Exception e){
        	 e.printStackTrace();
        	 VisualEditorPlugin.logError("Get Html error", e);
        	 return "=====error=====";
         }
    }
    /**
     * 取得したHTMLを定義する
     * @param html
     */
    public void setHtmlInEditor(String html){
    	// Replaces the body's innerHTML with the given HTML; failures are printed and logged, and
    	// the page is left as it was.
    	try{
    		OleAutomation bodyAuto=getBodyAuto();
	         int[] rgdispid = bodyAuto.getIDsOfNames(new String[]{EDITOR_CONTENT_NAME});
	         int dispIdMember = rgdispid[0];
	         bodyAuto.setProperty(dispIdMember, new Variant(html));
	         bodyAuto.dispose();
        }catch(Exception e){
       	 e.printStackTrace();
       	 VisualEditorPlugin.logError("Get Html error", e);
        }
    }
    
    /**
     * Same lookup as getHtmlInDesigner but reads innerText, with no processing-instruction cleanup
     * and the same error sentinel.
     */
    public String getTextInEditor(){
    	try{
    		 OleAutomation bodyAuto=getBodyAuto();
		     int[] rgdispid = bodyAuto.getIDsOfNames(new String[]{EDITOR_TEXT_NAME});
		     int dispIdMember = rgdispid[0];
		     Variant pVarResult = bodyAuto.getProperty(dispIdMember);
		     String documentText = pVarResult.getString();
		     pVarResult.dispose();
		     bodyAuto.dispose();
		     return documentText;
        }catch(Exception e){
           	 e.printStackTrace();
           	 VisualEditorPlugin.logError("Get Html error", e);
           	 return "=====error=====";
        }
    }
    
    //OleAutomationオブジェクトを取得する
    public OleAutomation getOleAutomation(){
    	return this.auto;
    }
    
    /**
     * Inside the anonymous listener, plain this is the listener, so this helper hands the
     * dispatchers the outer WebBrowser, the same object as WebBrowser.this.
     */
    private WebBrowser getSelf(){
    	return this;
    }    
    
	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	
	/**
	 * 内部のモデルで、フォーカスの処理をする。
	 *
	 */
	public void setSelection(){
		// Expects the designer HTML to already contain CUSOR_START and, optionally, CUSOR_END. It
		// records their offsets, deletes each marker from the page, and selects from the start
		// marker's screen point to the end marker's position.
		Variant startX=null;
		Variant startY=null;;
		//IEからデザインモードでのフォーカスポジションを取得する。
        OleAutomation bodyAuto=getBodyAuto();
        int bodyFocusID=getIDS(bodyAuto , "focus");
        bodyAuto.invokeNoReply(bodyFocusID);
        int bodyCreateRangeID=getIDS(bodyAuto , "createTextRange");
        // A text range covering the whole body; findText below moves it onto each marker in turn.
        Variant bodyRange=bodyAuto.invoke(bodyCreateRangeID);
        //HMTLにおいて最初の変更開始位置を取得する
        int indexStartByHTML =getHtmlInDesigner().indexOf(CUSOR_START );
        
        //マーカーがHTMLの末尾にある場合、インデックスを一つ戻す。
        if(indexStartByHTML>=getHtmlInDesigner().length()-CUSOR_START.length()){
        	// A start marker sitting at the very end of the HTML moves back one place. Example:
        	// "abc" plus the 27-character marker is 30 characters, the marker is at 3, and 3 >=
        	// 30-27, so the stored start becomes 2. A missing marker leaves -1.
        	indexStartByHTML--;
        }
        //開始位置をセットする
        setStartIndexByHTML(indexStartByHTML);
        //変更したモデルの開始位置をHTMLから検索する
        OleAutomation bodyRangeAuto =bodyRange.getAutomation();
        // findText moves the range onto the marker and pasteHTML("") deletes it, leaving an empty
        // range at that spot; its bounding coordinates are kept so the selection can be rebuilt
        // from the start point later.
        int findTextID=getIDS(bodyRangeAuto , "findText");
        Variant hasText=bodyRangeAuto.invoke(findTextID, new Variant[]{new Variant(WebBrowser.CUSOR_START)});
        if(hasText.getBoolean()){
            int pasteHTMLID=getIDS(bodyRangeAuto , "pasteHTML");
            bodyRangeAuto.invokeNoReply(pasteHTMLID,new Variant[]{new Variant("")});
            //IDを設定する
            int boundingLeftID=getIDS(bodyRangeAuto , "boundingLeft");
            int boundingTopID=getIDS(bodyRangeAuto , "boundingTop");
            startX= bodyRangeAuto.getProperty(boundingLeftID);
            startY= bodyRangeAuto.getProperty(boundingTopID);
            int selectID=getIDS(bodyRangeAuto , "select");
            bodyRangeAuto.invokeNoReply(selectID);
        }
        //終了位置を取得する。
        //htmlからタグより、マーカーを探す
        int indexEndByHTML  =getHtmlInDesigner().indexOf(CUSOR_END );
        //終了マーカーがない場合、開始インデックスを終了インデックスとして設定する。
        if(indexEndByHTML ==-1){
        	// With no end marker the selection is collapsed, so end equals start. The end offset
        	// is read after the start marker was deleted from the page, so it already counts
        	// characters without that marker.
        	setEndIndexByHTML(indexStartByHTML);
        }else{
        	//終了位置を定義
        	setEndIndexByHTML(indexEndByHTML);
        }
        //タグより、マーカーを探す
        hasText=bodyRangeAuto.invoke(findTextID,new Variant[]{ new Variant(WebBrowser.CUSOR_END)});
        // The end marker is removed the same way, then a duplicate keeps the end position while
        // moveToPoint brings the range back to the saved start coordinates and
        // setEndPoint("EndToEnd") stretches it to the end.
        if(hasText.getBoolean()){
            int pasteHTMLID=getIDS(bodyRangeAuto , "pasteHTML");
            bodyRangeAuto.invokeNoReply(pasteHTMLID, new Variant[]{new Variant("")});
            //IDを設定する
            int boundingLeftID=getIDS(bodyRangeAuto , "boundingLeft");
            int boundingTopID=getIDS(bodyRangeAuto , "boundingTop");
            Variant endX= bodyRangeAuto.getProperty(boundingLeftID);
            Variant endY= bodyRangeAuto.getProperty(boundingTopID);
            int duplicateID=getIDS(bodyRangeAuto , "duplicate");
            Variant endRange=bodyRangeAuto.invoke(duplicateID);
            // If startX/startY were never set (no start marker) or a call fails, the empty catch
            // keeps whatever caret the earlier select produced.
            try{
                int moveToPointID=getIDS(bodyRangeAuto , "moveToPoint");
                bodyRangeAuto.invokeNoReply(moveToPointID,new Variant[]{ startX, startY});
                int setEndPointID=getIDS(bodyRangeAuto , "setEndPoint");
                bodyRangeAuto.invokeNoReply(setEndPointID,new Variant[]{ new Variant("EndToEnd"), endRange});
                //フォーカスを設定する。
                int selectID=getIDS(bodyRangeAuto , "select");
                bodyRangeAuto.invokeNoReply(selectID);
            }catch(Exception e){
            }
        }
        //フォーカスを回復する。
        createRange();
        // createRange refreshes htmlRange and the focus type for the restored selection, focus()
        // recomputes every index, and oldHTML is then reset so removing the markers is not later
        // taken for a user edit.
        focus();
        //設定後、oldHTMLを現在のHTMLで更新する。
        oldHTML = getHtmlInDesigner();
	}
	/**
	 * Put the focus（フォーカス位置を設定）
	 *
	 */
	public void focus(){
		
		// A control selection takes priority over focusType; a null focusType is handled as text.
		if(isFocusOnControl){
			focusOnControl();
		}else if(getFocusType() == null || getFocusType().equals(WebBrowser.FOCUS_ON_TEXT)){
			focusOnText();
		}else if(getFocusType().equals(WebBrowser.FOCUS_ON_NONE)){
			focusOnNone();
		}
	}
	/**
	 * Nothing to compute when nothing is selected.
	 */
	public void focusOnNone(){
	}
	/**
	 * テキスト選択時のフォーカス処理
	 *
	 */
	public void focusOnText(){
		// Converts htmlRange into HTML offsets. It bookmarks the range, marks the start with
		// CUSOR_START and measures it, then does the same for the end with CUSOR_END when
		// something is selected, restores the bookmark, derives visible-unit indices and
		// whitespace flags, and finally pushes the selection to the source editor.
		try{
			// Kept for the execCommand("Undo") calls that take back a marker insertion which
			// changed a tag.
			OleAutomation documentAuto =getDocumentAutomation();
			//重要のマーカーを取得する。このマーカーは、フォーカスした状態の開始を定義する。		
			if (htmlRange == null)
				return;
			
			// A None selection makes createRange return null, and the check above then leaves
			// every index untouched.
			OleAutomation htmlRangeAuto =htmlRange.getAutomation();
			int getBookMarkID=getIDS(htmlRangeAuto , "getBookmark");
			Variant sBookMark=htmlRangeAuto.invoke(getBookMarkID);
			// The duplicate gets setEndPoint("StartToEnd", htmlRange), which moves its start to
			// the selection end; since its end is already there, the copy becomes an empty range
			// at the end of the selection.
			int htmlRangeAutoCopyID=getIDS(htmlRangeAuto , "duplicate");
			Variant htmlRangeAutoCopy=htmlRangeAuto.invoke(htmlRangeAutoCopyID);
			
			OleAutomation htmlRangeEndAuto = htmlRangeAuto;
			if(htmlRangeAutoCopy ==null){
				return;
			}
			htmlRangeEndAuto = htmlRangeAutoCopy.getAutomation();
			int setEndPointID=getIDS(htmlRangeEndAuto , "setEndPoint");
            htmlRangeEndAuto.invokeNoReply(setEndPointID,new Variant[]{ new Variant("StartToEnd"), htmlRange});
            //選択されたHTMLを取得する
            int htmlTextID=getIDS(htmlRangeAuto , "htmlText");
            Variant htmlText = htmlRangeAuto.getProperty(htmlTextID);
            try{
            	// A failed read of htmlText gives an empty selectionHTML, which is then handled
            	// like a plain caret.
            	selectionHTML = htmlText.getString();
            }catch(Exception e){
            	selectionHTML ="";
            }
            if(htmlRangeAutoCopy !=null){
            	//フォーカスの開始位置を取得する
            	int collapseID=getIDS(htmlRangeAuto , "collapse");
                // Collapses the original range to its start so that setting Text inserts the
                // marker instead of replacing the selection.
                htmlRangeAuto.invokeNoReply(collapseID,new Variant[]{ new Variant("true")});
            }
            //ここより、フォーカスの周囲のタグを処理して、可能性が大きいフォーカスの位置を取得する。
            int indexStartByHTML=-1;
            int indexEndByHTML=-1;
            boolean isContentChangeTag=false;
            // Writing the Text property of the empty range inserts the marker string at the caret.
            int textID=getIDS(htmlRangeAuto , "Text");
            //textにマーカーを設定する
            htmlRangeAuto.setProperty(textID, new Variant(CUSOR_START));
            //フォーカスの位置をhtmlより取得する
            String htmlContent = getHtmlInDesigner();
            indexStartByHTML =htmlContent.indexOf(CUSOR_START );
            // The model is reparsed with the marker present so StringUtil can inspect the DOM at
            // the marker offset.
            setStructuredDocumentText(htmlContent);
            isContentChangeTag = StringUtil.isContentChangeTag(getDOMStyleDocument(), indexStartByHTML);
        	if(isContentChangeTag){
        		// When StringUtil says the marker landed in a tag-changing position, the offset is
        		// rebuilt from the second occurrence of the marker minus the length of the region
        		// found at the first one; for example a second hit at 120 with a 40-character
        		// region gives 80. The browser's Undo then takes back the insertion.
        		int tempIndex = htmlContent.indexOf(CUSOR_START,indexStartByHTML+1);
        		IStructuredDocumentRegion addedRegion = StringUtil.getRegion(getDOMStyleDocument(), indexStartByHTML);
        		if(tempIndex !=-1){
        			indexStartByHTML = tempIndex- addedRegion.getLength();
        		}
            	int execCommandID=getIDS(documentAuto , "execCommand");
                documentAuto.invokeNoReply(execCommandID,new Variant[]{ new Variant("Undo")});
            }else{
            	// Otherwise removeCursorMark(String) replaces the marker with a single space
            	// rather than nothing.
            	removeCursorMark(CUSOR_START);
            }
            //後も同じエンドタグに対処する、これでエンドタグより開始タグのを判断しやすくなる
            indexEndByHTML =indexStartByHTML;
            // A plain caret keeps end equal to start; the end marker is only placed when the
            // selection has HTML.
            if(selectionHTML.length() != 0 ){
            	// Uses the copy that was collapsed at the selection end, so this marker goes at
            	// the end position.
            	htmlRangeEndAuto.setProperty(textID, new Variant(CUSOR_END));
                //HMTLからエンドタグの位置を取得する。
                htmlContent = getHtmlInDesigner();
                indexEndByHTML =htmlContent.indexOf(CUSOR_END );
                //フォーカスの終わりの位置より、対処するかどうかを判断する。
                setStructuredDocumentText(htmlContent);
                //ここで、処理した内容より再取得する。
                isContentChangeTag = StringUtil.isContentChangeTag(getDOMStyleDocument(), indexEndByHTML);
            	if(isContentChangeTag){
            		int tempIndex = htmlContent.indexOf(CUSOR_END,indexEndByHTML+1);
            		IStructuredDocumentRegion addedRegion = StringUtil.getRegion(getDOMStyleDocument(), indexEndByHTML);
            		if(tempIndex !=-1){
            			indexEndByHTML = tempIndex- addedRegion.getLength();
            		}
	            	int execCommandID=getIDS(documentAuto , "execCommand");
	                documentAuto.invokeNoReply(execCommandID,new Variant[]{ new Variant("Undo")});
            	}else{
            		removeCursorMark(CUSOR_END);
            	}
            	int moveToBookmarkID=getIDS(htmlRangeAuto , "moveToBookmark");
            	// Puts the user's original selection back after all the marker edits.
            	htmlRangeAuto.invoke(moveToBookmarkID, new Variant[]{sBookMark});
            }//選択範囲の場合작업処理終了する
            htmlContent = getHtmlInDesigner();
            // A missing marker or an end past the content stops here and keeps the previous index
            // fields.
            if(indexStartByHTML == -1 || indexEndByHTML==-1 || htmlContent.length() < indexEndByHTML ) return ;
            String selectionText = htmlContent.substring(indexStartByHTML, indexEndByHTML);
            //インデックスの取得
            setStructuredDocumentText(htmlContent);
            IStructuredDocument sDoc = getStructuredDocument();
            
            IStructuredDocumentRegion region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            boolean changeLine =false;;
            if(selectionText.length() ==0 ){
            	region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            	changeLine = StringUtil.isChangeLineTag(region);
            }
            	if(indexEndByHTML > indexStartByHTML){
                	// StringUtil may move the end offset; if it ends up before the start, the
                	// start is pulled back to it, so start never exceeds end below.
                	indexEndByHTML=StringUtil.processRedundantTag(sDoc, indexEndByHTML);
                }
                if(indexStartByHTML > indexEndByHTML){
                	indexStartByHTML = indexEndByHTML;
                }
            // Each end is stored twice: as a raw HTML offset and as a visible-unit count.
            setStartIndexByHTML(indexStartByHTML);
            //空白文字を除いた位置を計算する。
            setStartIndex(computeIndexWithoutWhiteSpace(indexStartByHTML));
            //1.開始位置の後ろに「ホワイト」のタグがあるか
            setStartFocusIsBeforeWhiteTag(indexStartByHTML);
            //2.開始位置の前に空白文字があるか
            setStartFocusIsAfterWhiteSpace(indexStartByHTML);
            // For a collapsed caret the end takes the start's offset, count and flags instead of
            // being computed again.
            if(indexStartByHTML==indexEndByHTML){
            	setEndIndexByHTML(getStartIndexByHTML());
            	setEndIndex(getStartIndex());
            	//スペースがあるフラグ
            	setFocusTwoBeforeWhiteTag(isFocusOneBeforeWhiteTag());
            	setFocusTwoAfterWhiteSpace(isFocusOneAfterWhiteSpace());
            }else{
            	setEndIndexByHTML(indexEndByHTML);
            	setEndIndex(computeIndexWithoutWhiteSpace(indexEndByHTML));
            	//1.終了位置の前に空白文字があるか
                setEndFocusIsAfterWhiteSpace(indexEndByHTML);
                //2.終了位置の後ろに「ホワイト」のタグがあるか
                setEndFocusIsBeforeWhiteTag(indexEndByHTML);
            }
            //ソースエディタのフォーカス位置を設定する。
            this.getManager().getSynchronizer().setSourceEditorSelection();
		}catch(Exception ex){
			// Any OLE or model failure is printed and leaves whatever fields were already set.
			ex.printStackTrace();
		}
	}
	
	/**
	 * 選択範囲（テキスト選択処理）ドラッグ操作におけるドラッグ開始時のテキスト処理を行う。<br>
	 * 
	 */
	public void focusOnTextForDragStart(){
		// Same measuring as focusOnText, but for a drag start: it uses a fresh createRange, places
		// both markers before reading the end offset, and removes them together with the
		// one-argument-free removeCursorMark().
		try{
        	getDocumentAutomation();
			//重要のマーカーを取得する。このマーカーは、フォーカスした状態の開始を定義する。				
			Variant htmlRange = createRange();
			
			OleAutomation htmlRangeAuto =htmlRange.getAutomation();
			int getBookMarkID=getIDS(htmlRangeAuto , "getBookmark");
			Variant sBookMark=htmlRangeAuto.invoke(getBookMarkID);
			int htmlRangeAutoCopyID=getIDS(htmlRangeAuto , "duplicate");
			Variant htmlRangeAutoCopy=htmlRangeAuto.invoke(htmlRangeAutoCopyID);
			
			OleAutomation htmlRangeEndAuto = htmlRangeAutoCopy.getAutomation();
			int setEndPointID=getIDS(htmlRangeEndAuto , "setEndPoint");
            // Collapses the copy to the end of the selection, as in focusOnText.
            htmlRangeEndAuto.invokeNoReply(setEndPointID,new Variant[]{ new Variant("StartToEnd"), htmlRange});
            //選択されたHTMLを取得する
            int htmlTextID=getIDS(htmlRangeAuto , "htmlText");
            Variant htmlText = htmlRangeAuto.getProperty(htmlTextID);
            try{
            	selectionHTML = htmlText.getString();
            }catch(Exception e){
            	selectionHTML ="";
            }
            	//フォーカスの開始位置を取得する
            	int collapseID=getIDS(htmlRangeAuto , "collapse");
                // Start collapses to the beginning so inserting the marker does not overwrite the
                // selected text.
                htmlRangeAuto.invokeNoReply(collapseID,new Variant[]{ new Variant("true")});
            //ここでフォーカスの前と後ろのタグを処理して、可能性が大きいフォーカスの位置を取得する。
            int indexStartByHTML=-1;
            int indexEndByHTML=-1;
            int textID=getIDS(htmlRangeAuto , "Text");
            //textにマーカーを設定する
            htmlRangeAuto.setProperty(textID, new Variant(CUSOR_START));
            //フォーカスの位置をhtmlより取得する
            String htmlContent = getHtmlInDesigner();
            indexStartByHTML =htmlContent.indexOf(CUSOR_START );
            htmlRangeEndAuto.setProperty(textID, new Variant(CUSOR_END));
            //HMTLからエンドタグの位置を取得する。
            htmlContent = getHtmlInDesigner();
            indexEndByHTML =htmlContent.indexOf(CUSOR_END );
            if(indexStartByHTML != -1 && indexEndByHTML != -1){
            	// The end offset was measured while the start marker was still in the page, so the
            	// start marker's length is taken off. Example: start at 10 and end marker found at
            	// 42 gives 42-27=15, a five-character selection.
            	indexEndByHTML -= CUSOR_START.length();
            }
            //開始・終了のマーカーを削除する
            removeCursorMark();
            //移動したいフォーカスの停止位置
            int moveToBookmarkID=getIDS(htmlRangeAuto , "moveToBookmark");
            // The bookmark brings back the user's selection once the markers are gone.
            htmlRangeAuto.invoke(moveToBookmarkID, new Variant[]{sBookMark});
            
            htmlContent = getHtmlInDesigner();
            // A start of -1 or a start past the end makes substring throw; the outer catch then
            // skips every update.
            String selectionText = htmlContent.substring(indexStartByHTML, indexEndByHTML);
            //インデックスの取得
            setStructuredDocumentText(htmlContent);
            IStructuredDocument sDoc = getStructuredDocument();
            
            IStructuredDocumentRegion region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            boolean changeLine =false;;
            if(selectionText.length() ==0 ){
            	region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            	changeLine = StringUtil.isChangeLineTag(region);
            }
            	if(indexEndByHTML > indexStartByHTML){
                	indexEndByHTML=StringUtil.processRedundantTag(sDoc, indexEndByHTML);
                }
                // Keeps the start at or before the end after StringUtil adjusts the end.
                if(indexStartByHTML > indexEndByHTML){
                	indexStartByHTML = indexEndByHTML;
                }
            setStartIndexByHTML(indexStartByHTML);
            //空白文字を除いた位置を計算する。
            int startIndexWithoutWS=computeIndexWithoutWhiteSpace(indexStartByHTML);
            setStartIndex(startIndexWithoutWS);
            //1.開始位置の後ろに「ホワイト」のタグがあるか
            setStartFocusIsBeforeWhiteTag(indexStartByHTML);
            //2.開始位置の前に空白文字があるか
            setStartFocusIsAfterWhiteSpace(indexStartByHTML);
            if(indexStartByHTML==indexEndByHTML){
            	setEndIndexByHTML(getStartIndexByHTML());
            	setEndIndex(getStartIndex());
            	//スペースがあるフラグ
            	setFocusTwoBeforeWhiteTag(isFocusOneBeforeWhiteTag());
            	setFocusTwoAfterWhiteSpace(isFocusOneAfterWhiteSpace());
            }else{
            	setEndIndexByHTML(indexEndByHTML);
            	setEndIndex(computeIndexWithoutWhiteSpace(indexEndByHTML));
            	//1.終了位置の前に空白文字があるか
                setEndFocusIsAfterWhiteSpace(indexEndByHTML);
                //2.終了位置の後ろに「ホワイト」のタグがあるか
                setEndFocusIsBeforeWhiteTag(indexEndByHTML);
            }
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 選択範囲（テキスト選択処理）ドラッグ操作におけるドラッグ終了時のテキスト処理を行う。<br>
	 * 
	 */
	public void focusOnTextForDragEnd(){
        // Drag-end version of the measurement: both ranges are collapsed, each marker is measured
        // and removed straight away, indices are stored as in focusOnText, and the dragged HTML is
        // then inserted into the source at the start's visible-unit index.
        try{
        	getDocumentAutomation();
			//重要のマーカーを取得する。このマーカーは、フォーカスした状態の開始を定義する。				
			Variant htmlRange = createRange();
			
			OleAutomation htmlRangeAuto =htmlRange.getAutomation();
			int getBookMarkID=getIDS(htmlRangeAuto , "getBookmark");
			Variant sBookMark=htmlRangeAuto.invoke(getBookMarkID);
			int htmlRangeAutoCopyID=getIDS(htmlRangeAuto , "duplicate");
			Variant htmlRangeAutoCopy=htmlRangeAuto.invoke(htmlRangeAutoCopyID);
			
			OleAutomation htmlRangeEndAuto = htmlRangeAutoCopy.getAutomation();
			int setEndPointID=getIDS(htmlRangeEndAuto , "setEndPoint");
            htmlRangeEndAuto.invokeNoReply(setEndPointID,new Variant[]{ new Variant("StartToEnd"), htmlRange});
            
          //選択されたHTMLを取得する
            int htmlTextID=getIDS(htmlRangeAuto , "htmlText");
            Variant htmlText = htmlRangeAuto.getProperty(htmlTextID);
            try{
            	selectionHTML = htmlText.getString();
            }catch(Exception e){
            	selectionHTML ="";
            }
            	//フォーカスの開始位置と終了位置を取得する
            	int collapseID=getIDS(htmlRangeAuto , "collapse");
            	htmlRangeAuto.invokeNoReply(collapseID,new Variant[]{ new Variant("true")});                
            	// collapse(false) puts the copy at its end, so the two markers go at the two ends
            	// of the drop range.
            	htmlRangeEndAuto.invokeNoReply(collapseID,new Variant[]{ new Variant("false")});
            //ここでフォーカスの前と後ろのタグを処理して、可能性が大きいフォーカスの位置を取得する。
            int indexStartByHTML=-1;
            int indexEndByHTML=-1;
            int textID=getIDS(htmlRangeAuto , "Text");
            //textを空にしてからマーカーを設定する
            htmlRangeAuto.setProperty(textID, new Variant(""));
            // Text is cleared and then set to the marker, so the marker is all that remains at the
            // start position.
            htmlRangeAuto.setProperty(textID, new Variant(CUSOR_START));
            //フォーカスの位置をhtmlより取得する
            String htmlContent = getHtmlInDesigner();
            indexStartByHTML =htmlContent.indexOf(CUSOR_START );
            // Each marker is removed right after its offset is read; removeCursorMark(String)
            // leaves a space where the marker was.
            removeCursorMark(CUSOR_START);
            
            htmlRangeEndAuto.setProperty(textID, new Variant(CUSOR_END));
            //HMTLからエンドタグの位置を取得する。
            htmlContent = getHtmlInDesigner();
            indexEndByHTML =htmlContent.indexOf(CUSOR_END );
            removeCursorMark(CUSOR_END);
            
            //移動したいフォーカスの停止位置
            int moveToBookmarkID=getIDS(htmlRangeAuto , "moveToBookmark");
            // The bookmark restores the drop selection before the indices are computed.
            htmlRangeAuto.invoke(moveToBookmarkID, new Variant[]{sBookMark});
         
            htmlContent = getHtmlInDesigner();
            String selectionText = htmlContent.substring(indexStartByHTML, indexEndByHTML);
            //インデックスの取得
            setStructuredDocumentText(htmlContent);
            IStructuredDocument sDoc = getStructuredDocument();
            
            IStructuredDocumentRegion region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            boolean changeLine =false;;
            if(selectionText.length() ==0 ){
            	region=sDoc.getRegionAtCharacterOffset(indexStartByHTML);
            	changeLine = StringUtil.isChangeLineTag(region);
            }
            if(indexEndByHTML > indexStartByHTML){
            	indexEndByHTML=StringUtil.processRedundantTag(sDoc, indexEndByHTML);
            }
            if(indexStartByHTML > indexEndByHTML){
            	indexStartByHTML = indexEndByHTML;
            }
            setStartIndexByHTML(indexStartByHTML);
            //空白文字を除いた位置を計算する。
            int startIndexWithoutWS=computeIndexWithoutWhiteSpace(indexStartByHTML);
            setStartIndex(startIndexWithoutWS);
            //1.開始位置の後ろに「ホワイト」のタグがあるか
            setStartFocusIsBeforeWhiteTag(indexStartByHTML);
            //2.開始位置の前に空白文字があるか
            setStartFocusIsAfterWhiteSpace(indexStartByHTML);
            if(indexStartByHTML==indexEndByHTML){
            	setEndIndexByHTML(getStartIndexByHTML());
            	setEndIndex(getStartIndex());
            	//スペースがあるフラグ
            	setFocusTwoBeforeWhiteTag(isFocusOneBeforeWhiteTag());
            	setFocusTwoAfterWhiteSpace(isFocusOneAfterWhiteSpace());
            }else{
            	setEndIndexByHTML(indexEndByHTML);
            	setEndIndex(computeIndexWithoutWhiteSpace(indexEndByHTML));
            	//1.終了位置の前に空白文字があるか
                setEndFocusIsAfterWhiteSpace(indexEndByHTML);
                //2.終了位置の後ろに「ホワイト」のタグがあるか
                setEndFocusIsBeforeWhiteTag(indexEndByHTML);
            }
            
            // Inserts selectionHTML, the HTML captured at this drop, at the start's visible-unit
            // index.
            insertDragHTML(startIndexWithoutWS);
        }catch(Exception e){
        	e.printStackTrace();
        }
		
	}
	/**
	 * 部品のドラッグ操作におけるドラッグ開始時のControl処理を行う。<br>
	 * 
	 */
	public void focusOnControlForDragStart(){
        // Finds a selected control by writing CUSOR_START as an attribute on it, so the marker
        // shows up inside the control's start tag in innerHTML. After the attribute is removed and
        // the HTML reparsed, the tag region at the same start offset gives the stored HTML start
        // and end.
        try{
        	Variant control = getFocusedControl();
        	setCursorAttribute(control);
        	int indexByHtml =getHtmlInDesigner().indexOf(CUSOR_START);
			setStructuredDocumentText(getHtmlInDesigner());
			// The visible-unit index is computed from the HTML that still contains the attribute,
			// then copied to the end so the control counts as one position.
			setStartIndex(computeIndexWithoutWhiteSpace(indexByHtml));
			setEndIndex(getStartIndex());
            IStructuredDocumentRegion regionOld= getStructuredDocument().getRegionAtCharacterOffset(indexByHtml);
			removeCursorAttribute(control);
			
			setStructuredDocumentText(getHtmlInDesigner());
			// Looks up the region again in the marker-free model; regionOld's start is still valid
			// because the attribute sat inside the tag, after its start.
			IStructuredDocumentRegion region= getStructuredDocument().getRegionAtCharacterOffset(regionOld.getStart());
            	setStartIndexByHTML(region.getStart());
            	setEndIndexByHTML(region.getEnd());
			//SourceEditor의 フォーカス位置を設定する。
			this.getManager().getSynchronizer().setSourceEditorSelection();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	/**
	 * 部品のドラッグ操作におけるドラッグ終了時のControl処理を行う。<br>
	 * 
	 */
	public void focusOnControlForDragEnd(){
        // Same control measurement as focusOnControlForDragStart, followed by inserting
        // selectionHTML into the source at the control's visible-unit index before syncing the
        // source selection.
        try{
        	Variant control = getFocusedControl();
        	setCursorAttribute(control);
        	int indexByHtml =getHtmlInDesigner().indexOf(CUSOR_START);
			setStructuredDocumentText(getHtmlInDesigner());
			setStartIndex(computeIndexWithoutWhiteSpace(indexByHtml));
			setEndIndex(getStartIndex());
            IStructuredDocumentRegion regionOld= getStructuredDocument().getRegionAtCharacterOffset(indexByHtml);
			removeCursorAttribute(control);
			
			setStructuredDocumentText(getHtmlInDesigner());
			IStructuredDocumentRegion region= getStructuredDocument().getRegionAtCharacterOffset(regionOld.getStart());
            	setStartIndexByHTML(region.getStart());
            	setEndIndexByHTML(region.getEnd());
            insertDragHTML(getStartIndex());
  			this.getManager().getSynchronizer().setSourceEditorSelection();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	/**
	 * 部品選択時の操作
	 *
	 */
	public void focusOnControl(){
        // Same control measurement as the drag variants; it also syncs the source editor selection
        // and copies its text into selectionHTML, so for controls selectionHTML holds source text.
        try{
        	Variant control = getFocusedControl();
        	setCursorAttribute(control);
        	int indexByHtml =getHtmlInDesigner().indexOf(CUSOR_START);
			setStructuredDocumentText(getHtmlInDesigner());
			setStartIndex(computeIndexWithoutWhiteSpace(indexByHtml));
			setEndIndex(getStartIndex());
            IStructuredDocumentRegion regionOld= getStructuredDocument().getRegionAtCharacterOffset(indexByHtml);
			removeCursorAttribute(control);
			
			setStructuredDocumentText(getHtmlInDesigner());
			IStructuredDocumentRegion region= getStructuredDocument().getRegionAtCharacterOffset(regionOld.getStart());
            	setStartIndexByHTML(region.getStart());
            	setEndIndexByHTML(region.getEnd());
  			//ソースエディタの位置を設定する。
            this.getManager().getSynchronizer().setSourceEditorSelection();
            ITextSelection selection = (ITextSelection)getManager().getSourceEditor().getSelectionProvider().getSelection();
            selectionHTML = selection.getText();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	/**
	 * 終了位置の前に空白文字があるかを設定する
	 * 
	 * @param indexByHTML HTMLの位置
	 */
	public void setEndFocusIsAfterWhiteSpace(int indexByHTML){
        // Stores whether the end offset directly follows whitespace or a hidden tag (see
        // isAfterWhiteSpace).
        if(isAfterWhiteSpace(indexByHTML )){
            setFocusTwoAfterWhiteSpace(true);
        }else{
            setFocusTwoAfterWhiteSpace(false);
        }
    }
	
	/**
	 * Counts visible units before indexByHTML in the current model: one per visible tag (except
	 * end tags of the prefixed Hidden tag), one per entity, none for processing-instruction parts,
	 * and one per non-whitespace content character. Example, if StringUtil treats b as visible: in
	 * "a <b>c", index 6 counts a, the <b> tag and c, giving 3.
	 */
	public int computeIndexWithoutWhiteSpace(int indexByHTML){
        int count=0;
        IStructuredDocument sdocument = getStructuredDocument();
         IStructuredDocumentRegion region=null;
         String htmlContent = sdocument.getText();
        //htmlのcontentより、空白文字を除いたindexを取得する。
        //表示されるタグ、エンティティ、空白以外の文字をカウントする。
        for(int i=0;i<indexByHTML ;i++){
            //regionを取得して
            if(i>=htmlContent.length()) break;
            // Tag and entity regions are always reached at their first character, because content
            // is walked one character at a time and each skipped region jumps exactly to its end.
            region=sdocument.getRegionAtCharacterOffset(i);
            String regionType = region.getType();
            String regionText = region.getFullText();
            
            if (regionType.equals("XML_TAG_NAME")) {
                if(StringUtil.isVisibleTag(region)){
                    //hiddenタグの終了タグはカウントしない
                    String tagName=StringUtil.getTagName2(region);
                    // The name is compared without regard to case against StringUtil's prefix
                    // joined to ":Hidden".
                    if(tagName.equalsIgnoreCase(StringUtil.getPrifix()+":Hidden")){
                        if(StringUtil.isEndTag(region)){
                        }else{
                            count++;
                        }
                    }else{
                        count++;
                    }
                }
                // Tags that are not visible are still skipped as a whole; they add nothing to the
                // count.
                i+=region.getFullText().length();
                i--;//iはfor()文の次にインクリメントするため、ここでデクリメントする。
            }else if (regionType.equals("XML_ENTITY_REFERENCE")){
                count++;
                i+=region.getFullText().length();
                i--;//iはfor()文の次にインクリメントするため、ここでデクリメントする。
            }else if (regionType.equals("XML_PI_OPEN") ||
            			regionType.equals("XML_PI_CONTENT") ||
            			regionType.equals("XML_PI_CLOSE")){
            		//テスト:<?XML:NAMESPACE PREFIX = IMART />の場合
            		i+=region.getFullText().length();
                   // Processing-instruction regions are skipped entirely and not counted.
                   i--;//iはfor()文の次にインクリメントするため、ここでデクリメントする。
            }else{
            	 //空白文字以外の文字をカウントする。
                char cr=htmlContent.charAt(i);
                // Whitespace inside text content never counts, so a run of several spaces adds
                // nothing.
                if(!StringUtil.isWhiteSpace(cr)){
                    count++;
                }
            }
        }
        // An index past the end of the text counts the whole document, because the loop stops at
        // the last character.
        return count;
    }

   
	/**
	 * 終了位置の直後に空白文字または非表示タグがあるかを設定する
	 * 
	 * @param indexByHTML The position of HTML 
	 */
	public void setEndFocusIsBeforeWhiteTag(int indexByHTML){
		// Stores whether the character after the end offset is whitespace or starts a hidden tag.
		if(isBeforeWhiteTag(indexByHTML)){
			setFocusTwoBeforeWhiteTag(true);
		}else{
			setFocusTwoBeforeWhiteTag(false);
		}
	}
	
    /**
     * 開始位置の直後に空白文字または非表示タグがあるかを設定する
     * @param indexByHTML HTMLの位置
     */
    public void setStartFocusIsBeforeWhiteTag(int indexByHTML){
        // Start-position version: sets the "One" flag from the same check.
        if(isBeforeWhiteTag( indexByHTML)){
            setFocusOneBeforeWhiteTag(true);
        }else{
            setFocusOneBeforeWhiteTag(false);
        }
    }
    
    /**
     * True when the character at indexByHTML+1 is whitespace or lies in a tag region StringUtil
     * treats as not visible. Example with a length of 10: index 9 gives false, and index 8 checks
     * character 9.
     */
    private boolean isBeforeWhiteTag(int indexByHTML){
   	 	IStructuredDocument sdocument = getStructuredDocument();
        String htmlContent = sdocument.getText();
        //次の位置のregionを取得する
        IStructuredDocumentRegion region=sdocument.getRegionAtCharacterOffset(indexByHTML+1);
        
        // The region is fetched before this bound check, so the lookup runs even when the answer
        // is false.
        if(indexByHTML  >= htmlContent.length() -1){
            return false;
        }else{
        	
            char cr=htmlContent.charAt(indexByHTML+1);
            //スペースがある場合
            if(StringUtil.isWhiteSpace(cr)){
                return true;
            }else{
            	//非表示タグがある場合
            	if(region.getType().equals("XML_TAG_NAME") && !StringUtil.isVisibleTag(region)){
            		return true;
            	}else{
            		return false;
            	}
            }
        }
    }
    
	/**
	 * Mirror of isBeforeWhiteTag that looks at the character at indexByHTML-1. Index 0 and any
	 * index at or past the text length give false, so a caret at the very end is never reported as
	 * following whitespace.
	 */
	private boolean isAfterWhiteSpace(int indexByHTML){
	   	 	IStructuredDocument sdocument = getStructuredDocument();
	        String htmlContent = sdocument.getText();
	        //前の位置のregionを取得する
	        IStructuredDocumentRegion region=sdocument.getRegionAtCharacterOffset(indexByHTML-1);
	        //数値の範囲を超える場合
	        if(indexByHTML  >= htmlContent.length() ){
	            return false;
	        }else if(indexByHTML == 0){
	        	return false;
	        }else{
	            char cr=htmlContent.charAt(indexByHTML-1);
	            //スペースがある場合
	            if(StringUtil.isWhiteSpace(cr)){
	                return true;
	            }else{
	            	//非表示タグがある場合
	            	if(region.getType().equals("XML_TAG_NAME") && !StringUtil.isVisibleTag(region)){
	            		return true;
	            	}else{
	            		return false;
	            	}
	            }
	        }
    }
    
    /**
     * 開始位置の前に空白文字があるかを設定する
     * @param indexByHTML HTMLの位置
     */
    public void setStartFocusIsAfterWhiteSpace(int indexByHTML){
        // Stores the before-the-start check in the "One" flag used for the start position.
        if(isAfterWhiteSpace(indexByHTML)){
            setFocusOneAfterWhiteSpace(true);
        }else{
            setFocusOneAfterWhiteSpace(false);
        }
    }
	/**
	 * 現在の選択範囲からcreateRangeのインスタンスを生成します。<br>
	 * 選択のタイプにより、フォーカスタイプを設定します。タイプが「None」の場合はnullを返します。
	 * 
	 * @return
	 */
	public Variant createRange(){
        // Reads Document.Selection.type and records it in isFocusOnControl and focusType. For
        // "None" it returns null without touching htmlRange, so htmlRange keeps the previous
        // range; any other type string leaves the flags unchanged and still creates a range.
        int htmlDocumentID=getIDS(auto, "Document");
            
        //HTMLオープジェクトを取得する。
        Variant document=auto.getProperty(htmlDocumentID);
            
        int selectionID=getIDS(document.getAutomation(), "Selection");
            
        //selectionオープジェクトを取得します。
        Variant selection =  document.getAutomation().getProperty(selectionID);
        
        //テキストタイプを取得
        int typeID=getIDS(selection.getAutomation(), "type");
        Variant type = selection.getAutomation().getProperty(typeID);
        
        if(type.getString().equals("Control")){
        	isFocusOnControl = true;
        	focusType = WebBrowser.FOCUS_ON_CONTROL;
        }else if(type.getString().equals("Text")){
        	isFocusOnControl = false;
        	focusType = WebBrowser.FOCUS_ON_TEXT;
        }else if(type.getString().equals("None")){
        	isFocusOnControl = false;
        	focusType = WebBrowser.FOCUS_ON_NONE;
        	return null;
        }
        
        //Rangeを生成
        int createRangeID=getIDS(selection.getAutomation(), "CreateRange");
        // Depending on the selection type this is a control range or a text range;
        // getFocusedControl only works with the control kind.
        htmlRange = selection.getAutomation().invoke(createRangeID);
    	return htmlRange;
	}
	/**
	 * createRange用
	 * @return
	 */
	public Variant createRangeNotSetType(){
        // Same navigation as createRange but leaves the focus flags alone and never returns early,
        // so it also creates a range for a None selection.
        int htmlDocumentID=getIDS(auto, "Document");
            
        //HTMLオープジェクトを取得する。
        Variant document=auto.getProperty(htmlDocumentID);
            
        int selectionID=getIDS(document.getAutomation(), "Selection");
            
        //selectionオープジェクトを取得します。
        Variant selection =  document.getAutomation().getProperty(selectionID);
        
        //Rangeを生成
        int createRangeID=getIDS(selection.getAutomation(), "CreateRange");
        htmlRange = selection.getAutomation().invoke(createRangeID);
    	return htmlRange;
	}
	
	/**
	 * getIDsOfNames()を呼び出す
	 * 
	 * @param oleAutomation
	 * @param idNames
	 * @return
	 */
	private int getIDS(OleAutomation oleAutomation, String idNames){
	   	// Takes the first id from the lookup; a name the object does not expose makes this throw,
	   	// and the callers' try blocks decide what happens next.
	   	return oleAutomation.getIDsOfNames(new String[]{idNames})[0];    
	}
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}
	
	/**
	 * Writes the internal model's text to a temporary file and loads that file into the browser.
	 * The charset of the source editor's document is copied into the internal model first, so the
	 * written text and the encoding used to write it agree.
	 */
	public void reset(boolean visible){
		IFileEditorInput fileInput = (IFileEditorInput) manager.getSourceEditor().getEditorPart().getEditorInput();
        IFile file = fileInput.getFile();
			//write file
			boolean needSetUrl = true;
			try{
				// One temporary file per browser, created on first use and rewritten on later
				// calls; it is also deleted in dispose and at JVM exit.
				if(tempfile == null) {
					tempfile = File.createTempFile(file.getName(), null);
					tempfile.deleteOnExit();
					needSetUrl = true;
				}else {
					// needSetUrl only decides whether the browser is hidden while loading; setUrl
					// is called in both branches. A first load always starts hidden.
					if(visible){
						needSetUrl = false;
					}else{
						needSetUrl = true;
					}
				}
				
				//根据文件的编码信息，确认输出文件的编码
				String charset = StringUtil.getCharset(manager.getSourceEditor().getModel().getStructuredDocument());
				
				if(charset !=null){
					StringUtil.setCharset(model.getStructuredDocument(), charset);
				}
				String text=model.getStructuredDocument().getText();
				FileOutputStream out = new FileOutputStream(tempfile);
				try{
				OutputStreamWriter outw = null;
				// Without a declared charset, a JSP designer writes with the platform default
				// encoding; other designers use the file's charset when StringUtil accepts it as
				// an available encoding, and the default otherwise.
				if(charset == null) {
					//if a jsp file, use the default charset
					if (manager.getDesigner() instanceof JSPDesigner) {
						outw = new OutputStreamWriter(out);	
					}else {
						try {
							charset=file.getCharset(true);
							if(StringUtil.isAvaliabelEncoding(charset)) {
								outw = new OutputStreamWriter(out,charset);	
							}else{
								outw = new OutputStreamWriter(out);
							}
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}
				}else{
					outw = new OutputStreamWriter(out,charset);
				}
				outw.write(text);
				outw.flush();
				outw.close();
				}finally{
					// The stream is closed in finally even if writing fails.
					out.close();
				}
				
				// Set before each load so code reading isFirstLoad() can tell the next loaded
				// document apart.
				isFirstLoad = true;
				//URLでファイルをロードする
				if(needSetUrl){
					setVisible(false);
					setUrl(tempfile.getAbsolutePath());
				}else{
					setVisible(true);
					setUrl(tempfile.getAbsolutePath());
				}
			}catch(IOException ex){
				ex.printStackTrace();
			}
	}
	public boolean isFocusOneAfterWhiteSpace() {
		return isFocusOneAfterWhiteSpace;
	}
	public void setFocusOneAfterWhiteSpace(boolean isFocusOneBeforeWhiteSpace) {
		this.isFocusOneAfterWhiteSpace = isFocusOneBeforeWhiteSpace;
	}
	public boolean isFocusTwoAfterWhiteSpace() {
		return isFocusTwoAfterWhiteSpace;
	}
	public void setFocusTwoAfterWhiteSpace(boolean isFocusTwoAfterWhiteSpace) {
		this.isFocusTwoAfterWhiteSpace = isFocusTwoAfterWhiteSpace;
	}
	/**
	 * Reaches the DOM property of the objContent element; nothing is checked for null, so any
	 * missing step throws to the caller.
	 */
	private OleAutomation getDomAuto(){
		OleAutomation objContentAtuo = getOBJContentAuto();
		int domID = getIDS(objContentAtuo,"DOM");
		Variant dom = objContentAtuo.getProperty(domID);
		return dom.getAutomation();
	} 
	/**
	 * Finds the element named objContent in document.all; the document automation it uses is not
	 * disposed here.
	 */
	private OleAutomation getOBJContentAuto(){
		OleAutomation document = getDocumentAutomation();
		int allID = getIDS(document,"all");
    	Variant all = document.getProperty(allID);
    	int objContentID = getIDS(all.getAutomation(),"objContent");
    	Variant objContent = all.getAutomation().getProperty(objContentID);
    	return objContent.getAutomation();
	}
	/**
	 * 取得したHTMLをコントロールに設定する
	 * 
	 * @param src
	 */
	public void loadDHTMLControl(String src) {
		// Pushes the HTML into objContent's documentHTML property, then issues two OLE verbs on
		// the site in this order before releasing the automation and the variant.
		OleAutomation objContent = getOBJContentAuto();
		int documentHTMLID = getIDS(objContent,"documentHTML");
		Variant variant = new Variant(src);
		objContent.setProperty(documentHTMLID, variant);
		site.doVerb(-5);
    	site.doVerb(-4);
    	objContent.dispose();
    	variant.dispose();
	}
	/**
	 * 内部のモードより取得する。
	 * 
	 * @return
	 */
	public IStructuredDocument getStructuredDocument() {
	   	// Returns the document cached by setStructuredDocumentText, which still reflects the last
	   	// HTML passed to it.
	   	return document;
	}
	/**
	 * modelに構造設定する
	 * 
	 * @param htmlContent
	 */
	public void setStructuredDocumentText(String htmlContent) {
	    // Replaces the whole internal model text, which makes the model reparse into new regions;
	    // every region lookup in this class assumes it was called with the same HTML the offsets
	    // were taken from.
	    int length = model.getStructuredDocument().getLength();
	    //テキストの差し替え
	    model.getStructuredDocument().set(htmlContent);
		document = model.getStructuredDocument();
	}
	/**
	 * replaceAll matches case by case, and the pattern is lowercased first, so only the
	 * all-lowercase spelling of the instruction is removed.
	 */
	public String clearPIElement(String htmlContent) {
		String result = htmlContent.replaceAll(notNeedPI.toLowerCase(), "");
		return result;
	}
	
	/**
	 * 終了位置の後に「ホワイト」のタグかどうかをみる
	 * 
	 * @return
	 */
	public boolean isFocusTwoBeforeWhiteTag() {
		return isFocusTwoBeforeWhiteTag;
	}
	public void setFocusTwoBeforeWhiteTag(boolean isFocusTwoBeforeWhiteTag) {
		this.isFocusTwoBeforeWhiteTag = isFocusTwoBeforeWhiteTag;
	}
	public boolean isFocusOneBeforeWhiteTag() {
		return isFocusOneBeforeWhiteTag;
	}
	public void setFocusOneBeforeWhiteTag(boolean isFocusOneBeforeWhiteTag) {
		this.isFocusOneBeforeWhiteTag = isFocusOneBeforeWhiteTag;
	}
	public boolean isFocusOnControl() {
		return isFocusOnControl;
	}
	public void setFocusOnControl(boolean isFocusOnControl) {
		this.isFocusOnControl = isFocusOnControl;
	}
	public int getEndIndexByHTML() {
		return endIndexByHTML;
	}
	/**
	 * Also resets virtueIndexByHTML to the same value.
	 */
	public void setEndIndexByHTML(int endIndexByHTML) {
		this.endIndexByHTML = endIndexByHTML;
		this.virtueIndexByHTML = endIndexByHTML;
	}
	public int getStartIndexByHTML() {
		return startIndexByHTML;
	}
	public void setStartIndexByHTML(int startIndexByHTML) {
		this.startIndexByHTML = startIndexByHTML;
	}
	/**
	 * 内部モードの構造体との比較より、HTMLの増量を求める
	 * 
	 * @return
	 */
	public String getAddedText(String newHTML) {
		// Does the same computation as getDeletedText, a diff of oldHTML against newHTML through
		// StringUtil.
		String changed = StringUtil.getDifferentString(oldHTML, newHTML);
		return changed;
	}
	/**
	 * 内部モードの構造体との比較より、HTMLの減少量を求める
	 * 
	 * @return
	 */
	public String getDeletedText(String newHTML) {
		String changed = StringUtil.getDifferentString(oldHTML, newHTML);
		return changed;
	}
	/**
	 * 内部の更新前/後のhtmlをみて、変化した部分を取得する
	 * 
	 * @param newHTML HTML内容の変更
	 * @return
	 */
	public String[] getChangedString(String newHTML){
		//最新のHTMLより、新しいmodelを展開して、テストする
		setStructuredDocumentText(newHTML);
		String[] changed = null;
		try{
			// Reparses the model with newHTML and asks StringUtil for the text replaced between
			// the stored start and end offsets; judging by how changeModelForText reads it,
			// element 0 is the old text and element 1 the new. A RuntimeException gives null.
			changed = StringUtil.getReplacedString(oldHTML, newHTML, startIndexByHTML, endIndexByHTML);
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return changed;
	}
	
	/**
	 * Like getChangedString, except that a start offset inside a non-content region first snaps to
	 * that region's start.
	 */
	public String[] getChangedString2(String newHTML){
		//最新のHTMLより、新しいmodelを展開して、テストする
		setStructuredDocumentText(newHTML);
		String[] changed = null;
		try{
			//内部の構造に置いて、開始位置が、Regionの中間にある場合、Regionより開始位置を設定する。
			IStructuredDocumentRegion region = getStructuredDocument().getRegionAtCharacterOffset(startIndexByHTML);
			// The snapped value is written to the startIndexByHTML field itself, so it stays in
			// effect after the call.
			if(!region.getType().equals("XML_CONTENT")){
				startIndexByHTML=region.getStart();
			}
			changed = StringUtil.getReplacedString(oldHTML, newHTML, startIndexByHTML,endIndexByHTML);
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return changed;
	}
	public String getOldHTML() {
		return oldHTML;
	}
	public void setOldHTML(String oldHtml) {
		oldHTML = oldHtml;
	}
	
	/**
	 * Shifts only the end offset and leaves virtueIndexByHTML alone. Example: an end of 20 and a
	 * count of 3 give 23.
	 */
	public void moveEndIndexByHTML(int count) {
		this.endIndexByHTML = endIndexByHTML + count ;
	}
	public int getVirtueIndexByHTML() {
		return virtueIndexByHTML;
	}
	public void setVirtueIndexByHTML(int virtueIndexByHTML) {
		this.virtueIndexByHTML = virtueIndexByHTML;
	}
	public boolean isDraggingStatus() {
		return isDraggingStatus;
	}
	public void setDraggingStatus(boolean isDraggingStatus) {
		this.isDraggingStatus = isDraggingStatus;
	}
	public String getSelectionHTML() {
		return selectionHTML;
	}
	public void setSelectionHTML(String selectionHTML) {
		this.selectionHTML = selectionHTML;
	}
	
	/**
	 * Deletes the first occurrence of each marker by finding it in a body text range and pasting
	 * empty HTML over it; the page is unchanged for a marker that is not found.
	 */
	private void removeCursorMark() {
		OleAutomation bodyAuto=getBodyAuto();
        int bodyFocusID=getIDS(bodyAuto , "focus");
        bodyAuto.invokeNoReply(bodyFocusID);
        int bodyCreateRangeID=getIDS(bodyAuto , "createTextRange");
        Variant bodyRange=bodyAuto.invoke(bodyCreateRangeID);
        //変更するモデルのfindTextへHTMLをチェックする
        OleAutomation bodyRangeAuto =bodyRange.getAutomation();
        int findTextID=getIDS(bodyRangeAuto , "findText");
        //findTextIDはcursorStartから検索させる
        Variant hasText=bodyRangeAuto.invoke(findTextID, new Variant[]{new Variant(WebBrowser.CUSOR_START)});
        if(hasText.getBoolean()){
            int pasteHTMLID=getIDS(bodyRangeAuto , "pasteHTML");
            bodyRangeAuto.invokeNoReply(pasteHTMLID,new Variant[]{new Variant("")});
        }
        hasText=bodyRangeAuto.invoke(findTextID,new Variant[]{ new Variant(WebBrowser.CUSOR_END)});
        if(hasText.getBoolean()){
        	int pasteHTMLID=getIDS(bodyRangeAuto , "pasteHTML");
            bodyRangeAuto.invokeNoReply(pasteHTMLID,new Variant[]{new Variant("")});
        }
	}
	/**
	 * Single-marker removal that pastes a space, not empty HTML, so the page keeps one space where
	 * the marker stood.
	 */
	public void removeCursorMark(String mark) {
		OleAutomation bodyAuto=getBodyAuto();
        int bodyFocusID=getIDS(bodyAuto , "focus");
        bodyAuto.invokeNoReply(bodyFocusID);
        int bodyCreateRangeID=getIDS(bodyAuto , "createTextRange");
        Variant bodyRange=bodyAuto.invoke(bodyCreateRangeID);
        //변경된 모델의 findText에 HTML더 チェックする。
        OleAutomation bodyRangeAuto =bodyRange.getAutomation();
        int findTextID=getIDS(bodyRangeAuto , "findText");
        Variant hasText=bodyRangeAuto.invoke(findTextID, new Variant[]{new Variant(mark)});
        if(hasText.getBoolean()){
            int pasteHTMLID=getIDS(bodyRangeAuto , "pasteHTML");
            bodyRangeAuto.invokeNoReply(pasteHTMLID,new Variant[]{new Variant(" ")});
        }
	}
	
	/**
	 * Converts the visible-unit index to a source-document offset, then inserts selectionHTML
	 * either as a control or as text, depending on the current focus kind.
	 */
	private void insertDragHTML(int indexStartByHTML){
		int sourceEditorindex = this.getManager().getSynchronizer().computeIndexBySourceDocumentForStart(indexStartByHTML);
        
        if(isFocusOnControl){
        	this.getManager().getSynchronizer().insertDraggingControl(selectionHTML,sourceEditorindex);
		}else{
			this.getManager().getSynchronizer().insertDraggingHTML(selectionHTML,sourceEditorindex);
		}
	}
	public IStructuredModel getModel() {
		return model;
	}
	public void setModel(IStructuredModel model) {
		this.model = model;
	}
	//フォーカスを部品に取得する
	public Variant getFocusedControl(){
		// Returns the first element of htmlRange, so createRange must have produced a control
		// range.
		int itemID = getIDS(htmlRange.getAutomation(),"item");
		Variant control = htmlRange.getAutomation().invoke(itemID,new Variant[]{new Variant(0)});
		return control;
	}
	/**
	 * カーソルマーカーを属性として部品に設定する
	 * @param control
	 */
	public void setCursorAttribute(Variant control){
		// The marker becomes an attribute name with an empty value, which makes it appear inside
		// the element's start tag in innerHTML; removeCursorAttribute deletes the same attribute.
		int setAttributeID = getIDS(control.getAutomation(),"setAttribute");
		Variant[] rgvarg = new Variant[2];
		rgvarg[0] = new Variant(CUSOR_START);
		rgvarg[1] = new Variant("");
		control.getAutomation().invokeNoReply(setAttributeID,rgvarg);
	}
	public void removeCursorAttribute(Variant control){
		int removeAttributeID = getIDS(control.getAutomation(),"removeAttribute");
		Variant[] rgvarg = new Variant[1];
		rgvarg[0] = new Variant(CUSOR_START);
		control.getAutomation().invokeNoReply(removeAttributeID,rgvarg);
	}
	/**
	 * The cast needs the internal model to be a DOM model; any other model throws
	 * ClassCastException.
	 */
	public IDOMDocument getDOMStyleDocument(){
		IDOMModel domModel = (IDOMModel)model;
		IDOMDocument document = domModel.getDocument();
		return document;
	}
	public boolean isNeedRefresh() {
		return isNeedRefresh;
	}
	public void setNeedRefresh(boolean isNeedRefresh) {
		this.isNeedRefresh = isNeedRefresh;
	}
	
	/**
	 * Sets the model text without reassigning the cached document field.
	 */
	public void setHTML(String html){
		model.getStructuredDocument().set(html);
	}
	
	/**
	 * Linear scan of the model's regions that returns the first tag region whose name matches
	 * without regard to case, or null when there is none.
	 */
	public IStructuredDocumentRegion getRegion(String tagName){
		IStructuredDocumentRegionList regionList = model.getStructuredDocument().getRegionList(); 
		for (Enumeration e = regionList.elements(); e.hasMoreElements();) {
			IStructuredDocumentRegion region = (IStructuredDocumentRegion) e.nextElement();
			String regionType = region.getType();
			String regionText = region.getFullText();
			
			if(regionType.equals("XML_TAG_NAME") && StringUtil.getTagName(region).equalsIgnoreCase(tagName)){
				return region;
			}
		}
		return null;
	}
	
	/**
	 * Syncs a text edit from the designer to the source. Unchanged HTML only refreshes the caret
	 * for a collapsed selection. Otherwise the diff either inserts pure additions or replaces text
	 * (doing a full designToSource2 first when the range spans several regions), moves the end
	 * offset by the length change, and takes a new oldHTML snapshot.
	 */
	public void changeModelForText(){
		String newHTML= getHtmlInDesigner();
		// Refreshes htmlRange and the focus type before the comparison, so the following focus
		// calls see the current selection.
		createRange();
		if(getOldHTML().equals(newHTML)){
			if(getEndIndexByHTML()== getStartIndexByHTML()){
				focusOnText();	
			}
		}else{
			//変更したHTML内容を調べる
			String[] changed = getChangedString(newHTML);
			//内部モデルの更新
			if(changed[0].length() == 0){
				//内容を追加
				String addedString = changed[1];
				//ソースエディタにHTML値を変更する。
				this.getManager().getSynchronizer().addChangedHTML(addedString);
				//エンドインデックスの変更
				this.moveEndIndexByHTML(addedString.length());
			}else{
				//変更したテキストを取得する。
				String beforemodifiedString = changed[0];
				// The end offset moves by the length difference; for example replacing "ab" with
				// "xyz" moves it by +1.
				String modifiedString = changed[1];
				
				if(isContainTag()){
					this.getManager().getSynchronizer().designToSource2();
				}
					
				this.getManager().getSynchronizer().modifyText(modifiedString);
				//エンドインデックスの変更
				this.moveEndIndexByHTML(modifiedString.length()-beforemodifiedString.length());
			}
			// Taking the snapshot last means the next call only diffs edits made after this sync.
			setOldHTML(newHTML);
		}
	}
	
	/**
	 * Handles Backspace. When the diff shows only added text, one character at the source offset
	 * is deleted, widened to a whole paragraph when the surrounding regions are exactly <P> and
	 * </P>. When the diff shows only removed text, the source is trimmed either across the
	 * selection or between the caret positions before and after refocusing.
	 */
	public void changeModelForTextBackspace(IStructuredDocumentRegion region, int offset) throws BadLocationException {
		String newHTML= getHtmlInDesigner();
		createRange();
		
		
		String[] changed = null;
		changed =  getChangedString(newHTML);
		
		
		if(changed[1].length() > 0 && changed[0].length() == 0 ){
			boolean isPtag = false;
			int offsetBegin = offset;
			int offsetEnd = offset+1;
			//Pタグのチェック
			if(region.getPrevious() != null){
				isPtag = region.getPrevious().getFullText().equalsIgnoreCase("<P>");
				if(isPtag){
					// Example: a previous region "<P>" at 30 and a next region "</P>" ending at 45
					// give replace(30, 15, ""), which removes the whole paragraph.
					offsetBegin = region.getPrevious().getStartOffset();
				}
			}
			if(region.getNext() != null && isPtag){
				isPtag = region.getNext().getFullText().equalsIgnoreCase("</P>");
				// Once the previous region is <P>, the end is first moved to the next region's
				// start and only goes past it when that region is </P>.
				offsetEnd = region.getNext().getStartOffset();
				if(isPtag){
					offsetEnd = region.getNext().getEndOffset();
				}
			}
			
			this.getManager().getSynchronizer().getTextEditor().getModel().getStructuredDocument().replace(offsetBegin, offsetEnd-offsetBegin, "");
		}
		//削除のみの場合
		if(changed[1].length() == 0 ){
			// A non-empty selection removes the changed HTML directly; a caret compares the source
			// editor's start offset before and after refocusing and removes the span between them
			// only when the caret moved back.
			if(getStartIndexByHTML() < getEndIndexByHTML()){
				this.getManager().getSynchronizer().removeChangedHTML();
				focusOnText();
			}else{
				int oldStartIndexByHTML = this.getManager().getSourceEditor().getStartIndexByHTML();
				focusOnText();
				int newStartIndexByHTML = this.getManager().getSourceEditor().getStartIndexByHTML();
				if(oldStartIndexByHTML > newStartIndexByHTML ){
					//タグ除去について
					this.getManager().getSynchronizer().removeChangedHTML(newStartIndexByHTML,oldStartIndexByHTML);
				}	
			}
		}
	}
	
	public void changeModelForTextDelete(){
		// The selection shape picks the synchronizer call: a range deletes the region, a caret
		// deletes one character; focus is recomputed after either.
		if(getStartIndexByHTML() < getEndIndexByHTML()){
			this.getManager().getSynchronizer().removeChangedHTMLForRegionDelete();
		}else{
			this.getManager().getSynchronizer().removeChangedHTMLForDeleteChar();
		}
		focusOnText();
	}
	
	/**
	 * Backspace version of changeModelForTextDelete with the same range-or-caret choice.
	 */
	public void changeModelForTextBack() {
		if(getStartIndexByHTML() < getEndIndexByHTML()){
			this.getManager().getSynchronizer().removeChangedHTMLForRegionDelete();
		}else{
			this.getManager().getSynchronizer().removeChangedHTMLForBackChar();
		}
		focusOnText();
	}
	public void changeModelForSpace(){
		//データモデルの検索
		this.getManager().getSynchronizer().addChangedHTML("&nbsp;");
		//カーソル位置を更新
		TextSelection selection = (TextSelection)this.getManager().getSourceEditor().getSelectionProvider().getSelection();
	    int offset=selection.getOffset();
	    // Moves the source caret past the entity just inserted; for example offset 100 becomes
	    // 106, the length of "&nbsp;".
	    TextSelection newSelection = new TextSelection(offset+"&nbsp;".length(),0);
	    this.getManager().getSourceEditor().getSelectionProvider().setSelection(newSelection);		
	}
	/**
	 * Enter performs a full designer-to-source sync instead of an incremental edit.
	 */
	public void changeModelForEnter(){
		//ソースエディタの同期
		this.getManager().getSynchronizer().designToSource();
	}
	/**
	 * Shift+Enter uses the same full sync as Enter.
	 */
	public void changeModelForShiftEnter(){
		this.getManager().getSynchronizer().designToSource();
	}	
	public void changeModelForControl(){
		String newHTML= getHtmlInDesigner();
		// Both outcomes of the comparison are empty, so this method has no effect beyond reading
		// the HTML.
		if(getOldHTML().equals(newHTML)){
			
		}
	}
	
	public String getPasteText(){
		String pasteText="";
		// A copied control pastes the stored copyHTML; otherwise the text format of the window's
		// clipboardData is read, and any RuntimeException leaves "".
		if(isCopyControl()){
			pasteText = getCopyHTML();
		}else{
			 //set paste text in design
			 try{
	             
				BrowserUtil browserUtil=new BrowserUtil(auto);
				Variant window = browserUtil.getWindowVariant();
				
				int clipboardDataID=getIDS(window.getAutomation(), "clipboardData");
				
				Variant clipboardData = window.getAutomation().getProperty(clipboardDataID);
				
				int getDataID=getIDS(clipboardData.getAutomation(), "getData");
				Variant paste = clipboardData.getAutomation().invoke(getDataID, 
	                     					new Variant[]{new Variant("Text")});
				 pasteText =paste.getString(); 
				
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
		return pasteText;
	}

	public boolean isCopyControl() {
		return isCopyControl;
	}

	public void setCopyControl(boolean isCopyControl) {
		this.isCopyControl = isCopyControl;
	}

	public String getCopyHTML() {
		return copyHTML;
	}

	public void setCopyHTML(String previousSelectionHTML) {
		this.copyHTML = previousSelectionHTML;
	}

	public boolean isKeyPressing() {
		return isKeyPressing;
	}

	public void setKeyPressing(boolean isKeyPressing) {
		this.isKeyPressing = isKeyPressing;
	}
	
	/**
	 * Writes the given string into the document's designMode property and returns whether the
	 * write succeeded.
	 */
	public boolean setDesignModeProperty(String flag){
		OleAutomation document= getDocumentAutomation();
		int[] rgdispid = document.getIDsOfNames(new String[]{"designMode"});
        int dispIdMember = rgdispid[0];
        Variant[] rgvarg = new Variant[1];
        rgvarg[0] = new Variant(flag);
        boolean rc = document.setProperty(dispIdMember, rgvarg);
        return rc;     
	}	
	
	/**
	 * Undo
	 *
	 */
	public void undo() {
		// Undo and redo act on the source editor's undo manager, not on the internal model; the
		// designer is rebuilt from the source afterwards without moving focus.
		if(getUndoManager().undoable()){
			
			getUndoManager().undo();
			//ツールバーのUndo/Redoボタンを更新する
			checkUndo();
			// After a successful undo a redo is always possible, so Redo is enabled without
			// checking.
			processRedoImage(true);
			setNeedRefresh(true);
			this.manager.getSynchronizer().sourceToDesignNotFocus();
			// A new snapshot keeps the rebuild from being seen as a user edit by isDirty or
			// changeModelForText.
			setOldHTML(getHtmlInDesigner());
			setUndoRedoOperation(true);
		}
		
	}

	/**
	 * Redo
	 *
	 */
	public void redo() {
		if(getUndoManager().redoable()){
		    getUndoManager().redo();
		    checkRedo();
		    processUndoImage(true);
		    setNeedRefresh(true);
		    manager.getSynchronizer().sourceToDesignNotFocus();
		    // Redo also re-applies glyph visibility through renderTag, which the undo path does
		    // not do.
		    renderTag();
		    setOldHTML(getHtmlInDesigner());
			setUndoRedoOperation(true);
		}
	}


	/**
	 * Undo가 처리할 수 있는지 판단하여 툴바를 갱신한다.
	 *
	 */
	public void checkUndo() {
		// Enables or disables the Undo button according to the source editor's undo manager.
		if(getUndoManager().undoable() ){
			processUndoImage(true);
		}else{
			processUndoImage(false);
		}
	}
	
	/**
	 * Redo가 처리할 수 있는지 판단하여 툴바를 갱신한다.
	 *
	 */
	public void checkRedo() {
		// Enables or disables the Redo button according to the source editor's undo manager.
		if(getUndoManager().redoable() ){
			processRedoImage(true);
		}else{
			processRedoImage(false);
		}
	}	
	
	public void processRedoImage(boolean enable) {
		DesignToolBarManager toolBarManager = DesignToolBarManager.getInstance();
		// Nothing happens once the shared toolbar is disposed; buttons are matched by the string
		// stored under the "ID" data key.
		if(toolBarManager.isNotDisposed()){
			ToolItem[] items = toolBarManager.getToolBar().getItems();
			for(int i=0;i<items.length;i++){
				ToolItem toolItem = items[i];
				String id = (String)toolItem.getData("ID");
				if(id != null){
					if (id.equals(RedoAction.ID)){
						if(enable){
							toolItem.setEnabled(true);
						}else{
							toolItem.setEnabled(false);
						}
					}
				}
			}
		}
	}

	public void processUndoImage(boolean enable) {
		DesignToolBarManager toolBarManager = DesignToolBarManager.getInstance();
		if(toolBarManager.isNotDisposed()){
			ToolItem[] items = toolBarManager.getToolBar().getItems();
			for(int i=0;i<items.length;i++){
				ToolItem toolItem = items[i];
				String id = (String)toolItem.getData("ID");
				if(id != null){
					if (id.equals(UndoAction.ID)){
						// The scan stops at the first Undo item only when disabling; when
						// enabling, every matching item is set.
						if(!enable){
							toolItem.setEnabled(false);
							break;
						}else{
							toolItem.setEnabled(true);
						}
					}
				}
			}
		}
	}	

	/**
	 * The context menu comes from the shared menu manager, built for this browser.
	 */
	@Override
	public Menu getMenu() {
        final BasicMenuManager menuManager=BasicMenuManager.getInstance();
        Menu menu =  menuManager.getMenu(this);
		return menu;
	}
	/**
	 * 指定したidを持つcollectionを返す。
	 * 
	 * @return
	 */
	private Collection getOperationElements(){
		Collection htmlactions = Util.getIntramartActions();
		Collection elements = new LinkedList();
		String attribute;
		
		for (Iterator i = htmlactions.iterator(); i.hasNext();) {
			attribute = "";
			IConfigurationElement element = (IConfigurationElement)i.next();
			// Keeps only the elements whose id contains the operation-action prefix; the order of
			// the source collection is kept.
			if(-1 != element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction")){
				elements.add(element);
			}
		}
		return elements;
	}

	public boolean isCtrlPressing() {
		return isCtrlPressing;
	}
	
	/**
	 * The undo manager of the source editor's model, shared with undo, redo and the toolbar
	 * checks.
	 */
	public IStructuredTextUndoManager getUndoManager() {
        return manager.getSourceEditor().getModel().getUndoManager();
	}
	public void setCtrlPressing(boolean isCtrlPressing) {
		this.isCtrlPressing = isCtrlPressing;
	}
	
	public int docExecCommand(String command){
		OleAutomation document= getDocumentAutomation();
        int[] rgdispid = document.getIDsOfNames(new String[]{"execCommand"});
        int dispIdMember = rgdispid[0];
        Variant[] rgvarg = new Variant[1];
        rgvarg[0] = new Variant(command);
        // Runs execCommand with just the command name and returns its result as an int, or 0 when
        // there is no result.
        Variant pVarResult = document.invoke(dispIdMember, rgvarg);
        if(pVarResult == null)  return 0;
        return pVarResult.getInt();
	}
	public boolean isBeyondRegion() {
		return isBeyondRegion;
	}
	public void setBeyondRegion(boolean isBeyondRegion) {
		this.isBeyondRegion = isBeyondRegion;
	}
	
	/**
	 * Tells whether the start and end offsets fall in different regions of the current model;
	 * changeModelForText uses it to decide on a full sync.
	 */
	public boolean isContainTag(){
		int startIndexByHtml = getStartIndexByHTML();
		IStructuredDocumentRegion startRegion = getStructuredDocument().getRegionAtCharacterOffset(startIndexByHtml);
		
		int endIndexByHtml = getEndIndexByHTML();
		IStructuredDocumentRegion endRegion = getStructuredDocument().getRegionAtCharacterOffset(endIndexByHtml);
		
		//開始と終了が同じRegionの場合
		if(startRegion.getStart() == endRegion.getStart()){
			// Both offsets inside one region mean the selection holds no tag boundary.
			return false;
		}
		return true;
	}
	public int getDragStart_EndIndexByHTML() {
		return dragStart_EndIndexByHTML;
	}
	public void setDragStart_EndIndexByHTML(int dragStart_EndIndexByHTML) {
		this.dragStart_EndIndexByHTML = dragStart_EndIndexByHTML;
	}
	public int getDragStart_StartIndexByHTML() {
		return dragStart_StartIndexByHTML;
	}
	public void setDragStart_StartIndexByHTML(int dragStart_StartIndexByHTML) {
		this.dragStart_StartIndexByHTML = dragStart_StartIndexByHTML;
	}
	
	public HtmlControlCenter getHtmlCtrl() {
		return htmlCtrl;
	}

	public void setHtmlCtrl(HtmlControlCenter htmlCtrl) {
		this.htmlCtrl = htmlCtrl;
	}
	public void renderTag(){
		try{
			// Logic-tag glyphs are always shown; standard glyphs follow the controller's own
			// visibility setting.
			htmlCtrl.setLogicTagGlyphsVisible(true);
			if(htmlCtrl.isGlyphsVisible()){
				htmlCtrl.setStandardGlyphsVisible(true);
			}else{
				htmlCtrl.setStandardGlyphsVisible(false);
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	public String getFocusType() {
		return focusType;
	}

	public void setFocusType(String focusType) {
		this.focusType = focusType;
	}
	/**
	 * HTMLと内部ModelのHTMLを比較してみます。
	 */
	public boolean isDirty() {
		// After the forced flag, the comparison with the live designer HTML decides.
		if(isDirty){
			return true;
		}
		// Content equal to "&nbsp;" always counts as dirty, even when the designer shows the same
		// HTML.
		if(oldHTML.equals("&nbsp;")){
			return true;
		}
		// Dirty whenever the designer differs from the last snapshot that setSelection,
		// changeModelForText, undo or redo took.
		return !oldHTML.equals(getHtmlInDesigner());
	}
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}
	
	
	@Override
	public void dispose(){
		if((!super.isDisposed())){
			// The URL is cleared before the control is disposed, and only while it is still alive.
			setUrl(null);
			super.dispose();
		}
		// The temporary file is deleted even when the control was already disposed.
		if(tempfile != null){
			tempfile.delete();
		}
	}
	
	public File getTempfile() {
		return tempfile;
	}

	public void setTempfile(File tempfile) {
		this.tempfile = tempfile;
	}
	
	
	public boolean isFirstLoad() {
		return isFirstLoad;
	}
	public void setFirstLoad(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}
	
	
	
	/**
	 * Sets the charset property of the loaded document to the given value.
	 */
	public void setCharsetForBrowser(String charset){
		int htmlDocumentID=getIDS(auto, "Document");
        
        //HTMLオープジェクトを取得する。
        Variant document=auto.getProperty(htmlDocumentID);
        OleAutomation documentAuto = document.getAutomation();
        int charsetID=getIDS(documentAuto , "charset");
        documentAuto.setProperty(charsetID, new Variant(charset));
	}
	public boolean isUndoRedoOperation() {
		return isUndoRedoOperation;
	}
	public void setUndoRedoOperation(boolean isUndoRedoOperation) {
		this.isUndoRedoOperation = isUndoRedoOperation;
	}
	
	public boolean isScriptExecute() {
		return isScriptExecuteFlag;
	}
	/**
	 * Clears the flag that setScriptHasExecuteFlag sets.
	 */
	public void resetScriptExecuteFlag(){
		isScriptExecuteFlag = false;
	}
	public void setScriptHasExecuteFlag(){
		isScriptExecuteFlag = true;
	}
 }
