/*
 * Generates Java source for one bean property and appends it to a JavaContentUnit: a field first,
 * then the getter text, then the setter text. setOwner and setStream must be called before write,
 * since write reads the ClassPropertyModel and appends to root. Each builder prints a template
 * with <%...%> placeholders into an in-memory writer. It then substitutes the property names, the
 * simple type name and, for primitive types, the wrapper class, and registers the needed imports
 * on root. A "multi" property is backed by a List with array and index accessors, any other value
 * gives a plain field, and read does nothing.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;

/**
 * 表示層 クラスのプロパティのJava用モデルストリームを表します。
 * <p>
 */
public class ClassPropertyJavaStream extends ILeafModelStream {
	/** Javaオブジェクト */
	protected JavaContentUnit root;

	/** モデルオブジェクト */
	protected ClassPropertyModel model;

	/**
	 * setOwner and setStream cast without checking, so they depend on this check having accepted
	 * the pair first.
	 */
	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ClassPropertyModel && stream instanceof JavaContentUnit;
	}

	public void read() {
	}

	public void write() {
		try {
			// The member is added first, so if a later builder throws, the field stays in root
			// without its accessors.
			this.root.getMembers().add(createMember());
			this.root.getMethods().add(createGetter());
			this.root.getMethods().add(createSetter());
		} catch (IOException e) {
			//処理なし。本来はあり得ないルートのはず
		}
	}

	/**
	 * Keeps a typed reference to the owner so the builders can read the property settings
	 * directly.
	 */
	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (ClassPropertyModel) owner;
	}

	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (JavaContentUnit) stream;
	}

	/**
	 * For a multi property this emits two setters: an array form that clears the list and refills
	 * it, and an index form; otherwise it emits a single assignment setter.
	 */
	private String createSetter() throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		String simpleReturn = FileUtil.getSimpleName(this.model.getReturnName());
		// The code treats a non-null result as the wrapper class for a primitive type, which it
		// uses to box values before they are stored in the list.
		String object = JavaContentUnit.getPrimitiveToObject(simpleReturn) ;
		if(this.model.getIndexed().equals(ClassPropertyModel.IDX_MULTI)){
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @param <%TYPE%>[] values");
			out.println(" */");
			out.println("public void set<%SETTER%>(<%TYPE%>[] values) {");
			out.println("	this.<%PROPERTY_NAME%>.clear();");
			out.println("	for (int i = 0; i < values.length; i++) {");
			if(object != null){
				out.println("		this.<%PROPERTY_NAME%>.add(new <%OBJECT%>(values[i]));");
			}
			else{
				out.println("		this.<%PROPERTY_NAME%>.add(values[i]);");
			}
			out.println("	}");
			out.println("}");
			out.println();
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @param int index");
			out.println(" * @param <%TYPE%> value");
			out.println(" */");
			out.println("public void set<%SETTER%>(int index, <%TYPE%> value) {");
			// An index at or past the list size appends instead of setting; with size 2 and index
			// 5 the value lands at position 2.
			out.println("	if(this.<%PROPERTY_NAME%>.size() > index) {");
			if(object != null){
				out.println("		this.<%PROPERTY_NAME%>.set(index,new <%OBJECT%>(value));");
				out.println("	}");
				out.println("	else this.<%PROPERTY_NAME%>.add(new <%OBJECT%>(value));");
			}
			else{
				out.println("		this.<%PROPERTY_NAME%>.set(index,value);");
				out.println("	}");
				out.println("	else this.<%PROPERTY_NAME%>.add(value);");
			}
			out.println("}");
		}else{
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @param value");
			out.println(" */");
			out.println("public void set<%SETTER%>(<%TYPE%> value) {");
			out.println("	this.<%PROPERTY_NAME%> = value ;");
			out.println("}");

		}
		// Flushing is needed before reading bos, because the PrintWriter buffers output.
		out.flush();

		String result = bos.toString() ;
		// The getter and setter use the upper-cased name for method names and the lower-cased name
		// for the field, so both must match createMember.
		result = FileUtil.StringReplace(result, "<%SETTER%>", this.model.getUpperPropertyName()) ;
		result = FileUtil.StringReplace(result, "<%PROPERTY_NAME%>", this.model.getLowerPropertyName()) ;
		result = FileUtil.StringReplace(result, "<%TYPE%>", simpleReturn) ;
		if(object != null) 	result = FileUtil.StringReplace(result, "<%OBJECT%>", object) ;
		// Each builder registers the return type import, so write asks root to add it three times
		// in total.
		this.root.addImport(this.model.getReturnName());

		return result;
	}

	/**
	 * For a multi property this emits an array getter and an index getter; otherwise it emits a
	 * getter that returns the field.
	 */
	private String createGetter() throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		String simpleReturn = FileUtil.getSimpleName(this.model.getReturnName());
		String object = JavaContentUnit.getPrimitiveToObject(simpleReturn) ;

		if(this.model.getIndexed().equals(ClassPropertyModel.IDX_MULTI)){
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @return");
			out.println(" */");
			out.println("public <%TYPE%>[] <%PREFIX%><%GETTER%>() {");
			if(object != null){
				out.println("	<%TYPE%>[] result = new <%TYPE%>[this.<%PROPERTY_NAME%>.size()];");
				out.println("	for (int i = 0 ; i < this.<%PROPERTY_NAME%>.size() ; ++i) {");
				// The template appends "Value()" to the type name, so for TYPE int and OBJECT
				// Integer each element is unboxed with intValue().
				out.println("		result[i] = ((<%OBJECT%>)this.<%PROPERTY_NAME%>.get(i)).<%TYPE%>Value();");
				out.println("	}");
				out.println("	return result;");
			}
			else{
				// For reference types the list is copied into a typed array of the same size.
				out.println("	return (<%TYPE%>[])this.<%PROPERTY_NAME%>.toArray(new <%TYPE%>[this.<%PROPERTY_NAME%>.size()]);");
			}
			out.println("}");
			out.println();
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @param int index");
			out.println(" * @return");
			out.println(" */");
			out.println("public <%TYPE%> <%PREFIX%><%GETTER%>(int index) {");
			out.println("	if(this.<%PROPERTY_NAME%>.size() > index) {");
			if(object != null){
				out.println("		return ((<%OBJECT%>)this.<%PROPERTY_NAME%>.get(index)).<%TYPE%>Value();");
				out.println("	}");
				// An out-of-range index gives a default: false for boolean, 0 for other
				// primitives, null for objects.
				if(simpleReturn.equals(ClassPropertyModel.BOOLEAN)) 	out.println("	else return false;") ;
				else													out.println("	else return 0;") ;
			}
			else{
				out.println("		return (<%TYPE%>)this.<%PROPERTY_NAME%>.get(index);");
				out.println("	}");
				out.println("	else return null;") ;
			}
			out.println("}");
		}else{
			out.println("/**");
			out.println(" * " + this.model.getName());
			if(this.model.getDescription().length() > 0) 	out.println(" * " + this.model.getDescription());
			out.println(" * @return");
			out.println(" */");
			out.println("public <%TYPE%> <%PREFIX%><%GETTER%>() {");
			out.println("	return this.<%PROPERTY_NAME%>;");
			out.println("}");
		}
		out.flush();

		String result = bos.toString() ;
		// Only the exact simple name "boolean" gets the "is" prefix; every other type, including a
		// wrapper, gets "get".
		String prefix = simpleReturn.equals(ClassPropertyModel.BOOLEAN)?ClassPropertyModel.PREFIX_IS:ClassPropertyModel.PREFIX_GET;
		result = FileUtil.StringReplace(result, "<%PREFIX%>", prefix) ;
		result = FileUtil.StringReplace(result, "<%GETTER%>", this.model.getUpperPropertyName()) ;
		result = FileUtil.StringReplace(result, "<%PROPERTY_NAME%>", this.model.getLowerPropertyName()) ;
		result = FileUtil.StringReplace(result, "<%TYPE%>", simpleReturn) ;
		if(object != null) 	result = FileUtil.StringReplace(result, "<%OBJECT%>", object) ;
		this.root.addImport(this.model.getReturnName());

		return result;
	}

	/**
	 * The field is preceded by a line comment holding the display name, falling back to the
	 * upper-cased property name, or no comment if both are empty.
	 */
	private String createMember(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		if(this.model.getName().length() > 0){
			out.println("// " + this.model.getName());
		}
		else if(this.model.getPropertyName().length() > 0){
			out.println("// " + this.model.getUpperPropertyName());
		}

		String simpleReturn = FileUtil.getSimpleName(this.model.getReturnName());
		String object = JavaContentUnit.getPrimitiveToObject(simpleReturn) ;
		boolean indexed = this.model.getIndexed().equals(ClassPropertyModel.IDX_MULTI) ;

		// Multi properties and non-primitive types are initialised with a new instance; primitives
		// start at false or 0.
		if(indexed || object == null){
			out.println("private <%TYPE%> <%PROPERTY_NAME%> = new <%CLASS_TYPE%>();");
		}else{
			if(simpleReturn.equals(ClassPropertyModel.BOOLEAN))			out.println("private <%TYPE%> <%PROPERTY_NAME%> = false;");
			else														out.println("private <%TYPE%> <%PROPERTY_NAME%> = 0;");
		}
		out.flush();

		String result = bos.toString() ;
		// Indexed fields are declared as List and created as ArrayList, so both imports are added
		// instead of the return type.
		if(indexed){
			result = FileUtil.StringReplace(result, "<%TYPE%>", FileUtil.getSimpleName(ClassPropertyModel.IMP_LIST_DEFINE_CLASS)) ;
			result = FileUtil.StringReplace(result, "<%PROPERTY_NAME%>", this.model.getLowerPropertyName()) ;
			result = FileUtil.StringReplace(result, "<%CLASS_TYPE%>", FileUtil.getSimpleName(ClassPropertyModel.IMP_LIST_CREATE_CLASS)) ;
			this.root.addImport(ClassPropertyModel.IMP_LIST_CREATE_CLASS);
			this.root.addImport(ClassPropertyModel.IMP_LIST_DEFINE_CLASS);
		}else{
			result = FileUtil.StringReplace(result, "<%TYPE%>", simpleReturn) ;
			result = FileUtil.StringReplace(result, "<%PROPERTY_NAME%>", this.model.getLowerPropertyName()) ;
			// A non-indexed object field is created with its own type's no-argument constructor,
			// so that type must have one.
			result = FileUtil.StringReplace(result, "<%CLASS_TYPE%>", simpleReturn) ;
			this.root.addImport(this.model.getReturnName());
		}

		return result;
	}
}
