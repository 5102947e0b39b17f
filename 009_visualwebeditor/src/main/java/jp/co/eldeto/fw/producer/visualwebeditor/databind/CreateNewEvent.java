/*
 * Generates a new Event subclass source file in a workspace Java project. The package, folder,
 * class name and both lists must be set before create. createClassUnit locates the project and
 * source folder, creates the package if needed, and makes an empty unit unless the file exists.
 * create writes a header comment, the package declaration and a class extending Event, then adds
 * fields from DAOParamList and methods from eventMethodList. It records the Event import and runs
 * the inherited organise and format steps. Unlike the helper bean generator, a JavaModelException
 * passes the unit to deleteUnit and is rethrown unchecked.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

public class CreateNewEvent extends AbstractCreateClass {

	private String packagePath;

	private String folderPath;

	private String className;

	private String projectPath;

	private int CLASS_COMMENT = 1;

	private int AUTHOR_COMMENT = 2;

	private List DAOParamList;

	private List eventMethodList;

	private String DAOAttr;

	public void init() {

	}

	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	/**
	 * Splits at the first slash into project name and source folder name, e.g. "MyProj/src" gives
	 * "MyProj" and "src"; without a slash the first substring throws.
	 */
	public void setFolderPath(String folderPath) {
		this.projectPath = folderPath
				.substring(0, folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);

	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDAOParam(List DAOParamList) {
		this.DAOParamList = DAOParamList;
	}

	public void setEventMethod(List eventMethodList) {
		this.eventMethodList = eventMethodList;
	}

	
	// creates the Event class source

	public void create() {
		// Declared outside the try so the catch block can still reach a unit that was created
		// before the failure.
		ICompilationUnit parentCU = null;
		try {
			parentCU = createClassUnit();
			if (parentCU != null) {

				// The dated file header is put into the buffer before the package declaration and
				// type are created.
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(packagePath, null);

				IType classType = parentCU.createType("\n public class "
						+ className + "  extends Event { \n }", null, true,
						null);
				addPropertys(classType);
				addMethods(classType);
				createImports(parentCU);
				parentCU.close();
				super.doOrganise(parentCU);
				super.setProjectPath(projectPath);
				// This generator uses doFormat, whereas the helper bean generator calls doFormat2.
				super.doFormat(parentCU);
			}

		} catch (JavaModelException e) {
			// The partly written unit is passed to deleteUnit, then the error is rethrown wrapped
			// in an unchecked RuntimeException for the caller.
			deleteUnit(parentCU);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The flag is tested with two separate ifs; only 1 or 2 produce text, and any other value
	 * returns an empty string.
	 */
	String getClassComment(int flag) {
		Date date = new Date();
		String classComment = "";//$NON-NLS-1$

		if (flag == CLASS_COMMENT)
			classComment = "/*\n * " + className + ".java" + "\n * " + "\n * Created on " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ date + "\n */";//$NON-NLS-1$

		if (flag == AUTHOR_COMMENT)
			classComment = "\n  /**" + "\n *\n * @author name"//$NON-NLS-1$ //$NON-NLS-2$
					+ "\n * @version 1.0" + "\n */";//$NON-NLS-1$ //$NON-NLS-2$

		return classComment;
	}

	protected void createImports(ICompilationUnit parentCU)
			throws JavaModelException {

		// Added to the inherited imports collection before super.createImports writes it.
		imports.add("jp.co.eldeto.framework.base.event.Event"); //$NON-NLS-1$

		super.createImports(parentCU);
	}

	/**
	 * Returns null for an unknown project, for no case-insensitive match among the source roots,
	 * or when the file already exists; a missing package is created.
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException {

		IJavaProject myJavaProject = null;

		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);

		if (myJavaProject == null) {
			return null;
		}

		// find the source folder root
		IPackageFragmentRoot root = null;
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
		// An existing file is left untouched; only a console message is printed.
		if (pack.getCompilationUnit(className + ".java").exists()) { //$NON-NLS-1$
			System.out
					.println("---CreateHelperBeanClass need to add WindowMessage"); //$NON-NLS-1$
		} else {
			parentCU = pack.createCompilationUnit(className + ".java", "", //$NON-NLS-1$ //$NON-NLS-2$
					true, null);
		}

		return parentCU;
	}

	private void addPropertys(IType classModle) throws JavaModelException {
		Iterator i = this.DAOParamList.iterator();
		while (i.hasNext()) {
			// Each DAOParamList entry goes through FormateSimpleClassName before becoming a field
			// declaration.
			classModle.createField(FormateSimpleClassName((String) i.next()),
					null, false, null);
		}
	}

	private void addMethods(IType classModle) throws JavaModelException {
		this.eventMethodList.iterator();
		for (int i = 0; i < this.eventMethodList
				.size(); i++) {
			// Each method source gets a leading newline and is added in list order.
			String methodContent = (String) this.eventMethodList.get(i);
			methodContent = " \n " + methodContent; //$NON-NLS-1$
			classModle.createMethod(methodContent, null, false, null);
		}
	}

}
