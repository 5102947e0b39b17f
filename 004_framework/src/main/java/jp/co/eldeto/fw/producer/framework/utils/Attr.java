package jp.co.eldeto.fw.producer.framework.utils;

/**
 * XML要素の属性を保持するヘルパーです。
 */
public class Attr implements ITagNode {
		/**
		 * 属性名を保持します。
		 */
		private String name = new String();
		/**
		 * 属性値を保持します。
		 */
		private String value = new String();		

		/**
		 * コンストラクター
		 * @param name 属性名
		 * @param value 属性値
		 */
		public Attr(String name, String value){
			super();
			this.name = name;
			this.value = value;
		}

		/**
		 * 属性値のない場合のコンストラクター
		 * @param name 属性名
		 */
		public Attr(String name){
			// The empty value makes getSource print only the name, as for a valueless attribute.
			this(name, new String());
		}

		/**
		 * 属性名・属性値が空のコンストラクター
		 */
		public Attr() {
			super();
		}

		/*
		 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
		 */
		public String getSource() {
			StringBuffer buf = new StringBuffer();
			buf.append(name);
			// An empty value prints the bare name, e.g. name "checked" gives checked, while name
			// "id" with value "x" gives id="x".
			if(value.length() > 0){
				buf.append("=");
				buf.append("\"" + value + "\"");
			}
			return buf.toString();
		}

		/**
		 * 属性名を返却します
		 * @return 属性名
		 */
		public String getName() {
			return name;
		}

		/**
		 * 属性値を返却します
		 * @return 属性値
		 */
		public String getValue() {
			return value;
		}

		/**
		 * 属性名を設定します
		 * @param string 属性名
		 */
		public void setName(String string) {
			name = string;
		}

		/**
		 * 属性値を設定します
		 * @param string 属性値
		 */
		public void setValue(String string) {
			value = string;
		}

}
