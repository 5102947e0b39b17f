// Stand-in for the framework runtime's config-file conversion: plain JAXP parsing and serialisation.
package jp.co.eldeto.framework.util.convert;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.eldeto.framework.util.convert.exception.ConvertReadException;
import jp.co.eldeto.framework.util.convert.exception.ConvertWriteException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads a config file into a document whose first child is the root element, and writes a
 * document back as indented UTF-8 XML. The application variants (readApp/writeApp) read and
 * write the per-application files, which have the same form.
 */
public abstract class XMLReaderWriter {

	public Document read(InputStream in) throws ConvertReadException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// DTDs named in DOCTYPE lines are not fetched.
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document doc = builder.parse(in);
			Node child = doc.getFirstChild();
			while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
				Node next = child.getNextSibling();
				doc.removeChild(child);
				child = next;
			}
			return doc;
		} catch (Exception e) {
			throw new ConvertReadException(e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				// nothing left to do
			}
		}
	}

	public Document readApp(InputStream in) throws ConvertReadException {
		return read(in);
	}

	public void write(OutputStream out, Document doc) throws ConvertWriteException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			out.flush();
		} catch (Exception e) {
			throw new ConvertWriteException(e.getMessage(), e);
		}
	}

	public void writeApp(OutputStream out, Document doc) throws ConvertWriteException {
		write(out, doc);
	}
}
