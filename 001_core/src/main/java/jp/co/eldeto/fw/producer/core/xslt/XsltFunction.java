/*
 * Static helpers for type names: isPremitive and isObject classify a name after trimming it, and
 * toUpper delegates to FileUtil, returning an empty string for null.
 */
package jp.co.eldeto.fw.producer.core.xslt;

import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.FileUtil;

/**
 * ソース生成（XSLT）で使う型名の判定と変換です。
 */
public class XsltFunction {

	/** Java の基本型 */
	private static final List<String> PRIMITIVES = Arrays.asList("boolean", "byte", "char", "short", "int", "long", "float", "double");

	/** 基本型の名前か */
	public static boolean isPremitive(String type) {
		return type != null && PRIMITIVES.contains(type.trim());
	}

	/** null を取り得るオブジェクト型の名前か（基本型と void 以外） */
	public static boolean isObject(String type) {
		// Blank, primitive and "void" names are not objects, so " String " counts as an object but
		// " int " does not.
		return type != null && type.trim().length() > 0 && !isPremitive(type) && !"void".equals(type.trim());
	}

	/** 先頭を大文字にします。 */
	public static String toUpper(String str) {
		return str == null ? "" : FileUtil.toUpper(str);
	}
}
