/*
 * Generates the method bodies and comments of a new converter class created through the Eclipse
 * JDT class wizard. After JDT creates the type, createTypeMembers walks every super-interface of
 * the new type and writes or replaces the methods named convert, init and destroy. For convert,
 * when the next wizard page asks for it, the two-argument createConvertContents writes a body that
 * builds the target content object. It then calls the recursive overload, which emits one setter
 * per matching wire between the request and target convert trees. typeNameChanged lowers the error
 * for an already existing class file to a warning.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.wizards.JavaTypeUtil;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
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
import org.eclipse.jface.wizard.IWizardPage;

public class NewControllerConverterCreationWizardPage extends NewClassWizardPage {

	private ForwardMappingModel model;

	/**
	 * Taken from the system line separator, with "\n" when the property is unset; joins generated
	 * comment lines and separates each comment from its method.
	 */
	public static final String lineDelimiter = System.getProperty( "line.separator", "\n" );

	public NewControllerConverterCreationWizardPage( ForwardMappingModel model ) {
		super();

		this.model = model;
	}

	/**
	 * インタフェースに定義された convert / init / destroy メソッドのソースコードを作成する
	 */
	protected void createTypeMembers( IType type, ImportsManager imports, IProgressMonitor monitor ) throws CoreException {
		super.createTypeMembers( type, imports, monitor );
		// Generation beyond what the superclass creates needs the following page to be the
		// converter addition page, whose settings supply the conversion trees and the
		// create-method flag; with any other page only the superclass members exist.
		IWizardPage page = getNextPage();
		if ( page instanceof NewControllerConverterAdditionWizardPage ) {
			NewControllerConverterAdditionWizardPage ewp = (NewControllerConverterAdditionWizardPage) page;

			// 変換マッピングを更新する
			ewp.updateConvertMapping();

			IType[] superTypes = null;
			ITypeHierarchy hierarchy = null;

			// Unitのリロード
			ICompilationUnit workingCopy = type.getCompilationUnit();
			// Reconciling the working copy brings its model in line with the buffer, so the
			// hierarchy and method lookups below see the type as just created.
			synchronized ( workingCopy ) {
				workingCopy.reconcile();
			}
			if( hierarchy == null ){
				// The hierarchy is built after the reconcile, so getAllSuperInterfaces returns the
				// interfaces declared on the current working copy.
				hierarchy = type.newSupertypeHierarchy( new NullProgressMonitor() );
			}
			superTypes = hierarchy.getAllSuperInterfaces( type );
			for( int i = 0; i < superTypes.length; i++ ){
				IMethod[] methods = superTypes[i].getMethods();
				// Every edit goes into this one buffer of the working copy; replaced methods are
				// saved through workingCopy.save right after each replacement.
				IBuffer buf = workingCopy.getBuffer();

				for( int k = 0; k < methods.length; k++ ){
					IMethod curr = methods[ k ];
					// Only overridable instance methods are candidates; constructors, static and
					// private members of the interfaces are passed over.
					if( ! curr.isConstructor() 
							&& ! Flags.isStatic( curr.getFlags() )
							&& ! Flags.isPrivate( curr.getFlags() ) ){
						if( curr.getElementName().equals( "convert" ) ){
							// Used when the addition page does not ask for generated conversion
							// code, so the stub still compiles.
							String bodyContent = "return null;";
							if( ewp.isCreateMethod() ){
								// The interface method's first parameter name becomes the source
								// variable and "result" the target variable; convert must declare
								// at least one parameter, since index 0 is read.
								bodyContent = createConvertContents( curr.getParameterNames()[0]
								                                    , ewp.getRequestConvert()
								                                    , "result"
								                                    , ewp.getTargetConvert()
								                                    , imports );
							}	
							
							String content = StubUtil.createMethod( type, curr, imports, bodyContent );
							
							String comment = createConverteComment( curr.getParameterNames()[0] );

							// The generated comment goes directly above the method text; the
							// comment builder leaves off a trailing delimiter because this line
							// adds one.
							content = comment + lineDelimiter + content;
							
							
							IMethod existMethod = JavaTypeUtil.findMethod( type, curr );
							// A method already present with the same signature has its whole
							// source range overwritten and the working copy is saved; otherwise
							// the method is added to the type as new.
							if( existMethod != null ){
								ISourceRange range = existMethod.getSourceRange();
								buf.replace( range.getOffset(), range.getLength(), content );
								workingCopy.save( null, false );
							}else{
								type.createMethod( content, null, false, new NullProgressMonitor() );
							}
						}
						else if( curr.getElementName().equals( "init" ) ) {  
							// init gets an empty body; only the comment uses its first parameter
							// name.
							String content = StubUtil.createMethod( type, curr, imports, "" );
							String comment = createInitComment( curr.getParameterNames()[0] );
							content = comment + lineDelimiter + content;
							IMethod existMethod = JavaTypeUtil.findMethod( type, curr );
							if( existMethod != null ){
								ISourceRange range = existMethod.getSourceRange();
								buf.replace( range.getOffset(), range.getLength(), content );
								workingCopy.save( null, false );
							}else{
								type.createMethod( content, null, false, new NullProgressMonitor() );
							}
						}
						else if( curr.getElementName().equals( "destroy" ) ) {  
							// destroy gets an empty body and a comment without a parameter name.
							String content = StubUtil.createMethod( type, curr, imports, "" );
							String comment = createDestroyComment();
							content = comment + lineDelimiter + content;
							IMethod existMethod = JavaTypeUtil.findMethod( type, curr );
							if( existMethod != null ){
								ISourceRange range = existMethod.getSourceRange();
								buf.replace( range.getOffset(), range.getLength(), content );
								workingCopy.save( null, false );
							}else{
								type.createMethod( content, null, false, new NullProgressMonitor() );
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * convert のソースコードを作成する
	 */
	private String createConvertContents( String source_val, ConvertModel sourceModel, String target_val, ConvertModel targetModel, ImportsManager imports ) {
		StringWriter buf = new StringWriter();
		PrintWriter out = new PrintWriter(buf);

		// If either convert tree is missing, the result is an empty string and convert gets an
		// empty body.
		if( sourceModel != null && targetModel != null ){
			out.println();

			// For a content model "a.b.Foo", the import for a.b.Foo is added and the simple name
			// Foo yields "Foo result = new Foo();".
			String cont_obj = targetModel.getContentModel().toString();
			imports.addImport( cont_obj );
			cont_obj = Signature.getSimpleName( cont_obj );
			
			out.println( cont_obj  + " " + target_val + " = new " + cont_obj + "();" );
			out.println();

			// 変換を書き出す
			createConvertContents( out, source_val, sourceModel, target_val, targetModel, imports );
			
			out.println();
			// The target object built above is the value convert returns.
			out.println( "return " + target_val + ";" );
		}

		return buf.toString();
	}
	
	/**
	 * convert のコメントを作成
	 */
	private String createConverteComment( String paramName ){
		StringBuffer comment = new StringBuffer();
		// The text is built from message keys, one line each; the parameter name is inserted
		// between keys 17 and 18, and the last line has no trailing delimiter.
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.14") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.15") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.16") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.17") ).append( paramName ).append( Messages.getString("NewControllerConverterCreationWizardPage.18") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.19") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.20") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.21") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.22") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.23") );

		return comment.toString();
	}
	
	/**
	 * TreeModel を再帰的に変換
	 */
	private void createConvertContents( PrintWriter out
			, String source_val
			, TreeModel sourceModel
			, String target_val
			, TreeModel targetModel
			, ImportsManager imports ) {
		// Depth-first over the target tree: for each child, every incoming wire whose source has
		// the same qualified type emits one statement, and wires with differing types are skipped;
		// the child's own children are then handled by the recursive call at the end of the loop.
		Iterator i = targetModel.getChildIterator();
		while( i.hasNext() ){
			ConvertItemModel target = (ConvertItemModel) i.next();
			for( Iterator j = target.getTargetConnections().iterator(); j.hasNext(); ){
				Wire wire = (Wire) j.next();
				ConvertItemModel source = (ConvertItemModel) wire.getSource();
				if( target.getQualifiedType().equals( source.getQualifiedType() ) ) {
					// Each generated assignment is preceded by a line comment naming the source
					// item.
					out.println( "// " + source.getName() );
	
					// request からのデータを取得する設定のみ
					if ( target.isIndexed() ) {
						// Indexed to indexed passes the whole getParameterValues array to the
						// setter.
						if ( source.isIndexed() ){
							out.print( target_val + ".set" + FileUtil.toUpper( target.getPropertyName() ) + "(" );
							out.print( source_val  + ".getRequest().getParameterValues(" + StubUtil.quotedString( source.getPropertyName() ) + ")" );
							out.println( ");" );
						}else{
							// An indexed target fed by a single source value is set at index 0
							// from getParameter.
							out.print( target_val + ".set" + FileUtil.toUpper( target.getPropertyName() ) + "(0," );
							out.print( source_val  + ".getRequest().getParameter(" + StubUtil.quotedString( source.getPropertyName() ) + ")" );
							out.println( ");" );
						}
					} else {
						out.print( target_val + ".set" + FileUtil.toUpper( target.getPropertyName() ) + "(" );
						out.print( source_val  + ".getRequest().getParameter(" + StubUtil.quotedString( source.getPropertyName() ) + ")" );
						out.println( ");" );
					}
					
				}
			}
			// The target expression grows by a getter per level; a child with property p under
			// "result" is addressed as "result.get" + FileUtil.toUpper(p) + "()", while the source
			// expression stays the same at every depth.
			createConvertContents( out, source_val, sourceModel, target_val + ".get" + FileUtil.toUpper( target.getPropertyName() ) + "()", target, imports );
		}		
	}
	
	/**
	 * コントローラークラス名の入力チェックを弱めに変更
	 * （既存のファイルがある場合は警告とする）
	 */
	protected IStatus typeNameChanged(){
		// The superclass status is kept as it is unless the named class file already exists in the
		// chosen package with no enclosing type selected. In that case the same plugin, code,
		// message and exception are re-issued with WARNING severity.
		IStatus status = super.typeNameChanged();
		if ( !isEnclosingTypeSelected() ) {
			IPackageFragment pack = getPackageFragment();
			if ( pack != null ) {
				ICompilationUnit cu = pack.getCompilationUnit( getTypeName() + ".java" ); //$NON-NLS-1$
				if(cu.getResource().exists()){
					return new Status( IStatus.WARNING
							, status.getPlugin()
							, status.getCode()
							, status.getMessage()
							, status.getException() );
				}
			}
		}
		return status;
	}	
	
	/**
	 * override メソッドの init のコメントを作成する
	 */
	private String createInitComment( String paramName ){
		StringBuffer comment = new StringBuffer();
		// Same layout as the convert comment; the parameter name sits between keys 45 and 46 and
		// the last line has no trailing delimiter.
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.42") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.43") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.44") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.45") ).append( paramName ).append( Messages.getString("NewControllerConverterCreationWizardPage.46") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.47") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.48") );

		return comment.toString();
	}

	/**
	 * override メソッドの destroy のコメントを作成する
	 */
	private String createDestroyComment(){
		StringBuffer comment = new StringBuffer();
		// Three fixed message lines, the last without a trailing delimiter.
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.49") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.50") ).append( lineDelimiter );
		comment.append( Messages.getString("NewControllerConverterCreationWizardPage.51") );

		return comment.toString();
	}
}
