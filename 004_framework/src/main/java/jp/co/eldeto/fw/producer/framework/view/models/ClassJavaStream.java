/*
 * Generates a Java class skeleton from a ClassModel into a JavaContentUnit. write first builds the
 * class declaration text and then a no-argument constructor. ClassPropertyModel children are
 * handled by ClassPropertyJavaStream, which writes into the same unit. Reading is not supported:
 * read is empty and the read child count is zero.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;

public class ClassJavaStream extends IModelStream {

	protected JavaContentUnit root;
	protected ClassModel model;
	
	/**
	 * A single property stream is shared by every ClassPropertyModel child.
	 */
	protected ClassPropertyJavaStream modelStream = new ClassPropertyJavaStream();
	

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ClassModel && stream instanceof JavaContentUnit;
	}
	
	public void read() {

	}

	public void write() {
		createClassStub();
		createConstructorStub();
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ClassModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (JavaContentUnit)object;
	}

	private void createClassStub() {
		// For inner classes, the unit's package name is not set.
		if (!model.isInner()) {
			root.setPackageName(model.getPackageName());
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		out.println("/**"); //$NON-NLS-1$
		out.println(" * " + model.getName()); //$NON-NLS-1$
		// An empty description still produces the line " * ".
		out.println(" * " + model.getDescription()); //$NON-NLS-1$
		out.println(" */"); //$NON-NLS-1$
		out.print("public class "); //$NON-NLS-1$
		out.print(model.getUpperClassName());
		out.print(" "); //$NON-NLS-1$

		// Only the simple name is printed after "extends"; the full name is added to the unit's
		// imports.
		if (model.getSuperName().length() > 0) {
			String simpleName = FileUtil.getSimpleName(model.getSuperName());
			out.print("extends "); //$NON-NLS-1$
			out.print(simpleName);
			out.print(" "); //$NON-NLS-1$
			root.addImport(model.getSuperName());
		}
		if (model.getInterfaces().size() > 0) {
			out.print("implements "); //$NON-NLS-1$
			for(Iterator i=model.getInterfaces().iterator();i.hasNext();) {
				String interface_name = (String)i.next();
				String simpleName = FileUtil.getSimpleName(interface_name);
				out.print(simpleName);
				// Names are separated by a comma with no space, and the last one is followed by a
				// space. For example, interfaces with simple names A and B give "implements A,B ".
				if (i.hasNext()) {
					out.print(","); //$NON-NLS-1$
				} else {
					out.print(" "); //$NON-NLS-1$	
				}
				root.addImport(interface_name);
			}
		}		

		// The PrintWriter buffers its output, so it must be flushed before the byte stream is
		// read.
		out.flush();
		String result = bos.toString();
		root.setClassContent(result);
	}

	private void createConstructorStub() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bos);
		out.println("/**"); //$NON-NLS-1$
		out.println(" * <%CLASS_NAME%> を新規に生成します。"); //$NON-NLS-1$
		out.println(" */"); //$NON-NLS-1$
		out.println("public <%CLASS_NAME%>() {"); //$NON-NLS-1$
		out.println("\tsuper();"); //$NON-NLS-1$
		out.println("}"); //$NON-NLS-1$		
		out.flush();
		String result = bos.toString();
		// Replaces the placeholder in both the Javadoc line and the constructor signature with the
		// upper-form class name.
		result = FileUtil.StringReplace(result, "<%CLASS_NAME%>", this.model.getUpperClassName()); //$NON-NLS-1$
		root.getMethods().add(result);
	}
	
	public int getReadChildCount() {
		return 0;
	}

	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof ClassPropertyModel) {
			return this.modelStream;
		}
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof ClassPropertyModel) {
			// Property streams write into the same JavaContentUnit as the class itself.
			return this.root;
		}
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return null;
	}

}
