/*
 * Renders a JSP scriptlet block, with the stored code placed on its own lines between <% and %>.
 */
package jp.co.eldeto.fw.producer.framework.utils;

/**
 * JspTagの記述ノードクラスです。
 * +++	出力文字列例++++++++++++++++
 <%
     String msg="出力したいメッセージ"; 
     response.getWriter().println(msg); 
     %>
 * +++++++++++++++++++++
 */
public class JspTag implements ITagNode {
		/**
		 * スクリプトレットの内容を保持します。
		 */
		private String content = new String();		

		public JspTag(String string){
			this.content = string;
		}
	

		/*
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer tagString = new StringBuffer();
			/*
			 * <% 
			 * コンテント
			 * %>
             */
			tagString.append("<%");
			// The newlines before and after the content put each delimiter on a separate line, so
			// "int a = 1;" gives "<%\nint a = 1;\n%>".
			tagString.append("\n");
			tagString.append ( this.content );
			tagString.append("\n");
			tagString.append( "%>" );
			return tagString.toString();
		}

		/**
		 * スクリプトレットの内容を取得します。
		 * @return content
		 */
		public String getContent() {
			return content;
		}

		

		/**
		 * スクリプトレットの内容を設定します。
		 * @param s content
		 */
		public void setContent(String s) {
			content = s;
		}

}
