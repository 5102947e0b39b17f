/*
 * Holds per-synchronizer state shared by the JSP-to-HTML and HTML-to-JSP passes: cached HTC import
 * strings and upper-cased tag names mapped to their original spelling.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.synchronization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存Jsp文档到thml渲染的文档中的对应值
 */
public class SynchContainer {

	/**
	 * htcの一覧
	 */
	private List htcImportList;

	/**
	 * 引用了nameSpace但是不定义显示，
	 * 所以有可能在Html文档中出现<td>的nameSpace，但是对应的表示写作了其他的名称
	 *  postNDC:Encode
	 */
	private Map tagNameMap = new HashMap() ;


	public List getHTCImportList() {
		return htcImportList;
	}

	public void setHTCImportList(List htcImportList) {
		// Stores a copy, so later changes to the caller's list are not seen.
		this.htcImportList = new ArrayList() ;
		this.htcImportList.addAll(htcImportList) ;
	}


	public Map getTagNameMap() {
		return tagNameMap;
	}

	public void setTagNameMap(Map tagNameMap) {
		this.tagNameMap = tagNameMap;
	}

}
