/*
 * Keeps glyphs in a table keyed by tag plus type and builds the concatenated definition strings
 * that HtmlControlCenter sends to the HTML control. The standard glyphs are a lazily built list of
 * twelve HTML tag glyphs whose image names are appended to ActionsFactory's image path. The logic
 * definition string comes from ActionsFactory's glyph list, not from this table. Adding a glyph
 * whose key is already present replaces the earlier glyph.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.glyph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

public class EditorGlyphTable {
	/**
	 * Maps getGlyphKey strings to glyphs. Hashtable gives no iteration order, so the order of
	 * definitions in getStandardDefinitonString is not fixed.
	 */
	private Hashtable _table = new Hashtable();
	private ArrayList _standardGlyphs;

	public EditorGlyphTable(){
	}

	/**
	 * Only visible glyphs are appended. An empty list gives an empty string.
	 */
	public String getLogicDefinitonString() {
		StringBuffer stringBuilder = new StringBuffer();
		
		List glyphList = ActionsFactory.getGlyphList();
		for(Iterator iter = glyphList.iterator() ; iter.hasNext();){
			EditorGlyph editorGlyph = (EditorGlyph)iter.next();
			if(editorGlyph.isVisible()){
				stringBuilder.append(editorGlyph.getDefinitionString());
			}
		}
		return stringBuilder.toString();
		
	}

	public String getStandardDefinitonString() {
		StringBuffer stringBuilder = new StringBuffer();
		
		// Iterates the table rather than the standard list, so glyphs added with add are included
		// and glyphs taken out with remove are left out.
		for(Iterator iter = _table.values().iterator() ; iter.hasNext();){
			EditorGlyph editorGlyph = (EditorGlyph)iter.next();
			if(editorGlyph.isVisible()){
				stringBuilder.append(editorGlyph.getDefinitionString());
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Built once and cached. Later calls return the same list object.
	 */
	public Collection getStandardGlyphs(){
		if(_standardGlyphs == null){
			// Image file names are concatenated directly onto this path with no separator added.
			String path = ActionsFactory.getImagePath();

			_standardGlyphs = new ArrayList();

			_standardGlyphs.add(new EditorGlyph("comment",EditorGlyph.TYPE_OPENTAG,
			path.concat("comment.gif"),20,15));
			_standardGlyphs.add(new EditorGlyph("script",EditorGlyph.TYPE_OPENTAG,
			path.concat("script.gif"),20,15));

			_standardGlyphs.add(new EditorGlyph("form",EditorGlyph.TYPE_OPENTAG,
			path.concat("formbgn.gif"),43,14));
			_standardGlyphs.add(new EditorGlyph("form",EditorGlyph.TYPE_CLOSETAG,
			path.concat("formend.gif"),43,14));
			_standardGlyphs.add(new EditorGlyph("div",EditorGlyph.TYPE_OPENTAG,
			path.concat("divbgn.gif"),43,14));
			_standardGlyphs.add(new EditorGlyph("div",EditorGlyph.TYPE_CLOSETAG,
			path.concat("divend.gif"),43,14));
			_standardGlyphs.add(new EditorGlyph("span",EditorGlyph.TYPE_OPENTAG,
			path.concat("spanbgn.gif"),43,14));
			_standardGlyphs.add(new EditorGlyph("span",EditorGlyph.TYPE_CLOSETAG,
			path.concat("spanend.gif"),43,14));

			_standardGlyphs.add(new EditorGlyph("p",EditorGlyph.TYPE_OPENTAG,
			path.concat("pbgn.gif"),20,15));
			_standardGlyphs.add(new EditorGlyph("p",EditorGlyph.TYPE_CLOSETAG,
			path.concat("pend.gif"),20,15));
			_standardGlyphs.add(new EditorGlyph("br",EditorGlyph.TYPE_OPENTAG,
			path.concat("br.gif"),20,15));
			_standardGlyphs.add(new EditorGlyph("a",EditorGlyph.TYPE_OPENTAG,
			path.concat("anchor.gif"),20,15));

		}
		return _standardGlyphs;
	}
	public void add(EditorGlyph glyph){
		_table.put(glyph.getKey(),glyph);
	}
	public void remove(EditorGlyph glyph){
		_table.remove(glyph.getKey());
	}
	public EditorGlyph getEditorGlyph(String tag,int type){
		return (EditorGlyph)_table.get(EditorGlyph.getGlyphKey(tag,type));
	}
	/**
	 * Uses the same keys as add, so calling this twice leaves the table unchanged.
	 */
	public void addStandardGlyphs(){
		Collection c = getStandardGlyphs();
		for	(Iterator iter = c.iterator(); iter.hasNext();){
			EditorGlyph element = (EditorGlyph) iter.next();
			add(element);
		}
	}
	/**
	 * Removes by key the same twelve tag and type pairs the standard list defines, so a custom
	 * glyph stored under one of these keys is removed as well.
	 */
	public void removeStandardGlyphs(){
		remove("comment",EditorGlyph.TYPE_OPENTAG);
		remove("form",EditorGlyph.TYPE_OPENTAG);
		remove("form",EditorGlyph.TYPE_CLOSETAG);
		remove("script",EditorGlyph.TYPE_OPENTAG);
		remove("a",EditorGlyph.TYPE_OPENTAG);
		remove("div",EditorGlyph.TYPE_OPENTAG);
		remove("div",EditorGlyph.TYPE_CLOSETAG);
		remove("span",EditorGlyph.TYPE_OPENTAG);
		remove("span",EditorGlyph.TYPE_CLOSETAG);
		remove("p",EditorGlyph.TYPE_OPENTAG);
		remove("p",EditorGlyph.TYPE_CLOSETAG);
		remove("br",EditorGlyph.TYPE_OPENTAG);

	}
	
	public void remove(String tag,int type){
		_table.remove(EditorGlyph.getGlyphKey(tag,type));
	}

}
