/*
 * Maps project names to FrameworkEntry objects, creating and storing an empty entry the first time
 * a project is requested.
 */
package jp.co.eldeto.fw.producer.framework;

import java.util.Hashtable;

import org.eclipse.core.resources.IProject;

public class FrameworkStocker extends Hashtable {

	public FrameworkStocker() {
		super(5);
	}
	
	public FrameworkEntry getProject(IProject container){
		FrameworkEntry result = (FrameworkEntry)get(container.getName());
		if(result==null){
			result = new FrameworkEntry(container.getName());
			put(container.getName(), result);
		}
		return result;
	}

}
