/*
 * Generates a new Java source file, inside an Eclipse Java project, for a class that implements
 * ServiceResult. The setters supply the package, a "project/sourceFolder" path, the class name,
 * field declarations and method source texts, and they must run before create(). create() obtains
 * a fresh compilation unit and writes a header comment, the package declaration and an empty type.
 * It then adds each field and method, registers imports, and passes the unit to the inherited
 * organize and format steps. If the project or source folder is not found, or the file already
 * exists, nothing is written.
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
 * ServiceResult実装クラスの作成
 */
public class CreateUpdateNewServiceResult extends AbstractCreateClass{
    private String packagePath;
    private String folderPath; 
    private String className;
    private String projectPath;
    /**
     * Flag values that getClassComment compares against to choose which comment text to build.
     */
    private int CLASS_COMMENT = 1;
    private int AUTHOR_COMMENT = 2;
    /**
     * Each element is cast to String and used whole as one field declaration, e.g. "private List
     * items;".
     */
    private List attrList;
    private List methodList;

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
        // Splits at the first slash, so "MyProj/src" gives projectPath "MyProj" and folderPath
        // "src". A value without a slash makes indexOf return -1, and substring(0,-1) throws
        // StringIndexOutOfBoundsException.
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
    
    

    public void setAttrList(List attrList) {
        this.attrList = attrList;
    }

    public void setMethodList(List methodList) {
        this.methodList = methodList;
    }

    /**(non-Javadoc)
    * create(作成処理)
    */
    public void create(){
        
        ICompilationUnit parentCU = null;

        try {
            // A null unit means the project or source root was not found, or the file already
            // exists, so every later step is skipped.
            parentCU = this.createClassUnit();
            if (parentCU != null) {
                // The header comment goes into the still-empty buffer before any declaration is
                // added.
                parentCU.getBuffer().append(this.getClassComment(CLASS_COMMENT)); 
                parentCU.createPackageDeclaration(this.packagePath, null);
                // ServiceResult is named here before any import exists; createImports below
                // supplies it. force=true lets the type be created even if one with the same name
                // is present.
                IType classType = parentCU.createType("\n public class " + className + "  implements ServiceResult{  \n }", null, true, null);
                this.addPropertys(classType);
                this.addMethods(classType);
                this.createImports(parentCU);
                parentCU.close();
                super.doOrganise(parentCU);
                this.setProjectPath(projectPath);
                super.doFormat(parentCU);
            }
        } catch (JavaModelException e) {
            // Any JDT failure hands the partly built unit to the inherited deleteUnit and is
            // rethrown unchecked, so callers do not need to catch JavaModelException.
            e.printStackTrace();
            deleteUnit(parentCU);
            throw new RuntimeException(e);
        }
    }
    
    /**(non-Javadoc)
    * getClassComment(クラスコメント取得処理)
    */
    String getClassComment(int flag){
        // The timestamp uses Date.toString(), so its format follows the JVM default locale and
        // time zone.
        Date date = new Date();
        String classComment = "";
        if (flag==CLASS_COMMENT) {
            classComment =
                "/*\n"+
                " * "+ className +".java"+ "\n * "+
                "\n * Created on " +date +
                "\n */"; 
        }
        
        // Flag 2 yields an author Javadoc block. Any flag other than 1 or 2 returns the empty
        // string.
        if (flag==AUTHOR_COMMENT) {
            classComment =
            "\n" +
            "  /**\n "+ IMartDesignerUIMessages.Event_AUTHOR_COMMENT +"\n" +
            "  *" + "\n" +
            " * @author name"+ "\n" + " * @version 1.0" + "\n"+
            " */"; 
        }
        return classComment;
    }
    
    /**(non-Javadoc)
    * createImports
    */
    @Override
    protected void createImports(ICompilationUnit parentCU) throws JavaModelException {
        // Entries go into the inherited imports collection before the super call, which writes
        // them into the unit.
        imports.add("java.util.List"); 
        imports.add("jp.co.eldeto.framework.base.service.ServiceResult"); 
        super.createImports(parentCU);
    }
    
    private ICompilationUnit createClassUnit()
    throws JavaModelException {
        ICompilationUnit parentCU;
        IJavaProject myJavaProject = null;
        myJavaProject = JavaMetaUtils.getJavaProject(projectPath);
        if (myJavaProject==null) {
            return null;
        }
        IPackageFragmentRoot root = null;
        
        // Takes the first source-kind root whose element name equals folderPath, ignoring case.
        // Library roots with the same name are skipped.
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
        
        // A missing package is created. If creation fails, the error is passed on to the caller.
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
        // An existing file is left untouched; null is returned and create() writes nothing.
        if (pack.getCompilationUnit(this.className+".java").exists()){ 

            System.out.println("---CreateHelperBeanClass need to add WindowMessage");

        }else{
            // force=true with empty contents; the content is built afterwards through the JDT
            // element API.
            parentCU = pack.createCompilationUnit( this.className +".java", "", true, null); 
        }
        return parentCU;
    }
    
    private void addPropertys(IType classModel) throws JavaModelException {
        for(Iterator i=attrList.iterator();i.hasNext();){
            // Fields are appended in list order. force=false makes JDT throw JavaModelException on
            // a duplicate name, and create() handles that exception.
            classModel.createField((String)i.next(), null, false, null);
        }
    }
    
    private void addMethods(IType classModel) throws JavaModelException {
        for (Iterator methodIt = methodList.iterator(); methodIt.hasNext();) {
            methodIt.next();
        }
        
        for (int i=0;i<methodList.size();i++) {
            String methodContent = (String)methodList.get(i);
            methodContent = " \n "+ methodContent;
            // Each method text is prefixed with a line break and added at the end of the type,
            // with force=false, so a duplicate signature raises JavaModelException.
            classModel.createMethod(methodContent, null, false, null);
        }
        
    }

    @Override
    public void init() {

    }

    @Override
    protected void addImports(Set newImports) {
        super.addImports(newImports);
    }
    
}
