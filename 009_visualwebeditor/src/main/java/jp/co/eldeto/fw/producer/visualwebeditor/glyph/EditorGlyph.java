/*
 * Holds one glyph definition: a tag name, a type saying whether it marks an open tag, a close tag
 * or both, an image URL and an image size. It turns this into a delimited definition string and a
 * lookup key.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.glyph;

public class EditorGlyph {
	private String _tag;
	private String _imageUrl;
	private int _type;
	private int _width;
	private int _height;
	
	private boolean _visible;
	
	public static final int TYPE_OPENTAG = 0;
	public static final int TYPE_CLOSETAG = 1;
	public static final int TYPE_BOTHTAG = 2;
	
	public EditorGlyph(String tag,int type, String imageUrl,int width,int height){
		_tag = tag;
		_imageUrl = imageUrl;
		_type = type;
		_width = width;
		_height = height;	

		// Set to true here, and no method in this class changes it.
		_visible = true;
	}
	/**
	 * Each field is written as %%value^^ and the record ends in ^^**. Width and height appear
	 * twice, with the fixed numbers 3, 3 and 4 before them. For tag "p", type 1, URL "u" and size
	 * 20x15 the result is %%p^^%%u^^%%1^^%%3^^%%3^^%%4^^%%20^^%%15^^%%20^^%%15^^**.
	 */
	public String getDefinitionString(){
		StringBuffer stringBuilder = new StringBuffer();
		
		stringBuilder.append("%%");
		stringBuilder.append(_tag);
		stringBuilder.append("^^%%");
		stringBuilder.append(_imageUrl);
		stringBuilder.append("^^%%");
		stringBuilder.append(_type);
		stringBuilder.append("^^%%");
		stringBuilder.append(3);
		stringBuilder.append("^^%%");
		stringBuilder.append(3);
		stringBuilder.append("^^%%");
		stringBuilder.append(4);
		stringBuilder.append("^^%%");
		stringBuilder.append(_width);
		stringBuilder.append("^^%%");
		stringBuilder.append(_height);
		stringBuilder.append("^^%%");
		stringBuilder.append(_width);
		stringBuilder.append("^^%%");
		stringBuilder.append(_height);
		stringBuilder.append("^^**");
		return stringBuilder.toString();
	}
	
	public int getHeight() {
		return _height;
	}
	public int getWidth() {
		return _width;
	}
	
	public String getImageUrl() {
		return _imageUrl;
	}

	public int getType() {
		return _type;
	}

	public boolean isVisible() {
		return _visible;
	}

	public String getKey() {
		return getGlyphKey(_tag,_type);
	}
	
	/**
	 * Tag followed by the type number, for example "div" with type 1 gives "div1". The key is
	 * case-sensitive.
	 */
	public static String getGlyphKey(String tag,int type) {
		return tag.concat(String.valueOf(type));
	}

	public String getTag(){
		return _tag;
	}
	/**
	 * Changing the tag changes the key, so a glyph already stored in a table under its old key is
	 * then missed by remove(glyph).
	 */
	public void setTag(String tag){
		_tag = tag;
	}
}
