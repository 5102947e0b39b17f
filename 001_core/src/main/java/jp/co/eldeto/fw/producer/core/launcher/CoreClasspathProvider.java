/*
 * Computes the runtime classpath used to launch the debug server from a project. It keeps the
 * standard unresolved entries except user classes. It then adds archives from directories listed
 * in the server's httpd-conf.xml, archives in the server bin and lib folders, the bin and conf
 * folders themselves, jars contributed through an extension point, and a testing-framework
 * container. The server locations come from the CoreProject of the launch's project. When the
 * configuration does not use the default classpath, the standard result is returned unchanged.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IRuntimeClasspathEntry;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.StandardClasspathProvider;
import org.xml.sax.SAXException;

/**
 * デバッグ実行クラスパスプロバイダ クラス．
 */
public class CoreClasspathProvider extends StandardClasspathProvider {
    
    /** テスト用フレームワークのコンテナID */
    private static final String TESTING_FRAMEWORK_CONTAINER_ID = "jp.co.intramart.fw.producer.testing.classpath.container";

    /** Jar/Zipファイルだけを取得するファイルフィルタ．  */
    private static class ArchiveFileFilter implements FileFilter {
        public ArchiveFileFilter() {
            // nothing
        }

        /**
         * The suffix test is case-sensitive: "a.jar" passes and "a.JAR" does not. A directory
         * whose name ends in .jar also passes, since only the name is checked.
         */
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".jar")
                    || pathname.getName().endsWith(".zip");
        }
    }

    /** intramart.jar 以外のアーカイブファイルだけを取得するファイルフィルタ．  */
    private static class BinFileFilter extends ArchiveFileFilter {
        private BinFileFilter() {
            // nothing
        }

        /**
         * Accepts what the parent filter accepts, except names ending with the excluded jar name.
         * For example, "tools.jar" passes and a name with that excluded suffix is dropped.
         */
        public boolean accept(File pathname) {
            if (super.accept(pathname)) {
                if (pathname.getName().endsWith("intramart.jar")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * コンストラクタ.
     */
    public CoreClasspathProvider() {
        // nothing
    }
    
    /** httpd-conf.xml のファイル名 */
    private static final String HTTPD_CONF_PATH = "/httpd-conf.xml";

    /**
     * Returns an empty array when the launch has no Java project. With the default classpath, the
     * standard non-user entries come first, in their original order, followed by the server
     * entries in the order they are added below. An IOException or SAXException while reading
     * httpd-conf.xml is printed and stops further additions, so only the entries added before the
     * failure are returned.
     */
    @Override
    public IRuntimeClasspathEntry[] computeUnresolvedClasspath(
            ILaunchConfiguration configuration) throws CoreException {
        IJavaProject javaProject = JavaRuntime.getJavaProject(configuration);
        
        if (javaProject == null) {
            return new IRuntimeClasspathEntry[0];
        }
        
        IProject project = javaProject.getProject();
        CoreProject coreProject = CoreProject.getCoreProject(project);
        List list = new ArrayList();

        // デフォルトクラスパスを使わない場合は標準の計算結果を返す．
        if (!configuration.getAttribute(
                IJavaLaunchConfigurationConstants.ATTR_DEFAULT_CLASSPATH, true)) {
            return super.computeUnresolvedClasspath(configuration);
        }

        // そのほかの実行環境初期値の取得
        IRuntimeClasspathEntry[] entry = super
                .computeUnresolvedClasspath(configuration);

        for (int idx = 0; idx < entry.length; idx++) {
            // USER_CLASSES のクラスパスは追加しない
            int kind1 = entry[idx].getClasspathProperty();
            // User-class entries from the standard computation are dropped here. Bootstrap and
            // standard entries are kept.
            if (kind1 == IRuntimeClasspathEntry.USER_CLASSES) {
                continue;
            }
            list.add(entry[idx]);
        }

        // The file name is appended to the absolute bin path.
        String httpd_conf_path = coreProject.getServerBinFolder().toFile().getAbsolutePath()+HTTPD_CONF_PATH;
        try {
            XmlRegister reg = new XmlRegister(httpd_conf_path);
            XmlNode root = new XmlNode(reg.getRoot());

            // Each directory value is resolved against the server home, and empty values are
            // skipped. For example, "lib/ext" adds every .jar/.zip in serverHome/lib/ext. A file
            // without <java><classpath><archive> adds none.
            XmlNode[] webapps = root.select("java/classpath/archive/directory");

            for (int i = 0; i < webapps.length; i++) {
                XmlNode libNode = webapps[i];

                // The empty default makes a directory element without text count as empty, which
                // the next test skips.
                String strLibPath = libNode.getValue("");

                if (!"".equalsIgnoreCase(strLibPath)) {
                    IPath libPath = new Path(strLibPath);

                    // listFiles returns null when the resolved directory is missing or unreadable,
                    // and the loop condition checks for that.
                    File[] httpds = coreProject.getServerHome().append(libPath)
                            .toFile().listFiles(new ArchiveFileFilter());

                    for (int j = 0; httpds != null && j < httpds.length; j++) {
                        list.add(JavaRuntime
                                .newArchiveRuntimeClasspathEntry(new Path(
                                        httpds[j].getAbsolutePath())));
                    }
                }
            }

            // The bin and lib folders are used as existing directories here. Their archives are
            // added in listFiles order, which java.io.File does not define.
            File[] bins = coreProject.getServerBinFolder().toFile()
                    .listFiles(new BinFileFilter());

            for (int i = 0; i < bins.length; i++) {
                list.add(JavaRuntime.newArchiveRuntimeClasspathEntry(new Path(
                        bins[i].getAbsolutePath())));
            }

            File[] libs = coreProject.getServerLibFolder().toFile()
                    .listFiles(new ArchiveFileFilter());

            for (int i = 0; i < libs.length; i++) {
                list.add(JavaRuntime.newArchiveRuntimeClasspathEntry(new Path(
                        libs[i].getAbsolutePath())));
            }

            // The bin and conf folders themselves also become classpath entries, so resources
            // stored directly in them can be loaded.
            list.add(JavaRuntime.newArchiveRuntimeClasspathEntry(coreProject
                    .getServerBinFolder()));

            list.add(JavaRuntime.newArchiveRuntimeClasspathEntry(coreProject
                    .getServerConfFolder()));
            
            // Each contributed "jar" element gives a path relative to the server home. It is added
            // only if that file exists, and elements with other names are ignored.
            IExtension[] extensions = getExtensionLibrarys("jp.co.intramart.fw.producer.core.DebugServerClasspathLibrary");
            for (IExtension aExtension : extensions) {
                for (IConfigurationElement aIConfigurationElement : aExtension.getConfigurationElements()) {
                    if ("jar".equals(aIConfigurationElement.getName())) {
                        IPath jarFilePath = coreProject.getServerHome().append(aIConfigurationElement.getAttribute("path"));
                        if (jarFilePath.toFile().exists()) {
                            list.add(JavaRuntime.newArchiveRuntimeClasspathEntry(jarFilePath));
                        }
                    }
                }
            }
            
            // テスト用フレームワークの追加
            IClasspathContainer container = JavaCore.getClasspathContainer(new Path(TESTING_FRAMEWORK_CONTAINER_ID), javaProject);
            // The testing container is added with the user-class property, after all server
            // entries.
            list.add(JavaRuntime.newRuntimeContainerClasspathEntry(container.getPath(), IRuntimeClasspathEntry.USER_CLASSES));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        
        return (IRuntimeClasspathEntry[])list.toArray(new IRuntimeClasspathEntry[list.size()]);
    }

    /**
     * デバッグクラスパス拡張ポイントからライブラリ情報を収集します。
     * 
     * @param key
     *            拡張ポイントＩＤ
     * @return 拡張情報
     */
    private IExtension[] getExtensionLibrarys(String key) {
        IExtensionPoint ep = getExtensionPoint(key);
        // An extension point not registered in this runtime yields an empty array instead of null,
        // so the caller's loop needs no check.
        if (ep == null) {
            return new IExtension[0];
        }
        return ep.getExtensions();
    }
    
    /**
     * IExtensionPoint を返す
     */
    public IExtensionPoint getExtensionPoint(String key) {
        // Looks the point up by its full identifier in the platform extension registry. The result
        // is null when no such point is defined.
        return Platform.getExtensionRegistry().getExtensionPoint(key);
    }
}
