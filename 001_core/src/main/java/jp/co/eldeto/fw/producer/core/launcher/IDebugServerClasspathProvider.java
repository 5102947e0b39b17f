package jp.co.eldeto.fw.producer.core.launcher;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * Debug Classpath Provider.
 */
public interface IDebugServerClasspathProvider {

    /**
     * Serverのclasspathを追加
     * @param coreProject 対象の Eclipse プロジェクト
     * @return classpath
     */
    IPath[] getClassPathes(IProject coreProject);
}
