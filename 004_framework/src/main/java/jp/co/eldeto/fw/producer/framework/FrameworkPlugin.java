/*
 * Activates the framework plug-in, keeps a static cache of per-project FrameworkEntry objects and
 * persists that cache as XML in the plug-in state area. getStocker loads the store file once, and
 * saveAppStoker writes it back. A resource-change listener registered in start feeds workspace
 * file additions, changes and removals into the matching entry, then saves. Static helpers also
 * resolve images through the plug-in image registry, localized strings, bundled template files and
 * the model of the active editor. Most helpers rely on the shared instance set by the constructor.
 */
package jp.co.eldeto.fw.producer.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.ImageImageDescriptor;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.editors.CommonPageEditor;
import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;
import jp.co.eldeto.fw.producer.framework.editors.TemplatePageEditor;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class FrameworkPlugin extends AbstractUIPlugin implements IStartup {

	/**
	 * The delta visitor matches these extensions for application and template files; common files
	 * are matched by the fixed name common.ipx instead.
	 */
	public static String COMMON_EXTENTION = "ipx";
	public static String TEMPLATE_EXTENTION = "itx";
	public static String APPLICATION_EXTENTION = "iax";

	// The plug-in ID
	public static final String PLUGIN_ID = "jp.co.intramart.fw.producer.framework";

	/**
	 * Name of the store file, resolved under the plug-in state location by getApplicationFile.
	 */
	private static String APP_FILE = "apps.store";
	// The shared instance.
	private static FrameworkPlugin plugin;

	/**
	 * Cache filled lazily by getStocker and shared by the delta visitor and saveAppStoker.
	 */
	private static FrameworkStocker Stocker = null;

	private IResourceChangeListener resourceListener;

	/**
	 * The constructor.
	 */
	public FrameworkPlugin() {
		super();
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		resourceListener = new ResourceChangeReporter();
		// Listening only for POST_CHANGE means the visitor sees each delta after the workspace has
		// applied it.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceListener,IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// The listener is detached before super.stop, and the field is cleared so a repeated stop
		// does nothing.
		if(resourceListener!=null){
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceListener);
			resourceListener = null;
		}
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static FrameworkPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * path below the plug-in's icons folder
	 *
	 * @param img the image file name
	 * @return the image descriptor
	 */
	public static ImageDescriptor getResourceImage(String img) {
		ImageDescriptor result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		// Descriptors are cached in the registry under the plain file name, so only the first call
		// for a name loads it from icons/.
		result = reg.getDescriptor(img);
		if(result==null){
			result = imageDescriptorFromPlugin(PLUGIN_ID, "icons/"+img);
			if(result!=null) reg.put(img,result);
		}
		return result;
	}

	/**
	 * Returns an image descriptor for the given image
	 * decorated with the icon named by id
	 *
	 * @param img the base image
	 * @param id the decoration image file name
	 * @return the image descriptor
	 */
	public static ImageDescriptor getResourceImage(Image img, String id) {
		ImageDescriptor result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		// The key joins the base image's toString with the decoration name, so each pair of base
		// image and decoration gets one registry slot.
		String key = img.toString() + id;
		result = reg.getDescriptor(key);
		if(result==null){
			// The decoration is resolved through getImage, which also registers it under its own
			// file name.
			Image decrateImage = getImage(id);
			result = new ImageImageDescriptor(img, decrateImage);
			if(result!=null) reg.put(key,result);
		}
		return result;
	}

	/**
	 * Returns an Image for the image file at the given
	 * path below the plug-in's icons folder
	 *
	 * @param img the image file name
	 * @return the image
	 */
	public static Image getImage(String img){
		Image result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		// getResourceImage runs first so the descriptor is registered before reg.get creates the
		// image; a missing icon leaves the result null.
		if(getResourceImage(img)!=null)	result = reg.get(img);
		return result;
	}

	/**
	 * Returns an Image for the given image
	 * decorated with the icon named by id
	 *
	 * @param img the base image
	 * @param id the decoration image file name
	 * @return the image
	 */
	public static Image getImage(Image img, String id){
		Image result = null;
		ImageRegistry reg = getDefault().getImageRegistry();
		String key = img.toString() + id;
		// The composite descriptor is registered under the same joined key before the image is
		// fetched.
		if(getResourceImage(img, id)!=null)	result = reg.get(key);
		return result;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		try {
			// The "%" prefix makes Platform treat the key as a resource bundle reference; a
			// missing entry returns the key itself.
			String res = Platform.getResourceString(getDefault().getBundle(), "%" + key);
			return res;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Writes one project element per entry, holding its name, a common element and one application
	 * or template element per stored path, which is the layout getStocker reads back. Failures are
	 * printed and not rethrown.
	 */
	private static void saveAppStoker(){
		File file = getApplicationFile();
		try {
			XmlRegister reg = XmlRegister.newDocument("app-stock");
			XmlNode root = new XmlNode(reg.getRoot());
			Iterator i = getStocker().values().iterator();
			while(i.hasNext()){
				FrameworkEntry entry = (FrameworkEntry)i.next();
				XmlNode prj_node = root.addNode("project");
				prj_node.addAttr("name", entry.getProjectName());
				XmlNode cmn_node = prj_node.addNode("common");
				cmn_node.addAttr("file", entry.getCommonFile());
				String[] appFiles = entry.getAppFiles();
				for(int j=0; j<appFiles.length; j++){
					XmlNode node = prj_node.addNode("application");
					node.addAttr("file", appFiles[j]);
				}

				String[] tmpFiles = entry.getTemplateFiles();
				for(int j=0; j<tmpFiles.length; j++){
					XmlNode node = prj_node.addNode("template");
					node.addAttr("file", tmpFiles[j]);
				}
			}
		    // The writer opens only after the whole document is built, and the finally block
		    // closes it even if writing fails.
		    FileWriter fw = new FileWriter(file);
		    try {
		        fw.write(reg.toString());
		        fw.flush();
		    } finally {
		        fw.close();
		    }
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public static synchronized FrameworkStocker getStocker(){
		// Only the first call reads the store file; later calls return the cached instance.
		if(Stocker==null){

			File file = getApplicationFile();
				FrameworkStocker stocker = new FrameworkStocker();
				try {
					XmlRegister reg = new XmlRegister(file);
					XmlNode root = new XmlNode(reg.getRoot());
					XmlNode[] node_array = root.getChildNode();
					for(int i=0; i<node_array.length; i++){
						if(node_array[i].getNodeName().equals("project")){
							String prj = node_array[i].getString("name","");
							IProject project = getWorkspace().getRoot().getProject(prj);
							// Projects named in the file but no longer present in the workspace
							// are skipped.
							if(project!=null && project.exists()){
								FrameworkEntry entry = new FrameworkEntry(prj);
								stocker.put(prj, entry);
								XmlNode[] app_nodes = node_array[i].getChildNode();
								for(int j=0; j<app_nodes.length; j++){
									String node_name = app_nodes[j].getNodeName();
									String file_name = app_nodes[j].getString("file","");
									if(node_name.equals("common")){
										// These setters do the same model loading as a live
										// change, so common and list models are parsed while the
										// store loads.
										entry.setCommonFile(file_name);
									}else if(node_name.equals("application")){
										entry.addAppFile(file_name);
									}else if(node_name.equals("template")){
										entry.addTemplateFile(file_name);
									}
								}
							}
						}
					}
					// The cache is assigned only after the whole file is read, so a partly read
					// file never becomes the cache.
					Stocker=stocker;
				} catch (FileNotFoundException e) {
					//新規作成
				} catch(Exception e){
					e.printStackTrace();
				}
		}
		// A first run with no store file, or any read error, leaves an empty stocker that later
		// saves will fill.
		if(Stocker==null){
			Stocker = new FrameworkStocker();
		}
		return Stocker;
	}

	public static File getApplicationFile(){
		File result = null;
		// getStateLocation is the plug-in's per-workspace state folder; the parent directories are
		// created so the FileWriter in saveAppStoker can open the file.
		IPath path = getDefault().getStateLocation();
		path = path.append(APP_FILE);
		result = path.toFile();
		File dir = result.getParentFile();
		if (!dir.exists()) dir.mkdirs();
		return result;
	}

	public static FrameworkEntry getEntry(){
		// getProject creates an entry for the current Java project if none is cached yet.
		return getStocker().getProject(CorePlugin.getJavaProject().getProject());
	}

	public static TemplateModel getActiveTamplateModel(){
		TemplateModel result = null;
		IEditorPart editor = CorePlugin.getActiveEditor();
		// Returns null unless the active editor is a TemplatePageEditor; the two methods below
		// follow the same pattern for their editor types.
		if(editor instanceof TemplatePageEditor){
			result = ((TemplatePageEditor)editor).getModel();
		}
		return result;
	}

	public static ApplicationModel getActiveApplicationModel(){
		ApplicationModel result = null;
		IEditorPart editor = CorePlugin.getActiveEditor();
		if(editor instanceof FrameworkPageEditor){
			result = ((FrameworkPageEditor)editor).getModel();
		}
		return result;
	}

	public static CommonModel getActiveCommonModel(){
		CommonModel result = null;
		IEditorPart editor = CorePlugin.getActiveEditor();
		if(editor instanceof CommonPageEditor){
			result = ((CommonPageEditor)editor).getModel();
		}
		return result;
	}

	public static TemplateModel getTamplateModel(String id){
		FrameworkEntry entry = getEntry();
		if(entry==null) return null;
		// The id is looked up in the template list of the current Java project's entry.
		return entry.getTemplateListModel().getTemplateModel(id);
	}

	public static File getTemplateFile(String name){
		try {
			// asLocalURL resolves the bundled templates/ entry to a local file URL; an IOException
			// yields null.
			URL url = Platform.asLocalURL(getDefault().getBundle().getEntry("templates/"+name));
			return new File(url.getFile());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Nothing runs here; listener setup happens in start.
	 */
	public void earlyStartup() {
		// nothing
	}

	/**
	 * Routes each changed file in a delta to its project's entry by file name or extension, and
	 * saves the store after every file that altered an entry.
	 */
	public static class ResourceDeltaVisitor implements IResourceDeltaVisitor{

		/* (non-Javadoc)
		 * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
		 */
		public boolean visit(IResourceDelta delta) {
			boolean isModify = false;
			IResource res = delta.getResource();
			// Folders and projects return true so traversal continues into their children.
			if(res.getType()!=IResource.FILE) return true;
			// Matched by name in any folder of the project, not only at the default location.
			if("common.ipx".equals(res.getName())){
				switch(delta.getKind()){
				case IResourceDelta.CHANGED:
				case IResourceDelta.ADDED:
					getStocker().getProject(res.getProject()).setCommonFile(res);
					isModify = true;
					break;
				case IResourceDelta.REMOVED:
					// An empty string makes setCommonFile fall back to the default path and
					// reparse, which gives an empty model when that file is gone.
					getStocker().getProject(res.getProject()).setCommonFile("");
					isModify = true;
					break;
				default:
				}
			}else
			if(FrameworkPlugin.APPLICATION_EXTENTION.equals(res.getFileExtension())){
				switch(delta.getKind()){
				case IResourceDelta.ADDED:
				case IResourceDelta.CHANGED:
					// CHANGED also goes through addAppFile, which re-adds the path and asks the
					// list model to add the file again.
					getStocker().getProject(res.getProject()).addAppFile(res);
					isModify = true;
					break;
				case IResourceDelta.REMOVED:
					getStocker().getProject(res.getProject()).removeAppFile(res);
					isModify = true;
				default:
				}
			}else
			if(FrameworkPlugin.TEMPLATE_EXTENTION.equals(res.getFileExtension())){
				switch(delta.getKind()){
				case IResourceDelta.CHANGED:
				case IResourceDelta.ADDED:
					isModify = true;
					getStocker().getProject(res.getProject()).addTemplateFile(res);
					break;
				case IResourceDelta.REMOVED:
					isModify = true;
					getStocker().getProject(res.getProject()).removeTemplateFile(res);
					break;
				default:
				}
			}
			// The save runs once per matching file, so one event that touches three .iax files
			// writes the store three times.
			if(isModify) FrameworkPlugin.saveAppStoker();
			return true;
		}
	}

	/**
	 * Registered in start; it hands each event's delta tree to a new visitor.
	 */
	public static class ResourceChangeReporter implements IResourceChangeListener {
		/* (non-Javadoc)
		 * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
		 */
		public void resourceChanged(IResourceChangeEvent event) {
			try {
				// A CoreException thrown during traversal ends handling of that event without
				// further action.
				event.getDelta().accept(new ResourceDeltaVisitor());
			} catch (CoreException e) {
			}
		}
	}

}
