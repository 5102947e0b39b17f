package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.ArrayList;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class ProjectUtil {

	/**
	 * Update the project description with the additional project natures.
	 * 
	 * @param newNatures New natures to add to the project
	 * @param project
	 * @param monitor
	 * @throws CoreException
	 */
	public static void addNatures(String[] newNatures, IProject project, IProgressMonitor monitor) throws CoreException {
		// The description is a copy, so edits take effect only through setDescription at the end.
		IProjectDescription description = project.getDescription();
		String[] natures = description.getNatureIds();
		// Sized for the case where nothing is a duplicate; trimmed to pos entries below.
		String[] newIds  = new String[natures.length + newNatures.length];
		
		// filter project nature only if not already natured.
		boolean[] notDuplicateNewNatures = new boolean[newNatures.length];
		for (int i = 0; i < newNatures.length; i++) {
			// Duplicates are checked only against natures the project already has. A nature listed
			// twice in newNatures is added twice.
			notDuplicateNewNatures[i] = !project.hasNature(newNatures[i]);  
		}
		
		int pos = 0;
		// New natures are placed before the existing ones. For example, existing [A] plus new [B,
		// A] gives [B, A].
		for (int i = 0; i < newNatures.length; i++) {
			if (notDuplicateNewNatures[i]) {
				newIds[pos++] = newNatures[i];
			}
		}	
		for (int i = 0; i < natures.length; i++) {
			newIds[pos++] = natures[i];
		}		
		String[] results = new String[pos];
		System.arraycopy(newIds, 0, results, 0, pos);
		
		description.setNatureIds(results);
		project.setDescription(description, monitor);
	}
		
	/**
	 * removeNature
	 * @param natureName Name of nature to remove from project
	 * @param project
	 * @param monitor
	 */
	public static void removeNature(String natureName, IProject project, IProgressMonitor monitor) {
		try {
			// A missing nature is a no-op. Any CoreException is swallowed, leaving the project
			// unchanged.
			if (!project.hasNature(natureName)) return;
			
			IProjectDescription description = project.getDescription();
			String[] natures = description.getNatureIds();
			// One slot smaller, relying on hasNature meaning the id appears in the list exactly
			// once.
			String[] newNatures = new String[natures.length - 1];
			
			boolean natureRemoved = false;
			int pos = 0;
			for (int i = 0; i < natures.length; i++) {
				if (natures[i].equals(natureName)) {
					natureRemoved = true;	
				} else {
					newNatures[pos++] = natures[i];
				}
			}
			if (natureRemoved) {
				description.setNatureIds(newNatures);
				project.setDescription(description, monitor);	
			}				 
		}
		catch (CoreException e) {
			// ignored
		}		
	}

	/**
	 * Get the ICommand object specifying the builder with the specified name.
	 *
	 * @param builderName Name of the ICommand to find.
	 * @param projectDescription Project containing the ICommand.
	 * @return ICommand for the specified builder.
	 * @throws CoreException
	 */
	public static ICommand getBuilderCommand(String builderName, IProjectDescription projectDescription) throws CoreException {
		
		//validate arguments
		if (builderName == null || builderName.length() == 0 || projectDescription == null) 
			return null; 

		// Returns the first builder whose name matches, or null if none matches.
		ICommand[] buildSpec = projectDescription.getBuildSpec();
		for (int i = 0; i < buildSpec.length; i++) {
			if (buildSpec[i].getBuilderName().equals(builderName)) {
				return buildSpec[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Set the existing command to the new command (command) or add the new command 
	 * to the end of the build spec.
	 * 
	 * @param projectDescription
	 * @param command
	 * @throws CoreException
	 */
	public static void setBuilderCommand(IProjectDescription projectDescription, ICommand command) throws CoreException {
		
		//validate arguments
		if (projectDescription == null || command == null) 
			return; 
			
		ICommand[] oldCommands = projectDescription.getBuildSpec();
		ICommand   oldCommand  = ProjectUtil.getBuilderCommand(command.getBuilderName(), projectDescription);
		ICommand[] newCommands = null;  
		if (oldCommand != null) {
			int  count = oldCommands.length;
			for (int i = 0; i < count; i++) {
				// Replacing in place keeps the builder's position in the run order; only the first
				// matching entry is replaced.
				if (oldCommands[i] == oldCommand) {
					oldCommands[i] = command;
					break;
				}
			}
			newCommands = oldCommands;
		} else {
			// Add a new build spec after other builders.  Note for ICommand order is important.
			newCommands = new ICommand[oldCommands.length + 1];
			// Appended last, so the new builder runs after all existing ones.
			System.arraycopy(oldCommands, 0, newCommands, 0, oldCommands.length);
			newCommands[oldCommands.length] = command;
		}
		// Only the description is changed; the caller must still pass it to
		// IProject.setDescription.
		projectDescription.setBuildSpec(newCommands);				
	}
	
	/**
	 * Remove a builder from the spec.
	 * 
	 * @param projectDescription Description to remove the builder from.
	 * @param builderName Name of the builder to remove.
	 * @throws CoreException
	 */
	public static void removeBuilderCommand(IProjectDescription projectDescription, String builderName) throws CoreException {
		//validate arguments
		if (projectDescription == null || builderName == null) 
			return; 

		// nothing to remove if the builder is not in the spec
		if (getBuilderCommand(builderName, projectDescription) == null)
			return;

		ICommand[] buildSpec = projectDescription.getBuildSpec();
		// Sized for exactly one matching entry, so the spec is expected to hold the builder name
		// only once.
		ICommand[] newSpec   = new ICommand[buildSpec.length -1];
		boolean    removed   = false;
		
		int pos = 0;
		for (int i = 0; i < buildSpec.length; i++) {
			if (!buildSpec[i].getBuilderName().equals(builderName)) {
				newSpec[pos++] = buildSpec[i];
			} else {
				removed = true;
			}
		}
		
		if (removed) {
			projectDescription.setBuildSpec(newSpec);				
		}
	}						
	
	/**
	 * Return the ResourcePlugin workspace projects.
	 */
	public static IProject[] getProjects() {		
		return ResourcesPlugin.getWorkspace().getRoot().getProjects();
	}

	/**
	 * GetProject 
	 * @see org.eclipse.core.resources.IWorkspaceRoot.getProject(String)
	 * @param projectName Name of the project to return.
	 * @return Project with the name 'projectName', or null if no such project exists.
	 */
	public static IProject getProject(String projectName) {
		// A null or empty name gives null.
		if (Util.isNullOrEmpty(projectName)) 
			return null;
			
		// getProject returns a handle even for a nonexistent project, hence the exists check
		// below.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		
		return project.exists() ? project : null;
	}
	
	/**
	 * getProject
	 * @param path Workspace path that represent the project.
	 * @return IProject or null if no such project exists.
	 */
	public static IProject getProject(IPath path) {
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);		
		// Only a project resource qualifies; a path to a file or folder gives null.
		return (resource != null && resource instanceof IProject) ? (IProject) resource : null; 
	}
		
	
	/**
	 * Returns an array of all the IProjects in the active workspace 
	 * with the specified project nature, or the empty array if none of those exist.
	 */
	public static IProject[] getProjectsWithNature(String nature) {
		IProject[] allProjects = ProjectUtil.getProjects();
		if (allProjects.length == 0) return allProjects;
		ArrayList projectsWithNature = new ArrayList(allProjects.length);
		for (int i = 0; i < allProjects.length; i++) {
			try {
				// Projects whose nature lookup throws, such as closed ones, are left out.
				boolean hasNature = allProjects[i].getProject().hasNature(nature);
				if      ( hasNature) projectsWithNature.add(allProjects[i]);
			} 
			catch (CoreException e) {
				//do nothing
			}
		}
		return projectsWithNature.isEmpty() ?
			new IProject[0] :
			(IProject[]) projectsWithNature.toArray(new IProject[projectsWithNature.size()]);
	}
	
	/**
	 * Returns an array of all the IProjects in the active workspace 
	 * without the specified project nature, or the empty array if none exist.
	 */
	public static IProject[] getProjectsWithoutNature(String nature) {
		IProject[] allProjects = ProjectUtil.getProjects();
		if (allProjects.length == 0) return allProjects;
		ArrayList projectsWithNature = new ArrayList(allProjects.length);
		for (int i = 0; i < allProjects.length; i++) {
			try {
				boolean hasNature = allProjects[i].getProject().hasNature(nature);
				// Projects whose nature lookup throws are left out here too, so they appear in
				// neither list.
				if      (!hasNature) projectsWithNature.add(allProjects[i]);
			} 
			catch (CoreException e) {
				//do nothing
			}
		}
		return projectsWithNature.isEmpty() ?
			new IProject[0] :
			(IProject[]) projectsWithNature.toArray(new IProject[projectsWithNature.size()]);
	}

	
	/**
	 * Indicates if a particular project nature is owned by the project
	 * @return boolean
	 */	
	public static boolean projectHasNature(IProject project, String natureName)  {
		boolean result = false;
		try {
			// A null project or a null or empty nature name gives false without any lookup.
			if (project != null && !Util.isNullOrEmpty(natureName)) {
				result = project.hasNature(natureName);
			}
		}
		catch (CoreException exception) {
			// return false
		}
		
		return result;
	}

	/**
	 * Get the relative path from IPath fromFolder to IPath toFile.
	 */	
	public static String getRelativePath(IPath fromFolder, IPath toFile) {
		String relativeFilePath = "";
		// toFolder is the parent folder of toFile.
		IPath toFolder = toFile.uptoSegment(toFile.segmentCount() - 1);
		if (fromFolder.equals(toFolder)) {
			
			// toPath = fromPath: return filename
				relativeFilePath = toFile.removeFirstSegments(toFile.segmentCount() - 1).toString();
		}
		else {
			
			// from "/a" to "/a/b/c.txt" gives "b/c.txt".
			if (fromFolder.isPrefixOf(toFolder)) {
			// toFile is descendent of fromFolder: 
				IPath relativePath = toFile.removeFirstSegments(fromFolder.segmentCount());
				relativeFilePath = relativePath.toString();
			}
			else {
				// Find relative filepath, and append file name
				int matchingSegments = toFile.matchingFirstSegments(fromFolder);
					
				IPath newToPath   = toFile.removeFirstSegments(matchingSegments);
				IPath newFromPath = fromFolder.removeFirstSegments(matchingSegments);
				int   upsegments  = newFromPath.segmentCount();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < upsegments; i++) {
					sb.append("../");
				}
				sb.append(newToPath.toString());
				relativeFilePath = sb.toString();
			}			
		}
		
		return relativeFilePath;
	}

 	/**
 	 * Get the relative path from the folder of file2 to file1.
 	 */
	public static String getRelativePath(IFile file1, IFile file2) {
		String relativeFilePath = "";
		
		IPath file1Path = file1.getProjectRelativePath();
		IPath file2Path = file2.getProjectRelativePath();
		IPath projectPath1 = file1Path.uptoSegment(file1Path.segmentCount() -1);
		IPath projectPath2 = file2Path.uptoSegment(file2Path.segmentCount() -1);

		// Both paths are project-relative, so files in different projects are compared as if they
		// were in the same project.
		relativeFilePath = getRelativePath(projectPath2, file1Path);
		
		return relativeFilePath;
		
	}
	
	

}
