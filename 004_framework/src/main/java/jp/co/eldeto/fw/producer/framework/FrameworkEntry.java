/*
 * Tracks the workspace paths of one project's common, application and template files, and keeps
 * parsed models in step with those paths. The add and remove methods update a path set and then
 * the matching list model. The common-file setters reparse the common model at once. The
 * get...Model methods rebuild a list or the common model from the stored paths whenever its field
 * is null. All public methods lock on the entry, and the private helpers re-enter that same lock.
 */
package jp.co.eldeto.fw.producer.framework;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationListModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlStream;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateListModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.xml.sax.SAXException;

public class FrameworkEntry {

	private String projectName = "";
	/**
	 * Holds a full workspace path such as "/demo/common.ipx"; it stays empty until one of the
	 * setCommonFile methods runs.
	 */
	private String CommonFile = "";
	/**
	 * These models are built from the path fields below, and each is rebuilt on demand when it is
	 * null.
	 */
	private transient CommonModel commonModel = null;
	private transient TemplateListModel templateList = null;
	private transient ApplicationListModel applicationList = null;
	/**
	 * Sets of full path strings; adding a duplicate leaves the set unchanged, but the model add
	 * still runs.
	 */
	private HashSet templates = new HashSet(5);
	private HashSet apps = new HashSet(5);

	public FrameworkEntry(String projectName) {
		super();
		setProjectName(projectName);
		templateList = new TemplateListModel();
		applicationList = new ApplicationListModel();
	}

	public synchronized String[] getAppFiles(){
		return (String[])apps.toArray(new String[apps.size()]);
	}

	public synchronized String getCommonFile(){
		if(CommonFile==null) CommonFile = "";
		return CommonFile;
	}

	public synchronized String getProjectName(){
		return projectName;
	}

	public synchronized String[] getTemplateFiles(){
		return (String[])templates.toArray(new String[templates.size()]);
	}

	public synchronized void addAppFile(String file){
		// Null or blank names are ignored here, unlike addTemplateFile, which stores any string it
		// is given.
		if(file!=null && file.trim().length()>0){
			apps.add(file);
			addApplication(file);
		}
	}

	public synchronized void removeAppFile(String file){
		apps.remove(file);
		removeApplication(file);
	}

	public synchronized void addAppFile(IResource file){
		addAppFile(file.getFullPath().toString());
	}

	public synchronized void removeAppFile(IResource file){
		removeAppFile(file.getFullPath().toString());
	}

	public synchronized void setCommonFile(String file){
		IFile cnf_file;
		// Null or blank input falls back to the project's default location; for project "demo" the
		// result is "/demo/common.ipx".
		if(file!=null && file.trim().length()>0)
			this.CommonFile = file;
		else {
			// default location: /<project>/common.ipx
			StringBuffer buf = new StringBuffer(32);
			buf.append("/");
			buf.append(projectName);
			buf.append("/");
			buf.append("common.ipx");
			this.CommonFile = buf.toString();
		}

		// The model is reparsed right away, so commonModel always reflects the path just set.
		cnf_file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(this.CommonFile));
		this.commonModel = this.createCommonModel(cnf_file);
	}

	public synchronized void setCommonFile(IResource file){
		IFile cnf_file;
		CommonFile = file.getFullPath().toString();
		// An empty full path leaves no common model; getCommonModel will later rebuild one from
		// the default location.
		if(CommonFile.length()>0){
			cnf_file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(CommonFile));
			commonModel = this.createCommonModel(cnf_file);
		}else commonModel = null;
	}

	public synchronized void setProjectName(String projectName){
		this.projectName = projectName;
	}

	public synchronized void addTemplateFile(String file){
		templates.add(file);
		addTemplate(file);
	}

	public synchronized void removeTemplateFile(String file){
		templates.remove(file);
		removeTemplate(file);
	}

	public synchronized void addTemplateFile(IResource file){
		addTemplateFile(file.getFullPath().toString());
	}

	public synchronized void removeTemplateFile(IResource file){
		removeTemplateFile(file.getFullPath().toString());
	}

	public synchronized ApplicationListModel getApplicationListModel(){
		// The field is assigned before the loop, so the nested getApplicationListModel call inside
		// addApplication returns this same list instead of recursing.
		if(applicationList==null){
			applicationList = new ApplicationListModel();
			String[] files = getAppFiles();
			for(int i=0; i<files.length; i++) addApplication(files[i]);
		}
		return applicationList;
	}

	public synchronized TemplateListModel getTemplateListModel(){
		if(templateList==null){
			templateList = new TemplateListModel();
			String[] files = getTemplateFiles();
			// The same ordering applies here: templateList is set before addTemplate calls back
			// into this method.
			for(int i=0; i<files.length; i++) addTemplate(files[i]);
		}
		return templateList;
	}

	private synchronized void addTemplate(String res){
		IFile file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(res));
		// A path whose file does not exist stays in the path set but gets no model, so a later
		// rebuild picks it up once the file exists.
		if(file!=null && file.exists())
			getTemplateListModel().addModel(file);
	}

	private synchronized void removeTemplate(String res){
		IFile file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(res));
		// Passing the path through an IFile makes the key match the full-path string under which
		// the model was added.
		getTemplateListModel().removeModel(file.getFullPath().toString());
	}

	private synchronized void addApplication(String res){
		IFile file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(res));
		if(file!=null && file.exists())
			getApplicationListModel().addModel(file);
	}

	private synchronized void removeApplication(String res){
		IFile file = FrameworkPlugin.getWorkspace().getRoot().getFile(new Path(res));
		getApplicationListModel().removeModel(file.getFullPath().toString());
	}

	public synchronized CommonModel getCommonModel(){
		if(commonModel==null){
			// If CommonFile is still empty, this resolves to the default /<project>/common.ipx
			// path.
			setCommonFile(CommonFile);
		}
		return commonModel;
	}

	/**
	 * Returns a new CommonModel in every case; a missing file, an IOException or a SAXException
	 * leaves it empty rather than null.
	 */
	private CommonModel createCommonModel(IFile input){
		CommonModel result = new CommonModel();
		try {
			if(input!=null && input.exists()){
				// Parsing reads the file's local file-system location, and the source encoding is
				// copied onto the model after reading.
				File file = input.getLocation().toFile();
				XmlRegister reg = new XmlRegister(file);
				XmlNode root = new XmlNode(reg.getRoot());
				result.read(root, new CommonXmlStream());
				result.setEncoding(reg.getEncoding());
			}
		} catch (IOException  e) {} //無視
		  catch (SAXException e) {} //無視
		return result;
	}
}
