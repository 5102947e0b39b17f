/*
 * Generates a controller class through the JDT new-class wizard and, after the standard members
 * are written, adds stub methods for check and service taken from the type's super-interfaces.
 * Which stubs are made is read from the following wizard page, which must be a
 * ControllerAdditionWizardPage; with any other page only the standard members are created. The
 * service stub's body is built from that page's event list and from the owner, which adds
 * result-class code and a return statement only when it is an IServiceModel. Each stub is preceded
 * by a comment assembled from localized message lines joined with the platform line separator.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;
import jp.co.eldeto.fw.producer.framework.service.models.IServiceModel;
import jp.co.eldeto.fw.producer.framework.utils.StubUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Controllerクラス作成用WizardPageです.
 *
 */
public class NewControllerClassCreationWizardPage extends NewClassWizardPage {

  /**
   * Set by the constructor and read only in createControllerContents, where it contributes result
   * code only when it is an IServiceModel.
   */
  private Object owner = null;
  /**
   * Separator placed between message lines and between a stub's comment and its method text; falls
   * back to a newline when the system property is absent.
   */
  private static final String lineDelimiter = System.getProperty("line.separator", "\n");  //$NON-NLS-1$//$NON-NLS-2$

  /**
   * コンストラクタ.
   * 
   * @param owner The IServiceModel
   */
  public NewControllerClassCreationWizardPage(Object owner) {
    super();
    this.owner = owner;
  }

  /**
   * 型メンバの作成.
   * 
   * @param type
   * @param imports
   * @param monitor
   * @throws CoreException
   */
  @Override
  protected void createTypeMembers(IType type, ImportsManager imports, IProgressMonitor monitor) throws CoreException {
    // The superclass writes the standard members first, so the stubs added below can replace what
    // it generated for inherited methods.
    super.createTypeMembers(type, imports, monitor);
    IWizardPage page = getNextPage();
    // The stub options live on the following wizard page; with any other page nothing beyond the
    // standard members is added.
    if (page instanceof ControllerAdditionWizardPage) {
      // チェック処理とサービス処理のためのスタブ作成
      ControllerAdditionWizardPage additionPage = (ControllerAdditionWizardPage) page;
      ITypeHierarchy hierarchy = null; 
      if (hierarchy == null) {
        // Built from the type just created, so getAllSuperInterfaces returns every interface it
        // inherits, directly or through superclasses.
        hierarchy = type.newSupertypeHierarchy(monitor);
      }
      IType[] superTypes = hierarchy.getAllSuperInterfaces(type);
      for (int i = 0; i < superTypes.length; i++) {
        IMethod[] methods = superTypes[i].getMethods();
        for (int j = 0; j < methods.length; j++) {
          IMethod method = methods[j];
          // Only overridable instance methods are candidates; constructors, static and private
          // members are skipped.
          if (!method.isConstructor() && !Flags.isStatic(method.getFlags()) && !Flags.isPrivate(method.getFlags())) {
            // Matching is by name alone, so every interface method named check, whatever its
            // parameters, gets a stub when the option is on.
            if (additionPage.isCheckStub() && method.getElementName().equals("check")) { //$NON-NLS-1$
              String comment = createCheckComment();
              // Passes an empty string as the body content, unlike the service stub, which
              // receives generated event and result code.
              String content = StubUtil.createMethod(type, method, imports, ""); //$NON-NLS-1$
              content = comment + lineDelimiter + content;
              // A null sibling appends the method at the end. With force true, it replaces the
              // stub the type page made for the inherited abstract method.
              type.createMethod(content, null, true, monitor);
            }
            if (additionPage.isServiceStub() && method.getElementName().equals("service")) { //$NON-NLS-1$
              String comment = createControllerComment();
              // The body comes from createControllerContents, which reads the next page again and
              // may add imports through the same manager.
              String content = StubUtil.createMethod(type, method, imports, createControllerContents(imports));
              content = comment + lineDelimiter + content;
              type.createMethod(content, null, true, monitor);
            }
          }
        }
      }
    }
  }

  /**
   * コントローラ用コメント作成.
   * 
   * @return String 作成したテンプレート
   */
  private String createControllerComment() {
    StringBuffer comment = new StringBuffer();
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.5")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.6")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.7")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.8")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.9")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.10")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.11")); //$NON-NLS-1$
    return comment.toString();
  }

  /**
   * チェック処理用コメント作成.
   * 
   * @return String 作成したテンプレート
   */
  private String createCheckComment() {
    StringBuffer comment = new StringBuffer();
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.12")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.13")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.14")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.15")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.16")).append(lineDelimiter); //$NON-NLS-1$
    comment.append(Messages.getString("NewControllerClassCreationWizardPage.17")); //$NON-NLS-1$
    return comment.toString();
  }

  /**
   * Controller内にフレームワークに必要なイベント設定追記.
   * 
   * @param imports
   * @return String 作成したテンプレート
   */
  private String createControllerContents(ImportsManager imports) {
    // Everything printed through out accumulates in writer, whose text becomes the service stub's
    // body.
    StringWriter writer = new StringWriter();
    PrintWriter out = new PrintWriter(writer);
    IWizardPage page = getNextPage();
    // Returns an empty body when the next page is not the addition page.
    if (!(page instanceof ControllerAdditionWizardPage)) return writer.toString();
    ControllerAdditionWizardPage additionPage = (ControllerAdditionWizardPage) page;
    
    List items = additionPage.getEventList();
    // A heading comment followed by StubUtil's source for the listed events is emitted only when
    // the list has items.
    if (items.size() != 0) {
      out.println();
      out.println(FwConst.CONTROLLER_EVENT_EXECUTE_COMMENT);
      out.print(StubUtil.createEventSource(items, imports));
    }
    
    if (owner instanceof IServiceModel) {
      IServiceModel serviceModel = (IServiceModel) owner;
      // Stays the literal null when no result class is set, so the generated method ends with
      // return null;.
      String resultClass = "null"; //$NON-NLS-1$
      String serviceResult = serviceModel.getResult();
      // Example: a result of com.example.FooResult imports that class and emits FooResult
      // serviceResult = new FooResult(); and later return serviceResult;.
      if (serviceResult.length() > 0) {
        resultClass = "serviceResult"; //$NON-NLS-1$
        imports.addImport(serviceResult);
        String resultClassName;
        // A name with no dot is treated as already simple and used whole.
        int idx = serviceResult.lastIndexOf(".");//$NON-NLS-1$
        if (idx >= 0) {
          resultClassName = serviceResult.substring(idx + 1);
        } else {
          resultClassName = serviceResult;
        }
        
        out.println();
        out.println(FwConst.CONTROLLER_RESULT_COMMENT);
        out.println(resultClassName + " " + resultClass + " = new " + resultClassName + "();");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      
      // The return statement is written for any IServiceModel owner, whether or not a result class
      // was given.
      out.println();
      out.println(FwConst.CONTROLLER_RESULT_RETURN_COMMENT);
      out.println("return " + resultClass + ";");//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // Empty when the owner is not an IServiceModel and the event list is empty.
    return writer.toString();
  }
}
