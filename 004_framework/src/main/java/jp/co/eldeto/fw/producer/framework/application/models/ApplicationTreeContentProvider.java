/*
 * Supplies a JFace tree viewer with application models as roots and, under each one, that model's
 * grandchildren, skipping the section level. The roots are the input node's children, and the one
 * matching the active edited application is swapped in, so the tree shows the model being edited.
 */
package jp.co.eldeto.fw.producer.framework.application.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * ApplicationTreeContentProviderクラスです。
 */
public class ApplicationTreeContentProvider implements ITreeContentProvider{

	/**
	 * コンストラクタです。
	 */
	public ApplicationTreeContentProvider() {
		super();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Only ApplicationModels expand. For example, a model with an event section holding two
		// entries and a DAO section holding one yields those three entries.
		if (parentElement instanceof ApplicationModel) {
			TreeModel parent = (TreeModel) parentElement;
			List children = new ArrayList();
			for(Iterator iter=parent.getChildIterator(); iter.hasNext();){
				TreeModel element = (TreeModel) iter.next();
				children.addAll(element.getChildList());
			}
			return children.toArray();
		}
		return new Object[0];
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		if (element instanceof TreeModel) {
			TreeModel model = (TreeModel) element;
			// Asks TreeModel.lookupParent for an ApplicationModel ancestor, so entries report
			// their application rather than their section.
			return model.lookupParent(ApplicationModel.class);
		}
		return null;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof ApplicationModel) {
			ApplicationModel model = (ApplicationModel) element;
			// Builds the full child list just to test whether it is empty, which keeps the answer
			// matched to getChildren.
			return getChildren(model).length > 0;
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof TreeModel) {
			// Every child of the input must be an ApplicationModel, since each one is cast. A
			// child whose application id equals the active model's is replaced in the returned
			// array by that active instance.
			ApplicationModel editModel = FrameworkPlugin.getActiveApplicationModel();
			TreeModel model = (TreeModel)inputElement;
			TreeModel[] children = model.getChildren();
			if (editModel!=null) {
				for (int i=0; i<children.length; i++) {
					ApplicationModel child = (ApplicationModel) children[i];
					if (child.getApplication().equals(editModel.getApplication())) {
						children[i] = editModel;
					}
				}
			}
			return children;
		}
		return new Object[0];
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
		//処理なし
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		//処理なし
	}
}
