/*
 * Picks a formatter for each DOM node by node type, for HTML source formatting. Text nodes are
 * routed three ways: left as they are inside script-like elements or between <% and %> marks,
 * formatted as CSS under a STYLE element, or formatted as text. One shared instance is created
 * lazily by getInstance. needFormat keeps formatFlag between calls to record a <% block that an
 * earlier text node opened and has not closed, so text nodes must be passed in document order for
 * it to hold. getFormatPreferences builds the XML format preferences from the HTML core plugin
 * store once and then caches them.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.format;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.wst.html.core.internal.HTMLCorePlugin;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.CommentNodeFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.DocumentNodeFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.StructuredFormatPreferencesXML;
import org.w3c.dom.Node;

class IMartFormatterFactory {

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static IMartFormatterFactory fInstance = null;
    protected StructuredFormatPreferencesXML fFormatPreferences = null;

    /**
     * Synchronized so that two threads calling this at the same time still share one instance.
     */
    static synchronized IMartFormatterFactory getInstance() {
        if (fInstance == null) {
            fInstance = new IMartFormatterFactory();
        }
        return fInstance;
    }

    /**
     * beginScriptMark[i] pairs with endScriptMark[i], so the two arrays must stay the same length.
     */
    private static String[] beginScriptMark = {"<%"};
    private static String[] endScriptMark = {"%>"};
    /**
     * Compared case-insensitively with the name of a text node's parent.
     */
    private static String[] specialTagName = {"script", "jsp:scriptlet", "jsp:expression"};
    /**
     * True while a <% block opened in an earlier text node is still unclosed. It lives on the
     * single shared instance, so every caller of createFormatter shares it.
     */
    private boolean formatFlag = false;

    /**
     * Creates a new formatter matching the node type of the passed node.
     */
    protected IStructuredFormatter createFormatter(Node node, IStructuredFormatPreferences formatPreferences) {
        IStructuredFormatter result = null;
        switch (node.getNodeType()) {
            case Node.COMMENT_NODE: {
                result = new CommentNodeFormatter();
                break;
            }
            case Node.PROCESSING_INSTRUCTION_NODE: {
                result = new NodeFormatter();
                break;
            }
            // needFormat runs first and updates formatFlag, so text that needs no formatting never
            // reaches the STYLE check.
            case Node.TEXT_NODE:
                if (!needFormat(node)) {
                    result = new IMartFormatter();    //Not Adjust SourceFormatting
                } else if (isEmbeddedCSS(node)) {
                    result = new EmbeddedCSSFormatter(); //Adjust CSS SourceFormatting
                } else {
                    result = new IMartTextFormatter();    //Adjust SourceFormatting
                }
                break;
            case Node.DOCUMENT_NODE: {
                result = new DocumentNodeFormatter();
                break;
            }
            case Node.ELEMENT_NODE: {
                result = new IMartElementFormatter();
                break;
            }
            // Any other node type, such as CDATA, gets the plain IMartFormatter.
            default: {
                result = new IMartFormatter();
            }
        }
        // Every formatter, whatever its type, gets the same preferences object.
        result.setFormatPreferences(formatPreferences);
        return result;
    }

    /**
     * True only when the direct parent is an element named STYLE in any case. A null node, a null
     * parent, a non-element parent or a null name all give false.
     */
    private boolean isEmbeddedCSS(Node node) {
        if (node == null) {
            return false;
        } else {
            Node parent = node.getParentNode();
            if (parent == null) {
                return false;
            } else if (parent.getNodeType() != Node.ELEMENT_NODE) {
                return false;
            } else {
                String name = parent.getNodeName();
                if (name == null) {
                    return false;
                } else {
                    return name.equalsIgnoreCase("STYLE");
                }
            }
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private IMartFormatterFactory() {
        // not externally instantiatable
    }

    /**
     * Built on the first call and reused after that, so changes made later to the plugin
     * preferences are not picked up.
     */
    protected StructuredFormatPreferencesXML getFormatPreferences() {
        if (fFormatPreferences == null) {
            fFormatPreferences = new StructuredFormatPreferencesXML();
            // Apply the preferences of the HTML core plugin.
            Preferences prefStore = HTMLCorePlugin.getDefault().getPluginPreferences();
            if (prefStore != null) {
                fFormatPreferences.setLineWidth(prefStore.getInt("lineWidth"));
                fFormatPreferences.setSplitMultiAttrs(prefStore.getBoolean("splitMultiAttrs"));
                fFormatPreferences.setClearAllBlankLines(prefStore.getBoolean("clearAllBlankLines"));
                // Any value other than exactly "tab" falls back to a space.
                char indentCharPref = ' ';
                String indentCharPrefString = prefStore.getString("indentationChar");
                if ("tab".equals(indentCharPrefString))
                    indentCharPref = '\t';

                // For example, indentationSize 4 with "tab" gives four tab characters; 0 or a
                // negative size gives an empty indent.
                int indentationWidth = prefStore.getInt("indentationSize");

                StringBuffer indent = new StringBuffer();
                for (int i = 0; i < indentationWidth; i++) {
                    indent.append(indentCharPref);
                }
                fFormatPreferences.setIndent(indent.toString());
            }
        }
        return fFormatPreferences;
    }

    // Text inside script tags or between script marks is left unformatted.
    private boolean needFormat(Node node) {
        int i;
        boolean result = true;
        // A text node under SCRIPT, jsp:scriptlet or jsp:expression returns false at once and
        // leaves formatFlag unchanged.
        String parenName = node.getParentNode().getNodeName();
        for (i = 0; i < specialTagName.length; i++) {
            if (parenName.equalsIgnoreCase(specialTagName[i])) {
                result = false;
                return result;
            }
        }
        String value = node.getNodeValue();
        if (!formatFlag) {
            for (i = 0; i < beginScriptMark.length; i++) {
                if (value.indexOf(beginScriptMark[i]) != -1) {
                    formatFlag = true;
                    result = false;
                    // For "<% a %>", the last %> (index 5) comes after the last <% (index 0), so
                    // the block closes in the same node. For "x %> <% y", 2 < 5, so the flag stays
                    // set.
                    if (value.lastIndexOf(endScriptMark[i]) > value.lastIndexOf(beginScriptMark[i])) {
                        formatFlag = false;
                    }
                    return result;
                }
            }
        } else {
            for (i = 0; i < endScriptMark.length; i++) {
                if (value.indexOf(endScriptMark[i]) != -1) {
                    formatFlag = false;
                    return result = false;
                }
            }
            result = false;
            return result;
        }
        // Reached only when no block is open and the node has no <%.
        return result;
    }
}
