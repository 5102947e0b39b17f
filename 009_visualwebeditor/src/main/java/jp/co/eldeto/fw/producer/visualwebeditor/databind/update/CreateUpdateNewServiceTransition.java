/*
 * Generates a new Java source file for a class extending DefaultTransition whose single method,
 * setInformation, copies values from a service result object into request attributes. The setters
 * supply the package, the "project/sourceFolder" path, the class name, the result class name and
 * the output attribute rows, and they must run before create(). create() follows the usual
 * pattern: it finds the source root, creates the package if needed, makes a fresh unit, writes the
 * header, package and type, then builds the method text row by row and adds it. Next it registers
 * the imports that the generated body needs and runs the inherited organize and format steps. If
 * the target file already exists, or the project or root is missing, nothing is generated.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind.update;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AbstractCreateClass;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.core.manipulation.StubUtility;

/**
 * DefaultTransition継承クラスの作成
 */
public class CreateUpdateNewServiceTransition extends AbstractCreateClass{
    private String packagePath;
    private String folderPath; 
    private String className;
    private String projectPath;
    private int CLASS_COMMENT = 1;
    private int AUTHOR_COMMENT = 2;
    /**
     * Flag 3 selects the Javadoc placed above the generated setInformation method.
     */
    private int SETINFO_COMMENT = 3;
    
    /**
     * Each element is a String[] of at least three entries: [0] the result getter name, [1] the
     * request attribute key and [2] the getter's return type name.
     */
    private List attrOutList;
    private String eventClassName;
    private String eventResultClassName;
    private String eventLisenterClassName;
    private String serviceResultClassName;
    /**
     * @param packagePath the packagePath to set
     */
    @Override
    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    /**
     * @param folderPath the folderPath to set
     */
    @Override
    public void setFolderPath(String folderPath) {
        // "MyProj/src" becomes projectPath "MyProj" and folderPath "src". Without a slash,
        // substring(0,-1) throws StringIndexOutOfBoundsException.
        this.projectPath = folderPath.substring(0,folderPath.indexOf("/"));
        this.folderPath = folderPath.substring(folderPath.indexOf("/")+1);
    }

    /**
     * @param className the className to set
     */
    @Override
    public void setClassName(String className) {
        this.className = className;
    }
    
    
    public void setServiceTransitionOutAttr(List paramList) {
        this.attrOutList = paramList;
    }


    /**(non-Javadoc)
    * create(作成処理)
    */
    public void create(){
        
        ICompilationUnit parentCU;

        parentCU = null;
        try {
            // A null unit skips generation entirely.
            parentCU = this.createClassUnit();
            if (parentCU != null) {
                parentCU.getBuffer().append(this.getClassComment(CLASS_COMMENT)); 
                parentCU.createPackageDeclaration(this.packagePath, null);
                // DefaultTransition resolves through the import that createImports adds
                // afterwards.
                IType classType = parentCU.createType("\n public class " + className + "  extends DefaultTransition{  \n }", null, true, null);
                this.addMethods(classType);
                this.createImports(parentCU);
                parentCU.close();
                super.doOrganise(parentCU);
                this.setProjectPath(projectPath);
                super.doFormat(parentCU);
            }
        } catch (JavaModelException e) {
            // On JDT failure the partial unit is handed to the inherited deleteUnit and the error
            // is rethrown unchecked.
            e.printStackTrace();
            deleteUnit(parentCU);
            throw new RuntimeException(e);
        }
    }
    
    /**(non-Javadoc)
    * getClassComment(クラスコメント取得処理)
    */
    String getClassComment(int flag){
        Date date = new Date();
        String classComment = "";
        if (flag==CLASS_COMMENT) {
            classComment =
                "/*\n"+
                " * "+ className +".java"+ "\n * "+
                "\n * Created on " +date +
                "\n */"; 
        }else if (flag==AUTHOR_COMMENT) {
            classComment =
            "\n" +
            "  /**\n "+ IMartDesignerUIMessages.Event_AUTHOR_COMMENT +"\n" +
            "  *" + "\n" +
            " * @author name"+ "\n" + " * @version 1.0" + "\n"+
            " */"; 
        }else if (flag==SETINFO_COMMENT) {
            classComment =
           "\n" +
           "  /**\n   * " +IMartDesignerUIMessages.CreateTransitionPropWizardPage_CreateClass_setInfo_Comment1+ "\n   * " + "\n   * " + IMartDesignerUIMessages.CreateTransitionPropWizardPage_CreateClass_setInfo_Comment2+"\n   *"+   "/"; 
            
        }
        return classComment;
    }
    
    /**(non-Javadoc)
    * createImports
    */
    @Override
    protected void createImports(ICompilationUnit parentCU) throws JavaModelException {
        // HttpServletRequest and TransitionException are both named in the generated
        // setInformation text, so they must be imported for it to compile.
        imports.add("javax.servlet.http.HttpServletRequest");
        imports.add("jp.co.eldeto.framework.base.service.DefaultTransition");
        imports.add("jp.co.eldeto.framework.base.service.TransitionException");
        super.createImports(parentCU);
    }
    
    /**(non-Javadoc)
    * クラス作成対応
    */
    private ICompilationUnit createClassUnit()
    throws JavaModelException {
        ICompilationUnit parentCU;
        IJavaProject myJavaProject = null;
        myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
        if (myJavaProject==null) {
            return null;
        }
        IPackageFragmentRoot root = null;
        
        // The first source-kind root whose name matches folderPath without regard to case is used.
        for (int i = 0; i < myJavaProject.getPackageFragmentRoots().length; i++) {
            if(myJavaProject.getPackageFragmentRoots()[i].getElementName().equalsIgnoreCase(folderPath)&&
                    myJavaProject.getPackageFragmentRoots()[i].getKind()  == IPackageFragmentRoot.K_SOURCE){
                root = myJavaProject.getPackageFragmentRoots()[i];
                break;
            }
        }   
        if (root==null) {
            return null;
        }
        IPackageFragment pack = root.getPackageFragment(this.packagePath);
        if (pack == null) {
            pack = root.getPackageFragment(this.packagePath);
        }
        
        // A missing package is created. On failure the error is passed on to the caller.
        if (!pack.exists()) {
            String packName = pack.getElementName();
            try {
                pack = root.createPackageFragment(packName, true, null);
            } catch (JavaModelException e1) {
                throw e1;
            } 
        }
        String lineDelimiter = null;  

        lineDelimiter = StubUtility.getLineDelimiterUsed(pack.getJavaProject());

        parentCU = null;
        // An existing file yields null, so nothing is overwritten.
        if (pack.getCompilationUnit(this.className+".java").exists()){ 

            System.out.println("---CreateHelperBeanClass need to add WindowMessage");

        }else{
            parentCU = pack.createCompilationUnit( this.className +".java", "", true, null); 
        }
        return parentCU;
    }
    
    private void addMethods(IType classModel) throws JavaModelException {
        
        StringBuffer strSetInfoMethod = new StringBuffer();
        strSetInfoMethod.append(getClassComment(SETINFO_COMMENT)); 
        // The generated body calls getRequest() and getResult(). These must resolve inside the
        // generated class for it to compile.
        strSetInfoMethod.append("\n public void setInformation() throws TransitionException {\n HttpServletRequest request = getRequest();");
        // serviceResultClassName names both the local variable's type and the cast, so it must be
        // set before create().
        strSetInfoMethod.append("\n"+ serviceResultClassName +" result =("+serviceResultClassName +") getResult();");
        
        for(Iterator i=attrOutList.iterator();i.hasNext();){
             String[] outAttr = (String[])i.next();
             String serviceResultMethod = outAttr[0];
             String requestParam = outAttr[1];
             
             // Rows whose type is "void" produce no line. For any other type, the text emitted
             // depends on what Util.isPrimitiveType reports.
             if (!outAttr[2].equals("void")) {
                 if (!Util.isPrimitiveType(outAttr[2])) {
                     // A row {"getName","name",T} with T judged non-primitive emits
                     // request.setAttribute("name",result.getName()).
                     strSetInfoMethod.append("\n request.setAttribute(\""+requestParam+"\",result." + serviceResultMethod + "());");
                 }else {
                     // Values of a type judged primitive are wrapped in String.valueOf, e.g.
                     // request.setAttribute("count",String.valueOf(result.getCount())).
                     strSetInfoMethod.append("\n request.setAttribute(\""+requestParam+"\",String.valueOf(result." + serviceResultMethod + "()));");
                 }
            }
        }
        
        strSetInfoMethod.append("\n }");
        // The Javadoc and the method are passed together as one source string. With force=false,
        // an existing setInformation with the same signature makes JDT throw.
        classModel.createMethod(strSetInfoMethod.toString() , null, false, null);

    }
    
    @Override
    public void init() {

    }

    /**
     * @param serviceResultClassName
     */
    public void setServiceResultClassName(String serviceResultClassName) {
        this.serviceResultClassName = serviceResultClassName;
    }
    
    @Override
    protected void addImports(Set newImports) {
        super.addImports(newImports);
    }
}
