/*
 * Copies every file from the error-document directory under the project's server home into
 * j2ee/document/error in its web application folder. The missing target folder chain is created
 * first. Each source file then either replaces the contents of an existing workspace file or
 * creates a new one.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;

public class J2eeErrorPageAdapter implements IProjectCreationAdapter {

	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IProjectCreationAdapter#execute(org.eclipse.jdt.core.IJavaProject)
	 */
	public void execute(IJavaProject project) {
		CoreProject coreProject = CoreProject.getCoreProject(project);
		IPath j2eeErrorPath = coreProject.getServerHome().append("doc/imart/j2ee/document/error");
		IFolder wepappFolder = coreProject.getWebAppFolder();
		wepappFolder = wepappFolder.getFolder("j2ee/document/error");
		if(!wepappFolder.exists()) {
			makeParentFolder(wepappFolder);
		}
		if(j2eeErrorPath.toFile().exists()) {
			File[] files = j2eeErrorPath.toFile().listFiles();
			// A failure on one file is printed and the loop moves on to the next file.
			for(int i = 0; i < files.length; i++) {
				try {
					IFile target = wepappFolder.getFile(files[i].getName());
					InputStream source = new FileInputStream(files[i]);
					if(target.exists()){
				 		target.setContents(source, true, false, null);
					} else {
						target.create(source, true, null);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Creates missing folders from the top down by recursing to the parent before creating this
	 * one. Recursion stops at the first existing container or at a container that is not a folder,
	 * such as the project.
	 */
	private void makeParentFolder(IContainer folder) {
		if(folder.exists()) {
			return;
		} else if(folder instanceof IFolder) {
			makeParentFolder(folder.getParent());
			try {
				((IFolder)folder).create(true, true, null);
			} catch(CoreException e) {
				e.printStackTrace();
			}
		}
	}

}
