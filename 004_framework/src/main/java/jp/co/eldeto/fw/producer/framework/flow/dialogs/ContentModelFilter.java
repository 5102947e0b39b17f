/*
 * Viewer filter that adds a root-panel-type test for content models on top of the instance-based
 * selection inherited from InstanceFilter. Elements rejected by the inherited check stay rejected.
 * Surviving ContentModels must also match the type set through setType, and all other surviving
 * elements pass as they are.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;

import org.eclipse.jface.viewers.Viewer;

public class ContentModelFilter extends InstanceFilter {
	/*
	 * タイプ
	 */
	private String type = "";


	public ContentModelFilter(){
		super();
	}
	
	public ContentModelFilter(Class instance){
		super(instance);
	}
	

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		boolean result = false;
		result = super.select(viewer, parentElement, element);
		
		if (result){
			if (element instanceof ContentModel){
				//ContentModelなら追加でチェック
				result = checkType(element);
			} 
		}
		return result;
	}
	
	
	/**
	 * 処理タイプに関するチェック
	 * @param element
	 * @return
	 */
	private boolean checkType(Object element){
		boolean result = false;

		ContentModel contentModel = (ContentModel)element;
		String panelType = contentModel.getRootPanelModelType();
		// The match is exact and case-sensitive: with type "Body", a model whose root panel type
		// is "Frameset" or null is filtered out.
		if (panelType != null && panelType.equals(getType())){
			result = true;
		}
		
		return result;
	}
	
	
	/**
	 * @param type type を設定。
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return type を戻します。
	 */
	public String getType() {
		return type;
	}
}
