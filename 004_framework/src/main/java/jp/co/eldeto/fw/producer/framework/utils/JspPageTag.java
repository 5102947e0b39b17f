package jp.co.eldeto.fw.producer.framework.utils;

/**
 * JspのPage記述の記述ノードクラスです。
 
 * +++++++++++++++++++++
	<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="Windows-31J" %>
 * +++++++++++++++++++++
 */
public class JspPageTag implements ITagNode {
		/**
		 * content type属性を保持します。
		 */
		private String contentType = new String();		
		/**
		 * char set属性を保持します。
		 */
		private String charSet = new String();		
		/**
		 * page encoding属性を保持します。
		 */
		private String pageEncoding = new String();		


		/**
		 * コンストラクタ
		 */
		public JspPageTag(String contentType_ , String charSet_ , String pageEncoding_ ){
			this.contentType = contentType_;
			this.charSet = charSet_;
			this.pageEncoding = pageEncoding_;
		}

		/**
		 * 属性が空のコンストラクタ
		 */
		public JspPageTag() {
			// Fields stay empty strings, so getSource prints contentType="; charset=" and a bare
			// pageEncoding.
			super();
		}

		/*  <%@ page contentType="text/html; charset=Windows-31J" pageEncoding="Windows-31J" %>
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer buf = new StringBuffer();
			buf.append("<%@ page");
			Attr attr = null;
			// The charset is always appended, e.g. "text/html" and "UTF-8" give
			// contentType="text/html; charset=UTF-8".
			attr = new Attr("contentType" , this.contentType + "; charset=" + this.charSet );
			buf.append( " " +attr.getSource());
			// An empty pageEncoding prints only the attribute name, because Attr drops empty
			// values.
			attr = new Attr("pageEncoding" , this.pageEncoding);
			buf.append( " " +attr.getSource());
			buf.append(" %>");
			
			return buf.toString();
		}

		/**
		 * char set属性を取得します
		 * @return char set属性値
		 */
		public String getCharSet() {
			return charSet;
		}

		/**
		 * content type属性を取得します
		 * @return content type属性値
		 */
		public String getContentType() {
			return contentType;
		}

		/**
		 * page encoding属性を取得します
		 * @return page encoding属性値
		 */
		public String getPageEncoding() {
			return pageEncoding;
		}


		/**
		 * char set属性を設定します
		 * @param string char set属性値
		 */
		public void setCharSet(String string) {
			charSet = string;
		}

		/**
		 * content type属性を設定します
		 * @param string content type属性値
		 */
		public void setContentType(String string) {
			contentType = string;
		}

		/**
		 * page encoding属性を設定します
		 * @param string page encoding属性値
		 */
		public void setPageEncoding(String string) {
			pageEncoding = string;
		}



}
