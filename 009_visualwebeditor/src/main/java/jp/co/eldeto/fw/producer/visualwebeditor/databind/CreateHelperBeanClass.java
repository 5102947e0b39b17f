/*
 * Generates a new HelperBean subclass source file in a workspace Java project from strings set
 * beforehand. Every setter must be called before create, because the list fields are iterated
 * without null checks. create finds the project and source folder through createClassUnit, then
 * adds the package declaration, a class extending HelperBean and implementing Serializable,
 * fields, a constructor, an init method and extra methods. It then records imports and hands the
 * unit to the inherited organise and format steps. When the preference flag is set, it opens the
 * result in an editor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;
import org.eclipse.jdt.internal.ui.javaeditor.EditorUtility;
import org.eclipse.ui.PartInitException;

public class CreateHelperBeanClass extends AbstractCreateClass {

	private String packagePath;

	private String folderPath;

	private String className;

	private String projectPath;

	/**
	 * Flag values accepted by getClassComment to choose which comment text to build.
	 */
	private int CLASS_COMMENT = 1;

	private int AUTHOR_COMMENT = 2;

	private int INIT_COMMENT = 3;

	/**
	 * Each entry is a complete field declaration source passed as-is to createField.
	 */
	private List attrList;

	/**
	 * Each entry is a statement placed on its own line in the generated init method's body.
	 */
	private List paramList;

	/**
	 * Each entry is a complete method source added after the constructor and init method.
	 */
	private List methodList;

	public void init() {
	}

	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	/**
	 * Splits at the first slash, e.g. "MyProj/src" gives project "MyProj" and folder "src"; a
	 * value with no slash makes indexOf return -1 and the first substring throws.
	 */
	public void setFolderPath(String folderPath) {
		this.projectPath = folderPath
				.substring(0, folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);

	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setHelperBeanAttr(List attrList) {
		this.attrList = attrList;
	}

	public void setHelperBeanMethod(List methodList) {
		this.methodList = methodList;
	}

	public void setHelperBeanParam(List paramList) {
		this.paramList = paramList;
	}

	// creates the HelperBean class source

	public void create() {
		// A null unit means the project, source folder or a free file name was not found, and then
		// nothing is generated.
		try {
			ICompilationUnit parentCU = createClassUnit();

			if (parentCU != null) {

				parentCU.createPackageDeclaration(packagePath, null);

				// The type text is a fixed template with an empty body; the members are added
				// through the returned IType.
				IType classType = parentCU
						.createType(
								"\n public class " + className
										+ "  extends HelperBean implements Serializable{  \n }", //$NON-NLS-1$ //$NON-NLS-2$
								null, true, null);
				addPropertys(classType);
				addMethods(classType);
				createImports(parentCU);
				// The unit is closed after all structural edits and before the inherited organise,
				// project-path and format steps run on it.
				parentCU.close();

				super.doOrganise(parentCU);
				super.setProjectPath(projectPath);
				super.doFormat2(parentCU);
				// Only this preference decides whether the generated file is opened in an editor.
				if (CorePlugin.getDefault().getPreferenceStore().getBoolean(
						"DATABIND_JAVAEDITOR_OPENED")) { //$NON-NLS-1$
					EditorUtility.openInEditor(parentCU);
				}
			}

		} catch (JavaModelException e) {
			e.printStackTrace();
		} catch (PartInitException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one of three comment texts depending on the flag; the file header includes the
	 * current date, and any other flag value yields an empty string.
	 */
	String getClassComment(int flag) {
		Date date = new Date();
		String classComment = "";//$NON-NLS-1$

		if (flag == CLASS_COMMENT)
			classComment = "/*\n * " + className + ".java" + "\n * " + "\n * Created on " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ date + "\n */";//$NON-NLS-1$

		else if (flag == AUTHOR_COMMENT)
			classComment = "\n  /**\n " + IMartDesignerUIMessages.Event_AUTHOR_COMMENT + "\n  *" //$NON-NLS-1$ //$NON-NLS-2$
					+ "\n * @author name" + "\n * @version 1.0" //$NON-NLS-1$ //$NON-NLS-2$
					+ "\n */";//$NON-NLS-1$
		else if (flag == INIT_COMMENT)
			classComment = "\n  /**\n   * " + className //$NON-NLS-1$
					+ IMartDesignerUIMessages.CreateHelperBeanClass_InitMethod_Comment_1
					+ "\n   * " //$NON-NLS-1$
					+ "\n   * " //$NON-NLS-1$
					+ IMartDesignerUIMessages.CreateHelperBeanClass_InitMethod_Comment_2
					+ "\n   */";//$NON-NLS-1$
		return classComment;
	}

	protected void createImports(ICompilationUnit parentCU)
			throws JavaModelException {

		// These names go into the inherited imports collection, which super.createImports then
		// writes into the unit.
		imports.add("java.io.Serializable"); //$NON-NLS-1$
		imports.add("jp.co.eldeto.framework.base.web.bean.HelperBean"); //$NON-NLS-1$
		imports.add("jp.co.eldeto.framework.base.web.bean.HelperBeanException"); //$NON-NLS-1$

		super.createImports(parentCU);
	}

	/**
	 * Returns null when the project is not found, when no source root has the folder name, or when
	 * the file already exists; it creates the package if it is missing.
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException {

		IJavaProject myJavaProject = null;

		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);

		if (myJavaProject == null) {
			return null;
		}
		// find the source folder root
		IPackageFragmentRoot root = null;

		// The folder name is compared ignoring case, and only source roots count; the first match
		// wins.
		for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {
			if (myJavaProject.getPackageFragmentRoots()[i].getElementName()
					.equalsIgnoreCase(folderPath)
					&& myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
				root = myJavaProject.getPackageFragmentRoots()[i];
				break;
			}
		}

		if (root == null) {
			return null;
		}

		IPackageFragment pack = root.getPackageFragment(packagePath);
		if (pack == null) {
			pack = root.getPackageFragment(packagePath);
		}

		// create the package if missing
		if (!pack.exists()) {
			String packName = pack.getElementName();
			try {
				pack = root.createPackageFragment(packName, true, null);
			} catch (JavaModelException e1) {
				throw e1;
			}
		}

		String lineDelimiter = null;

		lineDelimiter = StubUtility
				.getLineDelimiterUsed(pack.getJavaProject());

		ICompilationUnit parentCU = null;

		// An existing file is never overwritten: only a console message is printed and null is
		// returned.
		if (pack.getCompilationUnit(className + ".java").exists()) { //$NON-NLS-1$
			System.out.println("---CreateHelperBeanClass need to add WindowMessage"); //$NON-NLS-1$
		} else {
			parentCU = pack.createCompilationUnit(className + ".java", "", //$NON-NLS-1$ //$NON-NLS-2$
					true, null);
		}

		return parentCU;
	}

	private void addPropertys(IType classModel) throws JavaModelException {
		Iterator i = this.attrList.iterator();
		while (i.hasNext()) {
			classModel.createField((String) i.next(), null, false, null);
		}
	}

	private void addMethods(IType classModel) throws JavaModelException {

		StringBuffer strInitMethod = new StringBuffer();

		// With paramList ["a = 1;"] this builds "public void init() throws HelperBeanException {\n
		// a = 1;\n }".
		strInitMethod.append("public void init() throws HelperBeanException {");//$NON-NLS-1$

		Iterator paremIterator = this.paramList.iterator();
		while (paremIterator.hasNext()) {
			strInitMethod.append("\n" + (String) paremIterator.next());//$NON-NLS-1$
		}

		strInitMethod.append("\n }");//$NON-NLS-1$

		// constructor
		classModel.createMethod("public " + className //$NON-NLS-1$
				+ "() throws HelperBeanException { \n }", null, false, null);//$NON-NLS-1$

		// init method
		classModel.createMethod(strInitMethod.toString(), null, false, null);

		this.methodList.iterator();
		for (int i = 0; i < this.methodList
				.size(); i++) {
			// Each method source is prefixed with a newline so it starts on a fresh line in the
			// generated type.
			String methodContent = (String) this.methodList.get(i);
			methodContent = " \n " + methodContent; //$NON-NLS-1$
			classModel.createMethod(methodContent, null, false, null);
		}
	}

}
