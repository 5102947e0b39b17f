/*
 * Classpath container page used when the testing framework library is added or edited in a
 * project's build path dialog. The page always yields a container entry with the fixed id, so
 * finish has nothing to store. To show the contents, setSelection asks JDT for the container bound
 * to the entry and the project and keeps its entries. A sorted one-column table shows them through
 * the inner label provider. initialize must run before setSelection for that lookup to happen. The
 * table is filled by whichever of setSelection and createControl runs last, because initializeView
 * does nothing while the viewer is null.
 */
package jp.co.eldeto.fw.producer.testing;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jdt.ui.wizards.IClasspathContainerPage;
import org.eclipse.jdt.ui.wizards.IClasspathContainerPageExtension;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class TestingFrameworkContainerPage extends WizardPage implements
		IClasspathContainerPage, IClasspathContainerPageExtension {

	/**
	 * Stays null until getSelection or setSelection creates it.
	 */
	private IClasspathEntry entry = null;
	private IJavaProject project = null;
	private TableViewer viewer;
	
	private Image projectImage;
	private Image libraryImage;
	private Image slibraryImage;
	
	/**
	 * Null until setSelection finds a container, and a null input leaves the table empty.
	 */
	private IClasspathEntry[] realEntries;

	//Label Provider
	class EntryLabelProvider extends LabelProvider implements ITableLabelProvider {
		
		/**
		 * Project entries show the project name. Container entries show the container path and the
		 * resolved entry's OS path. All other entries show the file name, then the folder in OS
		 * form: "/p/WEB-INF/lib/testcase.jar" becomes "testcase.jar - " followed by
		 * "/p/WEB-INF/lib" in OS form.
		 */
		public String getText(Object obj) {
			IClasspathEntry entry = (IClasspathEntry)obj;
			int kind = entry.getEntryKind();
			if(kind == IClasspathEntry.CPE_PROJECT) {
				return entry.getPath().segment(0);
			} else if(kind == IClasspathEntry.CPE_CONTAINER) {
				IClasspathEntry resolvedEntry = JavaCore.getResolvedClasspathEntry(entry);
				return entry.getPath().toString() + " - " + resolvedEntry.getPath().toOSString();
			} else {
				return entry.getPath().lastSegment() 
						+ " - " + entry.getPath().uptoSegment(entry.getPath().segmentCount() - 1).toOSString();
			}
		}
		
		public Image getImage(Object obj) {
			IClasspathEntry entry = (IClasspathEntry)obj;
			int kind = entry.getEntryKind();
			if(kind == IClasspathEntry.CPE_PROJECT) {
				return projectImage;
			} else if(kind == IClasspathEntry.CPE_LIBRARY) {
				IPath sourceAtt = entry.getSourceAttachmentPath();
				// Entries with a source attachment get the jar-with-source icon, and those without
				// get the plain jar icon.
				return sourceAtt != null ?slibraryImage: libraryImage;
			} else if(kind == IClasspathEntry.CPE_CONTAINER) {
				IPath sourceAtt = entry.getSourceAttachmentPath();
				return sourceAtt != null ? slibraryImage: libraryImage;
			} else {
				return null;
			}
		}

		/**
		 * The table has a single column, so columnIndex is ignored here and in getColumnImage.
		 */
		public String getColumnText(Object element, int columnIndex) {
			return getText(element);
		}

		
		public Image getColumnImage(Object element, int columnIndex) {
			return getImage(element);
		}
	}
	
	/**
	 * コンストラクタ
	 */
	public TestingFrameworkContainerPage() {
		// The page name and the title use the same resource key.
		super(TestingPlugin.getResourceString("testing.framework.library.name"));
		setTitle(TestingPlugin.getResourceString("testing.framework.library.name"));
		setDescription(TestingPlugin.getResourceString("testing.framework.library.name.description"));
		projectImage = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_PROJECT);
		libraryImage = JavaUI.getSharedImages().getImage("org.eclipse.jdt.ui.jar_l_obj.gif");
		slibraryImage = JavaUI.getSharedImages().getImage("org.eclipse.jdt.ui.jar_lsrc_obj.gif");
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param pageName ページ名
	 */
	protected TestingFrameworkContainerPage(String pageName) {
		// Sets only the name, so no title, description or images are set, and the label provider
		// then returns null icons.
		super(pageName);
	}

	/**
	 * 追加処理
	 * 
	 * @return boolean 
	 */
	public boolean finish() {
		// The entry needs no preparation, so finishing always succeeds.
		return true;
	}

	public IClasspathEntry getSelection() {
		// Built from the fixed container id, so every caller gets the same kind of entry.
		if(entry == null) {
			entry = JavaCore.newContainerEntry(new Path(TestingFrameworkContainer.TESTING_FRAMEWORK_CONTAINER_ID));
		}
		return entry;
	}

	/**
	 * 選択ありのEntry追加
	 * 
	 * @param containerEntry クラスパスエントリ
	 */
	public void setSelection(IClasspathEntry containerEntry) {
		// Catches the JavaModelException that getClasspathContainer may throw. The exception is
		// printed and the view is left unchanged.
		try {
			this.entry = containerEntry;
			// A null argument, which means the library is being added, falls back to the fixed-id
			// entry.
			if(this.entry == null) {
				this.entry = getSelection();
			}
			// project is set only by initialize, and without it the table stays empty.
			if(this.entry != null && this.project != null) {
				IClasspathContainer container = JavaCore.getClasspathContainer(this.entry.getPath(), this.project);
				if(container != null) {
					this.realEntries = container.getClasspathEntries();
				}
			}
			initializeView();
		} catch(JavaModelException e) {
			e.printStackTrace();
		}
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout());
		viewer = new TableViewer(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new EntryLabelProvider());
		// A default ViewerSorter orders the rows alphabetically by their label text.
		viewer.setSorter(new ViewerSorter());
		GridData gd = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		// These size hints give the table a starting size of 400 by 300 pixels.
		gd.widthHint = 400;
		gd.heightHint = 300;
		viewer.getTable().setLayoutData(gd);
		setControl(container);
		initializeView();
	}

	public void initialize(IJavaProject project, IClasspathEntry[] currentEntries) {
		// Only the project is kept, and setSelection needs it for the container lookup.
		this.project = project;
	}

	private void initializeView() {
		if(viewer != null) {
			// Each call replaces the input with the latest entries.
			viewer.setInput(realEntries);
		}
	}
}
