/*
 * Experiments with workbench and JSP services from an editor action. run(IAction) prints the image
 * descriptors the editor registry returns for the names a.jsp and a.img, and run() prints a fixed
 * marker. run_backup fetches the JSP translation of the source model. The private helpers collect
 * AST nodes into a caller's list through visitors.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jst.jsp.core.internal.java.IJSPTranslation;
import org.eclipse.jst.jsp.core.internal.java.JSPTranslationAdapter;
import org.eclipse.jst.jsp.core.internal.java.JSPTranslationExtension;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

public class TestAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	public TestAction(){
		setText("test");
		setToolTipText("hello");
		setDescription("extend thinking test");
	}

	public void run_backup(){
		IDOMModel xmlModel = (IDOMModel)getManager().getSourceEditor().getModel();
		IDOMDocument xmlDoc = xmlModel.getDocument();
		// Without a translation adapter on the document, nothing further happens.
		JSPTranslationAdapter fTranslationAdapter = (JSPTranslationAdapter)xmlDoc.getAdapterFor(IJSPTranslation.class);
		if (fTranslationAdapter != null) {
			JSPTranslationExtension translation = fTranslationAdapter.getJSPTranslation();
			// Any failure while reading the Java translation is printed, not rethrown.
			try {
				Document doc = (Document)translation.getJavaDocument();
				translation.getCompilationUnit();
  
			} catch (Exception e){
				e.printStackTrace();
			}
		 
		}
	}
	
	
	public void run(IAction action) {
 	//アイコンを取得するためのテスト
 	ImageDescriptor id= PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor("a.jsp", null);
 	System.out.println(id);
 	id= PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor("a.img", null);
 	System.out.println(id);
 	
 	
		
	}	
	
	private void getFields(ASTNode cuu, List fields)
	{
		 cuu.accept(this.newASTVisitor(fields));
	}
	
	private void getMethods(ASTNode cuu, List methods)
	{
		 cuu.accept(this.newASTVisitor2(methods));
	}

	/**
	 * Each fragment found is added to the list, and returning false skips its children, so nothing
	 * inside an initializer is collected. Fragments come from local variables as well as fields.
	 */
	private ASTVisitor newASTVisitor(final List fields)
	{
		ASTVisitor astVisitor2 = new ASTVisitor()
		{
			public boolean visit(VariableDeclarationFragment node)
			{				
				fields.add(node);
				return false;
			}
		};

		return astVisitor2;
	}
	
	private ASTVisitor newASTVisitor2(final List methods)
	{
		ASTVisitor astVisitor2 = new ASTVisitor()
		{
			// Returning false keeps the visitor out of the method body, so methods of local or
			// anonymous classes declared there are not added.
			public boolean visit(MethodDeclaration node)
			{				
				methods.add(node);
				return false;
			}
		};

		return astVisitor2;
	}
	
	
	private void readConfig(){
	}
		
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		System.out.println("ok begin");
	}	
}
