package jp.co.eldeto.fw.producer.visualwebeditor.databind;

/**
 * Base of the models of the Java classes the data binding wizards generate.
 */
public abstract class BeanInfoModel {

	/** "name" becomes "Name"; null and "" are returned as they are. */
	public static String upCaseFirstChar(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** "Name" becomes "name"; null and "" are returned as they are. */
	public static String lowCaseFirstChar(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}
}
