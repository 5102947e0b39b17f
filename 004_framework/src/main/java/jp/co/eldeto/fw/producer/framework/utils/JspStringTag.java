/*
 * Renders a JSP expression by placing the stored text between <%= and %> without adding spaces, so
 * "name" becomes <%=name%>.
 */
package jp.co.eldeto.fw.producer.framework.utils;

/**
 * JspのＳｔｒｉｎｇ装飾表現の記述ノードクラスです。
 * +++	出力文字列例++++++++++++++++
	<%=name%>
 * +++++++++++++++++++++
 */
public class JspStringTag implements ITagNode {
		/**
		 * 出力する式を保持します。
		 */
		private String content = new String();		

		public JspStringTag(String string){
			this.content = string;
		}
	

		/*
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer tagString = new StringBuffer();
			/*
			 * <%= string表現 %>
             */
			tagString.append("<%=");
			// The content goes in unchanged, and StringBuffer appends a null content as the text
			// "null".
			tagString.append ( this.content ).append( "%>" );
			return tagString.toString();
		}

		/**
		 * 出力する式を取得します。
		 * @return content
		 */
		public String getContent() {
			return content;
		}

		

		/**
		 * 出力する式を設定します。
		 * @param s content
		 */
		public void setContent(String s) {
			content = s;
		}

}
