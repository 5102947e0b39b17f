/*
 * A selection dialog that lists templates and views so that one view can be chosen.
 * ViewModelFilter limits the list by an optional view type and hides the owner view. The
 * constructor sets the title and image, adds the filter and registers ViewModel for the dialog's
 * validation. getViewModel returns the choice as a ViewModel.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;

/**
 * ビューリスト選択ダイアログです。
 *
 *
 */
public class ViewListDialog 
    extends TemplatesSelectionDialog {

    /**
     * ビューリストのフィルタークラスです。
     *
     *
     */
    class ViewModelFilter extends InstanceFilter {
    	
    	/** タイプ */
    	private String type = null;
    	private TreeModel owner;
    	
    	/**
    	 * コンストラクタ
    	 * @param type
    	 * @param owner
    	 */
        public ViewModelFilter(String type,TreeModel owner) {
            // Both TemplateModel and ViewModel are registered with the InstanceFilter base, which
            // select consults first.
            super(TemplateModel.class);
            addInstance(ViewModel.class);
            this.type = type;
            this.owner = owner;
        }

        /**
         * リスト内のアクセプトチェックを行います。
         *　型がViewModel、もしくはテンプレートのみピックアップします。
         */
        @Override
		public boolean select(Viewer viewer, Object parentElement, Object nodeElement) {
        	// The owner is compared by identity and rejected before any other check.
        	if (nodeElement == owner) return false; //自分自身は選択できない
        	
            if (super.select(viewer, parentElement, nodeElement)){
                // Templates always pass once the base accepts them.
                if (nodeElement instanceof TemplateModel){
                    return true;
                }else if(nodeElement instanceof ViewModel){
                	// A null type accepts every view. Otherwise the view's type must equal it
                	// exactly: with type "sub-view", only views whose getType is "sub-view" are
                	// listed.
                	if (type == null){
                		return true;
                	}
                	return ((ViewModel)nodeElement).getType().equals(type);
                }
            }
            return false;
        }
    }
    
    /**
     * コンストラクター
     * @param parentShell ダイアログの親シェル
     * @param showType 
     * @param owner 
     */
    public ViewListDialog(Shell parentShell, String showType, TreeModel owner) {
        super(parentShell);
        setTitle(Messages.getString("ViewListDialog.0")); //$NON-NLS-1$
        setImage(FrameworkPlugin.getImage("view/view16.gif"));
        
        // Views are shown with the view icon and their "label" property.
        getLabelProvider().add(ViewModel.class,FrameworkPlugin.getImage("view/view16.gif"),"label");
        setFilter(new ViewModelFilter(showType,owner));
        addValidation(ViewModel.class);
    }

    public ViewModel getViewModel(){
        // The dialog result is cast straight to ViewModel.
        return (ViewModel)getResult();
    }
}
