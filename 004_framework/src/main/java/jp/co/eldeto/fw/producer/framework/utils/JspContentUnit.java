/*
 * Builds a JSP page text from a page directive, taglib prefix-to-uri pairs, import names and an
 * optional root tag tree. getSource prints these in that order, one per line, and makes a
 * JspTagLibTag or JspImportTag node on the fly for each map entry and set entry. getImports and
 * getTagLibs hand out the live collections, so callers fill the page by adding to them directly.
 */
package jp.co.eldeto.fw.producer.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class JspContentUnit implements ITagNode {

	private JspPageTag pageTag = new JspPageTag();
	private TreeSet imports = new TreeSet();
	/**
	 * Maps a prefix to its uri in sorted key order, and putting the same prefix again replaces the
	 * earlier uri.
	 */
	private TreeMap tagLibs = new TreeMap();
	private Tag rootTag = null;

	/**
	 * Java標準のインポートセクションを取得します。＜%@page import=""%＞
	 * @return  インポートセクションを意味するSetオブジェクト
	 */
	public TreeSet getImports() {
		return imports;
	}

	/*
	 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
	 */
	public String getSource() {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		java.io.PrintWriter out = new java.io.PrintWriter(bos);

		// The page directive always comes first, whatever the other sections hold.
		out.println(pageTag.getSource());

		{
			Iterator i = tagLibs.entrySet().iterator();
			while(i.hasNext()){
				Map.Entry entry = (Map.Entry)i.next();
				// The casts need both the keys and the values of the map to be Strings.
				JspTagLibTag libTag = new JspTagLibTag((String)entry.getKey(), (String)entry.getValue());
				out.println(libTag.getSource());
			}
		}

		{
			Iterator i = imports.iterator();
			while(i.hasNext()){
				String entry = (String)i.next();
				JspImportTag importTag = new JspImportTag(entry);
				out.println(importTag.getSource());
			}
		}

		// With no root tag the page holds only the directives.
		if(rootTag != null){
			out.println(rootTag.getSource());
		}

		out.flush();

		return bos.toString();
	}

	/**
	 * タグライブラリセクションを取得します。＜%@taglib prefix="" uri=""%＞
	 * @return  このセクションを意味するMapオブジェクト
	 */
	public TreeMap getTagLibs() {
		return tagLibs;
	}

/**
 * コンテントの最終出力で利用される呼び出し記述を取得するメソッドです。
 * 例：<date:JMTextField name="aaa" ・・・　/>
 * 本メソッドで取得する抽象化親タグを保持するために利用します。
 * @return  rootTagノード
 */
public Tag getRootTag() {
	return rootTag;
}
/**
 * コンテントの最終出力で利用される呼び出し記述を設定するメソッドです。
 * 例：<date:JMTextField name="aaa" ・・・　/>
 * 本メソッドで設定する抽象化親タグを保持するために利用します。
 * @param tag_ rootTagノード
 */
public void setRootTag(Tag tag_) {
	rootTag = tag_;
}

	/**
	 * ページタグを取得します。		
	 * 		<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="Windows-31J" %>
	 * @return  ページタグノード
	 */
	public JspPageTag getPageTag() {
		return pageTag;
	}

	/**
	 * ページタグを設定します。
	 * 		<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="Windows-31J" %>
	 * @param tag_ ページタグノード
	 */
	public void setPageTag(JspPageTag tag_) {
		pageTag = tag_;
	}
}
