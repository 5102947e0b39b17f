/*
 * Generates a new Java source file for an event listener class in an Eclipse Java project, using
 * values set through the setters. create() drives the flow: createClassUnit() finds the project,
 * source folder and package and makes an empty unit, then create() writes the header comment, the
 * package declaration and a StandardEventListener subclass. addMethods() then adds a fire(Event)
 * method that calls one DAO method, and createImports(), organise and format finish the file.
 * addMethods() shortens the DAOName and DAOMethodReturnType fields in place, so every DAO setter,
 * the parameter list and both event class names must be set before create().
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;
import org.eclipse.jdt.internal.ui.javaeditor.EditorUtility;
import org.eclipse.ui.PartInitException;

public class CreateNewEventListener extends AbstractCreateClass {

	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	/**
	 * Flag values that getClassComment() compares against to choose the header text.
	 */
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	/**
	 * Names of event properties, passed in list order as the arguments of the generated DAO call;
	 * addMethods() casts each element to String, and the list must not be null.
	 */
	private List DAOParamList;
	private String eventClassName;
	private String eventResultClassName;
	private String DAOName;
	private String DAOMethodName;
	private String DAOAttrName;
	private String DAOPath;
	private String DAOMethodReturnType;
	private String DAOapplicationId;
	private String DAOId;

	@Override
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	@Override
	public void setFolderPath(String folderPath) {
		// Splits at the first slash: "Proj/src/main/java" gives projectPath "Proj" and folderPath
		// "src/main/java". The path must contain a slash, because indexOf returns -1 otherwise and
		// substring(0, -1) throws.
		this.projectPath = folderPath.substring(0, folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);
	}

	@Override
	public void setClassName(String className) {
		this.className = className;
	}

	public String getDAOAttrName() {
		return DAOAttrName;
	}

	public void setDAOAttrName(String attrName) {
		DAOAttrName = attrName;
	}

	public String getDAOMethodName() {
		return DAOMethodName;
	}

	public void setDAOMethodName(String methodName) {
		DAOMethodName = methodName;
	}

	public void setDAOName(String name) {
		this.DAOName = name;
	}

	public List getDAOParamList() {
		return DAOParamList;
	}

	public void setDAOParamList(List paramList) {
		DAOParamList = paramList;
	}

	public String getEventClassName() {
		return eventClassName;
	}

	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}

	public String getEventResultClassName() {
		return eventResultClassName;
	}

	public void setEventResultClassName(String eventResultClassName) {
		this.eventResultClassName = eventResultClassName;
	}

	public void create() {
		try {
			// A null unit means the project or source folder was not found or the class file
			// already exists, and create() then does nothing.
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
								"\n public class " + className + "  extends StandardEventListener {  \n }", null, true, null);
				// 添加方法
				addMethods(classType);
				// Runs after addMethods(), so the imports added there are written as well.
				createImports(parentCU);
				parentCU.close();
				super.doOrganise(parentCU);
				// Hands the project name to the superclass before it formats the unit.
				setProjectPath(this.projectPath);
				super.doFormat(parentCU);
				
				// 根据设置决定是否在编辑器中直接打开创建的类
				if(CorePlugin.getDefault().getPreferenceStore().getBoolean("DATABIND_JAVAEDITOR_OPENED") ){
					EditorUtility.openInEditor(parentCU);
				}
			}
		} catch (JavaModelException e) {
			// Model and editor failures are only printed; create() returns normally and the caller
			// is not told.
			e.printStackTrace();
		}catch(PartInitException pe){
			pe.printStackTrace();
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
		// Only CLASS_COMMENT gives the header with the file name and the current Date's
		// toString(); a flag other than the two returns an empty string.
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
		imports.add("jp.co.eldeto.framework.base.event.Event");
		imports.add("jp.co.eldeto.framework.base.event.EventResult");
		imports.add("jp.co.eldeto.framework.base.event.StandardEventListener");
		imports.add("jp.co.eldeto.framework.system.exception.ApplicationException");
		imports.add("jp.co.eldeto.framework.system.exception.SystemException");
		imports.add(DAOPath+"."+DAOName);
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
		// Takes the first source-kind root whose name equals folderPath, ignoring case; library
		// roots are skipped even when their name matches.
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
			// If package creation fails, the error is printed and passed on to the caller.
			try {
				pack = root.createPackageFragment(packName, true,	null);
			} catch (JavaModelException e) {
				e.printStackTrace();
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
	 * 添加方法
	 * @param classModel
	 */
	private void addMethods(IType classModel) throws JavaModelException {
		StringBuffer strFireMethod = new StringBuffer();
		strFireMethod.append("\n protected EventResult fire(Event event) throws SystemException, ApplicationException {");
		// The import uses DAOName as it was given; the next line then keeps only the simple name,
		// which the generated cast and declaration use.
		imports.add(DAOPath+"."+DAOName);
		DAOName = Signature.getSimpleName(DAOName);
		strFireMethod.append("\n"+DAOName+" dao =("+DAOName+")getDAO(\""+DAOapplicationId+"\",\""+DAOId+"\",event.getUserInfo().getLoginGroupID());");
		strFireMethod.append("\n"+eventClassName+" "+BeanInfoModel.lowCaseFirstChar(eventClassName)+" =("+eventClassName+")event;");
		// DAOMethodReturnType must be set before create(). A void method is called without storing
		// its result, and no setter call is written for the event result.
		if(DAOMethodReturnType.equals("void")){
			strFireMethod.append("\n dao."+DAOMethodName+"(");
		} else {
			imports.add(DAOMethodReturnType);
			// The field is overwritten with the simple name only after the full name has been
			// imported, and the later void test still gives the same answer.
			DAOMethodReturnType = Signature.getSimpleName(DAOMethodReturnType);
			strFireMethod.append("\n"+DAOMethodReturnType+" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+" = dao."+DAOMethodName+"(");
		}
		// Builds the argument list: a space comes before the first argument and a comma before
		// each later one, and each argument is a getter on the cast event variable, built with
		// BeanInfoModel's case helpers. For params "userId" and "code" this gives dao.<method>(
		// <var>.getUserId(),<var>.getCode()); an empty list gives dao.<method>();.
		for (int i= 0; i< DAOParamList.size();i++){
			String DAOParam = (String) DAOParamList.get(i);
			if(i==0){
				strFireMethod.append(" ");
			} else {
				strFireMethod.append(",");
			}
			strFireMethod.append(BeanInfoModel.lowCaseFirstChar(eventClassName)+".get"+BeanInfoModel.upCaseFirstChar(DAOParam)+"()");
		}
		strFireMethod.append(");");
		strFireMethod.append("\n"+eventResultClassName+" eventResult = new "+eventResultClassName+"();");
		if(!DAOMethodReturnType.equals("void")){
			strFireMethod.append("\n eventResult.set"+BeanInfoModel.upCaseFirstChar(DAOAttrName)+"("+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+");");
		}
		strFireMethod.append("\n return eventResult;");
		strFireMethod.append("\n }");
		// A null sibling adds the method as the last member of the class; force false makes the
		// call fail if a method with the same signature already exists.
		classModel.createMethod(strFireMethod.toString(),null, false, null);
	}

	public void setDAOPath(String path) {
		DAOPath = path;
	}

	public void setDAOMethodReturnType(String DAOMethodReturnType) {
		this.DAOMethodReturnType = DAOMethodReturnType;
	}

	public void setDAOapplicationId(String oapplicationId) {
		DAOapplicationId = oapplicationId;
	}

	public void setDAOId(String id) {
		DAOId = id;
	}
}
