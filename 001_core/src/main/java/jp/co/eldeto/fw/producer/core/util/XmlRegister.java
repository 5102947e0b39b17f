/*
 * Wraps a DOM Document for reading, building and rewriting XML files. Documents come from parsing
 * a file (load and the path and file constructors), a string (parseContent) or a new empty root
 * (newDocument). Every parse installs an EntityResolver, NullEntityResolver when none is given, so
 * DOCTYPE references are answered from memory. All output goes through createFormat, which turns
 * the header, comment, indent and whitespace flags into a Xerces OutputFormat used by print,
 * getInputStream and toString. load sets the encoding field, which getInputStream() and toString
 * reuse, while print without an encoding always writes UTF-8.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlRegister {
	/**
	 * Null until a document is supplied or parsed; load resets it to null first, so a failed parse
	 * leaves no earlier document behind.
	 */
	private Document doc_node = null;
	private boolean isHeader = false;
	private boolean isComment = false;
	private boolean indenting = true;
	private boolean preserveSpace = false;
	/**
	 * Set by load; stays UTF-8, or the value from an earlier load, when a file declares no
	 * encoding.
	 */
	private String encoding = "UTF-8";
	private int indent = 2;
	
	/**
	 * Path of the last loaded file; only load sets it, so print() and print(String) need a prior
	 * load.
	 */
	String docPath = null;

	/**
	 * Answers every external entity request, such as the DTD named in a DOCTYPE, with a fixed
	 * one-line element declaration from memory, so parsing does not read the systemId location.
	 */
	public static class NullEntityResolver implements EntityResolver{
		public InputSource resolveEntity(String publicId,String systemId)
				throws SAXException, IOException {
			return new InputSource(new StringReader("<!ELEMENT everybody (#PCDATA)>"));
		}
	}
	public static XmlRegister newDocument(String root_name) throws IOException,SAXException{
		return newDocument(root_name,null);
	}
	public static XmlRegister newDocument(String root_name,EntityResolver entry) throws IOException,SAXException{
		return parseContent("<"+root_name+"/>",entry);
	}
	public static XmlRegister newDocument(String root_name,String publicId,String systemId) throws IOException,SAXException{
		return newDocument(root_name, publicId, systemId, null);
	}
	/**
	 * Builds the text of a DOCTYPE with the given ids followed by an empty root, then parses it;
	 * e.g. root "config" gives <!DOCTYPE config PUBLIC "pid" "sid"> and then <config/>. The
	 * resolver, or NullEntityResolver when null, supplies the DTD.
	 */
	public static XmlRegister newDocument(String root_name,String publicId,String systemId,EntityResolver entry) throws IOException,SAXException{
		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		out.println("<!DOCTYPE "+root_name+" PUBLIC");
		out.println("  \""+publicId+"\"");
		out.println("  \""+systemId+"\">");
		out.println();
		out.println("<"+root_name+"/>");
		return parseContent( writer.toString() , entry );
	}
	public static XmlRegister parseContent(String content) throws IOException,SAXException{
		return parseContent(content,null);
	}
	/**
	 * A ParserConfigurationException is rethrown as an IOException, so callers handle only
	 * IOException and SAXException; malformed content surfaces as SAXException.
	 */
	public static XmlRegister parseContent(String content,EntityResolver entry) throws IOException,SAXException{
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			if(entry == null){
				entry = new NullEntityResolver();
			}
			builder.setEntityResolver(entry);
			Document document = builder.parse(new InputSource(new StringReader(content)));
			return new XmlRegister(document);
		}catch(ParserConfigurationException e){
			throw new IOException("xml Configuration Error!");
		}
	}
	public XmlRegister(Document doc) {
		doc_node = doc;
	}
	public XmlRegister(String path) throws IOException,SAXException{
		load(path);
	}
	public XmlRegister(String path,EntityResolver entry) throws IOException,SAXException{
		load(path,entry);
	}
	public XmlRegister(File file) throws IOException,SAXException{
		load(file);
	}
	public XmlRegister(File file,EntityResolver entry) throws IOException,SAXException{
		load(file,entry);
	}
	
	public void load(String path) throws IOException,SAXException{
		load(new File(path));
	}
	public void load(String path,EntityResolver entry) throws IOException,SAXException{
		load(new File(path),entry);
	}
	public void load(File file) throws IOException,SAXException{
		load(file,null);
	}
	public void load(File file,EntityResolver entry) throws IOException,SAXException{
		doc_node = null;
		docPath = file.getPath();
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			if(entry == null){
				entry = new NullEntityResolver();
			}
			builder.setEntityResolver(entry);
			
			// Pre-scans the file for the first line holding both <? and encoding=" and takes the
			// quoted value; e.g. <?xml version="1.0" encoding="EUC-JP"?> is cut after the
			// 10-character encoding=" prefix to EUC-JP"?> and then to EUC-JP. A declaration with
			// no closing quote ends the scan with no change.
			BufferedReader reader = new BufferedReader(new FileReader(file));
			while(reader.ready()){
				String line = reader.readLine();
				int index = line.indexOf("<?");
				if(index == -1){continue;}
				index = line.indexOf("encoding=\"");
				if(index == -1){continue;}
				line = line.substring(index+10);
				index = line.indexOf("\"");
				if(index != -1){
					encoding = line.substring(0,index);
				}
				break;
			}
			reader.close();
			
			// The parser gets raw bytes, so it decodes by the file's own declaration rather than
			// by the pre-scanned value.
			InputSource src = new InputSource(new FileInputStream(file));
			
			doc_node = builder.parse(src);
			
			// With a Xerces document, its reported encoding replaces the pre-scanned one; a null
			// or empty value keeps the pre-scan.
			if(doc_node instanceof DocumentImpl){
				String enc = ((DocumentImpl)doc_node).getEncoding();
				if(enc != null && enc.length() > 0){
					encoding = enc;
				}
			}
		}catch(ParserConfigurationException e){
			throw new IOException("xml Configuration Error!");
		}
	}

	public Document getDocumet() {
		return doc_node;
	}

	public void setDocumet(Document doc)
	{
		doc_node = doc;
	}

	/**
	 * Returns the first element child of the document, skipping a DOCTYPE, comments and processing
	 * instructions before it, or null when there is none; a document must be set.
	 */
	public Node getRoot(){
		Node node = null;
		for( node = doc_node.getFirstChild() ; node != null ; node = node.getNextSibling()){
			if(node.getNodeType() == Node.ELEMENT_NODE){
				break;
			}
		}
		return node;
	}
	/**
	 * Writes back to the file the document was loaded from.
	 */
	public boolean print(){
		// Documents built by parseContent, newDocument or the Document constructor have no docPath
		// and must use an overload taking a File or stream.
		return print(new File(docPath));
	}
	public boolean print(String enc){
		return print(new File(docPath),enc);
	}
	/**
	 * A file that cannot be opened gives false instead of an exception.
	 */
	public boolean print(File file){
		try{
			return print(new FileOutputStream(file));
		}catch(IOException e){
			return false;
		}
	}
	public boolean print(File file,String enc){
		try{
			return print(new FileOutputStream(file),enc);
		}catch(IOException e){
			return false;
		}
	}
	/**
	 * The stream is closed after writing, so callers cannot keep writing to it.
	 */
	public boolean print(OutputStream stream,String enc){
		// A null or empty enc falls back to UTF-8 in createFormat.
		OutputFormat format = createFormat(enc);
		try{
			DOMSerializer writer = new XMLSerializer(stream,format).asDOMSerializer();
			writer.serialize(doc_node);
			stream.flush();
			stream.close();
		}catch(IOException e){
			// The stream is closed on the failure path too, and a close error there is dropped so
			// false is still returned.
			try{ stream.close(); }catch(IOException ignore){}
			return false;
		}
		return true;
	}

	/**
	 * Passes no encoding, so output is UTF-8 whatever encoding the loaded file used.
	 */
	public boolean print(OutputStream stream){
		OutputFormat format = createFormat(null);
		try{
			DOMSerializer writer = new XMLSerializer(stream,format).asDOMSerializer();
			writer.serialize(doc_node);
			stream.flush();
			stream.close();
		}catch(IOException e){
			try{ stream.close(); }catch(IOException ignore){}
			return false;
		}
		return true;
	}
	
	/**
	 * Serializes into memory and hands back the bytes; a serialization error yields an empty
	 * stream rather than an exception.
	 */
	public InputStream getInputStream(String enc){
		ByteArrayOutputStream abos = new ByteArrayOutputStream();
		OutputFormat format = createFormat(enc);
		try{
			DOMSerializer writer = new XMLSerializer(abos,format).asDOMSerializer();
			writer.serialize(doc_node);
			return new ByteArrayInputStream(abos.toByteArray());
		}catch(IOException e){
			return new ByteArrayInputStream(new byte[]{});
		}
	}
	public InputStream getInputStream(){
		return getInputStream(encoding);
	}
	/**
	 * The XML declaration and comments are written only when isHeader and isComment are set, and
	 * the 1000-character line width keeps the serializer from wrapping most lines.
	 */
	private OutputFormat createFormat(String enc){
		if(enc == null || enc.length() == 0){
			enc = "UTF-8";
		}
		OutputFormat format = new OutputFormat(doc_node);
		format.setEncoding(enc);
		format.setIndenting(indenting);
		format.setIndent(indent);
		format.setPreserveSpace(preserveSpace);
		format.setOmitXMLDeclaration(!isHeader);
		format.setOmitComments(!isComment);
		format.setLineWidth(1000);
		return format;
	}
	/**
	 * Sets the same field as setHeader; showComment likewise matches setComment.
	 */
	public void showHeader(boolean value){
		isHeader = value;
	}
	public void showComment(boolean value){
		isComment = value;
	}
	public int getIndent() {
		return indent;
	}
	public boolean isIndenting() {
		return indenting;
	}
	public boolean isPreserveSpace() {
		return preserveSpace;
	}
	public void setIndent(int i) {
		indent = i;
	}
	public void setIndenting(boolean b) {
		indenting = b;
	}
	public void setPreserveSpace(boolean b) {
		preserveSpace = b;
	}

	public boolean isComment() {
		return isComment;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setComment(boolean b) {
		isComment = b;
	}

	public void setHeader(boolean b) {
		isHeader = b;
	}
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Serializes with the loaded encoding and decodes with the same charset, trimming every line
	 * and ending each with a newline, so indentation is removed. A serialization error gives an
	 * empty string, since getInputStream then yields no bytes; a decoding exception gives null.
	 */
	public String toString() {
		try{
			InputStream is = getInputStream(encoding);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, encoding));
			StringBuffer sb = new StringBuffer("");
			while( true ){
				String lineData = br.readLine();
				if(lineData == null) break;
				sb.append(lineData.trim() + "\n");
			}
			return sb.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null ;
	}
}
