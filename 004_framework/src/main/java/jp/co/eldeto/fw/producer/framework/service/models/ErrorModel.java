/*
 * Models an error destination that holds one page path, with the error kind kept as the model id:
 * system-error, service-error or input-error. Both constructors pass the id to TreeModel and then
 * call init, which presets the path to the default page for that kind. The no-argument form
 * creates a system error.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * エラーのモデルクラス。<br>
 */
public class ErrorModel
	extends TreeModel
{
	
	public static final String P_ID_PATH = "page-path"; //$NON-NLS-1$
	public static final String ID_SYSTEM = "system-error"; //$NON-NLS-1$
	public static final String ID_SERVICE = "service-error"; //$NON-NLS-1$
	public static final String ID_INPUT = "input-error"; //$NON-NLS-1$
	
	private String pagePath = ""; // ページパス
	
	/*-----------------------------------------------------------------------*
	 | Constructor
	 *-----------------------------------------------------------------------*/
	/**
	 * コンストラクタ。<br>
	 */
	public ErrorModel() {
		super(ID_SYSTEM);
		
		init();
	}
	
	/**
	 * コンストラクタ。<br>
	 * @param id エラーの種類
	 */
	public ErrorModel(String id) {
		super(id);
		
		init();
	}
	
	/**
	 * 初期化。<br>
	 * エラーの種類に合わせたデフォルトを設定。<br>
	 */
	private void init() {
		// init runs after the super constructor, so getId is already set. An id matching none of
		// the three kinds keeps the path empty.
		if (getId().equals(ID_INPUT)) {
			setPagePath(FwConst.DEFAULT_INPUT_ERR_PAGE);
		} else if (getId().equals(ID_SERVICE)) {
			setPagePath(FwConst.DEFAULT_SERVICE_ERR_PAGE);
		} else if (getId().equals(ID_SYSTEM)) {
			setPagePath(FwConst.DEFAULT_SYSTEM_ERR_PAGE);
		}
	}
	
	/*-----------------------------------------------------------------------*
	 | Getter
	 *-----------------------------------------------------------------------*/
	/**
	 * エラーのページパスを取得。<br>
	 * @return エラーのページパス
	 */
	public String getPagePath() {
		return pagePath;
	}
	
	/*-----------------------------------------------------------------------*
	 | Setter
	 *-----------------------------------------------------------------------*/
	/**
	 * エラーのページパスを設定。<br>
	 * @param path エラーのページパス
	 */
	public void setPagePath(String path) {
		// The change event carries the old and new paths under P_ID_PATH, including the one fired
		// by init during construction.
		String oldValue = this.pagePath;
		this.pagePath = path;
		propertyChangeSupport.firePropertyChange(P_ID_PATH, oldValue, this.pagePath);
	}
	
}
