/*
 * Opens a new-class wizard for a class-typed property and returns the class name the user ends
 * with. Before the wizard shows, open looks up a skeleton file URL in a "skeleton" resource bundle
 * at the root of the first framework library's bundle. The lookup is keyed by the descriptor's
 * super class, then by its interfaces, then by a fixed key for interfaces, and any match is handed
 * to the wizard.
 */
package jp.co.eldeto.fw.producer.core.properties;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * ｸﾗｽ選択・新規作成ﾀﾞｲｱﾛｸﾞ
 */
public class ClassSelectionCreateDialog {

	/** ﾌｧｲﾙ作成ｳｨｻﾞｰﾄﾞ */
	NewClassCreationWizard wizard = null;

	/** ｸﾗｽ選択ﾀﾞｲｱﾛｸﾞ */
	private Shell shell;

	/** ﾌﾟﾛﾊﾟﾃｨ・ﾀﾞｲｱﾛｸﾞのｵｰﾅｰ */
	private ClassPropertyDescriptor descriptor = null;

	/** ｽｹﾙﾄﾝのﾊﾟｽ */
	URL skeletonPath = null;

	/** ｽｹﾙﾄﾝ */
	boolean showSkeleton = true;

	/**
	 * ｺﾝｽﾄﾗｸﾀ
	 */
	public ClassSelectionCreateDialog(Shell shell, ClassPropertyDescriptor descriptor) {
		this.descriptor = descriptor;
		this.shell = shell;
	}

	/**
	 * ﾀﾞｲｱﾛｸﾞを開く
	 */
	public String open() {
		return open("");
	}

	/**
	 * ﾀﾞｲｱﾛｸﾞを開く
	 */
	public String open(String value) {

		// showSkeleton starts true, so the search runs unless setShowSkeleton(false) was called;
		// the search resets the flag and sets it again only on a match.
		if(showSkeleton)
			searchSkeleton();

		value = showCreationWizard(value);
		return value;
	}

	/**
	 * ｽｹﾙﾄﾝの特定
	 */
	private void searchSkeleton(){

		ResourceBundle resource = null;

		Bundle bundle = CorePlugin.getFrameworks().getlib(0).getBundle();

		skeletonPath = null;
		showSkeleton = false;

		URLClassLoader loader = new URLClassLoader(new URL[] {bundle.getEntry("/")});
		try{
			resource = ResourceBundle.getBundle("skeleton", Locale.getDefault(), loader);
		}catch(MissingResourceException ex){
			// With no skeleton bundle, the method ends with showSkeleton false and skeletonPath
			// null.
			return;
		}finally{
			try{
				loader.close();
			}catch(IOException ex){}
		}

		// 親ｸﾗｽで検索
		try{
			// A super class that is not a key throws MissingResourceException and falls through to
			// the interface search.
			skeletonPath = bundle.getEntry(resource.getString(descriptor.getSuperClass()));
			showSkeleton = true;
			return;
		}catch(MissingResourceException ex){}

		// ｲﾝﾀﾌｪｰｽで検索(１つでも見つかれば true)
		Iterator iterator = descriptor.getInterfaces().iterator();

		while(iterator.hasNext()){
			try {
				// The first interface with a key wins.
				skeletonPath = bundle.getEntry(resource.getString((String)iterator.next()));
				showSkeleton = true;
				break;
			}catch(MissingResourceException ex){}
		}

		// ｲﾝﾀｰﾌｪｽ本体
		if(descriptor.isInterface() && skeletonPath == null) {
			skeletonPath = bundle.getEntry(resource.getString("DAOIF"));
			showSkeleton = true;
		}
	}


	/**
	 * 新規作成ウィザードを開く
	 */
	public String showCreationWizard(String value) {
		// [JavaDoc] public void init(IWorkbench workbench, IStructuredSelection selection)
		//	 IResource を含む IStructuredSelection を使用して ウィザードの現在のワークベンチと 選択を初期化します。
		CoreProject  project = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		// The project's source folder is the wizard's initial selection.
		getWizard().init(PlatformUI.getWorkbench(), new StructuredSelection(project.getSrcFolder()));

		// ｽｹﾙﾄﾝﾊﾟｽを指定
		if(showSkeleton) getWizard().setSkeltonPath(skeletonPath);

		// [JavaDoc]
		// public WizardDialog(Shell parentShell, IWizard newWizard)
		//		指定された親シェルと新しいウィザードを使用して新しいウィザード・ダイアログを作成します。
		WizardDialog dialog = new WizardDialog(shell, getWizard());
		// The wizard starts from the current value.
		getWizard().setCreateClass(value);

		// [JavaDoc] public int open()
		//		ダイアログを開いて、その値が返されるまで戻りません。
		if(dialog.open() == WizardDialog.OK) {
			// On cancel the incoming value is returned unchanged.
			value = getWizard().getCreateClass();
		}
		return value;
	}

	/**
	 * ｳｨｻﾞｰﾄﾞを取得
	 * @return wizard
	 */
	public NewClassCreationWizard getWizard() {
		// The wizard is created lazily, once per dialog, so every call in showCreationWizard works
		// on the same wizard.
		if (wizard == null) {
			wizard = descriptor.createNewClassCreationWizard(descriptor);
		}
		return wizard;
	}


	/**
	 * ｽｹﾙﾄﾝ ｳｨｻﾞｰﾄﾞを表示するか ?
	 * @return showSkeleton
	 */
	public boolean isShowSkeleton() {
		return showSkeleton;
	}
	
	/**
	 * ｽｹﾙﾄﾝを検索・表示するかの設定
	 * @param showSkeleton
	 */
	public void setShowSkeleton(boolean showSkeleton) {
		this.showSkeleton = showSkeleton;
	}

}
