package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

/**
 * The prefixes build script snippets that paste HTML at the current selection. Each prefix opens a
 * string literal with either " or ', and it must be paired with the tail that closes that same
 * quote.
 */
public final class TagUtil {
	public final static String buttonPrex = "var ss=document.selection.createRange(); ss.pasteHTML( \"<input  ";
	public final static String listPrex = "var ss=document.selection.createRange(); ss.pasteHTML( \"<select  ";
	/**
	 * \\\" in Java becomes \" in the script, an escaped quote inside the single-quoted literal.
	 */
	public final static String formPrex = "var ss=document.selection.createRange(); ss.pasteHTML( '<FORM  style=\\\"border: 1px solid dotted;border-color: red; \\\" ";
	public final static String textareaPrex = "var ss=document.selection.createRange(); ss.pasteHTML( '<textarea   ";
	public final static String cssLinkPrex = "<LINK REL=\"stylesheet\" TYPE=\"text/css\"   HREF=\"file:///";
	public final static String cssFilePrex = "var ss=document.selection.createRange(); ss.pasteHTML( ' ";	
	
	public final static String cssLinkTail="\">";
	public final static String cssFileTail ="')";
	public final static String tagTail = " > \"); ";
	public final static String tagTail_form = "' ); ";
	/**
	 * for html button tag 
	 * @param type -button type
	 * @param attr -button attribute
	 * @return String -button html tag
	 * @see insertButton(String,StringBuffer)
	 */
	public static String insertButton(String type, String attr) {
		String strTag = buttonPrex;
		// The type value is unquoted, and attr follows it directly, so attr needs its own leading
		// space. Neither attr nor type may contain a double quote, because that would end the
		// script string early.
		strTag += " type = "+type;

		
		if (attr == null || attr.equals(""))
			strTag += tagTail;
		else
			strTag += attr + tagTail;

		return strTag;
	}
	
	/**
	 * for html button tag 
	 * @param type -button type
	 * @param attr -button attribute
	 * @return String -button html tag
	 * @see insertButton(String,String)
	 */
	public static String insertButton(String type, StringBuffer attr) {
		// A null StringBuffer throws.
		return insertButton(type,attr.toString());
	}
	
	/**
	 * for html table tag 
	 * @param html -table html tag
	 * @return String 
	 */
	public static String insertTable(String html) {
		return html;
	}
	
	
	/**
	 * for html list tag 
	 * @param attr -list attribute
	 * @return String -list html tag
	 */
	public static String insertList(String attr) {

		String strTag = listPrex;
		if (attr == null || attr.equals(""))
			strTag += " </select" + tagTail;
		else
			strTag += attr + " </select" + tagTail;

		return strTag;
	}
	
	/**
	 * for html FORM tag 
	 * @param attr -form attribute
	 * @return String -form html tag
	 */
	public static String insertForm(String attr) {

		String strTag = formPrex;
		// Form and textarea open with a single quote, so they close with tagTail_form; attr must
		// not contain a single quote.
		if (attr == null || attr.equals(""))
			strTag += " </FORM>" + tagTail_form;
		else
			strTag += attr + "</FORM>" + tagTail_form;

		return strTag;
	}
	
	/**
	 * for html Textarea tag 
	 * @param attr -textarea attribute
	 * @return String -textarea html tag
	 */
	public static String insertTextArea(String attr) {

		String strTag = textareaPrex;
		if (attr == null || attr.equals(""))
			strTag += " </textarea>"+tagTail_form;
		else
			strTag += attr + "</textarea>"+tagTail_form;

		return strTag;
	}
	
	/**
	 * for html css link tag 
	 * @param attr -css path
	 * @return String -css html tag
	 */
	public static String addCssLink(String attr) {
		String strTag = cssLinkPrex;
		strTag += attr;
		strTag +=cssLinkTail ; 
		return strTag;
	}
	/**
	 * for inserting css file content 
	 * @param attr -css file html tag
	 * @return String -css html tag
	 */	
	public static String insertCssFile(String attr) {		
		String strTag = cssFilePrex;
		strTag +=attr;
		// Closes the single quote opened by cssFilePrex; attr must not contain a single quote.
		strTag +="')";
		return strTag;
	}
}
