/*
 * Base for generators that write a Java compilation unit; subclasses receive package, folder,
 * class name and project path through the setters and implement init. While source text is being
 * built, FormateSimpleClassName and addImports gather fully qualified type names into the shared
 * imports set, and createImports later writes them all into the unit, so the gathering calls must
 * come first. The other helpers act on an existing unit: formatting it through JavaFormatter or
 * the workbench format action, deleting it, or wrapping its source in a partitioned document.
 * getJavaProject, and the doFormat that uses it, depend on projectPath having been set.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.JavaMetaUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.ui.actions.FormatAllAction;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jdt.ui.text.JavaTextTools;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractCreateClass {
	/**
	 * Sorted, duplicate-free set of qualified type names waiting to be imported; nothing in this
	 * class removes entries, so it keeps growing across calls on one instance.
	 */
	protected Set imports = new TreeSet();

	/**
	 * パッケージの設定
	 */
	public abstract void setPackagePath(String packagePath);

	/**
	 *
	 * フォルダの設定
	 */
	public abstract void setFolderPath(String sourceFolderPath);

	/**
	 *
	 * クラス名の設定
	 */
	public abstract void setClassName(String className);

	/**
	 * ファイルの生成
	 */
	public abstract void init();

	/**
	 * Deletes a unit that was left half written; a failure is only printed.
	 */
	protected void deleteUnit(ICompilationUnit parentCU) {
		if (parentCU != null && parentCU.exists()) {
			try {
				parentCU.delete(true, null);
			} catch (JavaModelException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * javaプロジェクトのフォーマットの実行
	 */
	protected void doFormat(ICompilationUnit parentCU) {
		try {
			// Resolves the unit's workspace resource to an absolute file-system path, because
			// JavaFormatter is given a path plus the project rather than the unit.
			String filePath = parentCU.getUnderlyingResource().getLocation()
					.toOSString();
			JavaFormatter.doFormat(filePath, getJavaProject());
		} catch (JavaModelException e) {
			e.printStackTrace();
		}

	}

	protected void doFormat2(final ICompilationUnit parentCU) {
		try {
			// The temporary shell only parents the progress dialog; the finally block disposes it
			// whether formatting succeeds or throws.
			Shell shell = new Shell();
			ProgressMonitorDialog progress = new ProgressMonitorDialog(
					shell);
			try {
				IRunnableWithProgress runProgress = new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor)
							throws InvocationTargetException,
							InterruptedException {
						// -1 is IProgressMonitor.UNKNOWN, so the dialog shows indeterminate
						// progress.
						monitor
								.beginTask(
										IMartDesignerUIMessages.dataBindDialogaddWizard_write_helperbean_file,
										-1);
						FormatAllAction action = new FormatAllAction(getSite());
						action.runOnMultiple(new ICompilationUnit[] { parentCU,
								parentCU });

					}
				};
				// fork=false runs the runnable on the calling UI thread and cancelable=false
				// offers no cancel button.
				progress.run(false, false, runProgress);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				shell.dispose();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private Map getFomatterSettings(IJavaProject project) {
		Map result = new HashMap(project.getOptions(true));

		return result;
	}

	private String projectPath = null;

	/**
	 * @return Returns the projectPath.
	 */
	public String getProjectPath() {
		return projectPath;
	}

	/**
	 * @param projectPath
	 *            The projectPath to set.
	 */
	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	protected IJavaProject getJavaProject() {
		// The project is looked up only from projectPath, so setProjectPath must have been called
		// first.
		return JavaMetaUtils.getJavaProject(projectPath);
	}

	private IDocument document = null;

	protected IDocument getDoucment(ICompilationUnit parentCU) {
		// The document is built once and cached; later calls return the same document even when
		// given a different unit, and if getSource throws, the field stays null, null is returned
		// and the next call tries again.
		if (document == null) {
			try {
				JavaTextTools tools = JavaPlugin.getDefault()
						.getJavaTextTools();
				document = new Document(parentCU.getSource());
				IDocumentPartitioner partitioner = tools
						.createDocumentPartitioner();
				document.setDocumentPartitioner(partitioner);

			} catch (JavaModelException e) {
				e.printStackTrace();
			}
		}

		return document;
	}

	protected void doOrganise(ICompilationUnit cu) {

	}

	/**
	 * This initializer runs getSite during construction, so an instance can only be built while
	 * the workbench has an active window, page and editor; otherwise the call chain in getSite
	 * dereferences null.
	 */
	private OrganizeImportsAction importAction = new OrganizeImportsAction(
			getSite());

	protected IWorkbenchPartSite getSite() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getActiveEditor().getSite();
	}

	protected void createImports(ICompilationUnit parentCU)
			throws JavaModelException {
		// A null unit does nothing; otherwise every collected name becomes an import declaration,
		// in the set's sorted order, with no sibling element and no progress monitor.
		if (parentCU != null) {
			Iterator iterator = this.imports.iterator();
			while (iterator.hasNext()) {
				String string = (String) iterator.next();
				parentCU.createImport(string, null, null);
			}
		}
	}

	/**
	 * Shortens the qualified type inside a declaration and records it for import; for example
	 * "public java.util.List getList" returns "public List getList" and adds "java.util.List",
	 * while "int" is returned unchanged and adds nothing.
	 */
	protected String FormateSimpleClassName(String className) {
		String simpleName = className;
		String preSimpleName = null;
		String lastSimpleName = null;

		// The string is trimmed first, so an index above zero simply means it contains an inner
		// space.
		if (className.trim().indexOf(" ") > 0) {
			String temp = className.trim();

			lastSimpleName = temp.substring(temp.lastIndexOf(" "));
			temp = " " + temp.substring(0, temp.lastIndexOf(" ")).trim();
			// With only two words, e.g. "java.util.Date date", this prefix is the single added
			// space, and the trimmed result is "Date date".
			preSimpleName = temp.substring(0, temp.lastIndexOf(" ") + 1);
			temp = temp.substring(temp.lastIndexOf(" ")).trim();

			simpleName = Signature.getSimpleName(temp).trim();

			// A name that Signature leaves unchanged has no package qualifier and needs no import.
			if (!simpleName.equals(temp.trim())) {
				imports.add(temp.trim());
			}

			return (preSimpleName + simpleName + lastSimpleName).trim();

		} else {
			simpleName = Signature.getSimpleName(className).trim();

			if (!simpleName.equals(className.trim())) {
				imports.add(className.trim());
			}

			return simpleName;
		}
	}

	protected void addImports(Set importBySelf) {

		Iterator iterator = importBySelf.iterator();
		while (iterator.hasNext()) {
			String importName = (String) iterator.next();
			// Only names with a dot after the first character are kept, so plain names such as
			// "String" or "int" are skipped.
			if (importName.indexOf(".") > 0) {
				imports.add(importName);
			}
		}

	}

}
