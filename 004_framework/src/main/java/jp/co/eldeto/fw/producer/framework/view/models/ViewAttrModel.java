/*
 * An attribute model that refers to a view through a ViewTreeModel child. The getter and setter
 * reach the ViewModel through the first such child and create the child when it is missing. The
 * label shows the view's full name.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 表示層 ビュー表示属性モデルを表します。
 * <p>
 */
public class ViewAttrModel extends AttrModel {
	/** ID */
	public static final String ID = "view-attr" ;

	/**
	 * コンストラクタ
	 */
	public ViewAttrModel(){
		super(ID) ;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validation(){
		return true ;
	}

	/**
	 * ビューモデルツリー（ビュー表示属性モデル）を取得します。
	 *
	 * @return ビューモデルツリー（ビュー表示属性モデル）
	 */
	public ViewTreeModel getViewTreeModel(){
		ViewTreeModel result = null ;

		// Only the first ViewTreeModel child is used; any later ones are ignored.
		TreeModel[] result2 = this.getChildren(ViewTreeModel.class) ;
		if( result2.length > 0 ) {
			result = (ViewTreeModel)result2[0] ;
		}

		return result ;
	}

	/**
	 * ビューモデルオブジェクトを取得します。
	 *
	 * @return ビューモデルオブジェクト
	 */
	public ViewModel getViewModel(){
		ViewModel result = null ;

		ViewTreeModel viewTree = getViewTreeModel() ;
		if( viewTree != null ) {
			result = viewTree.getViewModel() ;
		}

		return result ;
	}

	/**
	 * ビューモデルオブジェクトを設定します。
	 *
	 * @param viewModel ビューモデルオブジェクト
	 */
	public void setViewModel( ViewModel viewModel ){
		// Reuses the existing tree child when there is one, so repeated calls do not add more
		// children.
		ViewTreeModel viewTree = getViewTreeModel() ;
		if( viewTree != null  ) {
			viewTree.setViewModel( viewModel ) ;
		}
		else {
			viewTree = new ViewTreeModel() ;
			viewTree.setViewModel( viewModel ) ;
			addChild(viewTree) ;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getLabel(){
		// With no view set, the label is an empty string.
		ViewModel model = getViewModel() ;
		if( model != null  ) {
			return model.getFullName() ;
		}

		return new String();
	}
}
