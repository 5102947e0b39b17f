/*
 * Gives a tree viewer the view structure that can be reached from a view through its columns. The
 * children of a view are its submit columns, plus its link, form and view columns that point to a
 * view. Expanding such a column shows the children of the view it points to, so the tree follows
 * the links between views. getElements and hasChildren both go through getChildren.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * ツリーコンテントプロバイダ
 */
public class ViewTreeContentProvider 
	implements ITreeContentProvider {

    /**
     * @param parentElement
     * @return
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object parentElement) {
    	
    	//カラムの場合、親のViewModelに変更
    	if ( parentElement instanceof ViewColumnModel ){
    		// A column is replaced by the view it points to. If it points to none, the instanceof
    		// check below fails and the column has no children.
    		parentElement = ((ViewColumnModel)parentElement).getViewModel();
    	}
    	
        if ( parentElement instanceof ViewModel ){
            List children = new ArrayList();
            // Only ViewColumnModel children are visited; other children of the view never appear.
            Iterator i = ((ViewModel)parentElement).getChildIterator(ViewColumnModel.class);
            while ( i.hasNext() ){
                ViewColumnModel element = (ViewColumnModel)i.next();
                
                // Submit columns always appear. Link, form and view columns appear only with a
                // linked view, and columns of any other type are left out. Example: a link column
                // to view B expands to B's submit columns and its linked columns.
                if (element.getType().equals("submit")){ 		//サブミットタイプ
                    children.add(element);
    			}else if(element.getType().equals("link")){ 	//リンクタイプ
    				if (element.getViewModel() != null){
    				    children.add(element);
    				}
                }else if(element.getType().equals("form")){  	//フォームタイプ
    				if (element.getViewModel() != null){
    				    children.add(element);
    				}
                }else if(element.getType().equals("view")){ 	//ビュータイプ
    				if (element.getViewModel() != null){
    				    children.add(element);
    				}
    			}
            }
            return children.toArray();
        }
        return new Object[0];
    }

    /**
     * @param element
     * @return
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    public Object getParent(Object element) {
        if (element instanceof TreeModel){
            // Returns the model's own parent, which is not necessarily the column node it is shown
            // under in this tree.
            return ((TreeModel)element).getParent();
        }
        return null;
    }

    /**
     * @param element
     * @return
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    public boolean hasChildren(Object element) {
        // The full child list is built just to test whether it is empty.
        return getChildren(element).length > 0;
    }

    /**
     * @param inputElement
     * @return
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        // The input is expanded like any parent, so a view as input lists its qualifying columns
        // at the top level.
        return getChildren(inputElement);
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /**
     * @param viewer
     * @param oldInput
     * @param newInput
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
