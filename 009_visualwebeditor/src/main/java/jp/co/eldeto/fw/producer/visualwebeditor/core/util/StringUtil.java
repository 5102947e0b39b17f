/*
 * Static helpers that read and edit HTML/JSP pages held as Eclipse WST structured documents
 * (regions of tag and text) and as DOM trees. getTagName and getTagName2 read a tag's name from
 * its region; the tag predicates test that name against the constant tables below and against
 * ActionsFactory's tag and glyph lists, and the offset finders map a caret offset to the end of
 * the element around it. The diff helpers compare an old and a new HTML string to find the changed
 * span. The editing helpers change the document through IStructuredDocument.replace and print any
 * BadLocationException instead of passing it on. The encoding helpers read and write the JSP
 * pageEncoding attribute and an HTML META charset, and no mutable state is shared between calls.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.glyph.EditorGlyph;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jst.jsp.core.internal.domdocument.ElementImplForJSP;
import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 *
 * HTML・JSPの文書を扱うユーティリティクラス
 *
 *
 */

public class StringUtil {

	/**
	 * Names matched case-insensitively by isVisibleTag, against start and end tags alike because
	 * that check reads names with getTagName2.
	 */
	public final static String[] visibleTag = {"FORM","INPUT","IMG","TEXTAREA","SELECT","BR","MENU","TABLE","TH","TR","BODY","HTML", "STRONG", "LI",  "SPAN", "P", "BIG", "FONT", "ADDRESS", "A", "HR", "SPAN", "BODY"};

	//改行が入らないタグ	
	public final static String[] areaTag = {"TEXTAREA","SELECT", "SCRIPT", "IMART"};
	
	//単独のタグ
	public final static String[] singleTag = {"INPUT","IMG","BR"};
	
	//テキストエリアやセレクトボタンの変更で変わるエリア
	public final static String[] areaTagForD2S = {"TEXTAREA", "SELECT"};	
			
	//テキストエリアやセレクトボタンの変更で変わるエリア
	public final static String[] areaTagForSelect = {"TEXTAREA", "SELECT", "INPUT"};	
	
	//改行可能なタグ
	public final static String[] changeLineTag = {"P","BR","FORM","TR", "TD","INPUT","IMG","TEXTAREA","SELECT", "LI"};
	
	//削除する際
	public final static String[] redundantTag = {"TABLE","TH","TR", "TD","STRONG", "BODY", "P"};
	
	/**
	 * Checked case-insensitively by isRedundantTagNeedRemove against start and end tags.
	 */
	public final static String[] redundantTagForRemove = {"BOLD", "U", "ITALIC"};
	
	//要らないタグ
	public final static String[] unnecessaryTag = {"TBODY"};
	
	//カスタムタグ
	public static final String[] customTags = {"SCRIPT","SIMPLE","IMART_CALENDAR","CALENDAR"};
	
	/**
	 * getSourcePrefix compares only the part after "jsp:", case-sensitively, against the local
	 * name of the tag being inserted.
	 */
	public static final String[] JSP20Namespaces = {"jsp:scriptlet", "jsp:expression", "jsp:declaration", "jsp:directive.page"
			, "jsp:directive.include", "jsp:directive.taglib", "jsp:useBean", "jsp:setProperty", "jsp:getProperty"
			, "jsp:include", "jsp:forward", "jsp:plugin", "jsp:params", "jsp:fallback", "jsp:param", "jsp:root", "jsp:text"
			, "jsp:directive.tag", "jsp:directive.attribute", "jsp:directive.variable"}; 
	
	

	/**
	 * Only this two-character CRLF pair counts as a line break in isChangeLineTag,
	 * computeContinuedRN and processRedundantTag; a lone "\n" does not.
	 */
	public final static String  RN="\r\n";
	public final static String  NBSP="&nbsp;";
	public final static String  PStartTag="<P>";
	public final static String  PEndTag="</P>";
	
	public final static String CURSOR = "My_Cursor";

	public final static String HTML="html";
	public final static String TITLE="title";
	public final static String HEAD="HEAD";
	public final static String BODY="body";
	
	public final static String BODYStartTag="<BODY>";
	public final static String BODYEndTag="</BODY>";
	
	public final static String HTCSpecialTxt="<span id=";
	public final static String NameSpace="IMTAG";

	public final static String debugServer_systemXmlPath = "/conf/system.xml";
	public final static String JSP_BIND = "jsp";
	public final static String BEAN_BIND = "bean";
	public final static String SERVICE_BIND = "service";
	public final static String EVENT_BIND = "event";
	public final static String DAO_BIND = "dao";
	
	public static final String DEFAULT_DESIGN_IMART_TITLEBAR_ICON_PATH = "/images/standard/title.gif";
	
	public static final String Event             = "Event";
	public static final String EventResult 	     = "EventResult";
	public static final String EventListener     = "EventListener";
	public static final String Service           = "ServiceController";
	public static final String ServiceResult     = "ServiceResult";
	public static final String Transition     = "Transition";
	
	public static final String BOOL_TYPE = "boolean";
	public static final String BOOL_TYPE_GET_PREFIX = "is";
	public static final String COMMON_TYPE_GET_PREFIX = "get";
	
	/**
	 *
	 * テキストが空白文字かを判定する
	 *
	 */
	  
	public static boolean isWhiteSpace(char ch) {
		// Every character up to and including the space (code 0 to 32), so tab, CR and LF count as
		// white space while a non-breaking space (U+00A0) does not; every white-space helper below
		// goes through this test.
		if (ch <= ' ') {
	        return true;
	    } else {
	    	return false;
	    }
	}
	
	public static boolean isWhiteSapceString(String s){
		// String.trim removes exactly the characters isWhiteSpace accepts, so this is true for a
		// string made only of such characters; a null argument throws NullPointerException.
		if (s.trim().length()==0) {
	        return true;
	    } else {
	    	return false;
	    }
	}
	
	
	/**
	 *
	 * テキストに文字数(スペースなし)をカウントする
	 *
	 */
	
	public static int countLengthWithoutWhiteSpace(String textContent){
		// Counts the characters isWhiteSpace rejects; for example "a b\r\n" gives 2.
		int count=0;
		for(int i=0;i<textContent.length();i++){
			if (!isWhiteSpace(textContent.charAt(i))) {
	            count++;
	        }
		}
		return count;
	}
	
	
	/**
	 * Turns a character index into the number of non-white-space characters before it; for "a b c"
	 * and index 4 the loop sees 'a', ' ', 'b', ' ' and returns 2. indexByText must not exceed the
	 * text length or charAt throws.
	 */
	public static int getIndexWithoutWhiteSpace(String textContent,int indexByText){
		int count=0;
		for(int i=0;i<indexByText;i++){
			if (!isWhiteSpace(textContent.charAt(i))) {
	            count++;
	        }
		}
		return count;
	}
	
	/**
	 *
	 * テキストのoffsetの位置にブックマークを挿入する
	 *
	 */
	
	public static String insertBookMark(String textContent,String bookMark,int offset){
		// offset must lie between 0 and the text length; "abc" with mark "|" at 1 gives "a|bc".
		String result=textContent.substring(0,offset)+bookMark+textContent.substring(offset);
		return result;
	}
	
	

	public static String getTagName(IStructuredDocumentRegion region){
		// Sub-region offsets are relative to this document region, which is why they index into
		// region.getText() directly.
		ITextRegionList regionTagList=region.getRegions();
		String tagType=regionTagList.get(0).getType();
		// Only a start tag qualifies (first sub-region "<", second the name), so an end tag or
		// text region yields "". getTextEnd leaves out any white space after the name.
		if(tagType.equals("XML_TAG_OPEN")){
			int tagNameStart=regionTagList.get(1).getStart();
			int tagNameEnd=regionTagList.get(1).getTextEnd();
			String tagNameInRegion=region.getText().substring(tagNameStart,tagNameEnd);
			return tagNameInRegion;
		}
		return "";
	}
	
	public static String getTagName2(IStructuredDocumentRegion region){
		ITextRegionList regionTagList=region.getRegions();
		String tagType=regionTagList.get(0).getType();
		// Unlike getTagName it also accepts end tags, so "</td>" gives "td".
		if(tagType.equals("XML_TAG_OPEN") || tagType.equals("XML_END_TAG_OPEN")){
			int tagNameStart=regionTagList.get(1).getStart();
			int tagNameEnd=regionTagList.get(1).getTextEnd();
			String tagNameInRegion=region.getText().substring(tagNameStart,tagNameEnd);
			return tagNameInRegion;
		}
		return "";
	}
	
	public static String setTagName(IStructuredDocumentRegion region, String tagName){
		ITextRegionList regionTagList=region.getRegions();
		String tagType=regionTagList.get(0).getType();
		if(tagType.equals("XML_TAG_OPEN") || tagType.equals("XML_END_TAG_OPEN")){
			int tagNameStart=regionTagList.get(1).getStart();
			int tagNameEnd=regionTagList.get(1).getTextEnd();
			// Rebuilds the region text with only the name span swapped, keeping "<", attributes
			// and closing bracket as they were.
			String newRegionText = region.getText().substring(0,tagNameStart) + tagName + region.getText().substring(tagNameEnd);
			try {
				region.getParentDocument().replace(region.getStart() ,region.getLength(),newRegionText);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			// The returned text is built from the region object after the replace, with attribute
			// values quoted and case kept.
			return addQuotationsNotToLowerCase(region);
		}
		return "";
	}
	
	public static void setPrefix(IStructuredDocumentRegion region, String prefix){
		ITextRegionList regionTagList=region.getRegions();
		String tagType=regionTagList.get(0).getType();
		// The name span is read before the tag-type check, so the region needs at least two
		// sub-regions even when nothing is changed.
		int tagNameStart=regionTagList.get(1).getStart();
		int tagNameEnd=regionTagList.get(1).getTextEnd();
		String tagNameInRegion=region.getText().substring(tagNameStart,tagNameEnd);		
		if(tagType.equals("XML_TAG_OPEN") || tagType.equals("XML_END_TAG_OPEN")){
			try {
				// With null the part up to and including the first ':' is removed ("imtag:button"
				// becomes "button", and a name without ':' stays as it is because indexOf gives
				// -1). Otherwise the prefix is added in front ("button" becomes "imtag:button").
				// The absolute offset is region start plus the relative name start.
				if(prefix == null){
					region.getParentDocument().replace(region.getStart() + tagNameStart ,tagNameEnd - tagNameStart, tagNameInRegion.substring(tagNameInRegion.indexOf(':') + 1));
				}else{
					region.getParentDocument().replace(region.getStart() + tagNameStart ,tagNameEnd - tagNameStart, prefix + ":" + tagNameInRegion);
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isEndTag(IStructuredDocumentRegion region){
		ITextRegionList regionTagList=region.getRegions();
		String tagType=regionTagList.get(0).getType();
		// The first sub-region of an end tag is "</".
		if(tagType.equals("XML_END_TAG_OPEN")){
			return true;
		}
		return false;
	}
	
	public static boolean isVisibleTag(IStructuredDocumentRegion region){
		String tagName = getTagName2(region); 
		
		// A td directly followed by one of these three tags is treated as not visible. getTagName
		// is used there, so only a start tag in the next region counts.
		if(tagName.equalsIgnoreCase("td")){
			String nextTagName = getTagName(region.getNext());
			if(nextTagName.equalsIgnoreCase("imarttag:imartItemNameTd") || nextTagName.equalsIgnoreCase("imarttag:imartInputTd") || nextTagName.equalsIgnoreCase("imarttag:imartSelectTd")){
				return false;
			}
		}
		
		//表示可能のタグかどうか判定。
		for(int i=0;i<visibleTag.length;i++){
			if(tagName.equalsIgnoreCase(visibleTag[i])){
				return true;
			}
		}
		//見える取り込み済みタグかの判定
		if(isExtendedTagAndNotEnd(region)){
			return true;
		}			
		
		return false;
		
	}
	
	public static boolean isExtendedTag(IStructuredDocumentRegion region){
		// XML_TAG_NAME is the type of a whole tag region, start or end.
		if(!region.getType().equals("XML_TAG_NAME")) return false;
		
		String oldtagName = getTagName2(region); 
		// The part after the first ':' is compared with ActionsFactory's tag names, while the full
		// prefixed name is compared with each glyph's tag; "imtag:calendar" is matched as
		// "calendar" in the first list.
		String newtagName = oldtagName.substring(oldtagName.indexOf(':')+1);
		
		List tagNameList = ActionsFactory.getTagNameList();
		for(int i = 0; i < tagNameList.size(); i++){
			if(newtagName.equalsIgnoreCase((String)tagNameList.get(i))){
				return true;
			}
		}
		
		List glyphList = ActionsFactory.getGlyphList();
		for(int i = 0; i < glyphList.size(); i++){
			EditorGlyph editorGlyph = (EditorGlyph)glyphList.get(i);
			if(oldtagName.equalsIgnoreCase(editorGlyph.getTag())){
				return true;
			}			
		}
		
		return false;
	}
	
	public static boolean isExtendedTagAndNotEnd(IStructuredDocumentRegion region){
		if(!region.getType().equals("XML_TAG_NAME")) return false;
		// Same test as isExtendedTag except that end tags return false before the lists are read.
		if(isEndTag(region)) return false;
		
		String oldtagName = getTagName2(region); 
		String newtagName = oldtagName.substring(oldtagName.indexOf(':')+1);
		
		List tagNameList = ActionsFactory.getTagNameList();
		for(int i = 0; i < tagNameList.size(); i++){
			if(newtagName.equalsIgnoreCase((String)tagNameList.get(i))){
				return true;
			}
		}
		
		List glyphList = ActionsFactory.getGlyphList();
		for(int i = 0; i < glyphList.size(); i++){
			EditorGlyph editorGlyph = (EditorGlyph)glyphList.get(i);
			if(oldtagName.equalsIgnoreCase(editorGlyph.getTag())){
				return true;
			}			
		}
		
		return false;
	}
	
	public static boolean isUnnecessaryTag(IStructuredDocumentRegion region){
		String tagName = getTagName2(region); 
		
		for(int i = 0; i < unnecessaryTag.length; i++){
			if(tagName.equalsIgnoreCase(unnecessaryTag[i])){
				return true; 
			}
		}

		return false;
	}
	
	/**
	 * Returns the end offset of the first TEXTAREA, SELECT, SCRIPT or IMART element (in that table
	 * order, then document order) whose range includes offset at either bound; when none does, the
	 * answer comes from getOffsetIfExtendTag, which may return -1.
	 */
	public static int getOffsetIfAreaTag(DocumentImpl domDocument,int offset){
		NodeList nodeList=null;
		for(int i=0;i<areaTag.length;i++){
			nodeList=domDocument.getElementsByTagName(areaTag[i]);
			for(int j=0;j<nodeList.getLength();j++){
				ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
				int elementStart=element.getStartOffset();
				int elementEnd=element.getEndOffset();				
				if((offset>=elementStart)&&(offset<=elementEnd)){
					return elementEnd;
				}
			}
		}
		return getOffsetIfExtendTag(domDocument, offset);
	}
	
	public static int getOffsetIfExtendTag(DocumentImpl domDocument,int offset){
		// A NodeIterator visits nodes in document order, so an outer element is tested before the
		// elements nested in it.
		NodeIterator it =  domDocument.createNodeIterator(domDocument, NodeFilter.SHOW_ALL, null, false);
		
		List tagNameList = null;
		for(Node node = it.nextNode(); node != null; node = it.nextNode()){
			if(node.getNodeType() == Node.ELEMENT_NODE){
				ElementStyleImpl element = (ElementStyleImpl)node;
				int elementStart = element.getStartOffset();
				int elementEnd = element.getEndOffset();
				
				// Bounds are strict here: an offset exactly at an element's start or end does not
				// count, unlike the area-tag search.
				if(offset > elementStart && offset < elementEnd){
					String tagName = node.getNodeName();
					// Only prefixed names can match. The prefix strip sits inside the loop, so it
					// is redone for each list entry; after the first pass a name with a single ':'
					// no longer changes.
					if(tagName.indexOf(':') >= 0){
						tagNameList = ActionsFactory.getTagNameList();
			 			for(int i = 0; i < tagNameList.size(); i++){
			 				tagName = tagName.substring(tagName.indexOf(':')+1);
			 				if(tagName.equalsIgnoreCase((String)tagNameList.get(i))){
			 					return elementEnd;
			 				}
			 			}
					}
					
				}
			}   
		}
		// -1 means no prefixed element from ActionsFactory's list contains the offset.
		return -1;
	}
	
	
	public static int getOffsetIfAreaTagForSelect(IDOMDocument domDocument,int offset){
		NodeList nodeList=null;
		for(int i=0;i<areaTagForSelect.length;i++){
			nodeList=domDocument.getElementsByTagName(areaTagForSelect[i]);
			for(int j=0;j<nodeList.getLength();j++){
				ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
				int elementStart=element.getStartOffset();
				int elementEnd=element.getEndOffset();
				
				// For an element parsed as a JSP element, the end is widened to the end of the
				// nearest later sibling with the same tag name (case-insensitive), so an offset
				// anywhere between the two still counts as inside.
				if(element instanceof ElementImplForJSP){
					ElementImplForJSP jspElement = (ElementImplForJSP)element;
					Node nextNode = jspElement.getNextSibling();
					ElementImplForJSP nextJspElement = null;
					while (nextNode != null) {
						if (nextNode instanceof ElementImplForJSP) {
							nextJspElement = (ElementImplForJSP) nextNode;
							if (nextJspElement.getTagName().equalsIgnoreCase(jspElement.getTagName())) {
								elementEnd = nextJspElement.getEndOffset();
								break;
							}
						}
						nextNode = nextNode.getNextSibling();
					}
				}
				
				if((offset >= elementStart)&&(offset <= elementEnd)){
					return elementEnd;
				}
			}
		}
		// No fallback to extended tags here, unlike getOffsetIfAreaTag.
		return -1;
	}
	
	public static int getOffsetIfInTable(IDOMDocument domDocument, int offset){
		NodeList nodeList=null;
		int tableEnd = -1;
		// getElementsByTagName lists in document order, so with nested tables the outermost one
		// containing the offset sets tableEnd.
		nodeList=domDocument.getElementsByTagName("TABLE");
		for(int j=0;j<nodeList.getLength();j++){
			ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
			int elementStart=element.getStartOffset();
			int elementEnd=element.getEndOffset();
			if((offset>=elementStart)&&(offset<=elementEnd)){
				tableEnd = elementEnd;
				break;
			}
		}
		
		nodeList=domDocument.getElementsByTagName("TD");
		for(int j=0;j<nodeList.getLength();j++){
			ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
			int elementStart=element.getStartOffset();
			int elementEnd=element.getEndOffset();		
			
			// Strictly inside a TD the offset is returned unchanged; an offset on a TD boundary
			// falls through to the table end. With a table spanning 10 to 100 and a TD spanning 40
			// to 60, offset 50 gives 50 while offset 40 gives 100.
			if((offset > elementStart)&&(offset < elementEnd)){
				return offset;
			}
		}
		// -1 when the offset is in no TABLE.
		return tableEnd;
	}

	
	public static boolean isContentChangeTag(IDOMDocument domDocument,int offset){
		// True when the offset falls inside a TEXTAREA, SELECT or INPUT as measured by
		// getOffsetIfAreaTagForSelect.
		if(getOffsetIfAreaTagForSelect(domDocument, offset)!=-1){
			return true;
		}
		return false;
	}
	
	
	public static IStructuredDocumentRegion getRegion(IDOMDocument domDocument,int offset){
		IStructuredDocumentRegion region=domDocument.getStructuredDocument().getRegionAtCharacterOffset(offset);
		return region;
	}

	/**
	 * 
	 * offsetを含むテキストエリア・セレクト、またはoffset位置のタグの終了位置を返す
	 */
	public static int getOffsetIfAreaTagForD2S(IDOMDocument domDocument,int offset){
		NodeList nodeList=null;
		for(int i=0;i<areaTagForD2S.length;i++){
			nodeList=domDocument.getElementsByTagName(areaTagForD2S[i]);
			for(int j=0;j<nodeList.getLength();j++){
				ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
				int elementStart=element.getStartOffset();
				int elementEnd=element.getEndOffset();				
				if((offset >= elementStart)&&(offset <= elementEnd)){					
					return elementEnd;
				}
			}
		}
		// Fallback for other tags: the region at the offset decides. getTagName gives "" for end
		// tags and text, which returns -1.
		IStructuredDocumentRegion region=domDocument.getStructuredDocument().getRegionAtCharacterOffset(offset);
		String tagName=StringUtil.getTagName(region);
		if(tagName==null||tagName.length()==0){
			return -1;
		}else{
			// For a script start tag the enclosing script element's end is searched in the DOM,
			// inclusive at both bounds.
			if(tagName.equalsIgnoreCase("script")){
				nodeList=domDocument.getElementsByTagName(tagName);
				for(int j=0;j<nodeList.getLength();j++){
					ElementStyleImpl element=(ElementStyleImpl)nodeList.item(j);
					int elementStart=element.getStartOffset();
					int elementEnd=element.getEndOffset();				
					if((offset >= elementStart)&&(offset <= elementEnd)){						
						return elementEnd;
					}
				}
				return -1;
			}else{
				if(isEndTag(region)){
					return region.getEnd();
				}
				else if(region.getLastRegion().getType().equals("XML_EMPTY_TAG_CLOSE")){
                   return  region.getEnd();
				}
				else{
					// Otherwise the matching end tag is searched forward by name, without counting
					// nesting, so for nested tags of the same name the first closing tag after
					// this one is returned; -1 if none follows.
					IStructuredDocumentRegion nextRegion=region.getNext();
					while (nextRegion!=null){	
						if(nextRegion.getType().equals("XML_TAG_NAME")&&isEndTag(nextRegion)&&StringUtil.getTagName2(nextRegion).equalsIgnoreCase(tagName)){
							return nextRegion.getEnd();
						}
						nextRegion=nextRegion.getNext();
					}
					return -1;
				}
			}
			
			 
		}
	}
	
	
	public static boolean isChangeLineTag(IStructuredDocumentRegion region){
		// A text region counts only if it holds a CRLF; an entity reference such as &nbsp; always
		// counts.
		if(region.getType().equals("XML_CONTENT")){
			if(region.getFullText().indexOf(RN) >= 0){
				return true;
			}
			return false;
		}else if(region.getType().equals("XML_ENTITY_REFERENCE")){
			return true;
		}
		// Reached for any other region; getTagName2 gives "" for non-tags, which matches no table
		// entry.
		String tagName=getTagName2(region);  
		for(int i=0;i<changeLineTag.length;i++){
			if(tagName.equalsIgnoreCase(changeLineTag[i])){
				return true;
			}
		}
		return false;	
	}
	
		
		
	public static int computeContinuedRN(String text,int offset){
		int count=0;
		int i=offset;
		// Counts CRLF pairs in the white-space run starting at offset; other white space,
		// including a lone LF, is skipped without counting. For "\r\n \r\nx" from 0: CRLF (1),
		// space, CRLF (2), then 'x' stops the loop, giving 2.
		while(i<text.length()&&isWhiteSpace(text.charAt(i))){
			if(text.charAt(i)=='\r'&&i+1<text.length()&&text.charAt(i+1)=='\n'){
				count++;
				i=i+2;
			}else{
				i++;
			}
		}
		
		return count;
	}
	
	
	//長い方のHTMLから、短い方との差分の文字列を求める
	
	
	public static String getDifferentString(String oldHTML,String newHTML){
		// Equal lengths give "" even when the contents differ.
		if(oldHTML.length()==newHTML.length()){
			return "";
		}else if(oldHTML.length()>newHTML.length()){
			return getDifferentString2(oldHTML,newHTML);
		}else{
			return getDifferentString2(newHTML,oldHTML);
		}
	}
	
	
	public static String getDifferentString2(String longerHTML,String shorterHTML){
		// Assumes the longer string is the shorter one with a single contiguous insertion and cuts
		// the inserted span out of the longer one.
		int longerLen=longerHTML.length();
		int shorterLen=shorterHTML.length();  
		
		int diffLen=0;
		String diffString=null;
		
		diffLen=longerLen-shorterLen;
		// At the first differing index the inserted text is taken with the length difference;
		// "abXYcd" against "abcd" differs at 2 and gives "XY". If the shorter string is a prefix,
		// the longer's tail is returned.
		for(int i=0;i<shorterLen;i++){
			if(shorterHTML.charAt(i)!=longerHTML.charAt(i)){
				diffString=longerHTML.substring(i,i+diffLen);
				return diffString;
			}
		}
		diffString=longerHTML.substring(shorterLen);		
		return diffString;
		
	}

	
	//新しいHTMLの中、古いHTMLと異なる部分を見つける
	
	
	public static String[] getReplacedString(String oldHTML,String newHTML){
		String diffStringOfOld;
		String diffStringOfNew;
		// i ends as the length of the common prefix.
		int i;
		// j counts from the end, 1-based; after the loop j - 1 is the length of the common suffix,
		// which is kept from overlapping the prefix.
		int j=1;
		for(i=0;i<oldHTML.length()&&i<newHTML.length();i++){
			if(oldHTML.charAt(i)!= newHTML.charAt(i)){
				break;
			}
		}
		
		// For "abXcd" and "abYZcd": i is 2, the suffix "cd" matches and j stops at 3, so the old
		// part is substring(2, 3) = "X" and the new part substring(2, 4) = "YZ".
		while (j<=oldHTML.length()-i&&j<=newHTML.length()-i){
			if(oldHTML.charAt(oldHTML.length()-j)!=newHTML.charAt(newHTML.length()-j)){
				break;
			}
			j++;
		}
		// An insertion alone leaves no old text to find its place by, so both parts start at the
		// tag it was made in: "<p>a" and "<p align=x>a" give "<p" and "<p align=x".
		if(i>=oldHTML.length()-j+1&&i<newHTML.length()-j+1){
			i=Math.max(0,oldHTML.lastIndexOf('<',i-1));
		}
		
		// An empty part means nothing was removed (old) or nothing was added (new).
		if(i>=oldHTML.length()-j+1){
			diffStringOfOld="";
		}else{
			diffStringOfOld=oldHTML.substring(i, oldHTML.length()-j+1);
		}
		if(i>=newHTML.length()-j+1){
			diffStringOfNew="";
		}else{
			diffStringOfNew=newHTML.substring(i, newHTML.length()-j+1);
		}
		
		return (new String[] {diffStringOfOld,diffStringOfNew});
		
	}
	
	
	public static String[] getReplacedString(String oldHTML,String newHTML,int startIndexByHTML,int endIndexByHTML){
		String diffStringOfOld;
		String diffStringOfNew;
		// The caller supplies the changed range in the old string; the new range is assumed to
		// keep the same text after it.
		if(startIndexByHTML==endIndexByHTML){
			diffStringOfOld="";
		}else{
			diffStringOfOld=oldHTML.substring(startIndexByHTML, endIndexByHTML);
		}
		// The new end keeps the same suffix length: old "abcdef" and new "abXYZef" with range 2 to
		// 4 have a suffix of 2, so the new end is 7 - 2 = 5, giving "cd" and "XYZ".
		int newendIndex=newHTML.length()-(oldHTML.length()-endIndexByHTML);
		if(startIndexByHTML>=newendIndex){
			diffStringOfNew="";
		}else{
			diffStringOfNew=newHTML.substring(startIndexByHTML,newendIndex);
		}		
		// When both parts come out empty, the old part is filled from getDifferentString2 with
		// oldHTML passed as the longer string.
		if(diffStringOfOld.equals("")&&diffStringOfOld.equals(diffStringOfNew)){
			diffStringOfOld=getDifferentString2(oldHTML,newHTML);
		}
		
		return (new String[] {diffStringOfOld,diffStringOfNew});
		
	}
	
	//自動入力された閉じタグを削除
	public static String processAutoGenEndTag(String text){
		// Recursively strips trailing end tags named in redundantTag, matched case-sensitively in
		// upper case, so "x</TD></TR>" becomes "x" while "x</td>" stays as it is.
		for(int i=0;i<redundantTag.length;i++){ 
			if(text.endsWith(createEndTag(redundantTag[i]))){
				String temp= text.substring(0,text.length()-createEndTag(redundantTag[i]).length()); 
				return processAutoGenEndTag(temp);
			}
			if(text.endsWith(createEndTag(redundantTag[i]))){
				String temp= text.substring(0,text.length()-createEndTag(redundantTag[i]).length());
				return processAutoGenEndTag(temp);
			}
		}
		return text;
	}	
	
	
	
	public static int processRedundantTag(IStructuredDocument sDoc,int indexEndByHTML){
		// Starts at the region holding the last character before indexEndByHTML, so the index must
		// be at least 1.
		IStructuredDocumentRegion oldregion=sDoc.getRegionAtCharacterOffset(indexEndByHTML-1);
		IStructuredDocumentRegion region=oldregion;
		
		while(true){
			// Walks backward over end tags, start tags named in redundantTag and text regions that
			// are exactly one CRLF, stopping at the first other region.
			if(region.getType().equalsIgnoreCase("XML_TAG_NAME")){
				ITextRegionList regionTagList=region.getRegions();
				String tagType=regionTagList.get(0).getType();
				if(tagType.equals("XML_END_TAG_OPEN")){
					region=region.getPrevious();
					continue;
				}
				
				int tagNameStart=regionTagList.get(1).getStart();
				int tagNameEnd=regionTagList.get(1).getTextEnd();				
				String tagNameInRegion=region.getText().substring(tagNameStart,tagNameEnd);
				int i=0;
				for(;i<redundantTag.length;i++){
					if(tagNameInRegion.equalsIgnoreCase(redundantTag[i])){
						break;
					}
				}
				if(i<redundantTag.length){
					region=region.getPrevious();
				}else{
					break;
				}
			}else if(region.getType().equalsIgnoreCase("XML_CONTENT")){
				if(region.getText().equals(RN)){
					region=region.getPrevious();
				}else{
					break;
				}													
			}else{
				break;
			}
		}
		
		
		// If the walk moved, the result is the end of the region it stopped on. For
		// "abc<TR>\r\n<TD>" with the index at the end, the walk passes <TD>, the CRLF and <TR>,
		// stops on "abc" and returns its end. If it did not move, the index is returned unchanged.
		if(region.getEnd()!=oldregion.getEnd()){
			indexEndByHTML=region.getEnd();
		}else{
			if(indexEndByHTML!=0 && sDoc.getText().charAt(indexEndByHTML-1)==' '){
			}
		}
		return indexEndByHTML;
	}
	
	
	
	public static String createStartTag(String tagName){
		return "<"+tagName+">";
	}
	
	public static String createEndTag(String tagName){
		return "</"+tagName+">";
	}
	
	
	
	/**
	 * Returns the first start tag with this name in document order, compared case-insensitively,
	 * or null.
	 */
	public static IStructuredDocumentRegion getStartTagRegion(IStructuredDocument sdoc,String tagName){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			if(regionType.equals("XML_TAG_NAME")&&StringUtil.getTagName(region).equalsIgnoreCase(tagName))
			{
				return region;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first end tag with this name in document order, or null.
	 */
	public static IStructuredDocumentRegion getEndTagRegion(IStructuredDocument sdoc,String tagName){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			if(regionType.equals("XML_TAG_NAME")&&isEndTag(region)&&StringUtil.getTagName2(region).equalsIgnoreCase(tagName))
			{
				return region;
			}
		}
		return null;
	}
	
	public static String getBodyHTMLinStructuredDocument(IStructuredDocument sDoc){
		IStructuredDocumentRegion startRegion=getStartTagRegion(sDoc,BODY);
		IStructuredDocumentRegion endRegion=getEndTagRegion(sDoc,BODY);
		// Text strictly between the first body start tag and the first body end tag; if either tag
		// is missing the null region makes this throw NullPointerException.
		return sDoc.getText().substring(startRegion.getEnd(), endRegion.getStart());
	}
	
	
	public static boolean addPRegionBefore(IStructuredDocument sDoc,int offset){  		
		IStructuredDocumentRegion region=sDoc.getRegionAtCharacterOffset(offset);
		// Moves back from the region at offset until the region just before it is a tag.
		while(!region.getPrevious().getType().equals("XML_TAG_NAME")){
			region=region.getPrevious();
		}
		
		// getTagName gives "" for an end tag, so a preceding </P> also leads to insertion; only a
		// preceding <P> start tag stops it. For "<BR>text" with the offset in the text, "<P>" goes
		// in front of it, giving "<BR><P>text". Returns true only when something was inserted.
		if(!StringUtil.getTagName(region.getPrevious()).equalsIgnoreCase("P")){  			
			try {
				sDoc.replace(region.getStart(),0,PStartTag);
				return true;
			} catch (BadLocationException e) {
				e.printStackTrace();
				return false;
			}			
		}
		return false;
	}
	
	
	
	public static IStructuredDocumentRegion findNextTag(IStructuredDocumentRegion region,String tagName){
		IStructuredDocumentRegion nextRegion=region.getNext();
		while(nextRegion!=null){
			//タグ始まるか
			if(nextRegion.getType().equals("XML_TAG_NAME")&&(tagName.equalsIgnoreCase(getTagName(nextRegion)))){
				return nextRegion;
			}			
			nextRegion=nextRegion.getNext();
		}
		return null;
	}
	
	
	public static IStructuredDocumentRegion findNextTagIncludeEndTag(IStructuredDocumentRegion region,String tagName){
		IStructuredDocumentRegion nextRegion=region.getNext();
		while(nextRegion!=null){
			//タグ始まるか
			if(nextRegion.getType().equals("XML_TAG_NAME")&&(tagName.equalsIgnoreCase(getTagName2(nextRegion)))){
				return nextRegion;
			}			
			nextRegion=nextRegion.getNext();
		}
		return null;
	}
	
	
	
	
	public static IStructuredDocumentRegion findNextNewLineTag(IStructuredDocumentRegion region){
		IStructuredDocumentRegion nextRegion=region.getNext();
		// Looks forward for a <p> or <br> start tag but gives up with null at the first text
		// region holding non-blank text; blank text and other regions are passed over.
		while(nextRegion!=null){
			//タグ始まるか
			if(nextRegion.getType().equals("XML_TAG_NAME")){
				if(getTagName(nextRegion).equalsIgnoreCase("p")||getTagName(nextRegion).equalsIgnoreCase("br")){
					return nextRegion;
				}
			}else if(nextRegion.getType().equals("XML_CONTENT")){
				if(nextRegion.getText().trim().length()!=0){
					return null;
				}
			}		
			nextRegion=nextRegion.getNext();
		}
		return null;
	}
	
	
	public static IStructuredDocumentRegion findPreviousNewLineTag(IStructuredDocumentRegion region){
		IStructuredDocumentRegion previousRegion=region.getPrevious();
		while(previousRegion!=null){
			//タグ始まるか
			if(previousRegion.getType().equals("XML_TAG_NAME")&&(getTagName2(previousRegion).equalsIgnoreCase("p")||getTagName(previousRegion).equalsIgnoreCase("br"))){
				return previousRegion;
			}		
			previousRegion=previousRegion.getPrevious();
			
		}
		return null;
	}
	
	
	//offsetから連続的な空白を削除する
	
	public static void deleteContinueWhiteSpace(IStructuredDocument sDoc,int offset){
		// Text re-read on every pass; offset stays fixed because each deletion shifts the
		// following text onto it. The text is read again each time because it changes after every
		// replace.
		while(offset<sDoc.getLength()&&isWhiteSpace(sDoc.getText().charAt(offset))){
			try {
				sDoc.replace(offset,1,"");
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	//offsetから逆方向で、連続的な空白を削除する
	
	public static void deleteContinueWhiteSpaceForward(IStructuredDocument sDoc,int offset){
		// Walks toward the document start, deleting the character at offset and stepping back one.
		// offset must be below the document length at entry or charAt throws.
		while(offset>=0&&isWhiteSpace(sDoc.getText().charAt(offset))){
			try {
				sDoc.replace(offset,1,"");
				offset--;
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}
	

	//文字列の中の空白を削除する
	
	public static String deleteAllWhiteSpaceInString(String text){
		// Drops every character isWhiteSpace accepts, so "UTF - 8\r\n" becomes "UTF-8".
		StringBuffer newText=new StringBuffer();
		for(int i=0;i<text.length();i++){
			if(!isWhiteSpace(text.charAt(i)))
			{
				newText.append(text.charAt(i));
			}
		}
		return newText.toString();
	}
	
	
	
	public static boolean isRedundantTagNeedRemove(IStructuredDocumentRegion region){
		for(int i=0;i<redundantTagForRemove.length;i++){
			// True for a tag region, start or end, named BOLD, U or ITALIC in any case.
			if(region.getType().equals("XML_TAG_NAME")&&StringUtil.getTagName2(region).equalsIgnoreCase(redundantTagForRemove[i])){
				return true;
			}
		}	
		return false;
	}
	
	
	
	/**
	 * Same search as getStartTagRegion but needs an instance; the getFullText call's result is not
	 * used.
	 */
	public IStructuredDocumentRegion getStartRegionByTagName(IStructuredDocument sdoc,String tagName){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			region.getFullText();
			
				
			if(regionType.equals("XML_TAG_NAME")&&getTagName(region).equalsIgnoreCase(tagName))
			{
				return region;
			}
		}
		return null;		
	}
	
	
	
	/**
	 * Same search as getEndTagRegion but needs an instance.
	 */
	public IStructuredDocumentRegion getEndRegionByTagName(IStructuredDocument sdoc,String tagName){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			region.getFullText();
			
				
			if(regionType.equals("XML_TAG_NAME")&&getTagName2(region).equalsIgnoreCase(tagName)&&isEndTag(region))
			{
				return region;
			}
		}
		return null;		
	}
	
	
	public static boolean isSingleTag(IStructuredDocumentRegion region){
		// Start and end tags both match through getTagName2.
		String tagName = getTagName2(region); 
		
		for(int i=0;i<singleTag.length;i++){
			if(tagName.equalsIgnoreCase(singleTag[i])){
				return true;
			}
		}
		return false;
	} 

	/**
	 * タグのプレフィックスの取得
	 */
	public static String getPrifix() {
		// The same prefix isImartTag accepts.
		String prifix = "imtag";
		return prifix;
	}
	
	public static String getMethodName(String varaible){
		String newString = varaible;
		if(varaible != null && varaible.length() > 0){
			// Upper-cases only the first character by taking it from an upper-cased copy:
			// "userName" gives "UserName". Null or an empty string is returned unchanged.
			newString=varaible.toUpperCase();
			newString=newString.substring(0,1)+varaible.substring(1);
		}
		return newString;
	}
	
	/**
	 * クラス名だけ取り出す
	 * @param fullName
	 * @return　クラス名
	 */
	public static String getClassNameByClassFullName(String fullName){
		String newString = fullName;
		// Keeps what follows the last '.': "java.util.List" gives "List"; null, empty or dot-free
		// input is returned unchanged.
		if(newString != null && newString.length() > 0 && newString.indexOf(".") != -1){
			newString = newString.substring(newString.lastIndexOf(".")+1);
		}
		return newString;
	}
	
	/**
	 * メソッド名より属性を取得
	 * @param methodName
	 */
	public static String getAttriubteByMethodName(String methodName){
		// The prefix test is case-insensitive and "get" is tried before "is"; the name must be
		// longer than the prefix. "getUserName" gives "userName", "isValid" gives "valid", and
		// "get" alone stays "get". Any name starting with "is" is cut the same way, so "issue"
		// gives "sue". A null name throws NullPointerException.
		String lowCase = methodName.toLowerCase();
		String attriubteName = methodName;
		if(lowCase.startsWith(StringUtil.COMMON_TYPE_GET_PREFIX) && attriubteName.length() > StringUtil.COMMON_TYPE_GET_PREFIX.length()){
			attriubteName = attriubteName.substring(StringUtil.COMMON_TYPE_GET_PREFIX.length());
			lowCase = attriubteName.toLowerCase();
			attriubteName = lowCase.substring(0, 1)+attriubteName.substring(1);
		}else if(lowCase.startsWith(StringUtil.BOOL_TYPE_GET_PREFIX) && attriubteName.length() > StringUtil.BOOL_TYPE_GET_PREFIX.length()){
			attriubteName = attriubteName.substring(StringUtil.BOOL_TYPE_GET_PREFIX.length());
			lowCase = attriubteName.toLowerCase();
			attriubteName = lowCase.substring(0, 1)+attriubteName.substring(1);
		}
		
		return attriubteName;
	}
	
	public static String getPageEncoding(IStructuredDocument sdoc){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			// JSP_DIRECTIVE_NAME regions are directives such as <%@ page ... %>; the first
			// pageEncoding found in document order is returned, or null.
			if(regionType.equals("JSP_DIRECTIVE_NAME")){
				ITextRegionList regions=region.getRegions();
				String regionText=region.getFullText();
				for(int i=0;i<regions.size();i++){
					ITextRegion textRegion=regions.get(i);
					if(textRegion instanceof AttributeNameRegion){
						AttributeNameRegion nameRegion=(AttributeNameRegion)textRegion;
						String name=regionText.substring(nameRegion.getStart(),nameRegion.getEnd());
						if(name.equalsIgnoreCase("pageEncoding")){
							// The value is taken from the sub-region two places after the name,
							// skipping the '=' between them.
							ITextRegion textRegion2=regions.get(i+2);
							if(textRegion2 instanceof AttributeValueRegion){
								AttributeValueRegion valueRegion=(AttributeValueRegion)textRegion2;
								String value=regionText.substring(valueRegion.getStart(),valueRegion.getEnd());
								// Quotes and all white space are removed, so pageEncoding=" UTF-8
								// " gives "UTF-8".
								value=value.replaceAll("\"","");
								value=value.replaceAll("'","");
								value=deleteAllWhiteSpaceInString(value);
								return value;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	public static String getCharset(IStructuredDocument sdoc){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		String tempCharset1=null;
		String tempCharset2=null;
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			
			// Reads the JSP pageEncoding attribute, not a META tag, and once a value is found
			// later directives are skipped; the result is the same value getPageEncoding returns.
			if(regionType.equals("JSP_DIRECTIVE_NAME")&&tempCharset1==null){
				ITextRegionList regions=region.getRegions();
				String regionText=region.getFullText();
				for(int i=0;i<regions.size();i++){
					ITextRegion textRegion=regions.get(i);
					if(textRegion instanceof AttributeNameRegion){
						AttributeNameRegion nameRegion=(AttributeNameRegion)textRegion;
						String name=regionText.substring(nameRegion.getStart(),nameRegion.getEnd());
						if(name.equalsIgnoreCase("pageEncoding")){
							ITextRegion textRegion2=regions.get(i+2);
							if(textRegion2 instanceof AttributeValueRegion){
								AttributeValueRegion valueRegion=(AttributeValueRegion)textRegion2;
								String value=regionText.substring(valueRegion.getStart(),valueRegion.getEnd());
								value=value.replaceAll("\"","");
								value=value.replaceAll("'","");
								value=deleteAllWhiteSpaceInString(value);
								tempCharset1=value;
							}
						}
					}
				}
			}
		}
		return tempCharset1;
	}
	
	public static boolean setCharset(IStructuredDocument sdoc,String charset){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		boolean isInsideHead=false;
		boolean isBeforeHeadStart=true;
		// For charset "UTF-8" this yields <META HTTP-EQUIV="CONTENT-TYPE" CONTENT="text/html;
		// charset=UTF-8">.
		String metaCharsetElementText="<META HTTP-EQUIV=\"CONTENT-TYPE\" CONTENT=\"text/html; charset="+charset+"\">";
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			if(regionType.equals("XML_TAG_NAME")){
				// getTagName2 also matches end tags. The first HEAD seen opens the head. The next
				// one, normally "</HEAD>", is where the META is inserted if no charset META came
				// before it.
				if(getTagName2(region).equalsIgnoreCase(HEAD)){
					if(isBeforeHeadStart){
						isInsideHead=true;
						isBeforeHeadStart=false;
					}
					else{
						try {
							sdoc.replace(region.getStart(),0,metaCharsetElementText);
						} catch (BadLocationException e1) {
							e1.printStackTrace();
						}
						return true;
					}
				}
				else if(isInsideHead&&getTagName2(region).equalsIgnoreCase("meta")&&getCharset(region)!=null){
					try {
						sdoc.replace(region.getStart(),region.getLength(),metaCharsetElementText);
						return true;
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		// Reached only when no HEAD tag pair and no charset META inside a head were found.
		return false;
	}
	
	
	public static String getCharset(IStructuredDocumentRegion region){
		String regionText=region.getFullText();
		ITextRegionList regions=region.getRegions();
		for(int i=0;i<regions.size();i++){
			ITextRegion textRegion=regions.get(i);
			if(textRegion instanceof AttributeNameRegion){
				AttributeNameRegion nameRegion=(AttributeNameRegion)textRegion;
				String name=regionText.substring(nameRegion.getStart(),nameRegion.getEnd());
				// Looks at a content or contentType attribute, the form used by a META tag and by
				// a JSP page directive.
				if(name.equalsIgnoreCase("content")||name.equalsIgnoreCase("contentType")){
					ITextRegion textRegion2=regions.get(i+2);
					if(textRegion2 instanceof AttributeValueRegion){
						AttributeValueRegion valueRegion=(AttributeValueRegion)textRegion2;
						String value=regionText.substring(valueRegion.getStart(),valueRegion.getEnd());
						value=value.replaceAll("\"","");
						value=value.replaceAll("'","");
						value=deleteAllWhiteSpaceInString(value);
						String value2=value.toLowerCase();
						// "charset=" is searched in a lower-case copy but the result is cut from
						// the original, keeping its case. For CONTENT="text/html;
						// charset=Shift_JIS" the value becomes "text/html;charset=Shift_JIS", the
						// marker sits at 10, start is 18, no ';' follows, and "Shift_JIS" is
						// returned.
						int start=value2.indexOf("charset=");
						if(start>=0){
							start=start+"charset=".length();
							value2=value2.substring(start);
							int end=value2.indexOf(";");
							if(end<0){
								end=value2.length();
							}
							String result=value.substring(start,start+end);
							return result;
						}
					}
				}
			}
		}
		// null when no such attribute exists or it carries no "charset=".
		return null;
	}
	
	
	/**
	 * Value of the first attribute matching propertyName in any case, with quote characters
	 * removed but white space kept; null if absent.
	 */
	public static String getPropertyValue(IStructuredDocumentRegion region,String propertyName){
		String regionText=region.getFullText();
		ITextRegionList regions=region.getRegions();
		for(int i=0;i<regions.size();i++){
			ITextRegion textRegion=regions.get(i);
			if(textRegion instanceof AttributeNameRegion){
				AttributeNameRegion nameRegion=(AttributeNameRegion)textRegion;
				String name=regionText.substring(nameRegion.getStart(),nameRegion.getEnd());
				if(name.equalsIgnoreCase(propertyName)){
					ITextRegion textRegion2=regions.get(i+2);
					if(textRegion2 instanceof AttributeValueRegion){
						AttributeValueRegion valueRegion=(AttributeValueRegion)textRegion2;
						String value=regionText.substring(valueRegion.getStart(),valueRegion.getEnd());
						value=value.replaceAll("\"","");
						value=value.replaceAll("'","");
						return value;
					}
				}
			}
		}
		return null;
	}
	
	
	
	
	public static void setPageEncoding(IStructuredDocument sdoc,String pageEncoding){
		IStructuredDocumentRegionList regionList=sdoc.getRegionList();
		Enumeration e=regionList.elements();
		while(e.hasMoreElements()){
			IStructuredDocumentRegion region=(IStructuredDocumentRegion)e.nextElement();
			String regionType=region.getType();
			// Each page directive is visited; break only ends the attribute loop of the current
			// directive, so later directives with pageEncoding are rewritten too.
			if(regionType.equals("JSP_DIRECTIVE_NAME")){
				ITextRegionList regions=region.getRegions();
				String regionText=region.getFullText();  
				for(int i=0;i<regions.size();i++){
					ITextRegion textRegion=regions.get(i);
					if(textRegion instanceof AttributeNameRegion){
						AttributeNameRegion nameRegion=(AttributeNameRegion)textRegion;
						String name=regionText.substring(nameRegion.getStart(),nameRegion.getEnd());
						if(name.equalsIgnoreCase("pageEncoding")){
							ITextRegion textRegion2=regions.get(i+2);
							if(textRegion2 instanceof AttributeValueRegion){
								AttributeValueRegion valueRegion=(AttributeValueRegion)textRegion2;
								regionText.substring(valueRegion.getStart(),valueRegion.getEnd());
								try {
									// The absolute offset is the directive's start plus the
									// value's relative start; the value is replaced by the new
									// encoding in double quotes, e.g. pageEncoding="UTF-8".
									sdoc.replace(region.getStart()+valueRegion.getStart(),valueRegion.getLength(),"\""+pageEncoding+"\"");
								} catch (BadLocationException e1) {
									e1.printStackTrace();
								}
								break;
							}
						}
					}
				}
			}
		}		
	}
	
	
	//JSP標準タグのプレフィックスをjspに置き換える
	
	public static String getSourcePrefix(String insertTag){
		String tagName="";
		String newTag;
		String jspTag;
		String last;
		// Only a tag whose name after the first ':' is followed by a space is checked;
		// "<imtag:include page=\"a.jsp\"/>" becomes "<jsp:include page=\"a.jsp\"/>", while
		// "<imtag:include/>" and names not in JSP20Namespaces come back unchanged.
		if(insertTag.indexOf(":")!=-1){
			tagName=insertTag.substring(insertTag.indexOf(":")+1);
			if(tagName.indexOf(" ")!=-1){
				tagName=tagName.substring(0,tagName.indexOf(" "));
				for(int i=0;i<JSP20Namespaces.length;i++){
					jspTag=JSP20Namespaces[i];
					jspTag=jspTag.substring(jspTag.indexOf(":")+1);
					if(tagName.equals(jspTag)){
						last=insertTag.substring(insertTag.indexOf(":"));
						newTag="<jsp"+last;
						return newTag;
					}
				}
			}
			
		}
		return insertTag;
	}
	
	//パスから相対パスの数をもらう
	
	public static int getPathRelativeNumber(String path){
		int ret = 0;
		// Counts non-overlapping ".." occurrences: "../../img/a.gif" gives 2.
		if(path.indexOf("..")==-1){
			return ret;
		}
		String newPath=path;
		while(newPath.indexOf("..")!=-1){
			newPath=newPath.substring(newPath.indexOf("..")+2);
			ret=ret+1;
		}		
		return ret;		
	}
	
	
	public static String getAbsolutePath(String path){
		String absolutePath=path;
		// Drops everything through the last "../": "../../img/a.gif" gives "img/a.gif"; a path
		// without "../" is returned as is.
		if(path.indexOf("../")!=-1){
			absolutePath=path.substring(path.lastIndexOf("../")+3);
		}  		
		return absolutePath;
	}
	
	
	
	
	/**
	 * 引数で渡されたリージョンに対して、属性値を適切に引用符で囲む
	 */
	public static String addQuotations(IStructuredDocumentRegion region) {
		// Rebuilds the region's full text sub-region by sub-region; sub-region offsets are
		// relative to this text.
		String text = region.getFullText();   
		ITextRegionList regions = region.getRegions();
		StringBuffer newText = new StringBuffer();
		for(int i = 0; i < regions.size(); i++) {
			ITextRegion textRegion = regions.get(i);
			if(textRegion instanceof TagNameRegion) {
				TagNameRegion nameRegion = (TagNameRegion) textRegion;
				String value = text.substring(nameRegion.getStart(), nameRegion.getEnd());
				// Tag names are lower-cased here; addQuotationsNotToLowerCase keeps their case.
				value = value.toLowerCase();
				newText.append(value);
			} else if (textRegion instanceof AttributeValueRegion) {
				AttributeValueRegion valueRegion = (AttributeValueRegion) textRegion;
				String value = text.substring(valueRegion.getStart(), valueRegion.getEnd());
				if (!value.startsWith("\"")) {
					value = "\"" + value;
				}
				// Inserts a closing quote just after the value's last non-white-space character,
				// keeping trailing white space after it: for <INPUT value=abc > the value "abc "
				// becomes "\"abc\" ", and the whole tag becomes <input value="abc" >.
				if (text.charAt(valueRegion.getTextEnd() - 1) != '"') {
					value = value.substring(0, valueRegion.getTextEnd() - valueRegion.getStart() + 1) + "\"" + value.substring(valueRegion.getTextEnd() + 1 - valueRegion.getStart());
				}
				newText.append(value);
			} else {
				String value = text.substring(textRegion.getStart(),
						textRegion.getEnd());
				newText.append(value);
			}
		}
		return newText.toString();
	}
	
	/**
	 * 引数で渡されたリージョンに対して、属性値を適切に引用符で囲む
	 * 小文字に変換しない(主にメタ情報出力用)
	 */
	public static String addQuotationsNotToLowerCase(IStructuredDocumentRegion region) {
		// Same rebuild as addQuotations except that the tag name keeps its case; setTagName
		// returns its result.
		String text = region.getFullText();   
		ITextRegionList regions = region.getRegions();
		StringBuffer newText = new StringBuffer();
		for(int i = 0; i < regions.size(); i++) {
			ITextRegion textRegion = regions.get(i);
			if(textRegion instanceof TagNameRegion) {
				TagNameRegion nameRegion = (TagNameRegion) textRegion;
				String value = text.substring(nameRegion.getStart(), nameRegion.getEnd());
				newText.append(value);
			} else if (textRegion instanceof AttributeValueRegion) {
				AttributeValueRegion valueRegion = (AttributeValueRegion) textRegion;
				String value = text.substring(valueRegion.getStart(), valueRegion.getEnd());
				if (!value.startsWith("\"")) {
					value = "\"" + value;
				}
				if (text.charAt(valueRegion.getTextEnd() - 1) != '"') {
					value = value.substring(0, valueRegion.getTextEnd() - valueRegion.getStart() + 1) + "\"" + value.substring(valueRegion.getTextEnd() + 1 - valueRegion.getStart());
				}
				newText.append(value);
			} else {
				String value = text.substring(textRegion.getStart(),
						textRegion.getEnd());
				newText.append(value);
			}
		}
		return newText.toString();
	}
	
	
	/**
	 * 引数で渡された文字列内の特殊文字
	 * を任意の文字列に変換する。
	 */
	public static String replaceAllChar(String text, char replacedChar, String newStr) {
		// Replaces each occurrence of one character with a string: ("a<b", '<', "&lt;") gives
		// "a&lt;b".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != replacedChar) {
				buffer.append(text.charAt(i));
			} else {
				buffer.append(newStr);
			}
		}
		return buffer.toString();
	}
	
	/** 利用可能なエンコーディングか確認
	 * @param endcoding
	 * @return true 使用可  false　使用不可
	 */
	public static boolean isAvaliabelEncoding(String endcoding) {
		// null gives false; a syntactically illegal name makes Charset.isSupported throw
		// IllegalCharsetNameException instead of returning false.
		return 	(endcoding == null) ? false : Charset.isSupported(endcoding)?true:false;
	}
	
	public static boolean isImartTag(String tagName) {
	    // Case-sensitive prefix checks; "imart" already covers "imarttag" and "imartj2ee", and
	    // "jsp" also matches names such as "jspx:x". The non-short-circuit | runs every startsWith
	    // call, and a null name throws NullPointerException.
	    boolean result = tagName.startsWith("imart")
								| tagName.startsWith("imarttag")
								| tagName.startsWith("imartj2ee")
								| tagName.startsWith("imtag")
								| tagName.startsWith("jsp")
								| tagName.startsWith("workflow")
								| tagName.startsWith("imchart");

	    return result;
	}
}
