/*
 * Renders one JSP page import directive from a stored class name by wrapping it in an Attr named
 * "import". For example, the content "java.util.List" gives <%@ page import="java.util.List" %>.
 */
package jp.co.eldeto.fw.producer.framework.utils;

/**
 * JspのImport記述の記述ノードクラスです。<br>
 * +++	出力文字列例++++++++++++++++<br>
 * &lt;%@ page import="java.util.List" %&gt;<br>
 * +++++++++++++++++++++<br>
 */
public class JspImportTag implements ITagNode {
		/**
		 * インポート対象を保持します。
		 */
		private String content = new String();		

		public JspImportTag(String string){
			this.content = string;
		}
	

		/*
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer buf = new StringBuffer();
			buf.append("<%@ page ");
			Attr attr = null;
			// Attr leaves out the ="..." part when the value is empty, so empty content yields <%@
			// page import %>.
			attr = new Attr("import" , this.content);
			buf.append(attr.getSource());
			buf.append(" %>");
			
			return buf.toString();
		}

		/**
		 * インポート対象を取得します。
		 * @return content
		 */
		public String getContent() {
			return content;
		}

		

		/**
		 * インポート対象を設定します。
		 * @param s content
		 */
		public void setContent(String s) {
			content = s;
		}

}
