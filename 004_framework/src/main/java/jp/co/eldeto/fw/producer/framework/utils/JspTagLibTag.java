package jp.co.eldeto.fw.producer.framework.utils;

/**
 * TagLib記述ノードクラスです。<br>
 * 例としては以下のようなものを出力します。<br>
 * +++	出力文字列例++++++++++++++++<br>
 <%@ taglib prefix="dateTaglib" uri="/date" %><br>
 * +++++++++++++++++++++<br>
 */
public class JspTagLibTag implements ITagNode {
		/**
		 * prefix属性値を保持します。
		 */
		private String prefix = new String();		
		/**
		 * uri属性値を保持します。
		 */
		private String uri = new String();		

		/**
		 * コンストラクタ
		 * @param prefix_ prefix属性値
		 * @param uri_ uri属性値
		 */
		public JspTagLibTag(String prefix_ , String uri_ ){
			this.prefix = prefix_;
			this.uri = uri_;
		}

		

		/*
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer buf = new StringBuffer();
			// Prefix is printed before uri, e.g. "date" and "/date" give <%@ taglib prefix="date"
			// uri="/date" %>.
			buf.append("<%@ taglib");
			Attr attr = null;
			// An empty prefix or uri prints only the attribute name, because Attr drops empty
			// values.
			attr = new Attr("prefix" , this.prefix);
			buf.append( " " +attr.getSource());
			attr = new Attr("uri" , this.uri);
			buf.append( " " +attr.getSource());
			buf.append(" %>");
			
			return buf.toString();
		}

		/**
		 * prefix属性値を取得します。
		 * @return prefix属性値
		 */
		public String getPrefix() {
			return prefix;
		}

		/**
		 * uri属性値を取得します。
		 * @return uri属性値
		 */
		public String getUri() {
			return uri;
		}

		/**
		 * prefix属性値を設定します。
		 * @param string prefix属性値
		 */
		public void setPrefix(String string) {
			prefix = string;
		}

		/**
		 * uri属性値を設定します。
		 * @param string uri属性値
		 */
		public void setUri(String string) {
			uri = string;
		}


	
	

}
