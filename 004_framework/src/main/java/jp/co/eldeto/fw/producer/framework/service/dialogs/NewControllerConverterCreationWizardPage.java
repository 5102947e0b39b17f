/*
 * Lets the user create a new class, then writes stub methods into it for any `convert`, `init` or
 * `destroy` method declared in the class's super-interfaces. `createTypeMembers` drives the work.
 * It reconciles the working copy and collects every super-interface. For each matching method it
 * builds a body, wraps it with `StubUtil.createMethod`, and puts a generated doc comment in front.
 * It then either overwrites the method the type already has or adds a new one. The `convert` body
 * is built from the class name the model supplies. `typeNameChanged` lowers the status to a
 * warning when a file with the chosen name already exists in the package.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.wizards.JavaTypeUtil;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.utils.StubUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;

public class NewControllerConverterCreationWizardPage extends NewClassWizardPage {
	
	/**
	 * Supplies the class name, through `getControllerObject`, that the generated `convert` body
	 * instantiates and returns.
	 */
	private ControllerConverterModel model;
	
    public NewControllerConverterCreationWizardPage(ControllerConverterModel model) {
    	this.model = model;
	}

	@Override
	protected void createTypeMembers(IType type, final ImportsManager imports, IProgressMonitor monitor)
		throws CoreException {
		// Standard member creation runs first, so any members it adds are already in the type when
		// `findMethod` looks for matches below.
		super.createTypeMembers(type, imports, monitor);

		//インターフェースから親クラス内に実装する必要の有るメソッド一覧を取得する
		ITypeHierarchy hierarchy= null;
		
		ICompilationUnit workingCopy = type.getCompilationUnit();
		
		//既にワーキングコピーが存在している場合は再調整させる
		synchronized (workingCopy) {
			// Reconciling brings the working copy's Java model up to date with its buffer, so the
			// hierarchy and `findMethod` see the current source.
			workingCopy.reconcile();
		}
		
		if (hierarchy == null) {
            hierarchy = type.newSupertypeHierarchy(new NullProgressMonitor());
        }
        
        // Includes inherited super-interfaces, not only direct ones; methods declared by
        // superclasses are not visited.
        IType superTypes[] = hierarchy.getAllSuperInterfaces(type);
        
        for (int i = 0; i < superTypes.length; i++) {
        	IMethod[] methods = superTypes[i].getMethods();
			
			//バッファ取得
			IBuffer buf= workingCopy.getBuffer();
			
			for (int k = 0; k < methods.length; k++) {
				
				// Methods are matched by name alone, so every overload of `convert`, `init` or
				// `destroy` gets its own stub.
				IMethod curr = methods[k];
				// constructor / static / private は対象外とする
				if (curr.isConstructor())
					continue;

				int flags= curr.getFlags();
				// Static and private interface methods are never implemented by the type, so no
				// stub is generated for them.
				if (Flags.isStatic(flags) || Flags.isPrivate(flags))
					continue;
				
				if (curr.getElementName().equals("convert")) {
					
					//メソッドの作成
					
					//本体中身の作成
					String bodyContent = createConvertContents(model.getControllerObject(), imports);
						
					//内容作成
					String content = StubUtil.createMethod(type, curr, imports, bodyContent);
					
					// Uses the first parameter name in the comment, so a `convert` with no
					// parameters would throw `ArrayIndexOutOfBoundsException` here.
					String comment = createConverteComment(curr.getParameterNames()[0]);
					
					// The comment builders end without a delimiter, so one is inserted here to put
					// the method on the line after the comment.
					content = comment + lineDelimiter + content;
					
					//同じメソッドが存在時は置き換え
					IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
					if (existMethod != null) {
						ISourceRange range = existMethod.getSourceRange();
						// Overwrites the existing method's source range with the new text, then
						// saves the working copy so the change is written to the file.
						buf.replace(range.getOffset(), range.getLength(), content);
					    workingCopy.save(null, false);
					} else {
						// A null sibling places the new method at the end of the type; `false`
						// means an existing method with the same signature is not overwritten.
						type.createMethod(content, null, false, new NullProgressMonitor());
					}
					
				} else if (curr.getElementName().equals("init")) {
					
					//メソッドの作成
				
					//本体中身の作成
					String bodyContent = "";
						
					//内容作成
					String content = StubUtil.createMethod(type, curr, imports, bodyContent);
					
					// As with `convert`, the comment needs the first parameter name, so `init`
					// must declare at least one parameter.
					String comment = createInitComment(curr.getParameterNames()[0]);
					
					content = comment + lineDelimiter + content;
					
					//同じメソッドが存在時は置き換え
					IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
					if (existMethod != null) {
						ISourceRange range = existMethod.getSourceRange();
						buf.replace(range.getOffset(), range.getLength(), content);
					    workingCopy.save(null, false);
					} else {
						type.createMethod(content, null, false, new NullProgressMonitor());
					}		

				} else if (curr.getElementName().equals("destroy")) {
					
					//メソッドの作成
					
					//本体中身の作成
					String bodyContent = "";
						
					//内容作成
					String content = StubUtil.createMethod(type, curr, imports, bodyContent);
					
					// The `destroy` comment takes no parameter name, so `destroy` may have any
					// number of parameters.
					String comment = createDestroyComment();
					
					content = comment + lineDelimiter + content;
					
					//同じメソッドが存在時は置き換え
					IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
					if (existMethod != null) {
						ISourceRange range = existMethod.getSourceRange();
						buf.replace(range.getOffset(), range.getLength(), content);
					    workingCopy.save(null, false);
					} else {
						type.createMethod(content, null, false, new NullProgressMonitor());
					}
				}
			}
        }
	}
	
	/**
	 * Builds the body text of `convert`. Example: for `a.b.Foo` it imports `a.b.Foo` and returns a
	 * delimiter, then `Foo result = new Foo();`, two delimiters, then `return result;`. For null
	 * or empty input it returns a delimiter followed by `return null;`. The leading delimiter
	 * starts the body on a new line.
	 */
	private String createConvertContents(String target_class, final ImportsManager imports) {
		
		StringBuffer out = new StringBuffer();
		
		if (target_class != null && target_class.length() > 0) {
			
			out.append(lineDelimiter);
			
			//インポート
			imports.addImport(target_class);
			
			// Strips the package qualifier, so `a.b.Foo` becomes `Foo`; the import added above
			// makes the simple name resolve.
			target_class = Signature.getSimpleName(target_class);
			out.append(target_class + " result = new " + target_class + "();").append(lineDelimiter);
			out.append(lineDelimiter);
			out.append(lineDelimiter);
			out.append("return result;");
			
		} else {
			out.append(lineDelimiter);
			out.append("return null;");
		}
		
		return out.toString();
	}
	
	/**
	 * Joins nine message lines with delimiters and puts `paramName` inside the fourth line. The
	 * last line has no trailing delimiter.
	 */
	private String createConverteComment(String paramName) {
		StringBuffer comment = new StringBuffer();
		
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.11")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.12")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.13")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.14") + paramName + Messages.getString("NewControllerConverterCreationWizardPage.15")).append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.16")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.17")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.18")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.19")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.20")); //$NON-NLS-1$
		
		return comment.toString();
	}
	
	@Override
	protected IStatus typeNameChanged() {
		
		IStatus status = super.typeNameChanged();
		
		// Only top-level types have their own `.java` file, so the existing-file check is skipped
		// when an enclosing type is selected.
		if (!isEnclosingTypeSelected()) {
		    IPackageFragment pack= getPackageFragment();
		    if (pack != null) {
			    ICompilationUnit cu= pack.getCompilationUnit(getTypeName() + ".java"); //$NON-NLS-1$
			    if (cu.getResource().exists()) {
					// Keeps the plugin, code, message and exception of the standard status, but
					// changes its severity to `WARNING`.
					return new Status(IStatus.WARNING, status.getPlugin(), status.getCode(), status.getMessage(), status.getException());
			    }
		    }
		}
		return status;
	}
	
	
	/**
	 * Joins six message lines; the fourth is the message text, then `paramName`, then a fixed
	 * Japanese suffix. The last line has no trailing delimiter.
	 */
	private String createInitComment(String paramName) {
		StringBuffer comment = new StringBuffer();
		
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.21")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.22")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.23")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.24") + paramName + " 初期化情報").append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.26")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.27")); //$NON-NLS-1$
		
		return comment.toString();
	}
	
	/**
	 * Three lines; the middle one is a fixed literal rather than a message lookup.
	 */
	private String createDestroyComment() {
		StringBuffer comment = new StringBuffer();
		
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.28")).append(lineDelimiter); //$NON-NLS-1$
		comment.append(" * 破棄します").append(lineDelimiter); //$NON-NLS-1$
		comment.append(Messages.getString("NewControllerConverterCreationWizardPage.30")); //$NON-NLS-1$
		
		return comment.toString();
	}
	
	/**
	 * Platform line separator, falling back to `"\n"`; every generated body and comment is joined
	 * with it.
	 */
	public static final String lineDelimiter= System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
}
