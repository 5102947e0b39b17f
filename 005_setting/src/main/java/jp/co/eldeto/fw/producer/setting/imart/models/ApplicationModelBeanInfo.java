/*
 * Bean descriptor for ApplicationModel. init resolves the class by name into a static cache, then
 * registers all eight settings, each by its P_ID key and a capitalised name such as
 * "ClientCharset".
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ApplicationModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * The field is static and shared by every instance, so after the first successful lookup later
	 * calls skip Class.forName.
	 */
	static Class beanClass = null;

	public void init() throws IntrospectionException {

		super.init();

		if ( beanClass == null ) {
			try {
				beanClass = Class.forName( "jp.co.eldeto.fw.producer.setting.imart.models.ApplicationModel" );
			} catch ( ClassNotFoundException e ) {
				throw new NoClassDefFoundError( e.getMessage() );
			}
		}

		setBeanClass( beanClass );

		// Each second argument matches the suffix of ApplicationModel's getter and setter; for
		// example, "TreeView" goes with getTreeView and setTreeView.
		addPropertyDescriptor( ApplicationModel.P_ID_ENABLE        , "Enable" );
		addPropertyDescriptor( ApplicationModel.P_ID_JAVASCRIPT_WARNING_TRACE, "JavascriptWarningTrace" );

		addPropertyDescriptor( ApplicationModel.P_ID_CLIENT_CHARSET, "ClientCharset" );
		addPropertyDescriptor( ApplicationModel.P_ID_BROWSE_CACHE  , "BrowseCache" );
		addPropertyDescriptor( ApplicationModel.P_ID_SESSION_AUTO_KEEP  , "SessionAutoKeep" );
		addPropertyDescriptor( ApplicationModel.P_ID_POPUP_WINDOW  , "PopupWindow" );
		addPropertyDescriptor( ApplicationModel.P_ID_TREE_VIEW     , "TreeView" );
		addPropertyDescriptor( ApplicationModel.P_ID_LOGIN_LOCK     , "LoginLock" );
	}
}
