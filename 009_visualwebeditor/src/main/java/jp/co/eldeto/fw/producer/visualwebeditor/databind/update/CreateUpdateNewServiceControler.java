/*
 * Generates a service-controller class extending ServiceControllerAdapter, with a constructor, an
 * empty check method and a service method, inside a workspace project through the JDT model. The
 * generated service method creates an event from the application and event IDs and inserts the
 * caller's entry statements unchanged. It then dispatches the event, builds a service result, and
 * copies each output property from the event result into it. The setters must all be called before
 * create(). Unlike the listener and event-result generators, a JavaModelException during create
 * deletes the unit and is rethrown unchecked.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 *  * ServiceControllerを作成するときに使用するジェネレータ
 * */

public class CreateUpdateNewServiceControler extends AbstractCreateClass {
	
	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	/**
	 * Each element is a complete Java statement held as a String; addMethods writes them one per
	 * line, unchanged.
	 */
	private List attrEntryList;			// 入力属性
	/**
	 * Each element is a String[] of {service-result property, type name, event-result property},
	 * as read in addMethods.
	 */
	private List attrOutList;			// 出力属性
	
	/**
	 * Qualified names added to the imports. The generated code itself uses the simple names set
	 * through setEventClassName and setEventResultClassName.
	 */
	private String eventPath;			// EventのPath
	private String eventResultPath;		// EventResultのPath

	
	private String eventClassName;		// Event
	private String eventResultClassName;	// EventResult
	private String serviceResultClassName;//ServiceResult
	
	private String eventId;				// EventId
	private String applicationId;		// ApplicationId

	/**
	 * パッケージパスを設定
	 * */
	@Override
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}
	/**
	 * フォルダパスを設定（先頭の要素はプロジェクト名）
	 * */
	@Override
	public void setFolderPath(String folderPath) {
		// Splits at the first "/" into project name and source folder. A path with no "/" throws
		// StringIndexOutOfBoundsException.
		this.projectPath = folderPath.substring(0,folderPath.indexOf("/"));
		this.folderPath = folderPath.substring(folderPath.indexOf("/")+1);
	}
	/**
	 * クラス名を設定
	 * */
	@Override
	public void setClassName(String className) {
		this.className = className;
	}
	
	/**
	 * attrEntryListをset
	 * @param attrList
	 */
	public void setServiceControlerEntryAttr(List attrList) {
		this.attrEntryList = attrList;
	}
	/**
	 * attrOutListをset
	 * @param paramList
	 */
	public void setServiceControlerOutAttr(List paramList) {
		this.attrOutList = paramList;
	}
	
	// クラスを作成する
	public void create(){
		// Declared outside the try so the catch block can reach a unit already created.
		ICompilationUnit parentCU = null;
		try {
			parentCU = createClassUnit();
			if(parentCU!=null){
				//クラスコメントとパッケージ宣言を追加する
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(packagePath, null);
				
				//クラス宣言を追加する
				IType classType = parentCU.createType("\n public class "+className+"  extends ServiceControllerAdapter{  \n }",null,true,null);
				
				// Runs before createImports, so imports registered here and in createImports are
				// all written together.
				addMethods(classType);
				createImports(parentCU);
				parentCU.close();
				
				//process import classes and format content
				super.doOrganise(parentCU);
				setProjectPath(projectPath);
				super.doFormat(parentCU);
				
			}

		} catch (JavaModelException e) {
			e.printStackTrace();
			// Removes the partly built unit, then wraps the exception in a RuntimeException so the
			// caller sees the failure.
			deleteUnit(parentCU);
			throw new RuntimeException(e);
		}


	}
	
	
	/**
	 * 	フラグに応じたコメント文字列を生成する
	 * 	@return  classComment	コメント文字列
	 */
	String getClassComment(int flag){
		// Flag 1 gives the file header with class name and current time. Flag 2 gives the author
		// block. Any other value gives "".
		Date date = new Date();
		String classComment = "";
		
		if(flag == CLASS_COMMENT)
			classComment = "/*"+"\n * "+className+".java"+"\n * "+"\n * Created on "+date+"\n */";
		
		if(flag == AUTHOR_COMMENT)
			classComment = "\n  /**"+"\n "+IMartDesignerUIMessages.Event_AUTHOR_COMMENT+"\n  *"+
						   "\n * @author name"+
						   "\n * @version 1.0"+
						   "\n */";
		
		return classComment;
	}
	
	
	@Override
	protected void createImports(ICompilationUnit parentCU)
			throws JavaModelException {
		// Framework types referenced by the generated superclass, check and service methods.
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
	 * 	ソースフォルダのパッケージにコンパイル単位を作成する
	 * 	@return  parentCU	作成したコンパイル単位（既に存在する場合はnull）
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException{
		IJavaProject myJavaProject = null;
		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
		
		// Without the project, or without a source root matching folderPath case-insensitively,
		// null is returned and create writes nothing.
		if(myJavaProject==null)return null;
		IPackageFragmentRoot root = null;
		for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {
			if(myJavaProject.getPackageFragmentRoots()[i].getElementName().equalsIgnoreCase(folderPath)
			&& myJavaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE){
				root =myJavaProject.getPackageFragmentRoots()[i];
				break;
			}
		}
		
		if(root==null)return null;
		
		IPackageFragment pack = root.getPackageFragment(packagePath);
		if(pack ==null){
			pack = root.getPackageFragment(packagePath);
		}
		
		// If creating the package fails, the error is passed on to the caller.
		if(pack.exists() == false){
			String  packName = pack.getElementName();
			try {
				pack = root.createPackageFragment(packName,true, null);
			} catch (JavaModelException e1) {
				throw e1;
			}
		}					
				
		
		String lineDelimiter = null;
		
		lineDelimiter=StubUtility.getLineDelimiterUsed(pack.getJavaProject());
			
		ICompilationUnit parentCU =null;
		// An existing file is never overwritten; null is returned after a console message.
		if (pack.getCompilationUnit(className+".java").exists()) { //$NON-NLS-1$
			System.out.println("---CreateHelperBeanClass need to add WindowMessage");

		} else {
			parentCU = pack.createCompilationUnit(className+".java", "", true, null); //$NON-NLS-1$ //$NON-NLS-2$
			
		}
		return parentCU;
	}
	


	/**
	 * 	入力したmetaの情報からMethodを生成する
	 * 	@param  classModel class情報
	 */
	private void addMethods(IType classModel) throws JavaModelException {
		
		//checkメソッドの定型コード
		String strCheckMethod =
			"public void check() throws RequestException  { \n}";
		
		StringBuffer strServiceMethod = new StringBuffer();
		strServiceMethod.append("\n public ServiceResult service() throws SystemException, ApplicationException {");
		// applicationId and eventId become string literals passed to createEvent, and the result
		// is cast to eventClassName.
		strServiceMethod.append("\n"+eventClassName + " event =(" + eventClassName + ") createEvent(\""+applicationId+"\",\""+eventId+"\");");
		
		// attrEntryList must be non-null; an empty list adds no statements between event creation
		// and dispatch.
		Iterator entryIterator = attrEntryList.iterator();
		while(entryIterator.hasNext()){
			strServiceMethod.append("\n"+(String)entryIterator.next());
		}

		// The dispatch result is cast to the event-result class name given through
		// setEventResultClassName.
		strServiceMethod.append("\n"+eventResultClassName+" eventResult = ("+eventResultClassName+") dispatchEvent(event);");
		strServiceMethod.append("\n"+serviceResultClassName+" serviceResult = new "+serviceResultClassName+"();");
		
		Iterator outIterator = attrOutList.iterator();
		while(outIterator.hasNext()){
			// Each output entry is a String[] of {service-result property name with upper-case first
			// letter, type name, event-result property name likewise}. {"Users","List","UserList"}
			// gives serviceResult.setUsers(eventResult.getUserList()). "void" entries are skipped,
			// and "boolean" entries use the is-getter produced by the EventResult generator.
			String[] outAttr = (String[])outIterator.next();
			// outAttr must hold at least three elements.
			if(!outAttr[1].equals("void")){
				if(!outAttr[1].equals("boolean")){
					strServiceMethod.append("\n serviceResult.set"+outAttr[0]+"(eventResult.get"+outAttr[2]+"());");
				}else{
					strServiceMethod.append("\n serviceResult.set"+outAttr[0]+"(eventResult.is"+outAttr[2]+"());");
				}
			}
		}
		strServiceMethod.append("\n return serviceResult;"); 
		strServiceMethod.append("\n }");
		
		// A null sibling appends each method at the end, so the source order is constructor,
		// check, service.
		classModel.createMethod("public "+className+"(){ \n }", null, false, null);
		classModel.createMethod(strCheckMethod, null, false, null);
		classModel.createMethod(strServiceMethod.toString(), null, false, null);
		
	}
	
	/**
	 * Left empty; all inputs arrive through the setters.
	 */
	@Override
	public void init(){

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
	public void setEventPath(String eventPath){
		this.eventPath = eventPath;
	}
	public void setEventResultPath(String eventResultPath){
		this.eventResultPath = eventResultPath;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	/**
	 * Only delegates to the base class.
	 */
	@Override
	protected void addImports(Set newImports){
		super.addImports(newImports);
	}



}
