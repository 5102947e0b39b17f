/*
 * Single-method callback that receives a Java project to act on.
 */
package jp.co.eldeto.fw.producer.core.models;

import org.eclipse.jdt.core.IJavaProject;

public interface IProjectCreationAdapter {
	public void execute(IJavaProject project);
}
