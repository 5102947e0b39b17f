/*
 * Supplies a JFace tree viewer with template models: the roots are the children of the input
 * TreeModel, and below each TemplateModel come its own children. When a template is open for
 * editing, the root entry with the same application id is swapped for that edited instance, so the
 * tree shows it in place of the stored one. Other inputs give an empty array, and dispose and
 * inputChanged do nothing.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * プレゼンテーション層プロファイルのツリー用ContentProviderクラス
 * 
 */
public class TemplateTreeContentProvider implements ITreeContentProvider {

    public TemplateTreeContentProvider() {
        super();
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof TreeModel) {

			// 編集中のモデルがあれば同じアプリケーションの要素をそれに差し替える
			TemplateModel editModel = FrameworkPlugin.getActiveTamplateModel();
            TreeModel model = (TreeModel)inputElement;
            TreeModel[] children = model.getChildren();
            
            if(editModel != null) {
            	for(int i = 0; i < children.length; i++) {
            		// Each root child must be a TemplateModel, or this cast throws
            		// ClassCastException; e.g. stored children app1 and app2 with app2 being
            		// edited yield stored app1 plus the edited model.
            		TemplateModel child = (TemplateModel) children[i];
            		
            		if(child.getApplication().equals(editModel.getApplication())) {
            			children[i] = editModel;
            		}
            	}
            }
            return children;
        }else{
            return new Object[0];
        }
    }

    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof TemplateModel) {
            TreeModel model = (TreeModel)parentElement;
            return model.getChildren();
        }else{
            return new Object[0];
        }
    }

    public Object getParent(Object element) {
        if (element instanceof TreeModel) {
            TreeModel model = (TreeModel)element;
            return model.getParent();
        }else{
            return null;
        }
    }

    public boolean hasChildren(Object element) {
        if (element instanceof TemplateModel) {
            TemplateModel model = (TemplateModel)element;
            return model.getChildCount()>0;
        }else{
            return false;
        }
    }
}
