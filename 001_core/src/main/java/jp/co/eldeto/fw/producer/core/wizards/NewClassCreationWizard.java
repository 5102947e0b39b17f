/*
 * Runs a class or interface creation wizard whose first page picks one of three modes by a kind
 * number: 0 only takes a name, 1 builds a type through the standard JDT page, and 2 builds it from
 * a template through a skeleton page. addPages builds every page and pre-fills them from the
 * descriptor and from the createClass name, so setCreateClass and setSkeltonPath must be called
 * before the pages are added. getNextPage, getPreviousPage and canFinish route between the
 * selection page and the one type page the kind selects. performFinish creates and saves the file,
 * organizes its imports and opens it. It then leaves the resulting qualified name in createClass,
 * which the caller reads back through getCreateClass.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.net.URL;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IImportDeclaration;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jdt.ui.wizards.NewInterfaceWizardPage;
import org.eclipse.jdt.ui.wizards.NewTypeWizardPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * 新しいクラスを作成するためのデフォルトウィザード
 * @see Wizard
 */
public class NewClassCreationWizard extends BasicNewResourceWizard {

	/** クラスプロパティの状態 */
	private ClassPropertyDescriptor descriptor = null;
	
	/** 方法選択ページ */
	private ClassTypeSelectionWizardPage fSelectPage;

	/** クラス作成ページ */
	private NewTypeWizardPage fTypePage;
	
	/** クラスひな形選択ページ */
	private NewTypeWizardPage fSkeletonPage;
	
	/** 作成されたクラス */
	private String createClass = "";

	/** クラスひな形の場所 */
	private URL skeletonPath = null;
	
	/**
	 * コンストラクタ
	 */
	public NewClassCreationWizard(ClassPropertyDescriptor descriptor) {
		// The wizard takes its dialog settings from the plugin-wide store instead of starting with
		// an empty one.
		setDialogSettings(CorePlugin.getDefault().getDialogSettings());
		
		// 初期状態を保持
		this.descriptor = descriptor; 
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void addPages() {
		// Page 1 - 作成方法の選択
		fSelectPage= new ClassTypeSelectionWizardPage(createClass);
		// The selection page gets the descriptor and the current createClass value, so a name set
		// after addPages never reaches it.
		fSelectPage.setDescriptor(descriptor);
		// The skeleton option is flagged only when a template URL was set before the pages were
		// built.
		if (skeletonPath != null)
			fSelectPage.setSkeleton(true);
		addPage(fSelectPage);

		// Page 2 - クラスの作成
		if(descriptor.isInterface()) {
			setWindowTitle(CoreConst.INTERFACE_NEW_TITLE);
			
			// The skeleton page is added before the type page, so getPages() holds them as select,
			// skeleton, type; which page follows the first one is decided by getNextPage, not by
			// this order.
			NewInterfaceSkeletonWizardPage swp = createNewInterfaceSkeletonWizardPage();
			// The template URL is handed to the page here, and its createType reads it when the
			// wizard finishes.
			swp.setSkeltonPath(getSkeltonPath());
			fSkeletonPage = swp;
			addPage(fSkeletonPage);
			((NewInterfaceWizardPage)fSkeletonPage).init(getSelection());
			
			NewInterfaceWizardPage wp = createNewInterfaceWizardPage();
			fTypePage= wp;
			addPage(fTypePage);
			((NewInterfaceWizardPage)fTypePage).init(getSelection());
		}
		else {
			setWindowTitle(CoreConst.CLASS_NEW_TITLE);

			NewClassSkeletonWizardPage swp = createNewClassSkeletonWizardPage();
			swp.setSkeltonPath(getSkeltonPath());
			fSkeletonPage = swp;
			addPage(fSkeletonPage);
			((NewClassWizardPage)fSkeletonPage).init(getSelection());
			
			NewClassWizardPage wp = createNewClassWizardPage();
			fTypePage= wp;
			addPage(fTypePage);
			((NewClassWizardPage)fTypePage).init(getSelection());
		}
		
		// 親クラス・インターフェース指定
		if(descriptor.getSuperClass().length() > 0) {
			fTypePage.setSuperClass(descriptor.getSuperClass(), true);
			fSkeletonPage.setSuperClass(descriptor.getSuperClass(), true);
		}
		
		// The interface list is copied into both pages for the same reason.
		if(descriptor.getInterfaces().size() > 0) {
			fTypePage.setSuperInterfaces(descriptor.getInterfaces(), true);
			fSkeletonPage.setSuperInterfaces(descriptor.getInterfaces(), true);
		}
		
		//ダイアログ情報の指定
		if(createClass.length() > 0) {
			// パッケージ名を取得しておく
			String packageName = Signature.getQualifier(createClass);
			// For createClass "a.b.Foo", the qualifier is "a.b" and the simple name is "Foo". A
			// name with no dot gives an empty qualifier, which selects the default package
			// fragment.
			String simpleName = Signature.getSimpleName(createClass);

			fTypePage.setTypeName(simpleName, true);
			// Both pages are pointed at the plugin's source root, and the package is resolved
			// inside that root.
			fTypePage.setPackageFragmentRoot(CorePlugin.getSourcePackage(), true);
			fTypePage.setPackageFragment(CorePlugin.getSourcePackage().getPackageFragment(packageName),true);

			fSkeletonPage.setTypeName(simpleName, true);
			fSkeletonPage.setPackageFragmentRoot(CorePlugin.getSourcePackage(), true);
			fSkeletonPage.setPackageFragment(CorePlugin.getSourcePackage().getPackageFragment(packageName),true);
		}
		
		// main メソッド以外のスタブを生成する
		if (fTypePage instanceof NewClassWizardPage) {
			((NewClassWizardPage) fTypePage).setMethodStubSelection(false, true, true, true);
		}
		
		// This runs last, so a title from the descriptor overrides the class or interface title
		// set above.
		if(descriptor.getWindowTitle() != null) {
			setWindowTitle(descriptor.getWindowTitle());
		}
	}

	/**
	 * ページの作成
	 * @return クラスページ
	 */
	public NewClassWizardPage createNewClassWizardPage() {
		// addPages builds its pages through these four factory methods, so a subclass can override
		// one to supply its own page of the same type.
		return new NewClassWizardPage();
	}

	/**
	 * ページの作成
	 * @return ひな形入りクラスページ
	 */
	public NewClassSkeletonWizardPage createNewClassSkeletonWizardPage() {
		return new NewClassSkeletonWizardPage();
	}

	/**
	 * ページの作成
	 * @return クラスページ
	 */
	public NewInterfaceWizardPage createNewInterfaceWizardPage() {
		return new NewInterfaceWizardPage();
	}

	/**
	 * ページの作成
	 * @return ひな形入りクラスページ
	 */
	public NewInterfaceSkeletonWizardPage createNewInterfaceSkeletonWizardPage() {
		return new NewInterfaceSkeletonWizardPage();
	}

	/**
	 * 選択された方法でクラスを作成し、エディターで開く
	 * @return 完了した場合はtrue
	 */
	public boolean performFinish() {
		try {
			// 1: クラス作成, 2: ひな型選択
			if(fSelectPage.getKind() == 1 || fSelectPage.getKind() == 2) {
				// メインページを決定
				NewTypeWizardPage fTargetPage = null;
				// Kind 1 finishes through the standard page and kind 2 through the skeleton page;
				// the other page is ignored.
				if(fSelectPage.getKind() == 1) {
					fTargetPage = fTypePage;
				}
				else {
					fTargetPage = fSkeletonPage;
				}
				
				String workingSource = "";
				ICompilationUnit cu = null;

				// ファイルの作成を行う
				fTargetPage.createType(null);
				cu = fTargetPage.getCreatedType().getCompilationUnit();
				if (fTargetPage instanceof NewClassWizardPage) {
					((NewClassWizardPage) fTargetPage).setMethodStubSelection(false, false, true, true);
				}
				// 処理開始
				if (cu.isWorkingCopy())
					cu= cu.getWorkingCopy(null);
	
				if(workingSource.length() > 0) {
					cu.getBuffer().setContents(workingSource);
					cu.reconcile(ICompilationUnit.NO_AST, false, null, null);
					
					//インポート宣言の設定
					IImportDeclaration[] imports= cu.getImports();
					for (int i= 0; i < imports.length; i++) {
						imports[i].copy(cu, null, null, true, null);
					}
					IType workingType = cu.getTypes()[0];
					
					//メソッドの設定
					IMethod[] methods = cu.getTypes()[0].getMethods();
					for(int i = 0; i < methods.length; i++) {
						// すでに存在する場合はソースを置き換える
						IMethod existMethod = JavaTypeUtil.findMethod(workingType, methods[i]);
						if(existMethod != null) {
							IBuffer buf = cu.getBuffer();
							ISourceRange range = existMethod.getSourceRange();
							buf.replace(range.getOffset(), range.getLength(), methods[i].getSource());  
						}
						// 存在しない場合は処理を追加
						else {
							workingType.createMethod(methods[i].getSource(), null, false, null);
						}
					}
					cu.getBuffer().setContents(cu.getSource());
				}
	
				// インポートの自動追加
				OrganizeImportsAction action = new OrganizeImportsAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());
				IStructuredSelection selection = new StructuredSelection(cu);
				action.run(selection);
				
				// The unit is reconciled after import organizing and then saved with force set to
				// true.
				cu.reconcile(ICompilationUnit.NO_AST, false, null, null);
				cu.save(null, true);

				IResource resource= cu.getUnderlyingResource();				
				selectAndReveal(resource); 
				
				// エディターで表示
				IType type[] = cu.getTypes();
				// The result becomes the first top-level type's qualified name, for example
				// "a.b.Foo", which getCreateClass returns once the wizard closes.
				if(type.length > 0) {
					createClass = type[0].getFullyQualifiedName();
				}
				// A compilation unit's underlying resource is its file, which is opened in the
				// active page's editor.
				IDE.openEditor(CorePlugin.getActivePage(), (IFile)resource);			
			}
			else {
				// In every other mode no file is created, and the value typed on the selection
				// page becomes the result.
				createClass = fSelectPage.getValue();
			}
			// Returning true lets the wizard close. Each exception path below returns false, which
			// keeps it open.
			return true;
		}
		catch(JavaModelException e) {
			e.printStackTrace();
			// エラー出力
			CorePlugin.log(e.getStatus().toString());
			// Only Java model errors are logged through the plugin and shown to the user in a
			// dialog.
			MessageDialog.openError(getShell(), "error", e.getMessage());
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	/**
	 * This replaces every literal occurrence in the same way as the copies in the skeleton pages.
	 */
	public String StringReplace(String str, String oldstr, String newstr){
        String res = "";
        int idx;
        int start = 0;
        if (oldstr.length() == 0){
            return str;
        }
            while((idx = str.indexOf(oldstr,start)) != -1){
                res += str.substring(start,idx);
                res += newstr;
                start = idx + oldstr.length();
            }
            res += str.substring(start);

        return(res);
    }

	/**
	 * 設定されたクラスを取得
	 * @return 設定されたクラス
	 */
	public String getCreateClass() {
		return createClass;
	}

	/**
	 * インターフェース生成に設定する
	 */
	public void setInterface(boolean value) {
		// This only switches the banner image and the title. addPages sets the title again from
		// descriptor.isInterface().
		if(value== true) {
			setDefaultPageImageDescriptor(CorePlugin.getResourceImage("newint_wiz.gif"));
			setWindowTitle(CoreConst.INTERFACE_NEW_TITLE);
		}
		else {
			setDefaultPageImageDescriptor(CorePlugin.getResourceImage("newclass_wiz.gif"));
			setWindowTitle(CoreConst.CLASS_NEW_TITLE);
		}
	}
	
	/**
	 * ソースのスケルトンファイルの場所を取得
	 * @return ソースファイルの場所
	 */
	public URL getSkeltonPath() {
		return skeletonPath;
	}

	/**
	 * ソースのスケルトンファイルの場所を設定 
	 * @param skeltonPath ソースのスケルトンファイルの場所
	 */
	public void setSkeltonPath(URL skeltonPath) {
		this.skeletonPath = skeltonPath;
	}
	
	/**
	 * クラスプロパティの状態を取得
	 * @return クラスプロパティの状態
	 */
	public ClassPropertyDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * The default banner from the superclass is replaced with the class wizard image.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		super.initializeDefaultPageImageDescriptor();
		setDefaultPageImageDescriptor(CorePlugin.getResourceImage("newclass_wiz.gif"));
	}

	/**
	 * {@inheritDoc}
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// From the selection page, kind 0 (or an unknown kind) returns null, which disables Next.
		// Kind 1 leads to the type page and kind 2 to the skeleton page.
		if(page == fSelectPage) {
			if(fSelectPage.getKind() == 0) {
				return null;	// 選択のみ
			}
			else if(fSelectPage.getKind() == 1) {
				return fTypePage;	// クラス作成
			}
			else if(fSelectPage.getKind() == 2) {
				return fSkeletonPage;	// ひな型選択
			}
			else {
				return null;
			}
		}
		else if(page == fSkeletonPage) {
			// The skeleton page is always the end of its path. The type page falls through to
			// super, and since it was added last, super gives it no next page.
			return null;
		}

		return super.getNextPage(page);
	}
	

	/**
	 * {@inheritDoc}
	 */
	public IWizardPage getPreviousPage(IWizardPage page) {
		// Both type pages go back directly to the selection page, skipping the page-order lookup.
		if( (page == fSkeletonPage) || (page == fTypePage) ) {
			return fSelectPage;
		}

		return super.getPreviousPage(page);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean canFinish() {
		// 0: 選択のみ, 2: ひな型選択
		if(fSelectPage.getKind() == 0) {
			return fSelectPage.isPageComplete();
		}
		else if(fSelectPage.getKind() == 2) {
			return fSkeletonPage.isPageComplete();
		}
		
		IWizardPage pages[] = getPages();
		for(int i = 0; i < pages.length; i++) {
			if(pages[i] == fSkeletonPage) {
				continue;
			}
			if(!pages[i].isPageComplete()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 作成されたクラスを設定
	 * @param string クラス名
	 */
	public void setCreateClass(String string) {
		// This must be set before addPages to pre-fill the pages, and performFinish overwrites it
		// with the created name.
		createClass = string;
	}

}
