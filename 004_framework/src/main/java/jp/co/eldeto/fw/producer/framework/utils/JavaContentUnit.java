/*
 * Assembles the text of one Java source file from a package name, a sorted set of import names, a
 * class header string, field lines, nested units and method texts. getSource renders the outermost
 * unit and calls itself with inner=true for each nested unit, which leaves out the package and
 * import lines. collectImports merges the imports of nested units, at any depth, into the outer
 * file's import block. addImport filters names against lazily built static tables and against the
 * current package name, so setPackageName should come before the addImport calls.
 */
package jp.co.eldeto.fw.producer.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.core.FileUtil;

public class JavaContentUnit {

	/**
	 * パッケージ名を表します。
	 */
	private String packageName = "";
	/**
	 * 必要なインポート文のリストです。
	 */
	private TreeSet imports = new TreeSet();
	/**
	 * クラスコンテントの文字列です。
	 * @see JavaContentUnit#getClassContent()
	 */
	private String classContent = "";
	/**
	 * クラス内のインナークラスリストです。
	 */
	private List innerClasses = new ArrayList();
	/**
	 * 必要なメンバーのリストです。
	 * 参照：getMembers()
	 */
	private List members = new ArrayList();
	/**
	 * 必要なメソッドのテキストリストです。
	 * 参照：getMethods()
	 */
	private List methods = new ArrayList();
	/**
	 * プリミティブ型ではないシステムクラス型を含むセットです。
	 * 参照:isLangType()
	 */
	private static HashSet langTypes = null;
	/**
	 * プリミティブ型とそのオブジェクトクラスの対応リストです。
	 * 参照:getPrimitiveToObject()
	 */
	private static HashMap primitiveToObject = null;

	public String getClassContent() {
		return classContent;
	}

	public List getImports() {
		// Returns a sorted copy, so changes to the returned list do not reach this unit.
		return new ArrayList(imports);
	}

	public String getPackageName() {
		return packageName;
	}
	
	/**
	 * Printed verbatim right before the opening brace, so it must hold the whole declaration
	 * header, such as modifiers, name and extends clause.
	 */
	public void setClassContent(String classContent){
		this.classContent = classContent;
	}
	
	public void setPackageName(String packageName){
		this.packageName = packageName;
	}

	public void clearInnerClasses(){
		innerClasses.clear();
	}
	
	/**
	 * Nested units keep insertion order and may repeat, and getSource prints them in that order
	 * between the fields and the methods.
	 */
	public void addInnerClasses(JavaContentUnit unit){
		innerClasses.add(unit);
	}

	public void removeInnerClasses(JavaContentUnit unit){
		innerClasses.remove(unit);
	}
	
	public String getSource(){
		return getSource(false);
	}
	
	public String getSource(boolean inner){

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		java.io.PrintWriter out = new java.io.PrintWriter(bos);

		// Copies the imports so that merging the nested imports for output never adds them to this
		// unit's own set.
		TreeSet set = new TreeSet(imports);
		{
			Iterator i = innerClasses.iterator();
			while(i.hasNext()){
				JavaContentUnit element = (JavaContentUnit)i.next();
				collectImports(element, set);
			}
		}

		// Only the outermost unit with a non-empty package prints a package line.
		if(!inner && packageName.length() > 0){
			out.print("package ");
			out.print(packageName);
			out.println(";");
			out.println();
		}

		if(!inner){
			Iterator i = set.iterator();
			while(i.hasNext()){
				String element = (String)i.next();
				// Empty names are skipped but still count in set.size(), so a set holding only ""
				// still emits the blank separator line.
				if(element.length() > 0){
					out.print("import ");
					out.print(element);
					out.println(";");
				}
			}
			if(set.size() > 0){
				out.println();
			}
		}


		// Output order is header, "{", a blank line, fields one per line, inner units, methods,
		// then "}".
		out.print(classContent);
		out.println("{");
		out.println();
		
		{
			Iterator i = members.iterator();
			while(i.hasNext()){
				String element = (String)i.next();
				out.println(element);
			}

			if(members.size() > 0){
				out.println();
			}
		}

		{
			Iterator i = innerClasses.iterator();
			while(i.hasNext()){
				JavaContentUnit element = (JavaContentUnit)i.next();
				// The nested unit prints its own header and braces but no package or import lines,
				// because those were merged above.
				out.println(element.getSource(true));
				out.println();
			}
		}

		{
			Iterator i3 = methods.iterator();
			while(i3.hasNext()){
				String item = (String)i3.next();
				out.println(item);
				out.println();
			}
		}

		out.println("}");

		out.flush();

		return bos.toString();
	}

	/**
	 * Walks the whole nesting tree depth first, and the TreeSet drops names that appear in several
	 * units.
	 */
	private static void collectImports(JavaContentUnit unit, TreeSet set){
		set.addAll(unit.imports);
		Iterator i = unit.innerClasses.iterator();
		while(i.hasNext()){
			collectImports((JavaContentUnit)i.next(), set);
		}
	}
	
	/**
	 * メンバーのリストを取得します。
	 * @return  メンバーのリスト
	 */
	public List getMembers() {
		// Returns the live list, so callers add field lines directly and getSource prints each as
		// its own line.
		return members;
	}

	/**
	 * メソッドのリストを取得します。
	 * @return  メソッドのリスト
	 */
	public List getMethods() {
		return methods;
	}

	/**
	 * 翻訳不要なプリミティブ型かを判断します。
	 * @param name 型名
	 */
	public static boolean isPrimitiveType(String name){
		// For example "int" maps to "Integer" and counts as primitive, while "Integer" maps to
		// null and does not.
		return !(getPrimitiveToObject(name) == null);
	}

	/**
	 * 翻訳不要なシステムクラスかを判断します。
	 * @param name 型名
	 */
	public static boolean isLangType(String name){
		// Built on the first call and reused for every later call.
		if(langTypes == null){
			langTypes = new HashSet();
			langTypes.add("Integer");
			langTypes.add("Character");
			langTypes.add("Byte");
			langTypes.add("Boolean");
			langTypes.add("Double");
			langTypes.add("Long");
			langTypes.add("Float");
			langTypes.add("Short");
			langTypes.add("Object");
			langTypes.add("String");
			langTypes.add("StringBuffer");
		}
		return langTypes.contains(name);
	}

	/**
	 * プリミティブな型とオブジェクトクラスのマッピングリストを取得します。
	 * @param name 型名
	 */
	public static String getPrimitiveToObject(String name){
		if(primitiveToObject == null){
			primitiveToObject = new HashMap();
			
			primitiveToObject.put("int", "Integer");
			primitiveToObject.put("char", "Character");
			primitiveToObject.put("byte", "Byte");
			primitiveToObject.put("boolean", "Boolean");
			primitiveToObject.put("double", "Double");
			primitiveToObject.put("long", "Long");
			primitiveToObject.put("float", "Float");
			primitiveToObject.put("short", "Short");
		}
		
		// Gives null for any name other than the eight primitive keywords.
		return (String) primitiveToObject.get(name);
	}
	
	/**
	 * インポートリストに追加します。しかし、以下のフィルタリングを行います。
	 * １．プリミティブ型(int, char, byteなど)
	 * ２．システムクラス型(String, Object, Integerなど)
	 * ３．パッケージ名がjava.langのクラス型(Thread, ClassLoaderなど)
	 * ４．自身のパッケージと同じ名前のクラス型(今は自分のクラス名は取得できない)
	 * 
	 * @param name パッケージクラスのフルパス名(java.util.List)
	 */
	public void addImport(String name){
		// For "java.util.List" the simple name "List" passes both checks, the package "java.util"
		// is neither java.lang nor usually the unit's own, so the name is stored.
		// "java.lang.Thread" is dropped by the package check.
		String simpleName = FileUtil.getSimpleName(name);
		if(isPrimitiveType(simpleName) || isLangType(simpleName)){
			return;
		}
		String packageName = FileUtil.getPackageName(name);
		if(packageName.equals("java.lang")){
			return;
		}
		// Classes in the same package need no import, and the comparison uses whatever package
		// name is set at this moment.
		if(packageName.equals(getPackageName())){
			return;
		}
		// The TreeSet keeps the imports sorted and ignores a name that is already present.
		imports.add(name);
	}
	
	/**
	 * インポートリストから除去します。
	 * @param name パッケージクラスのフルパス名(java.util.List)
	 */
	public void removeImport(String name){
		// Removes only an exact match, with none of the filtering done by addImport.
		imports.remove(name);
	}
}
