/*
 * Generates a new Java source file for a ServiceControllerAdapter subclass that turns a request
 * into an event, dispatches it and copies the results into a service result. create() uses
 * createClassUnit() to find the project, source folder and package and make an empty unit, then
 * writes the header comment, the package declaration and the class. addMethods() adds a
 * no-argument constructor, an empty check() and a service() method, and createImports(), organise
 * and format finish the file. The entry and out attribute lists, the class names, the import paths
 * and the application and event ids are all read inside create() and must be set first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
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

public class CreateNewServiceControler extends AbstractCreateClass {

	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	/**
	 * Statements written word for word into service() between creating and dispatching the event;
	 * each element is cast to String and has to be a complete Java statement.
	 */
	private List attrEntryList;
	/**
	 * String arrays: index 0 is the setter suffix on the service result, index 1 is compared with
	 * "void" and the entry is skipped when equal, and index 2 is the full getter name called on
	 * the event result.
	 */
	private List attrOutList;
	/**
	 * A full class name, imported exactly as given in createImports().
	 */
	private String eventPath;
	private String eventResultPath;
	private String eventClassName;
	private String eventResultClassName;
	private String serviceResultClassName;
	private String eventId;
	private String applicationId;

	@Override
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	@Override
	public void setFolderPath(String folderPath) {
		// Splits at the first slash into the project name and the source-folder path; the path
		// must contain a slash or substring throws.
		this.projectPath = folderPath.substring(0, folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/") + 1);
	}

	@Override
	public void setClassName(String className) {
		this.className = className;
	}

	public void setServiceControlerEntryAttr(List attrList) {
		this.attrEntryList = attrList;
	}

	public void setServiceControlerOutAttr(List paramList) {
		this.attrOutList = paramList;
	}

	public void create() {
		try {
			// Null when the project or source folder is missing or the file already exists, and in
			// that case nothing is written.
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
								"\n public class " + className + "  extends ServiceControllerAdapter{  \n }", null, true, null);
				// 添加方法
				addMethods(classType);
				createImports(parentCU);
				parentCU.close();
				super.doOrganise(parentCU);
				setProjectPath(this.projectPath);
				super.doFormat(parentCU);

				// 根据设置决定是否在编辑器中直接打开创建的类
				if(CorePlugin.getDefault().getPreferenceStore().getBoolean("DATABIND_JAVAEDITOR_OPENED") ){
					EditorUtility.openInEditor(parentCU);
				}
			}
		} catch (JavaModelException e) {
			// Failures are only printed; create() returns normally.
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
		// Adds the framework types the generated code names, plus the event and event result
		// classes from their configured paths, then passes the collection to the superclass's
		// createImports().
		imports.add("jp.co.eldeto.framework.base.service.ServiceControllerAdapter");
		imports.add("jp.co.eldeto.framework.base.service.ServiceResult");
		imports.add("jp.co.eldeto.framework.system.exception.ApplicationException");
		imports.add("jp.co.eldeto.framework.system.exception.SystemException");
		imports.add("jp.co.eldeto.framework.base.service.RequestException");
		imports.add(eventPath);
		imports.add(eventResultPath);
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
		// Only source roots count; they are matched to folderPath ignoring case, and the first
		// match is used.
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
	 * 添加方法
	 * @param classModel
	 */
	private void addMethods(IType classModel) throws JavaModelException {
		String strCheckMethod = "public void check() throws RequestException  { \n}";
		StringBuffer strServiceMethod = new StringBuffer();
		strServiceMethod.append("\n public ServiceResult service() throws SystemException, ApplicationException {");
		// The created event is cast to eventClassName; applicationId and eventId are written in as
		// literal string arguments.
		strServiceMethod.append("\n"+eventClassName+" event =("+eventClassName+") createEvent(\""+applicationId+"\",\""+eventId+"\");");
		Iterator entryIterator = attrEntryList.iterator();
		while(entryIterator.hasNext()){
			String entry =(String) entryIterator.next();
			strServiceMethod.append("\n"+entry);
		}
		strServiceMethod.append("\n"+eventResultClassName+" eventResult = ("+eventResultClassName+") dispatchEvent(event);");
		strServiceMethod.append("\n"+serviceResultClassName+" serviceResult = new "+serviceResultClassName+"();");
		Iterator outIterator = attrOutList.iterator();
		while(outIterator.hasNext()){
			String[] outAttr = (String[]) outIterator.next();
			// For example {"UserName", "x", "getUserName"} gives
			// serviceResult.setUserName(eventResult.getUserName()); an entry whose index 1 is
			// "void" adds no line.
			if(!outAttr[1].equals("void")){
				strServiceMethod.append("\n serviceResult.set"+outAttr[0]+"(eventResult."+outAttr[2]+"());");
			}
		}
		strServiceMethod.append("\n return serviceResult;");
		strServiceMethod.append("\n }");
		
		// Each createMethod call with a null sibling adds at the end, so the class holds the
		// constructor, check() and then service() in this order; force false fails if a method
		// with the same signature already exists.
		classModel.createMethod("public "+className+"(){ \n }", null, false, null);
		classModel.createMethod(strCheckMethod, null, false, null);
		classModel.createMethod(strServiceMethod.toString(), null, false, null);
	}

	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}

	public void setEventResultClassName(String eventResultClassName) {
		this.eventResultClassName = eventResultClassName;
	}

	public void setServiceResultClassName(String serviceResultClassName) {
		this.serviceResultClassName = serviceResultClassName;
	}

	public void setEventPath(String eventPath) {
		this.eventPath = eventPath;
	}

	public void setEventResultPath(String eventResultPath) {
		this.eventResultPath = eventResultPath;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

}
