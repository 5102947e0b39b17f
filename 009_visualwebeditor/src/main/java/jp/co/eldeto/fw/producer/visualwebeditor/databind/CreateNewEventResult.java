/*
 * Generates a new Java source file holding an EventResult implementation that carries one value
 * returned from a DAO. create() uses createClassUnit() to find the project, source folder and
 * package and make an empty unit, then writes the header comment, the package declaration and the
 * class. Unless the attribute type is "void", it adds a private field with a getter and a setter,
 * and then imports, organise and format follow. setDaoAttrName() and setDaoAttrType() must both be
 * called before create(), because the field name, the accessor names and the type come from them.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

public class CreateNewEventResult extends AbstractCreateClass {

	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	private String DAOAttrName;
	private String DAOAttrType;

	@Override
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	@Override
	public void setFolderPath(String folderPath) {
		// Splits at the first slash into the project name and the source-folder path; a path
		// without a slash makes substring throw.
		this.projectPath = folderPath.substring(0, folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);
	}

	@Override
	public void setClassName(String className) {
		this.className = className;
	}
	

	public void setDaoAttrName(String DAOAttrName) {
		// Kept with its first letter upper-cased for the accessor names; addPropertys() and
		// addMethods() lower-case it again for the field and parameter name.
		this.DAOAttrName = BeanInfoModel.upCaseFirstChar(DAOAttrName);
	}

	/**
	 * Has a side effect: a qualified type name is added to imports, and only the simple name is
	 * kept. "java.util.List" gives an import plus "List"; "void" or "int" adds no import, which
	 * create() could not write. It must be called before create(), which reads DAOAttrType.
	 */
	public void setDaoAttrType(String DAOAttrType) {
		if (DAOAttrType.indexOf(".") > 0) {
			imports.add(DAOAttrType);
		}
		this.DAOAttrType = Signature.getSimpleName(DAOAttrType);
	}

	public void create() {
		try {
			// Null when the project or folder is missing or the file already exists; no file is
			// written then.
			ICompilationUnit parentCU = createClassUnit();
			if (parentCU != null) {
				// 添加类注释
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				// 添加包声明
				parentCU.createPackageDeclaration(
						packagePath, null);
				// 添加类
				IType classType = parentCU
						.createType(
								"\n public class " + className + " implements EventResult{  \n }", null, true, null);
				// 添加属性和方法
				if(!DAOAttrType.equals("void")){
					addPropertys(classType);
					addMethods(classType);
				}
				createImports(parentCU);
				parentCU.close();
				super.doOrganise(parentCU);
				setProjectPath(this.projectPath);
				super.doFormat(parentCU);
			}
		} catch (JavaModelException e) {
			// Model failures are rethrown unchecked, so the caller sees them.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 得到对于Class评语
	 * @param flag
	 * @return String
	 */
	String getClassComment(int flag) {
		Date date = new Date();
		String classComment = "";
		if (flag == CLASS_COMMENT)
			classComment =
			 "/*\n * " + className+".java" + "\n * " + "\n * Created on "
						+ date + "\n */";
		if (flag == AUTHOR_COMMENT)
			classComment =
					"\n  /**\n "
					+ "*\n "
					+ "* @author name\n "
					+ "* @version 1.0\n "
					+ "*/";

		return classComment;
	}

	@Override
	public void init() {
	}
	
	@Override
	protected void createImports(ICompilationUnit parentCU) throws JavaModelException{
		imports.add("java.util.List");
		imports.add("jp.co.eldeto.framework.base.event.EventResult");
		super.createImports(parentCU);
	}
	/**
	 * 得到ICompilationUnit
	 * 
	 * @return
	 * @throws JavaModelException
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException {

		IJavaProject myJavaProject = null;
		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
		if (myJavaProject == null) {
			return null;
		}
			
		IPackageFragmentRoot root = null;
		// The first source root whose name matches folderPath, ignoring case, is used; if none
		// matches, the method returns null.
		for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {
			if (myJavaProject.getPackageFragmentRoots()[i].getElementName()
					.equalsIgnoreCase(folderPath)
					&& myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
				root = myJavaProject.getPackageFragmentRoots()[i];
				break;
			}
		}

		if (root == null){
			return null;
		}
		// 检测是否存在这个包
		IPackageFragment pack = root.getPackageFragment(packagePath);
		if (pack == null) {
			pack = root.getPackageFragment(packagePath);
		}
		// 如果没有这个包的话，创建一个包
		if (!pack.exists()) {
			String packName = pack.getElementName();
			try {
				pack = root.createPackageFragment(packName, true,	null);
			} catch (JavaModelException e) {
				throw e;
			}
		}
		// 获得换行符
		String lineDelimiter = null;
		lineDelimiter = StubUtility.getLineDelimiterUsed(pack.getJavaProject());
		// 声明一个空的ICompilationUnit
		ICompilationUnit parentCU = null;
		// 检测是否包下存在java文件
		if(pack.getCompilationUnit(className + ".java").exists()){
			System.out.println("---CreateHelperBeanClass need to add WindowMessage");
		} else {
			parentCU = pack.createCompilationUnit(className + ".java", "",
					true, null);
		}
		// 返回
		return parentCU;

	}

	/**
	 * 添加属性
	 * @param classModel
	 */
	private void addPropertys(IType classModel) throws JavaModelException {
		classModel.createField("private "+DAOAttrType+" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+";", null, false, null);
	}

	/**
	 * 添加方法
	 * @param classModel
	 */
	private void addMethods(IType classModel) throws JavaModelException {
		String getMethodContent="";
		String setMethodContent="";
		// Only primitive boolean takes the is prefix: the name "Active" with type boolean gives
		// "public boolean isActive()", while type "Boolean" keeps getActive().
		if(!DAOAttrType.equals("boolean")){
			getMethodContent = "\n public "+DAOAttrType+" get"+DAOAttrName+"(){"+"\n return "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";
		} else {
			getMethodContent = "\n public "+DAOAttrType+" is"+DAOAttrName+"(){"+"\n return "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";
		}
		setMethodContent = "\n public void set"+DAOAttrName+"("+DAOAttrType+" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"){"+ "\n this."+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+" = "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+"; \n }";
		// The getter is added before the setter. A null sibling puts each one at the end of the
		// class, and force false rejects a duplicate signature.
		classModel.createMethod(getMethodContent, null, false, null);
		classModel.createMethod(setMethodContent, null, false, null);
	}

}
