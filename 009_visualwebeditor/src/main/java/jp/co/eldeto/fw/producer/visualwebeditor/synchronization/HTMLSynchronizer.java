/*
 * Prepares the browser model's HTML for the visual view and partly undoes that preparation.
 * addAdditionalContent rewrites the text so that unprefixed script tags and hidden inputs become
 * prefixed custom tags. It then makes sure a HEAD element exists, resets the xmlns:IMTAG attribute
 * on the root, and inserts import instructions, a form style and script tags at the start of the
 * head. removeAdditionalContent turns the prefixed tags back into script and input tags and
 * deletes every processing-instruction node. Both methods act on the model returned by
 * getBrowser().
 */
package jp.co.eldeto.fw.producer.visualwebeditor.synchronization;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLEditorManager;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class HTMLSynchronizer extends AbstractSynchronizer {
	private SynchContainer container = new SynchContainer();
	/**
	 * CSS that draws a red dotted border around each form element; it is inserted into the head
	 * together with the scripts.
	 */
	private static String formStyle = "<style>form{border: 1px dotted;border-color: red;}</style>";
	
	private IStructuredModel browserModelForFormat;
	
	public HTMLSynchronizer(HTMLEditorManager manager){
    	super(manager);
    }

	public void addAdditionalContent(){
		
		IDOMModel sourceModel = (IDOMModel)getBrowser().getModel();
		setNSForElement(sourceModel.getStructuredDocument());
		
		// The DOM is read after setNSForElement has replaced the whole text, so it reflects the
		// rewritten tags.
		IDOMDocument document = sourceModel.getDocument();		
    	Element root = document.getDocumentElement();
    	
		// HEADエランメントの存在をチェック
    	Element headElement = null;
    	NodeList nodeList = document.getElementsByTagName("HEAD");
    
        // HEADエランメントを取得
        if((nodeList == null)||(nodeList.getLength() == 0)) {
        	headElement = document.createElement("HEAD");
        	Text clcrElement = document.createTextNode("\r\n");
        	headElement.appendChild(clcrElement);
        	
        	root.insertBefore(headElement,root.getFirstChild());
        } else {
        	headElement = (Element) nodeList.item(0);            	
        }        

        //xmlns:IMTAG属性を付け直す
        String rootAttr = "xmlns:IMTAG";
        // Removing the attribute first drops any existing value, and the attribute is then added
        // back with a null value.
        root.removeAttribute(rootAttr);
        root.setAttribute(rootAttr, null);

		addHeadChildElement(document,headElement);
	
	}
	
	public void removeAdditionalContent(){
		IDOMModel sourceModel = (IDOMModel)getBrowser().getModel();
		IDOMDocument document = sourceModel.getDocument();		
		try {                  		
			
			removeNSForElement(sourceModel.getStructuredDocument());
			removeImportHTCForElement(document);

		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Rebuilds the whole text region by region, copying every region whose type is not
	 * XML_TAG_NAME unchanged. For a hidden input, the closing tag is appended because input has no
	 * end tag: <input type="hidden" name="a"> becomes <P:Hidden type="hidden"
	 * name="a"></P:Hidden>, where P is the value of getPrifix().
	 */
	protected void setNSForElement(IStructuredDocument document) {	
		IStructuredDocumentRegion region  = document.getFirstStructuredDocumentRegion();
		StringBuffer content =new StringBuffer();
		
		for(; region != null; region = region.getNext()) {
			if(!region.getType().equals("XML_TAG_NAME")){
				content.append(region.getFullText());
				continue;
			}
			
			String tagName = StringUtil.getTagName2(region);
			int i = tagName.indexOf(":");
			if(i<0){
				if(tagName.equalsIgnoreCase("script")){
					String tagContent = document.get().substring(
							region.getStartOffset(), region.getEndOffset());
					// replaceFirst changes the first match in the tag text, which is the name
					// right after the opening bracket.
					tagContent = tagContent.replaceFirst(tagName, StringUtil.getPrifix()+":script");
					content.append(tagContent);
				} else if(tagName.equalsIgnoreCase("input")){
					String type = StringUtil.getPropertyValue(region, "type");
					if(type!=null&&type.trim().equalsIgnoreCase("hidden")){
						String tagContent = document.get().substring(
								region.getStartOffset(), region.getEndOffset());
						tagContent = tagContent.replaceFirst(tagName, StringUtil.getPrifix()+":Hidden");
						tagContent +="</"+StringUtil.getPrifix()+":Hidden"+">";
						content.append(tagContent);
					}else{
						content.append(region.getFullText());						
					}
				}else{
					content.append(region.getFullText());
				}
			} else{
				content.append(region.getFullText());
			}
		}	  
		// The whole document is replaced at once, so any offsets or regions taken before this call
		// are stale afterwards.
		document.set(content.toString());
	}
	
	private void addHeadChildElement(IDOMDocument document,Element headElement){
		//Import			
		String installURL=Util.getPluginOSPathString(VisualEditorPlugin.getDefault());
		String scriptHTCURL = new java.io.File(installURL+"/htc/javascript.htc").toURI().toString();
		String hiddenHTCURL = new java.io.File(installURL+"/htc/hidden.htc").toURI().toString();
		String importStr ="<?import namespace = \""+StringUtil.getPrifix()+"\" implementation = \""+scriptHTCURL+"\">";
		importStr += "<?import namespace = \""+StringUtil.getPrifix()+"\" implementation = \""+hiddenHTCURL+"\">";
		
		// End offset of the head start tag, so that content is inserted just inside the HEAD
		// element.
		int headStartEnd = ((ElementImpl)headElement).getStartEndOffset();
		
		//eldeto javascript
		String commonJSURL=installURL+"/js/common.js";
		String commonJSHtml =formStyle+"<script type=\"text/javascript\" src=\""+commonJSURL+"\"></script>";
		// Exposes the plugin install path to page scripts through the global variable
		// eldeto_jsplugIn.
		commonJSHtml += "<script type=\"text/javascript\"> var eldeto_jsplugIn =\""+installURL+"\";";
		commonJSHtml += "</script>";
		try {
			document.getStructuredDocument().replace(headStartEnd, 0, commonJSHtml);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
		try {
			// Both inserts use the same offset with zero length, so this second insert lands in
			// front of the first; the import instructions therefore come before the style and
			// script tags in the head.
			document.getStructuredDocument().replace(headStartEnd, 0, importStr);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reverses setNSForElement: any prefixed tag whose local name is script becomes script, and
	 * P:Hidden becomes input. Every other tag, prefixed or not, is rebuilt through addQuotations.
	 */
	protected void removeNSForElement(IStructuredDocument document) {
		IStructuredDocumentRegion region = document.getFirstStructuredDocumentRegion();
		StringBuffer content = new StringBuffer();
		for(; region != null; region = region.getNext()) {
			
			if(!region.getType().equals("XML_TAG_NAME")){
				content.append(region.getFullText());
				continue;
			}

			String tagName = StringUtil.getTagName2(region);
			
			int i = tagName.indexOf(":");
			if(i<0){
				content.append(StringUtil.addQuotations(region));
				continue;
			}
			
			if(tagName.substring(i+1).equalsIgnoreCase("script")){
				String tagContent = StringUtil.addQuotations(region);
				// The tag name is matched without regard to case; attribute values are kept as
				// they are.
				String newtagContent = tagContent.replaceFirst("(?i)" + tagName, "script");
				content.append(newtagContent);
			} else if(tagName.equalsIgnoreCase(StringUtil.getPrifix() + ":Hidden")){
				String tagContent = StringUtil.addQuotations(region);
				String newtagContent = tagContent.replaceFirst("(?i)" + tagName, "input");
				content.append(newtagContent);
				//去掉Hidden标签的结束标签
				region=region.getNext();
			}else{
				content.append(StringUtil.addQuotations(region));
				continue;
			}				
		}
		document.set(content.toString());
	}
	
	private void removeImportHTCForElement(IDOMDocument document){
		// Walks every node in the document and removes each processing instruction, wherever it
		// sits in the tree.
		NodeIterator it = ((DocumentImpl)document).createNodeIterator(document,NodeFilter.SHOW_ALL,null,false);
		Node node = null; 
		
		while((node =it.nextNode())!=null){
			if(node.getNodeType()==Node.PROCESSING_INSTRUCTION_NODE){
				node.getParentNode().removeChild(node);
			}				
		}
	}

	/**
	 * Returns the same browser model that the add and remove methods edit.
	 */
	public IStructuredModel getModelForFormat() {
		return getBrowser().getModel();
	}		
}
