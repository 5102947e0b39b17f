/*
 * Models a page-transition wire. Its page key and description are edited through property
 * descriptors and fire change events. Its page path and page name are read from the target when
 * the target is a PageModel, and otherwise fall back to locally stored values. setPropertyValue
 * refuses a page key that another wire of the same class already uses from the same source: it
 * puts the current key back before handing off to the base class.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * 画面遷移Wireモデル
 *
 *
 */
public class ForwardWire extends Wire {
	/** ID */
	public static final String ID = "next-page";

	/** ページキー */
	public static String P_ID_KEY = "page-key";
	/** ページパス */
	public static String P_ID_PATH = "page-path";
	/** 説明 */
	public static String P_ID_DESC = "description";
	/** ページ名 */
	public static String P_ID_PAGE_NAME = "display-name";

	/** ページキー */
	private String pageKey = "";
	/** ページパス */
	private String pagePath = "";
	/** 説明 */
	private String description = "";
	/** ページ名 */
	private String pageName = "";

	/** コンストラクタ */
	public ForwardWire() {
		super();
		// Only the key and the description get descriptors, so the path and the name are not
		// editable on the wire itself.
		setId(ID);
		setToolTip(FwConst.TRANSITION_CONNECTION_SHAPE_NAME);

		addDescriptor(new TextPropertyDescriptor(P_ID_KEY, FwConst.PAGE_KEY_LABEL));
		addDescriptor(new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
	}

	/**
	 * @return　ページキー
	 */
	public String getPageKey() {
		return pageKey;
	}

	/**
	 * @param key　ページキー
	 */
	public void setPageKey(String key) {
		String oldValue = pageKey;
		pageKey = key;
		// Listeners receive the old and new key. setPagePath and setPageName fire no event.
		propertyChangeSupport.firePropertyChange(P_ID_KEY, oldValue, pageKey);
	}

	/**
	 * @return　ページパス
	 */
	public String getPagePath() {
		// A PageModel target takes precedence, so the stored path only shows when there is no
		// target or the target is another shape kind.
		if(getTarget() instanceof PageModel)
			return ((PageModel)getTarget()).getPagePath();
		return pagePath;
	}
	/**
	 * @param path　ページパス
	 */
	public void setPagePath(String path) {
		this.pagePath = path;
	}

	/**
	 * @return　説明
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param desc　説明
	 */
	public void setDescription(String desc) {
		String oldValue = description;
		description = desc;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, description);
	}

	/**
	 * @return　ページ名
	 */
	public String getPageName() {
		// Same rule as getPagePath: a PageModel target supplies the name.
		if(getTarget() instanceof PageModel)
			return ((PageModel)getTarget()).getPageName();
		return pageName;
	}

	/**
	 * @param name　ページ名
	 */
	public void setPageName(String name) {
		this.pageName = name;
	}

	/**
	 * 引数のIDに対する値をセットする.
	 *
	 * @param id ID
	 * @param value 値
	 */
	public void setPropertyValue(Object id, Object value) {
		Object old = null;
		// id must be non-null. Only the page key is checked; any other id goes straight to the
		// base class.
		if(id.equals(P_ID_KEY)) {
			old = getPageKey();

			// Every source connection is cast to ForwardWire, so the source must hold only
			// ForwardWire connections, or a ClassCastException follows.
			List connections = getSource().getSourceConnections();
			Iterator i = connections.iterator();
			while (i.hasNext()) {
				ForwardWire element = (ForwardWire) i.next();
				if((element != this)
						&& (this.getClass().equals(element.getClass()))
						&& (element.getPageKey().equals(value))){
					// On a duplicate, for example two wires from one page both set to key "a", the
					// old key is stored again, so the change is silently dropped.
					value = old;
					break;
				}
			}
		}
		super.setPropertyValue(id, value);
	}
}
