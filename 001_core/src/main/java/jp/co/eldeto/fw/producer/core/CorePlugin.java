/*
 * Plugin activator holding a static instance that the constructor and start set and stop clears,
 * plus static helpers that other plugins call for the workbench page and editor, the current Java
 * project, search scopes, icons, logging, encoding preferences, framework extensions and the
 * licence. getJavaProject resolves a project from the selection or the active editor and caches it
 * in lastProject, which getSourcePackage and getSubClassesScope build on. The licence Properties
 * are loaded once from the plugin state location and saved back as the same instance. checkLicense
 * parses a key and filters it by kind, edition, version and deadline, and isValidLicense and
 * displayLicenseMessage wrap it.
 */
package jp.co.eldeto.fw.producer.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.models.specific.SpecificItemInfo;
import jp.co.eldeto.fw.producer.core.models.specific.SpecificUtil;
import jp.co.eldeto.fw.producer.core.models.specific.TimeLimitSpecificItemInfo;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

/**
 * コアプラグインのアクティベータ。他のプラグインが使う共通サービスを提供します。
 */
public class CorePlugin extends AbstractUIPlugin implements CoreConst {

	/** プラグインID */
	public static final String PLUGIN_ID = "jp.co.intramart.fw.producer.core";
	/** フレームワーク拡張ポイントID */
	public static final String FRAMEWORKS_POINT_ID = PLUGIN_ID + ".frameworks";
	/** デフォルトエンコーディングのキー */
	public static final String PREF_DEFAULT_ENCODING = "core.default.encoding";
	/** デフォルト文字セットのキー */
	public static final String PREF_DEFAULT_CHARSET = "core.default.charset";
	/** ライセンスのキー */
	private static final String LICENSE_KEY = "core.license";
	/** ライセンスファイル名 */
	private static final String LICENSE_FILE = "licence.properties";

	/**
	 * Set by the constructor and start, null after stop; log checks it, while getFrameworks, the
	 * preference methods and getVersion dereference it and so need an active plugin.
	 */
	private static CorePlugin plugin;
	/**
	 * Loaded on the first getResourceString call; if loading throws, it stays null and the next
	 * call tries again.
	 */
	private static ResourceBundle resourceBundle;
	/**
	 * Cached by loadLicence on first use and written back by saveLicence; the file is not re-read
	 * after the first load.
	 */
	private static Properties licence;
	/**
	 * Last project resolved by getJavaProject or given to setJavaProject; returned whenever the
	 * current UI names no project.
	 */
	private static IJavaProject lastProject;
	/**
	 * Filled on the first getFrameworks call and reused from then on.
	 */
	private CoreExtensions frameworks;

	public CorePlugin() {
		// Assigned here too, so getDefault returns this instance as soon as the framework
		// constructs it, before start runs.
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so log falls back to printing the stack trace after
		// shutdown.
		plugin = null;
		super.stop(context);
	}

	public static CorePlugin getDefault() {
		return plugin;
	}

	/** plugin.properties の文字列。見つからない場合はキーを返し、例外は投げません。 */
	public static String getResourceString(String key) {
		try {
			if (resourceBundle == null) {
				resourceBundle = ResourceBundle.getBundle("plugin", Locale.getDefault(), CorePlugin.class.getClassLoader());
			}
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		} catch (RuntimeException e) {
			return key;
		}
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public static IWorkbenchPage getActivePage() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		// getActiveWorkbenchWindow gives null off the UI thread or when no window is active, so
		// the first open window is used instead.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			window = windows.length > 0 ? windows[0] : null;
		}
		return window == null ? null : window.getActivePage();
	}

	public static IEditorPart getActiveEditor() {
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.getActiveEditor();
	}

	/** 作業中のJavaプロジェクト（アクティブなパートがエディタならその入力、そうでなければ選択から）。UIスレッド外でも使えます。 */
	public static IJavaProject getJavaProject() {
		// No current display means this is not the UI thread; the call reruns itself there through
		// syncExec, which blocks until it returns, and a one-element array carries the result out
		// of the Runnable. Without a running workbench only the cached project is available.
		if (Display.getCurrent() == null) {
			if (PlatformUI.isWorkbenchRunning()) {
				final IJavaProject[] result = new IJavaProject[1];
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() {
						result[0] = getJavaProject();
					}
				});
				return result[0];
			}
			return lastProject;
		}
		IWorkbenchPage page = getActivePage();
		IResource resource = null;
		// The selection counts only while a non-editor part is active: a selected Java element
		// gives its project at once, and any other adaptable may yield a resource.
		if (page != null && !(page.getActivePart() instanceof IEditorPart)) {
			ISelection sel = page.getSelection();
			if (sel instanceof IStructuredSelection && !sel.isEmpty()) {
				Object o = ((IStructuredSelection) sel).getFirstElement();
				if (o instanceof IJavaElement) {
					lastProject = ((IJavaElement) o).getJavaProject();
					return lastProject;
				}
				if (o instanceof IAdaptable) {
					resource = ((IAdaptable) o).getAdapter(IResource.class);
				}
			}
		}
		// With an editor active, or when the selection gave no resource, the file shown by the
		// active editor is used.
		IEditorPart editor = getActiveEditor();
		if (resource == null && editor != null && editor.getEditorInput() instanceof IFileEditorInput) {
			resource = ((IFileEditorInput) editor.getEditorInput()).getFile();
		}
		// If neither source gave a resource, lastProject keeps its earlier value, possibly null,
		// and is returned unchanged.
		if (resource != null && resource.getProject() != null) {
			lastProject = JavaCore.create(resource.getProject());
		}
		return lastProject;
	}

	/** 作業中のJavaプロジェクトを設定します（エディタやウィザードがプロジェクトを決めた時）。 */
	public static void setJavaProject(IJavaProject project) {
		lastProject = project;
	}

	public static IPackageFragmentRoot getSourcePackage() {
		IJavaProject project = getJavaProject();
		CoreProject coreProject = CoreProject.getCoreProject(project);
		// Null unless the current project is a core project with a source folder set.
		if (project == null || coreProject == null || coreProject.getSrcFolder() == null) {
			return null;
		}
		return project.getPackageFragmentRoot(coreProject.getSrcFolder());
	}

	/** 指定クラスのサブクラスを検索するスコープ。クラスが見つからなければプロジェクト全体。 */
	public static IJavaSearchScope getSubClassesScope(String superType) {
		IJavaProject project = getJavaProject();
		try {
			// A super type found in the project gives a hierarchy scope of that type; an empty
			// name, a type not found or a lookup error (logged) falls back to the whole project,
			// or to the whole workspace when no project can be resolved.
			if (project != null && superType != null && superType.length() > 0) {
				IType type = project.findType(superType);
				if (type != null) {
					return SearchEngine.createHierarchyScope(type);
				}
			}
		} catch (Exception e) {
			log(e);
		}
		if (project == null) {
			return SearchEngine.createWorkspaceScope();
		}
		return SearchEngine.createJavaSearchScope(new IJavaElement[] { project });
	}

	public static ImageDescriptor getResourceImage(String path) {
		CorePlugin p = getDefault();
		if (p == null) {
			return null;
		}
		// Descriptors are keyed by the path relative to icons; the first request loads the file
		// from the bundle and registers it, later ones come from the registry. Null when the
		// plugin is inactive or the file is missing.
		ImageDescriptor desc = p.getImageRegistry().getDescriptor(path);
		if (desc == null) {
			URL url = FileLocator.find(p.getBundle(), new Path("icons/" + path), null);
			if (url == null) {
				return null;
			}
			desc = ImageDescriptor.createFromURL(url);
			p.getImageRegistry().put(path, desc);
		}
		return desc;
	}

	public static Image getImage(String path) {
		if (getResourceImage(path) == null) {
			return null;
		}
		// The registry creates and owns the Image for the descriptor just registered, so callers
		// should not dispose it.
		return getDefault().getImageRegistry().get(path);
	}

	public static void log(String message) {
		if (getDefault() != null) {
			getDefault().getLog().log(new Status(IStatus.INFO, PLUGIN_ID, message));
		}
	}

	public static void log(Throwable e) {
		if (getDefault() != null) {
			// String.valueOf turns a null message into the text "null", so the status always
			// carries a message.
			getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(e.getMessage()), e));
		} else {
			e.printStackTrace();
		}
	}

	/** フレームワーク拡張ポイントに登録されたフレームワーク */
	public static CoreExtensions getFrameworks() {
		CorePlugin p = getDefault();
		// Only configuration elements with an id attribute are kept; extensions contributed after
		// the first call are not seen because the result is cached on the instance.
		if (p.frameworks == null) {
			CoreExtensions result = new CoreExtensions();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(FRAMEWORKS_POINT_ID);
			for (int i = 0; i < elements.length; i++) {
				if (elements[i].getAttribute("id") != null) {
					result.add(elements[i]);
				}
			}
			p.frameworks = result;
		}
		return p.frameworks;
	}

	public static Bundle getPluginHome(Plugin p) {
		return p == null ? null : p.getBundle();
	}

	/** JDK コンパイラのアーカイブ（tools.jar）。Java 9 以降は存在しないので null。 */
	public static IPath getJdkCompiler() {
		// Looks for lib/tools.jar in the directory above java.home, where a JDK 8 layout places it
		// beside its runtime directory.
		File tools = new File(System.getProperty("java.home"), "../lib/tools.jar");
		return tools.exists() ? new Path(tools.getAbsolutePath()) : null;
	}

	public static String getDefaultEncoding() {
		// getString yields an empty string when neither a value nor a default is set.
		return getDefault().getPreferenceStore().getString(PREF_DEFAULT_ENCODING);
	}

	public static String getDefaultCharset() {
		return getDefault().getPreferenceStore().getString(PREF_DEFAULT_CHARSET);
	}

	public static String getInitializeDefaultEncoding() {
		// getDefaultString returns the registered default and ignores any value the user saved.
		return getDefault().getPreferenceStore().getDefaultString(PREF_DEFAULT_ENCODING);
	}

	public static String getInitializeDefaultCharset() {
		return getDefault().getPreferenceStore().getDefaultString(PREF_DEFAULT_CHARSET);
	}

	public static void setDefaultEncodingAndCharset(String encoding, String charset) {
		getDefault().getPreferenceStore().setValue(PREF_DEFAULT_ENCODING, encoding);
		getDefault().getPreferenceStore().setValue(PREF_DEFAULT_CHARSET, charset);
	}

	/** プラグインディレクトリのファイルを開きます。なければ null。 */
	public InputStream getRessourceFromPluginDir(String path) {
		try {
			// The path is relative to the bundle root and false turns off $nl$ substitution; the
			// caller must close the returned stream.
			return FileLocator.openStream(getBundle(), new Path(path), false);
		} catch (IOException e) {
			return null;
		}
	}

	/** ライセンスのバージョン（Bundle-Version の major.minor） */
	public static String getVersion() {
		// For example, bundle version 3.1.4 gives "3.1"; checkLicense compares this with the
		// version carried in the key.
		Version v = getDefault().getBundle().getVersion();
		return v.getMajor() + "." + v.getMinor();
	}

	private static File getLicenceFile() {
		// The state location is this plugin's per-workspace data directory.
		return getDefault().getStateLocation().append(LICENSE_FILE).toFile();
	}

	/** ライセンス情報（保存されるのと同じインスタンス） */
	public static Properties loadLicence() {
		if (licence == null) {
			licence = new Properties();
			File file = getLicenceFile();
			// A missing file leaves an empty set; a read error is logged and whatever was loaded
			// so far is kept.
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					licence.load(in);
				} catch (IOException e) {
					log(e);
				}
			}
		}
		return licence;
	}

	public static void saveLicence() {
		// Writes the cached instance, so callers edit the object from loadLicence and then call
		// this; the whole file is replaced.
		try (OutputStream out = new FileOutputStream(getLicenceFile())) {
			loadLicence().store(out, null);
		} catch (IOException e) {
			log(e);
		}
	}

	/** ライセンスキーを検査し、有効なら商品情報を、無効なら null を返します。 */
	public static Object checkLicense(String key, Set<String> editions) {
		try {
			// Checks run in order: the key must parse, its kind must be allowed and its
			// application type must be among editions; a master key is then accepted, any other
			// needs the bundle's major.minor version and, if time-limited, a deadline later than
			// now in epoch milliseconds. Any throwable, including a key that does not parse or
			// null editions, gives null.
			SpecificItemInfo pf = SpecificUtil.analyzeSpecificItemMsg(key);
			if (!Specific.ALLOW_LICENCES.contains(pf.getSpecificKind()) || !editions.contains(pf.getApplicationType())) {
				return null;
			}
			if (pf.getSpecificKind() == Specific.SPECIFIC_KIND_MASTER) {
				return pf;
			}
			if (!getVersion().equals(pf.getVersion())) {
				return null;
			}
			if (pf.getSpecificKind() == Specific.SPECIFIC_KIND_TIME_LIMIT
					&& ((TimeLimitSpecificItemInfo) pf).getDeadLineDate() <= new Date().getTime()) {
				return null;
			}
			return pf;
		} catch (Throwable e) {
			return null;
		}
	}

	public static boolean isValidLicense(Set<String> editions) {
		// A missing licence property is checked as an empty key.
		return checkLicense(loadLicence().getProperty(LICENSE_KEY, ""), editions) != null;
	}

	/** ライセンスを検査し、無効で show の場合はメッセージを表示します。 */
	public static boolean displayLicenseMessage(boolean show, Set<String> editions) {
		String key = loadLicence().getProperty(LICENSE_KEY, "");
		if (checkLicense(key, editions) != null) {
			return true;
		}
		// The dialog is shown only on the UI thread. A key that parses as time-limited gets the
		// expiry text whatever check it failed, even a version mismatch; a key that does not parse
		// gets the trial text.
		if (show && Display.getCurrent() != null) {
			boolean expired = false;
			try {
				expired = SpecificUtil.analyzeSpecificItemMsg(key) instanceof TimeLimitSpecificItemInfo;
			} catch (Throwable e) {
				// 未登録または不正なキー
			}
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), PRODUCT_NAME,
					expired ? LICENCE_EXPIRE_MSG : LICENCE_TRIAL_MSG);
		}
		return false;
	}
}
