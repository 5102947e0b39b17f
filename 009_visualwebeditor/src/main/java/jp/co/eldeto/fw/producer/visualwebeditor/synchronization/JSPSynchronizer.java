/*
 * Converts a JSP page into HTML that the visual editor's browser can render, and converts it back
 * again. addAdditionalContent rewrites the browser model's text with setNSForElement and makes
 * sure a HEAD element exists. It then sets the namespace attribute on the root and inserts the HTC
 * import instructions, meta tag, styles and scripts after the HEAD start tag.
 * removeAdditionalContent undoes this with removeNSForElement and by deleting every processing
 * instruction. Both passes share one SynchContainer: setNSForElement records the original spelling
 * of non-imart prefixed tag names, and removeNSForElement reads them back, so the forward pass
 * must run before the reverse pass can restore them.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.synchronization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

public class JSPSynchronizer extends AbstractSynchronizer {

	/**
	 * Shared by both passes for the life of this synchronizer: it caches the HTC import strings
	 * built in addHeadChildElement and maps upper-cased tag names to the spelling they had in the
	 * JSP.
	 */
	private SynchContainer container ;

	/**
	 * Inserted into HEAD by addCommonScript so forms are outlined in the rendered page.
	 */
	private static String formStyle = "<style>form{border: 1px solid dotted;border-color: red;}</style>"; //form过滤器样式


	/**
	 * Left open after charset=; addCommonScript appends charsetString and then the closing quote
	 * and bracket.
	 */
	private static String METE_TYPE = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=";

	private String charsetString = "";


	/**
	 * Created on first use by getModelForFormat and reused on every later call.
	 */
	private IStructuredModel browserModelForFormat;


	/**
	 * HTCImport用StringBuffer
	 */
	private StringBuffer htcBuffer = new StringBuffer();



	/**
	 * @param manager
	 */
	public JSPSynchronizer(JSPEditorManager manager) {
		super(manager);

		container = new SynchContainer() ;
	}


	//判断是否在前面添加JSP标签
	private Element aboutToAppend(Element element){

		// Puts the jsp prefix on the element's start tag text and, when one is found, on its
		// matching end tag. An element with no start tag region in the text only gets the DOM
		// prefix.
		ElementImpl element2 = (ElementImpl) element ;

		IStructuredDocumentRegion tagRegion = element2.getStartStructuredDocumentRegion() ;
		if(tagRegion == null){
			element.setPrefix("jsp");
			return element ;
		}
		StringUtil.setPrefix(tagRegion , "jsp") ;
		//结束标签
		IStructuredDocumentRegion endTagRegion =
			StringUtil.findNextTagIncludeEndTag(tagRegion , element.getTagName()) ;

		if(endTagRegion != null)
			StringUtil.setPrefix(endTagRegion , "jsp") ;

		//因为文档有改变，所以重新获取
		NodeList elementList =
			element.getOwnerDocument().getElementsByTagName(StringUtil.getTagName(tagRegion)) ;
		// Returns the first element in the document with the new tag name, which is the element
		// passed in only if no earlier element has that name.
		element = (Element) elementList.item(0) ;

		return element ;
	}

	//去掉前面添加的JSP标签前缀
	private Element appended(Element element){

		// Mirror of aboutToAppend: clears the prefix from the start tag text and from the matching
		// end tag text.
		ElementImpl element2 = (ElementImpl) element ;

		IStructuredDocumentRegion tagRegion = element2.getStartStructuredDocumentRegion() ;
		if(tagRegion == null){
			element.setPrefix(null);
			return element ;
		}
		StringUtil.setPrefix(tagRegion , null) ;

		//结束标签
		IStructuredDocumentRegion endTagRegion =
			StringUtil.findNextTagIncludeEndTag(tagRegion , element.getTagName()) ;

		if(endTagRegion != null)
			StringUtil.setPrefix(endTagRegion , null) ;

		//因为文档有改变，所以重新获取
		NodeList elementList =
			element.getOwnerDocument().getElementsByTagName(StringUtil.getTagName(tagRegion)) ;
		// As in aboutToAppend, the first element with that name in the whole document is returned.
		element = (Element) elementList.item(0) ;

		return element ;
	}




	@Override
	public void addAdditionalContent() {

		// setNSForElement replaces the whole text, so the DOM document and its root are fetched
		// only after it has run.
		IDOMModel sourceModel = (IDOMModel)getBrowser().getModel() ;


		//更改将Tag&Attribute对应到Namespace
		setNSForElement(sourceModel.getStructuredDocument() ,
				ActionsFactory.getTagNameList()) ;

		//HTML文档
		IDOMDocument document = sourceModel.getDocument() ;

		//根
		Element root = document.getDocumentElement() ;

		Element headElement = null ;

		//找HEAD本素
		NodeList headList = document.getElementsByTagName("HEAD") ;
		//没有HEAD
		if(headList == null || headList.getLength() == 0){
			//新建一个头
			headElement = document.createElement("HEAD") ;
			//放东西进去
			Text clcrElement = document.createTextNode("\r\n") ;
			// A line break goes inside the new HEAD, which is then placed before the root's first
			// child; on an empty root, insertBefore with a null reference child appends it
			// instead.
			headElement.appendChild(clcrElement) ;
			//在当前第一本素前添加
			root.insertBefore(headElement , root.getFirstChild()) ;
		}
		else{
			// When there are several HEAD elements, only the first is used.
			headElement = (Element) headList.item(0) ;
		}

		/**
		 * 更改标签nameSpace 的逻辑
		 * 如果根标签有属性, 则先去掉，然后添加如下的所有NameSpace
		 */
		String rootAttr = "xmlns:jsp " +
						   "xmlns:imart " +
						   "xmlns:imarttag " +
						   "xmlns:imartj2ee " +
						   "xmlns:workflow " +
						   "xmlns:imtag " +
						   "xmlns:imchart ";
		// The attribute name is the whole space-separated string; it is removed only when the root
		// has attributes of any kind, and is then set again.
		if( root.getAttributes().getLength() > 0 ){
			root.removeAttribute( rootAttr );
		}
		root.setAttribute( rootAttr , null );


		//添加HEAD下面的一些内容
		addHeadChildElement(document, headElement) ;


	}



	@Override
	public void removeAdditionalContent() {

		//获取Jsp的文档Model
		IDOMModel sourceModel = (IDOMModel)getBrowser().getModel() ;
		//去掉xmlns
		try{

			//Jsp文档的内容
			IStructuredDocument sdocument = sourceModel.getStructuredDocument();

			// Text pass first, DOM pass second: removeNSForElement rebuilds the whole text, so the
			// document fetched next reflects the rebuilt text.
			removeNSForElement(sdocument ,
					StringUtil.JSP20Namespaces) ;

			IDOMDocument document = sourceModel.getDocument() ;

			//去掉前面导入的htc文件
			removeImportHTCForElement(document) ;
		}catch(Exception e){
			// Any exception ends the reverse pass here; text already set by removeNSForElement
			// stays as it is.
			e.printStackTrace() ;
		}
	}

	/**
	 * Builds the HTC import text once and caches it in htcBuffer. Later calls reuse the buffer
	 * unchanged, so visibility settings from the properties file only count while the buffer is
	 * empty. The imports, then the common head content, are inserted right after the HEAD start
	 * tag.
	 */
	protected void addHeadChildElement(IDOMDocument document , Element headElement) {

		String htcURL = null ;

		String htcPrefix = null ;

		String importStr = null ;

		String[] tagNameArray = ActionsFactory.getTagNameArray() ;

		//为空时
		if(htcBuffer == null || htcBuffer.length() <= 0){

			//属性
			PreferenceStore store = null ;

			try{
				IPath path =
					Util.getPluginOSPath(VisualEditorPlugin.getDefault())
						.append("tagVisiable.properties") ;

				// Without the properties file, store stays null and every non-empty import is kept
				// on the first build.
				if(path.toFile().exists()){
					store = new PreferenceStore(path.toString()) ;
					//装载
					store.load();
				}

				//如果为空
				if(container.getHTCImportList() == null){
					//所有的ImportList

					//路径
					List renderList = ActionsFactory.getRenderPathList() ;
					//Tag的Prefix
					List tagPrefixList = ActionsFactory.getTagPrefixList() ;
					List list = new ArrayList();
					// renderList, tagPrefixList and tagNameArray are read by the same index, so
					// entry i of each must describe the same tag set. Example: render path
					// /a/b.htc with prefix imart gives <?import namespace = "imart" implementation
					// = "file:/a/b.htc">.
					for(int i = 0 ; i < renderList.size() ; i ++){
						if(renderList.get(i) != null){
							htcURL= new java.io.File((String)renderList.get(i)).toURI().toString() ;
							htcPrefix = (String) tagPrefixList.get(i) ;
							importStr =
								"<?import namespace = \"" + htcPrefix + "\" implementation = \"" + htcURL + "\">" ;
						}else{
							// The empty string keeps each list position aligned with its index.
							importStr = "" ;
						}
						list.add(importStr)  ;
						try{
							// PreferenceStore.getBoolean returns false for a key the properties
							// file lacks, so tags with no key are hidden.
							if(store == null || store.getBoolean(tagNameArray[i])){
								//如果需要显示
								htcBuffer.append(importStr) ;
							}
						}catch(NullPointerException e){} //为了读取Template的时候查找空指针异常

					}
					// The full list, hidden entries included, is cached so that later calls can
					// filter it again.
					container.setHTCImportList(list);
				}
				else{
					// Reuses the cached strings and filters them with the same visibility keys.
					List importList = container.getHTCImportList() ;
					for(int i = 0 ; i < importList.size() ; i ++){
						try{
							if(store.getBoolean(tagNameArray[i]))

								htcBuffer.append((String)importList.get(i)) ;
						}catch(NullPointerException e){}//为了读取Template的时候查找空指针异常
					}
				}


			}catch(Exception e){
				// Errors are logged, and whatever was appended to htcBuffer so far is still
				// inserted below.
				e.printStackTrace() ;
				VisualEditorPlugin.getDefault().log(e) ;
			}
		}

		// getStartEndOffset is the offset just past the HEAD start tag; a zero-length replace
		// there inserts text without removing any.
		int headStartEnd = ((ElementImpl) headElement).getStartEndOffset() ;
		try {
			document.getStructuredDocument()
					.replace(
					headStartEnd
					, 0 ,
					htcBuffer.toString());
		} catch (BadLocationException e) {
			e.printStackTrace() ;
		}

		addCommonScript(document , headElement) ;

	}

	private void moveContent(IDOMDocument document) {
	}

	/**
	 * The block is inserted at the HEAD start tag end, the same offset addHeadChildElement used
	 * for the HTC imports; while that offset stays the same, this block lands ahead of those
	 * imports.
	 */
	private void addCommonScript(IDOMDocument document , Element headElement) {

		String pluginURL =
			Util.getPluginOSPathString(VisualEditorPlugin.getDefault()) ;

		String commonJSURL = pluginURL + "/js/common.js" ;

		int headStartEnd =
			((ElementImpl) headElement).getStartEndOffset() ;


		// Order in HEAD: meta charset, the form outline style, the design CSS links, common.js,
		// then a script that sets eldeto_jsplugIn to the plugin path.
		String commonJSHtml = METE_TYPE+charsetString
								+"\">"+ formStyle +getCssLinkString()
								+ "<script type=\"text/javascript\" src=\""
								+ commonJSURL + "\"></script>"	;

		// Makes the plugin path available to scripts in the page as a global variable, using the
		// same base as the common.js URL.
		commonJSHtml += "<script type=\"text/javascript\"> var eldeto_jsplugIn =\"" +pluginURL+"\";" ;
		commonJSHtml += "</script>" ;
		try {
			document.getStructuredDocument()
					.replace(
					headStartEnd
					, 0 ,
					commonJSHtml);
		} catch (BadLocationException e) {
			e.printStackTrace() ;
		}
	}

	/**
	 * Returns an empty string unless the JSP text in the text editor, not the browser model,
	 * contains an imarttag:imartDesignCss start tag. Otherwise it builds one stylesheet link per
	 * path from getDesignCsspath, each followed by the platform line separator.
	 */
	private String getCssLinkString(){
		String cssLink = "";
		IStructuredDocument sDoc=getTextEditor().getModel().getStructuredDocument();
		//定Library设定Cssque
		String tagName = "imarttag:imartDesignCss";
		IStructuredDocumentRegion region = StringUtil.getStartTagRegion(sDoc, tagName);
		if(region!=null){
			//取得全局的CSS
			String[] cssFiles = getDesignCsspath();

			for(int i=0; i<cssFiles.length;i++){
				cssLink+="<link rel='stylesheet'   type='text/css'  href ='"+cssFiles[i]+"'>"+System.getProperty("line.separator");
			}
		}
		return cssLink;
	}

	/**
	 * 取得全局设计画面的Cssquessの内容
	 * @return string CssquessのFile情報配列
	 */
	public String[] getDesignCsspath(){
		// Reads server path + /conf/system.xml and takes the text of the first
		// default-color-pattern-id. It returns the color-css-file entries of the first
		// color-pattern whose color-pattern-id matches that text, ignoring case, each prefixed
		// with server path + /doc/imart.
		ArrayList cssFileArray = new ArrayList();

		IProject project = Util.getProject(((IFileEditorInput)getTextEditor().getEditorInput()).getFile());
		IJavaProject proj = Util.getJavaProject(project) ;
		CoreProject.addNature(proj);
		CoreProject cProject = CoreProject.getCoreProject(proj);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//CreateserversPath
		String debugServerPath = cProject.getServerPath();
		String systemXmlPath = debugServerPath + "/conf/system.xml";
		String cssPath = "";
		try {
			//外部Entityを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(systemXmlPath);
			//DefaultColorsettings系のNode取得
			document.normalize();
			// Expects a default-color-pattern-id element with a text child; otherwise item(0) or
			// getFirstChild is null, and the NullPointerException is not one of the caught types.
			org.w3c.dom.NodeList defaultColorNodes = document.getElementsByTagName("default-color-pattern-id");
			//選択されたColorのNode
			String defaultColor = defaultColorNodes.item(0).getFirstChild().getNodeValue();

			//     color-pattern Nodeの取得
			org.w3c.dom.NodeList colorNodes = document.getElementsByTagName("color-pattern");
			for(int i = 0 ; i < colorNodes.getLength() ; i ++){
				org.w3c.dom.Element colorNode = (org.w3c.dom.Element)colorNodes.item(i);
				NodeList colorpatternList = colorNode.getElementsByTagName("color-pattern-id");
				String colorPattern = colorpatternList.item(0).getFirstChild().getNodeValue();
				//DefaultColorの判定
				if(colorPattern.equalsIgnoreCase(defaultColor)){
					//get color-css-file Node
					NodeList cssNodeList = colorNode.getElementsByTagName("color-css-file");
					for(int j=0;j<cssNodeList.getLength();j++){
						cssPath = cssNodeList.item(j).getFirstChild().getNodeValue();
						//Array内cssPath配列へ加入
						cssFileArray.add(cssPath);
					}
					// Only the first matching color pattern is used.
					break;
				}
			}
		} catch (IOException e) {
			// On a parse or I/O failure, the paths gathered so far, possibly none, are still
			// returned.
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		}

		//return String array
		String[] absolutePath = new String[cssFileArray.size()];
		// Example: server path /srv and color-css-file /css/blue.css give
		// /srv/doc/imart/css/blue.css.
		for(int i=0;i<cssFileArray.size();i++){
			//WebContextPath+CssquessのPath
			absolutePath[i]=debugServerPath+"/doc/imart"+cssFileArray.get(i);
		}

		return absolutePath;
	}
	/**
	 * 获の名前Jspに設定した値を比較して、用のTagにNamaSpaceを設定する
	 *
	 * @param document
	 * @param tagNames
	 */
	protected void setNSForElement(IStructuredDocument document,
			List tagNames) {

		//Regionを取得
		IStructuredDocumentRegion region = document.getFirstStructuredDocumentRegion();

		//保留Tag用
		StringBuffer contentNeedMove = new StringBuffer();

		//一時格納用
		StringBuffer content = new StringBuffer();

		//<html Tag前なのかどうかを判断する用のflag
		boolean isBeforeHTMLElement = true;

		// A document with no regions is left unchanged.
		if(region == null){
			return ;
		}

		// Rebuilds the text region by region into content and replaces the document with it at the
		// end. Before the html start tag only the DOCTYPE survives: other text, JSP comments and
		// other tags there are dropped. JSP directives are dropped everywhere.
		do {
			//マークアップ宣言の開始が来ると
			if(!region.getType().equals("XML_TAG_NAME")) { //、タグ名前ではない場合
				//<!DOCTYPE declare属性の場合
				if(!region.getType().equals("JSP_DIRECTIVE_NAME")){//JSP命令の名前
					if(region.getType().equals("XML_DOCTYPE_DECLARATION")) {
						content.append(region.getFullText());
					}else if(region.getType().equals("JSP_COMMENT_TEXT")) {//JSP注釈の内容
						//何もしない
					}else if(!isBeforeHTMLElement) {//、<htmlタグの後
						content.append(region.getFullText());
					}
				}

			}else{
				//取得Tag名
				String tagName = StringUtil.getTagName2(region);
				//Tagの<htmlの前の処理
				if(isBeforeHTMLElement && tagName.equalsIgnoreCase("html")){
					// Only the first html tag changes the flag; a later </html> falls through to
					// the plain copy for unprefixed tags.
					isBeforeHTMLElement = false;//False
					content.append(region.getFullText());//提出
					//保留Tagを追加
					content.append(contentNeedMove);
				}else if(!isBeforeHTMLElement){//<htmlタグの後の処理
					int i = tagName.indexOf(":");
					if(i<0){
						//获取Domの名前に、noNameSpaceタグの場合の処理
						if(tagName.equalsIgnoreCase("script")){//JSTAGの処理
							// Example: <script src="a.js"> becomes <P:SCRIPT src="a.js">, where P
							// is StringUtil.getPrifix(); replaceFirst hits the first occurrence of
							// the name, which is the name right after <.
							String tagContent = document.get()
												.substring(region.getStartOffset() , region.getEndOffset()) ;

							//如果是NoNameSpace标签, 将Tag名称高亮一下
							String newtagContent = tagContent.replaceFirst(tagName ,
									StringUtil.getPrifix()+":SCRIPT") ;

							content.append(newtagContent);
						}else if(tagName.equalsIgnoreCase("input")){
							String type = StringUtil.getPropertyValue(region,"type");
							if(type!=null&&type.trim().equalsIgnoreCase("hidden")){
								String tagContent = document.get()
														.substring(region.getStartOffset() , region.getEndOffset()) ;
								String newtagContent = tagContent.replaceFirst(tagName ,
										StringUtil.getPrifix()+":Hidden") ;

								// Hidden inputs get an explicit closing tag; removeNSForElement
								// skips the region that follows when it turns the tag back into
								// input.
								newtagContent += "</"+StringUtil.getPrifix()+":Hidden"+">";

								content.append(newtagContent);
							}else{
								content.append(region.getFullText());
							}
						}
						else{
							content.append(region.getFullText());
						}
					}
					else if (tagName.equalsIgnoreCase("imarttag:imartItemNameTd")
							|| tagName.equalsIgnoreCase("imarttag:imartInputTd")
							|| tagName.equalsIgnoreCase("imarttag:imartSelectTd")) {

						String tdTagContent = "";
						// Example: <imarttag:imartInputTd .../> becomes <td><imarttag:imartInputTd
						// .../></td>; removeNSForElement later drops such td wrappers.
						if (region.getLastRegion().getType().equals(
								"XML_EMPTY_TAG_CLOSE")) {// 当单标签的标准
							// <label:Label/>
							tdTagContent = region.getFullText();
							//添加TD标签的前后封装
							content.append("<td>" + tdTagContent + "</td>");
						} else {// 开始标签，到结束标签的整个结构
							// The non-empty form copies everything up to the end of the matching
							// end tag in one piece and moves region to that end tag, so regions
							// nested inside are not visited and converted again.
							IStructuredDocumentRegion endRegion = StringUtil
									.findNextTagIncludeEndTag(region, tagName);
							tdTagContent = document.get().substring(
									region.getStart(), endRegion.getEnd());

							//添加TD标签的前后封装
							content.append("<td>" + tdTagContent + "</td>");

							// 将region置到endRegion，为了步过标签中间的属性部分，sub-Tag部分
							region = endRegion;
						}
					} else {
						//不是imart标签时，记录原来的Tag名
						if(!StringUtil.isImartTag(tagName)){
							content.append(region.getFullText());
							// Keyed by the upper-cased name, so removeNSForElement can look it up
							// that way and restore the spelling written in the JSP.
							container.getTagNameMap().put(tagName.toUpperCase() , tagName) ;
						}
						else{
							content.append(region.getFullText());
						}
					}
				}
			}
		} while((region = region.getNext()) != null);

		// Replacing the whole text replaces the regions, so regions obtained before this call no
		// longer describe the document.
		document.set(content.toString());

	}

	/**
	 * Reverse of setNSForElement over the text: builds new text region by region and sets it at
	 * the end. Processing instructions such as the HTC imports are dropped, other non-tag text is
	 * copied, and tags are renamed back or rewritten through the StringUtil quotation helpers.
	 */
	protected void removeNSForElement(IStructuredDocument document , String[] tagNames) {

		//Regionを取得
		IStructuredDocumentRegion region = document.getFirstStructuredDocumentRegion();

		//一時格納用
		StringBuffer content = new StringBuffer();

		// Every region, starting with the first, is visited in turn.
		for(; region != null ; region = region.getNext()){
			//緊接着が<?xml&mark;という宣言の場合
			if(region.getType().equals("XML_PI_OPEN")){
				continue;
			}else if(!region.getType().equals("XML_TAG_NAME")){
				content.append(region.getFullText());
				continue;
			}else{

			  //タグ名を取得
			   String tagName = StringUtil.getTagName2(region);

			   int i = tagName.indexOf(":") ;

			   if(i >= 0){//存在するether

				   // The name is changed back to script; the tag text, attribute values included,
				   // keeps its case.
				   if(tagName.substring(i + 1).equalsIgnoreCase("script")){

					   String tagContent = StringUtil.addQuotationsNotToLowerCase(region) ;

					   // Example: <P:SCRIPT src="a.js"> gives <script src="a.js">; the (?i) flag
					   // and Pattern.quote make the match case-insensitive and treat the colon and
					   // name literally.
					   String newtagContent = tagContent.replaceFirst("(?i)" + Pattern.quote(tagName) ,
								"script") ;

					   content.append(newtagContent);
				   }else if(tagName.equalsIgnoreCase("imarttag:imartTitleBar")||tagName.equalsIgnoreCase("imtag:Column")){
					   String tagContent = StringUtil.addQuotationsNotToLowerCase(region) ;
					   content.append(tagContent);
				   }else if(tagName.equalsIgnoreCase(StringUtil.getPrifix()+":Hidden")){
						String tagContent = StringUtil.addQuotationsNotToLowerCase(region) ;
					   String newtagContent = tagContent.replaceFirst("(?i)" + Pattern.quote(tagName) ,
								"input") ;
					   //</imarttag:Hidden>はremoveする必要がarea
					   content.append(newtagContent);


					   // Skips the next region, expected to be the </P:Hidden> end tag that
					   // setNSForElement appended; the loop's own getNext then moves past it.
					   region = region.getNext();
				   }
				 //不是imart标签时，恢复记录的Tag名
				   else if(!StringUtil.isImartTag(tagName)){
					   // Looks up the spelling recorded by setNSForElement; a name never recorded
					   // yields null, which is passed to setTagName as it is.
					   String keepedTagName = (String)container.getTagNameMap().get(tagName.toUpperCase()) ;
					   String text = StringUtil.setTagName(region , keepedTagName);
					   content.append(text) ;
				   }else{
					   String ttname = StringUtil.getTagName(region);
					   //JSPTagの場合
					   if(ttname.equalsIgnoreCase("imart:message")){
						   content.append(StringUtil.addQuotationsNotToLowerCase(region));
					   }else if(ttname.equalsIgnoreCase("imartj2ee:JSSPLink")){
						   content.append(StringUtil.addQuotationsNotToLowerCase(region));
					   }else if(ttname.equalsIgnoreCase("imartj2ee:Link")){
						   content.append(StringUtil.addQuotationsNotToLowerCase(region));
					   }else if(ttname.equalsIgnoreCase("imartj2ee:JSSPFrame")){
						   content.append(StringUtil.addQuotationsNotToLowerCase(region));
					   }else if(ttname.equalsIgnoreCase("imartj2ee:Frame")){
						   content.append(StringUtil.addQuotationsNotToLowerCase(region));
					   }else{
					   	content.append(region.getFullText());
					   }

				   }

			   } else if(tagName.equalsIgnoreCase("td")){//分标TD标签的相关处理

					// A td directly around one of the three imart td tags was added by
					// setNSForElement and is dropped here; any other td is kept through
					// addQuotations. For an end tag the nearest tag before it decides, and for a
					// start tag the nearest tag after it.
					if (region.getFirstRegion().getType()
							.equals("XML_END_TAG_OPEN")) {
						//上一个Tag region
						IStructuredDocumentRegion previousRegion = region
								.getPrevious();
						// 跳过<label:Label>。。。</label返回>之间的文本到<label:Label&GT;标签处
						while (!previousRegion.getType().equals("XML_TAG_NAME")) {
							previousRegion = previousRegion.getPrevious();
						}
						String previousTagName = StringUtil
								.getTagName2(previousRegion);
						if (!(previousTagName.equalsIgnoreCase("imarttag:imartItemNameTd")
								|| previousTagName.equalsIgnoreCase("imarttag:imartInputTd")
								|| previousTagName.equalsIgnoreCase("imarttag:imartSelectTd"))) {
							content.append(StringUtil.addQuotations(region));
						}
					} else {
						IStructuredDocumentRegion nextRegion = region.getNext();
						while (!nextRegion.getType().equals("XML_TAG_NAME")) {
							nextRegion = nextRegion.getNext();
						}
						String nextRegionTagName = StringUtil.getTagName2(nextRegion);
						if (!(nextRegionTagName.equalsIgnoreCase("imarttag:imartItemNameTd")
								|| nextRegionTagName.equalsIgnoreCase("imarttag:imartInputTd")
								|| nextRegionTagName.equalsIgnoreCase("imarttag:imartSelectTd"))) {
							content.append(StringUtil.addQuotations(region));
						}
					}

			}else{
				   //タグを変わらない、Attribute部分だけ刷新
				   String tagContent = StringUtil.addQuotations(region) ;
				   content.append(tagContent) ;
			   }
		   }

		}

		// As in setNSForElement, the rebuilt text replaces the whole document.
		document.set(content.toString()) ;
	}

	/**
	 * <import namespace = "xxxx" implementation = "xxxxx">是作成计的Jsp文档中变动立的处理
	 *
	 * @param document
	 * @return 执行后document的抽象Source
	 */
	private String removeImportHTCForElement(IDOMDocument document){

		//全部Nodeを処理
		NodeIterator it = ((DocumentImpl)document)
			.createNodeIterator(document ,
				NodeFilter.SHOW_ALL, null , false);

		// Removes every processing-instruction node in the document, including the <?import ...>
		// lines added by addHeadChildElement.
		Node node = it.nextNode();

		while(node != null) {
			if(node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE){
				node.getParentNode().removeChild(node);
			}

			node = it.nextNode();
		}

		return document.getSource() ;
	}

	@Override
	public IStructuredModel getModelForFormat() {
		// The HTML model is created once; each call copies the browser model's current text into
		// it, so the model returned is a snapshot refreshed on every call.
		if(browserModelForFormat==null){
			HTMLModelLoader modelLoader=new HTMLModelLoader();
			browserModelForFormat=modelLoader.createModel();
		}
		browserModelForFormat.getStructuredDocument().set(getBrowser().getModel().getStructuredDocument().get());

		return browserModelForFormat;
	}
}
