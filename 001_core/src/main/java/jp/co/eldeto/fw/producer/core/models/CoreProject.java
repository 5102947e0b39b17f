/*
 * Attaches a project nature to a workspace project and keeps per-project settings (server path,
 * encoding, charset, framework id) in the plugin's project-scoped preference node. The stored
 * server path becomes getServerHome, and the server bin, lib, conf and WEB-INF paths are built
 * from it. Workspace folders such as WEB-INF and the source folders are found through the Java
 * project's output location and raw classpath. The three public configuration methods store the
 * server path or reuse the stored one, then call the private configure. configure checks the
 * server install, copies server files into the project, runs two adapters, adds WEB-INF/lib
 * archives to the classpath and refreshes the project.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Web Framework Tools プロジェクトのナチュアと、プロジェクトの設定・構成処理。
 */
public class CoreProject implements IProjectNature {

	/** ナチュアID */
	public static final String NATURE_ID = CorePlugin.PLUGIN_ID + ".FwProducerNature";
	/** 共通ファイル名 */
	public static final String COMMON_FILE = "common.ipx";

	/**
	 * Keys in the project-scoped preference node; each getter returns an empty string when its key
	 * is absent, and each setter stores null as an empty string.
	 */
	private static final String P_SERVER_PATH = "server.path";
	private static final String P_ENCODING = "encoding";
	private static final String P_CHARSET = "charset";
	private static final String P_FRAMEWORK_ID = "framework.id";

	/**
	 * The platform sets this through setProject when it creates the nature, and every instance
	 * method below relies on it being non-null.
	 */
	private IProject project;

	/**
	 * Empty: adding or removing the nature changes no builders or files; setup happens through the
	 * configuration methods below.
	 */
	public void configure() throws CoreException {
	}

	public void deconfigure() throws CoreException {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	public static CoreProject getCoreProject(IJavaProject project) {
		return project == null ? null : getCoreProject(project.getProject());
	}

	/**
	 * Returns null unless the project is given, open and carries this nature; a CoreException from
	 * the nature lookup is logged and also yields null.
	 */
	public static CoreProject getCoreProject(IProject project) {
		try {
			if (project != null && project.isOpen() && project.hasNature(NATURE_ID)) {
				return (CoreProject) project.getNature(NATURE_ID);
			}
		} catch (CoreException e) {
			CorePlugin.log(e);
		}
		return null;
	}

	/** ナチュアを追加します（追加済みなら何もしません）。 */
	public static void addNature(IJavaProject javaProject) {
		try {
			IProject p = javaProject.getProject();
			// The early return keeps the id from being listed twice; otherwise the current ids are
			// copied, this one is appended and the description is written back, with any failure
			// only logged.
			if (p.hasNature(NATURE_ID)) {
				return;
			}
			IProjectDescription desc = p.getDescription();
			List<String> natures = new ArrayList<String>(Arrays.asList(desc.getNatureIds()));
			natures.add(NATURE_ID);
			desc.setNatureIds(natures.toArray(new String[natures.size()]));
			p.setDescription(desc, null);
		} catch (CoreException e) {
			CorePlugin.log(e);
		}
	}

	/** デバッグサーバのインストールとして必要なファイルがあるか。 */
	public static boolean checkDebugServer(IPath dir) {
		// Fails at once for a null or empty path or one that is not an existing directory;
		// otherwise all three files must exist as regular files, e.g. a directory lacking
		// bin/httpd-conf.xml gives false.
		if (dir == null || dir.isEmpty() || !dir.toFile().isDirectory()) {
			return false;
		}
		return dir.append(CoreConst.SERVER_CONF_HTTP_PATH).toFile().isFile()
				&& dir.append(CoreConst.SERVER_CONF_IMART_PATH).toFile().isFile()
				&& dir.append("bin/httpd-conf.xml").toFile().isFile();
	}

	public boolean checkDebugServer() {
		return checkDebugServer(getServerHome());
	}

	// ---- 設定

	private IEclipsePreferences getNode() {
		// A ProjectScope node for this project under the plugin id; later reads see values put
		// earlier, but nothing reaches disk until savePropFile calls flush.
		return new ProjectScope(project).getNode(CorePlugin.PLUGIN_ID);
	}

	public String getServerPath() {
		return getNode().get(P_SERVER_PATH, "");
	}

	public void setServerPath(String path) {
		getNode().put(P_SERVER_PATH, path == null ? "" : path);
	}

	public String getEncoding() {
		return getNode().get(P_ENCODING, "");
	}

	public void setEncoding(String encoding) {
		getNode().put(P_ENCODING, encoding == null ? "" : encoding);
	}

	public String getCharset() {
		return getNode().get(P_CHARSET, "");
	}

	public void setCharset(String charset) {
		getNode().put(P_CHARSET, charset == null ? "" : charset);
	}

	public void setFrameworkId(String id) {
		getNode().put(P_FRAMEWORK_ID, id == null ? "" : id);
	}

	/** 設定を保存し、エンコーディングをプロジェクトの既定文字コードにします。 */
	public void savePropFile() {
		try {
			// Flushes first so the settings are stored even when no encoding is set; a non-empty
			// encoding then also becomes the project's default charset, and any exception, flush
			// included, is logged and skips that step.
			getNode().flush();
			if (getEncoding().length() > 0) {
				project.setDefaultCharset(getEncoding(), null);
			}
		} catch (Exception e) {
			CorePlugin.log(e);
		}
	}

	/** プロジェクト作成後にエディタで開く共通ファイル */
	public IFile getPropertiesFile() {
		return project.getFile(COMMON_FILE);
	}

	// ---- サーバのパス

	public IPath getServerHome() {
		// No check is made here; configure calls checkDebugServer before the copy reads files
		// under these paths.
		return new Path(getServerPath());
	}

	public IPath getServerBinFolder() {
		return getServerHome().append("bin");
	}

	public IPath getServerLibFolder() {
		return getServerHome().append("lib");
	}

	public IPath getServerConfFolder() {
		return getServerHome().append("conf");
	}

	/** サーバのドキュメントルートの WEB-INF */
	public IPath getServerWebInfFolder() {
		return getServerHome().append("doc/imart/WEB-INF");
	}

	// ---- ワークスペースのフォルダ

	public IJavaProject getJavaProject() {
		return JavaCore.create(project);
	}

	/** 出力フォルダの祖先の WEB-INF。なければ null。 */
	public IFolder getWebInfFolder() {
		try {
			// Walks up from the output location, matching WEB-INF case-insensitively:
			// /proj/WebContent/WEB-INF/classes tests classes, then WEB-INF, and returns
			// /proj/WebContent/WEB-INF. The loop stops before the single-segment project path.
			IPath path = getJavaProject().getOutputLocation();
			while (path.segmentCount() > 1) {
				if (path.lastSegment().equalsIgnoreCase("WEB-INF")) {
					return project.getWorkspace().getRoot().getFolder(path);
				}
				path = path.removeLastSegments(1);
			}
		} catch (JavaModelException e) {
			CorePlugin.log(e);
		}
		return null;
	}

	/** Web アプリケーションのルート（WEB-INF の親）フォルダ */
	public IFolder getWebAppFolder() {
		IFolder webInf = getWebInfFolder();
		// A WEB-INF directly under the project has the project, not a folder, as parent, so the
		// result is null in that case.
		if (webInf == null || !(webInf.getParent() instanceof IFolder)) {
			return null;
		}
		return (IFolder) webInf.getParent();
	}

	public IFolder[] getSrcFolders() {
		List<IFolder> result = new ArrayList<IFolder>();
		try {
			IClasspathEntry[] entries = getJavaProject().getRawClasspath();
			for (int i = 0; i < entries.length; i++) {
				// Keeps source entries with more than one segment, i.e. folders inside a project;
				// a source entry that is the project root itself has one segment and cannot be an
				// IFolder. Order follows the raw classpath.
				if (entries[i].getEntryKind() == IClasspathEntry.CPE_SOURCE && entries[i].getPath().segmentCount() > 1) {
					result.add(project.getWorkspace().getRoot().getFolder(entries[i].getPath()));
				}
			}
		} catch (JavaModelException e) {
			CorePlugin.log(e);
		}
		return result.toArray(new IFolder[result.size()]);
	}

	public IFolder getSrcFolder() {
		IFolder[] folders = getSrcFolders();
		// The first source folder in raw classpath order, or null when there is none.
		return folders.length == 0 ? null : folders[0];
	}

	// ---- 構成

	/** WEB-INF フォルダ（と lib）を作成します。 */
	public void createWebInf() throws CoreException, IOException {
		// Does nothing when the output location has no WEB-INF ancestor; otherwise mkdirs creates
		// lib and any missing parents.
		IFolder webInf = getWebInfFolder();
		if (webInf != null) {
			mkdirs(webInf.getFolder("lib"));
		}
	}

	/** 共通ファイルがなければ作成します。 */
	public void createCommonFile() {
		IFile file = getPropertiesFile();
		if (file.exists()) {
			return;
		}
		// A minimal XML document, encoded as UTF-8 to match its declaration; create is called with
		// force set, and any failure is only logged.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project/>\n";
		try {
			file.create(new ByteArrayInputStream(xml.getBytes("UTF-8")), true, null);
		} catch (Exception e) {
			CorePlugin.log(e);
		}
	}

	/** 新規プロジェクトの構成：サーバの資源をプロジェクトへコピーします。 */
	public void fullConfiguration(String serverPath, IProgressMonitor monitor) throws CoreException, IOException {
		// The path is stored first because checkDebugServer and every server path getter read it
		// back from the preference node.
		setServerPath(serverPath);
		configure(true, monitor);
	}

	/** 既存プロジェクトの構成：既にあるファイルは残します。 */
	public void addConfiguration(String serverPath, IProgressMonitor monitor) throws CoreException, IOException {
		setServerPath(serverPath);
		configure(false, monitor);
	}

	/** サーバ変更後の再構成：サーバの資源で置き換えます。 */
	public void restructConfiguration(IProgressMonitor monitor) throws CoreException, IOException {
		// Reuses the server path already stored in the preferences.
		configure(true, monitor);
	}

	private void configure(boolean overwrite, IProgressMonitor monitor) throws CoreException, IOException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		// Stops before touching the project when the server install is incomplete; the message
		// names the stored path.
		if (!checkDebugServer()) {
			throw new IOException(CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE + ": " + getServerPath());
		}
		monitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_DESCRIPTION);
		// createWebInf runs first so WEB-INF/lib exists before the copy and before addLibraries
		// checks it.
		createWebInf();
		IFolder webInf = getWebInfFolder();
		// サーバの WEB-INF（classes 以外）と設定ファイルをコピー
		if (webInf != null) {
			// The server's classes folder is skipped. listFiles returns null when the directory
			// cannot be listed, and copyServerFiles treats that as an empty array.
			File[] files = getServerWebInfFolder().toFile().listFiles(f -> !f.getName().equals("classes"));
			copyServerFiles(files, webInf, overwrite, monitor);
		}
		String[] confs = { CoreConst.SERVER_CONF_HTTP_PATH, CoreConst.SERVER_CONF_IMART_PATH };
		for (int i = 0; i < confs.length; i++) {
			IFile target = project.getFile(confs[i]);
			// Without overwrite, a config file the project already has is kept; parent folders are
			// created first because getFile only returns a handle.
			if (overwrite || !target.exists()) {
				mkdirs(target.getParent());
				FileUtil.copy(getServerHome().append(confs[i]).toFile(), target);
			}
		}
		new J2eeErrorPageAdapter().execute(getJavaProject());
		new SeasarConfigurationAdapter().execute(getJavaProject());
		// WEB-INF/lib のアーカイブをクラスパスに追加
		monitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_ADDCLASSPATH_DESCRIPTION);
		if (webInf != null) {
			addLibraries(webInf.getFolder("lib"));
		}
		// Refreshes the whole project tree so the workspace model matches the files written above.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	/** サーバのファイルをフォルダへコピーします。overwrite でなければ無いファイルだけをコピーし、既にあるファイルは残します。 */
	private void copyServerFiles(File[] files, IFolder target, boolean overwrite, IProgressMonitor monitor) {
		List<File> copy = new ArrayList<File>();
		for (int i = 0; files != null && i < files.length; i++) {
			// Without overwrite, a server entry is copied only when the target has no resource of
			// that name. When the name exists as a folder, the method recurses into it, still
			// without overwrite, so only missing files deep inside are added. Example: project
			// lib/a.jar exists and lib/b.jar does not, so only b.jar is copied.
			if (overwrite || !target.exists(new Path(files[i].getName()))) {
				copy.add(files[i]);
			} else if (target.getFolder(files[i].getName()).exists()) {
				copyServerFiles(files[i].listFiles(), target.getFolder(files[i].getName()), false, monitor);
			}
		}
		// Copies every collected entry in one call with the flag set to true; which entries to
		// copy was already decided above.
		FileUtil.copyDirs(copy.toArray(new File[copy.size()]), target, true, monitor);
	}

	private void addLibraries(IFolder lib) throws CoreException {
		if (!lib.exists()) {
			return;
		}
		List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>(Arrays.asList(getJavaProject().getRawClasspath()));
		boolean changed = false;
		IResource[] members = lib.members();
		for (int i = 0; i < members.length; i++) {
			String name = members[i].getName().toLowerCase();
			// Only direct file members ending in .jar or .zip, compared case-insensitively, become
			// library entries; subfolders are not searched.
			if (members[i].getType() != IResource.FILE || !(name.endsWith(".jar") || name.endsWith(".zip"))) {
				continue;
			}
			IClasspathEntry entry = JavaCore.newLibraryEntry(members[i].getFullPath(), null, null);
			// An equal entry already on the raw classpath is not added again, so repeated
			// configuration does not duplicate entries.
			if (!entries.contains(entry)) {
				entries.add(entry);
				changed = true;
			}
		}
		if (changed) {
			// The classpath is written only when at least one entry was added.
			getJavaProject().setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]), null);
		}
	}

	private static void mkdirs(IContainer folder) throws CoreException {
		// Recurses to the parent first so folders are created top-down; the recursion stops at the
		// project or at an existing folder.
		if (folder instanceof IFolder && !folder.exists()) {
			mkdirs(folder.getParent());
			((IFolder) folder).create(true, true, null);
		}
	}
}
