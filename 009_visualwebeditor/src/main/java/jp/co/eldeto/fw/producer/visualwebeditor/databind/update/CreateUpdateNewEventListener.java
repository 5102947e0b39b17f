/*
 * Generates a new event-listener Java source file inside an Eclipse workspace project through the
 * JDT model. Callers first set the target location (package, "project/folder" path, class name)
 * and the DAO details through the setters, then call create(). create() makes an empty compilation
 * unit and writes a header comment and package declaration. It then adds a class extending
 * StandardEventListener with one generated fire method, registers imports, and lets the base class
 * organise imports and format the result. The generated fire method casts the incoming event,
 * looks up the DAO, calls the chosen DAO method with one event getter per parameter, and copies
 * any return value into a new event result.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.Date;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.BeanInfoModel;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 * EventListenerを作成するときに使用するジェネレータ
 */
public class CreateUpdateNewEventListener extends AbstractCreateClass {
	
	private String packagePath;
	private String folderPath;
	private String className;
	private String projectPath;
	
	/**
	 * Flag values that getClassComment compares against to choose which comment text to build;
	 * create passes CLASS_COMMENT.
	 */
	private int CLASS_COMMENT = 1;
	private int AUTHOR_COMMENT = 2;
	
	// DAO関連
	private List DAOParamList;			// DAOのParamのリスト
	private String eventClassName;		// Event
	private String eventResultClassName;	// EventResult
	private String DAOName;				// DAO
	private String DAOMethodName;		// DAOのMethodの名前

	private String DAOAttrName;			// DAOのMethodから帰ってきたResultの名前
	private String DAOPath;					// DAOのPath
	/**
	 * "void" means the generated call keeps no result. Otherwise addMethods imports this qualified
	 * name and then overwrites the field with its simple name.
	 */
	private String DAOMethodReturnType;	// DAOのメソッドの返り値
	private String DAOapplicationId;    // DAOapplicationId
	private String DAOId;               // DAOId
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
		// Splits at the first "/": "MyProj/src/main/java" gives projectPath "MyProj" and
		// folderPath "src/main/java". A path without "/" makes indexOf return -1, so
		// substring(0,-1) throws StringIndexOutOfBoundsException.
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
	 * DAOのAttrNameをget
	 * @return DAOAttrName
	 */
	public String getDAOAttrName() {
		return DAOAttrName;
	}
	/**
	 * DAOのAttrNameをset
	 * @param attrName
	 */
	public void setDAOAttrName(String attrName) {
		DAOAttrName = attrName;
	}
	/**
	 * DAOMethodNameをget
	 * @return DAOMethodName
	 */
	public String getDAOMethodName() {
		return DAOMethodName;
	}
	/**
	 * DAOのMethodNameをset
	 * @param methodName
	 */
	public void setDAOMethodName(String methodName) {
		DAOMethodName = methodName;
	}
	/**
	 * DAO名をset
	 * @param name
	 */
	public void setDAOName(String name){
		this.DAOName = name;
	}
	/**
	 * DaoのParamListをget
	 * @return DAOParamList
	 */
	public List getDAOParamList(){
		return this.DAOParamList;
	}
	/**
	 * DaoのParamListをset
	 * @param paramList
	 */
	public void setDAOParamList(List paramList){
		this.DAOParamList =paramList;
	}
	
	/**
	 * eventClassNameをget
	 * @return eventClassName
	 */
	public String getEventClassName() {
		return eventClassName;
	}
	/**
	 * EventClassNameをset
	 * @param eventClassName
	 */
	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}
	/**
	 * eventResultClassNameをget
	 * @return eventResultClassName
	 */
	public String getEventResultClassName() {
		return eventResultClassName;
	}
	/**
	 * EventResultClassNameをset
	 * @param eventResultClassName
	 */
	public void setEventResultClassName(String eventResultClassName) {
		this.eventResultClassName = eventResultClassName;
	}
	
	
	
	
	
	// クラスを作成する
	public void create(){
		try {
			// Null here means the project or the matching source folder was not found, or the file
			// already exists; in each case create does nothing.
			ICompilationUnit parentCU = createClassUnit();
			if(parentCU!=null){
				//クラスコメントとパッケージ宣言を追加する
				parentCU.getBuffer().append(getClassComment(CLASS_COMMENT));
				parentCU.createPackageDeclaration(packagePath, null);
				
				//クラス宣言を追加する
				IType classType = parentCU.createType("\n public class "+className+"  extends StandardEventListener {  \n }",null,true,null);
				//method宣言を追加する
				addMethods(classType);
				// Must follow addMethods, which adds the DAO and return-type imports and shortens
				// DAOName that createImports reads.
				createImports(parentCU);
				parentCU.close();
				
				//process import classes and format content
				super.doOrganise(parentCU);
				// Hands the project name to the base class before formatting the unit.
				setProjectPath(projectPath);
				super.doFormat(parentCU);
				
			}

		} catch (JavaModelException e) {
			// The exception is only printed, so the caller gets no signal and a unit created
			// before the failure stays in the project.
			e.printStackTrace();
		}


	}
	
	
	/**
	 * 	フラグに応じたコメント文字列を生成する
	 * 	@return  classComment	コメント文字列
	 */
	String getClassComment(int flag){
		// Flag 1 gives a file header with the class name and the current time in Date.toString
		// form. Flag 2 gives an author Javadoc block. Any other value gives "".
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
		// Framework types referenced by the generated class and its fire method.
		imports.add("java.util.List");
		imports.add("jp.co.eldeto.framework.base.event.Event");
		imports.add("jp.co.eldeto.framework.base.event.EventResult");
		imports.add("jp.co.eldeto.framework.base.event.StandardEventListener");
		imports.add("jp.co.eldeto.framework.system.exception.ApplicationException");
		imports.add("jp.co.eldeto.framework.system.exception.SystemException");
		
		// By this point addMethods has replaced DAOName with its simple name, so DAOPath + "." +
		// that name forms the qualified import.
		imports.add(DAOPath+"."+DAOName);
		super.createImports(parentCU);
	}


	
	/**
	 * 	ソースフォルダのパッケージにコンパイル単位を作成する
	 * 	@return  parentCU	作成したコンパイル単位（既に存在する場合はnull）
	 */
	private ICompilationUnit createClassUnit() throws JavaModelException{
		IJavaProject myJavaProject = null;
		myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
		
		if(myJavaProject==null)return null;
		IPackageFragmentRoot root = null;
		// Takes the first source-kind package fragment root whose element name equals folderPath,
		// ignoring case.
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
		// An existing file is never overwritten; a message is printed and null is returned.
		if (pack.getCompilationUnit(className+".java").exists()) { //$NON-NLS-1$
			System.out.println("---CreateHelperBeanClass need to add WindowMessage");

		} else {
			// Created with empty content. The force flag is true, and a null progress monitor is
			// passed.
			parentCU = pack.createCompilationUnit(className+".java", "", true, null); //$NON-NLS-1$ //$NON-NLS-2$
			
		}
		return parentCU;
	}
	

	/**
	 * 	入力したmetaの情報からMethodを生成する
	 * 	@param  classModel class情報
	 */
	private void addMethods(IType classModel) throws JavaModelException {

		// fireメソッド
		StringBuffer strFireMethod = new StringBuffer();
		
		strFireMethod.append("\n protected EventResult fire(Event event) throws SystemException, ApplicationException {");
		
		// The qualified DAO name is imported first, then shortened with Signature.getSimpleName,
		// e.g. "a.b.UserDao" becomes "UserDao". Because the field itself changes, later readers
		// see the simple name.
		imports.add(DAOName);
		DAOName = Signature.getSimpleName(DAOName);
		// DAOapplicationId and DAOId are inserted as string literals. The login group ID comes
		// from the event's user info at run time.
		strFireMethod.append("\n"+ DAOName+ " dao =("+DAOName+")getDAO(\""+DAOapplicationId+"\",\""+DAOId+"\", event.getUserInfo().getLoginGroupID());");
		// The local variable name is eventClassName passed through BeanInfoModel.lowCaseFirstChar,
		// and the same name is reused for the parameter getters below.
		strFireMethod.append("\n"+eventClassName + " "+BeanInfoModel.lowCaseFirstChar(eventClassName)+" =(" + eventClassName + ")event;");
		
		// DAOMethodReturnType must be set before create; a null value makes equals throw
		// NullPointerException.
		if(!DAOMethodReturnType.equals("void")){
			imports.add(DAOMethodReturnType);
			DAOMethodReturnType = Signature.getSimpleName(DAOMethodReturnType);
			strFireMethod.append("\n"+DAOMethodReturnType+" "+BeanInfoModel.lowCaseFirstChar(DAOAttrName)+" = dao."+ DAOMethodName+"(");
		}else{
			strFireMethod.append("\n dao."+DAOMethodName+"(" );
		}
		// DAOParamList must be non-null and hold Strings. The first argument is preceded by a line
		// break and later ones by a comma. For params ["id","name"] this gives "(\n
		// ev.getId(),ev.getName());", where ev stands for the event variable and the getter names
		// use BeanInfoModel.upCaseFirstChar. An empty list gives a call with no arguments.
		for(int i=0;i<this.DAOParamList.size();i++){
			String DAOParam = (String) this.DAOParamList.get(i);
			if(i==0){
				strFireMethod.append("\n ");
			}else{
				strFireMethod.append(",");	
			}
			strFireMethod.append(BeanInfoModel.lowCaseFirstChar(eventClassName)+".get"+BeanInfoModel.upCaseFirstChar(DAOParam)+"()");
			
		}
		strFireMethod.append(");" );
		
		// The event result is always built. It only receives a setter call when the DAO method
		// returns a value, named set + DAOAttrName with its first letter upper-cased.
		strFireMethod.append("\n"+eventResultClassName+" eventResult = new "+eventResultClassName+"();");
		if(!DAOMethodReturnType.equals("void")){
			strFireMethod.append("\n eventResult.set"+ BeanInfoModel.upCaseFirstChar(this.DAOAttrName)+"("+BeanInfoModel.lowCaseFirstChar(this.DAOAttrName)+");");
		}
		strFireMethod.append("\n return eventResult;");
		strFireMethod.append("\n }");
		
		// A null sibling and force false append the method at the end of the class.
		classModel.createMethod(strFireMethod.toString(), null, false, null);
		
		
	}
	
	@Override
	public void init(){

	}
	
	/**
	 * Package of the DAO, joined with the DAO simple name in createImports.
	 */
	public void setDAOPath(String path){
		this.DAOPath = path;
	}
	public void setDAOMethodReturnType(String DAOMethodReturnType) {
		this.DAOMethodReturnType = DAOMethodReturnType;
	}
	
	public void setDAOapplicationId(String applicationId) {
		DAOapplicationId = applicationId;
	}
	
	public void setDAOId(String id) {
		DAOId = id;
	}
	
	/**
	 * Only delegates to the base class.
	 */
	@Override
	protected void addImports(Set newImports){
		super.addImports(newImports);
	}


}
