/*
 * Reads this plugin's extension points through the Eclipse extension registry and caches the
 * results in static fields shared by every caller. The cached data are palette categories of
 * element actions, toolbar and popup-menu actions, property classes keyed by name, and per-tag
 * render paths, visibility flags, prefixes and glyphs. Most getters build their data on the first
 * call that finds the backing field null, so a field left null because no matching element exists
 * causes a fresh registry scan on each later call. The add helpers append to existing lists rather
 * than replacing them, so calling createConfigurationList or createActions again adds every entry
 * a second time; createCategoriesMap alone starts from a new map.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.glyph.EditorGlyph;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;

/**
 * エレメントアクションファクトリクラス
 * 
 * エレメントの作成を行うアクションのファクトリクラスです。
 *
 */
public class ActionsFactory {
	/** ツールバーアクションリスト */
	private static List toolBarActions;
	/** プロパティアクションリスト */
	private static HashMap propActions;
	/** プロパティ名のリスト */
	private static List propNames;
	/** ポップアップメニューアクションリスト */
	private static List popupMenuActions;
	/** render path list */
	private static List renderPathList;
	/** glyph list */
	private static List glyphList;
	/** tag name list */
	private static List tagNameList;
	/** tag visible list */
	private static List tagVisibleList;
	/** tag prefix list */
	private static List tagPrefixList;
	/** カテゴリー管理用Map */
	private static Map categoriesMap;
	
	
	
	
	/** エレメントアクションセットエクステンションポイントID */
	private static final String ELEMENT_ACTION_EXTENSION_POINT_ID = "elementActionSet";
	
	/** コンフィギュレーションエクステンションポイントID */
	private static final String CONFIGURATION_EXTENSION_POINT_ID = "configuration";
	
	/** ツールバーアクションセットエクステンションポイントID */
	private static final String TOOLBAR_ACTION_EXTENSION_POINT_ID = "toolBarActionSet";
	/** ポップアップメニューアクションセットエクステンションポイントID */
	private static final String POPUPMENU_ACTION_EXTENSION_POINT_ID = "popupMenuActionSet";
	
	/** htc file 属性値 */
	private static final String EXTENSION_TAG_RENDER_ATTRIB = "htc";
	
	/** glyph 属性値 */
	private static final String EXTENSION_TAG_GLYPH_ATTRIB = "glyph";
	
	/** tagName 属性値 */
	private static final String EXTENSION_TAG_NAME_ATTRIB = "tagName";
	
	/** tagPrefix 属性値 */
	private static final String EXTENSION_TAG_GLYPH_PREFIX_ATTRIB = "tagPrefix";
	
	/** visible 属性値 */
	private static final String EXTENSION_TAG_VISIBLE_ATTRIB = "visible";
	
	/** prefix 属性値 */
	private static final String EXTENSION_TAG_PREFIX_ATTRIB = "prefix";
	
	/** type 属性値 */
	private static final String EXTENSION_TAG_TYPE_ATTRIB = "type";
	
	/** image 属性値 */
	private static final String EXTENSION_TAG_IMAGE_ATTRIB = "image";
	
	/** height 属性値 */
	private static final String EXTENSION_TAG_HEIGHT_ATTRIB = "height";
	
	/** width 属性値 */
	private static final String EXTENSION_TAG_WIDTH_ATTRIB = "width";
	
	/** アクションセットタグ */
	private static final String ACTIONSET_TAG = "actionSet";
	
	/** htc file タグ */
	private static final String RENDER_TAG = "render";
	
	/** glyph タグ */
	private static final String GLYPH_TAG = "glyph";
	
	/** アクションセット子供タグ */
	private static final String EXTENSION_TAG_ACTION_CHILD = "action";
	
	/** ラベル属性値 */
	private static final String EXTENSION_TAG_LABEL_ATTRIB = "label";
	
	/** クラス属性値 */
	private static final String EXTENSION_TAG_CLASS_ATTRIB = "class";
	
	/** プロパティ名属性値 */
	private static final String EXTENSION_PROP_NAME_ATTRIB = "name";
	
	/** プロパティセットエクステンションポイントID */
	private static final String PROPERTYSET_EXTENSION_POINT_ID = "propertiesSet";
	
	/** プロパティ子供タグ */
	private static final String EXTENSION_TAG_PROP_CHILD = "property";
	
	/**
	 * Value of a glyph element's type attribute, compared ignoring case, that gives glyph type 0;
	 * END_TAG below gives type 1.
	 */
	private static final String START_TAG = "begin";
	
	private static final String END_TAG = "end";
	
	/** image path */
	private static String imagePath;
	
	/** tag name array */
	private static String[] tagNameArray; 
	
	
	
	/** プラグインID */
	private static String VISUAL_ELEMENTACTION_PLIGIN_ID = "jp.co.eldeto.fw.producer.visualwebeditor.elementAction";
	
	
	/**
	 * Rebuilds the category map from scratch on each call and replaces the static field; maps
	 * returned earlier keep their contents. Keys are actionSet labels and values are lists of
	 * created actions, ordered by the namespace sort below.
	 */
	public static Map createCategoriesMap(){
		categoriesMap = new LinkedHashMap();
		//elementActionSet ext ポイントの取得
		IExtensionPoint propExtPoint =
			Platform.getExtensionRegistry().getExtensionPoint(
					VisualEditorPlugin.ID,
					ELEMENT_ACTION_EXTENSION_POINT_ID );
		//エクステンションが読み込めたとき
		if (propExtPoint != null){
			//プラグイン　エクステンション
			IExtension extensions[] = propExtPoint.getExtensions();
		
			// Sorts by declaring namespace ignoring case, so categories appear in namespace order;
			// for example namespaces b.ui and A.core put A.core's categories first.
			extensions = getSortedExtension(extensions);
			
			for (int i= 0; i < extensions.length; i++){
				
				//ターゲットのプラグインより見つかった全てのエレメントコンフィギャレーションファイルの取得
				IConfigurationElement configs[] = extensions[i].getConfigurationElements();
				for( int j= 0;j < configs.length; j++ ){
					
					//そのNAMEがactionSetの場合
					if( configs[j].getName().equals(ACTIONSET_TAG )){
						// Only actionSet elements become categories; other elements in the same
						// extension are ignored.
						addCategory(configs[j]);
						
					}
				}
			}
		}
		return categoriesMap;
	}
	
	
	/**
	 * Fills the four index-aligned tag lists from render elements and the glyph list from glyph
	 * elements, then copies the tag names into tagNameArray. The lists are appended to and never
	 * cleared here.
	 */
	public static void createConfigurationList(){
		
		//configuration ext
		IExtensionPoint propExtPoint =
			Platform.getExtensionRegistry().getExtensionPoint(
					VisualEditorPlugin.ID,
					CONFIGURATION_EXTENSION_POINT_ID );
		
		//エクステンションが読み込めたとき
		if (propExtPoint != null){
			//プラグイン　エクステンション
			IExtension extensions[] = propExtPoint.getExtensions();
			
			for (int i= 0; i < extensions.length; i++){
				//ターゲットのプラグインより見つかった全てのエレメントコンフィギャレーションファイルの取得
				IConfigurationElement configs[] = extensions[i].getConfigurationElements();
				for( int j= 0;j < configs.length; j++ ){
					
					//そのNAMEがrenderの場合
					if( configs[j].getName().equals( RENDER_TAG) ){
						addRenderList(configs[j]);
						
					}else if( configs[j].getName().equals( GLYPH_TAG) ){
						addGLYPHList(configs[j]);
					}
				}
			}
		}
		
		// Guarantees a non-null tag-name list even when no render element exists, so
		// getTagNameList and getTagNameArray stop rescanning after this call; the array then has
		// length zero.
		if(tagNameList == null){
			tagNameList = new ArrayList();
		}
		// The array is a copy taken now; tag names added later are not reflected until this method
		// runs again.
		tagNameArray = new String[tagNameList.size()];
		tagNameList.toArray(tagNameArray);
	}
	
	/**
	 * Records one render element as one entry in each of the render path, tag name, visible and
	 * prefix lists, so index i refers to the same element in all four. Missing tagName, visible or
	 * prefix attributes are stored as null, which keeps the alignment.
	 */
	private static void addRenderList(IConfigurationElement configElement){
		
		String filePath = "";
		String realFilePath = ""; 
					 
		try {
			// Resolves the contributing plugin's bundle location and adds a trailing slash; if
			// this throws, filePath stays empty and the stored path is the htc attribute as
			// written.
			filePath = Util.getPluginOSPathString(
					Platform.getBundle(configElement.getContributor().getName())) + "/";
		} catch (InvalidRegistryObjectException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}catch(Exception e){
            VisualEditorPlugin.getDefault().log( e );
		}
		
		//属性値('htc')の取得
		String renderAttribute = configElement.getAttribute( EXTENSION_TAG_RENDER_ATTRIB );
        // For example a bundle path of /p and an htc value of render/a.htc give /p/render/a.htc.
        realFilePath = filePath + renderAttribute;
		
		//属性値('tagName')の取得
       String tagNameAttribute = configElement.getAttribute( EXTENSION_TAG_NAME_ATTRIB );
       
       //属性値('visible')の取得
       String visibleAttribute = configElement.getAttribute( EXTENSION_TAG_VISIBLE_ATTRIB );
       
       //属性値('prefix')の取得
       String prefixAttribute = configElement.getAttribute( EXTENSION_TAG_PREFIX_ATTRIB );
       
       if(renderPathList == null){
    	   renderPathList = new ArrayList();
       }
       renderPathList.add(realFilePath);
       
       if(tagNameList == null){
    	   tagNameList = new ArrayList();
       }
       tagNameList.add(tagNameAttribute);
       
       if(tagVisibleList == null){
    	   tagVisibleList = new ArrayList();
       }
       tagVisibleList.add(visibleAttribute);
       
       if(tagPrefixList == null){
    	   tagPrefixList = new ArrayList();
       }
       tagPrefixList.add(prefixAttribute);
	}
	
	/**
	 * Builds one EditorGlyph from a glyph element and appends it to glyphList, with an image path
	 * formed from the contributing plugin's location, the icons/glyph folder and the image
	 * attribute.
	 */
	private static void addGLYPHList(IConfigurationElement configElement){
	  	   String filePath = "";
		
		try {
		   filePath = Util.getPluginOSPathString(
				   Platform.getBundle(configElement.getContributor().getName())) + "/";
		} catch (InvalidRegistryObjectException e) {
		   e.printStackTrace();
		} catch (CoreException e) {
		   e.printStackTrace();
		}catch(Exception e){
           VisualEditorPlugin.getDefault().log( e );
		}   	
		
		 //glyph tag namespace
		String tagPrefix = configElement.getAttribute( EXTENSION_TAG_GLYPH_PREFIX_ATTRIB );
		// Tag names default to the imart namespace; a non-empty tagPrefix replaces it, so name
		// form with prefix x gives x:form, and without a prefix gives imart:form.
		String tagName = "imart:" + configElement.getAttribute( EXTENSION_TAG_NAME_ATTRIB ); 

		if(tagPrefix != null && !tagPrefix.equals("")){
			tagName = tagPrefix + ":" + configElement.getAttribute( EXTENSION_TAG_NAME_ATTRIB ); 
		}
		
		 String type = configElement.getAttribute( EXTENSION_TAG_TYPE_ATTRIB );
		 
		 String image = configElement.getAttribute( EXTENSION_TAG_IMAGE_ATTRIB );
		 
		 String height = configElement.getAttribute( EXTENSION_TAG_HEIGHT_ATTRIB );
		 String width = configElement.getAttribute( EXTENSION_TAG_WIDTH_ATTRIB );
		 
		 //type
		 int imgType = 0;
		 
		 // Type begin maps to 0 and end to 1, ignoring case; any other value prints a message and
		 // keeps 0. The type attribute must be present because it is dereferenced here.
		 if(type.equalsIgnoreCase(START_TAG)){
			 imgType = 0;
		 }else if(type.equalsIgnoreCase(END_TAG)){
			 imgType = 1;
		 }else{
			 //万が一が発生時
			 System.out.println("======glyph type wrong========");
		 }
		 //高さをint型にする
		 int imgHeight = Integer.parseInt(height);
		 //幅をint型にする
		 int imgWidth = Integer.parseInt(width);
		 
		 // Width and height were parsed with Integer.parseInt, so non-numeric values throw
		 // NumberFormatException out of createConfigurationList. getImagePath(filePath) also
		 // overwrites the shared imagePath, so the no-argument getImagePath afterwards returns the
		 // last glyph plugin's folder.
		 EditorGlyph editorGlyph = new EditorGlyph( tagName, imgType, getImagePath(filePath).concat(image), imgWidth, imgHeight);
		 
		 if(glyphList == null){
			 glyphList = new ArrayList();
		 }
		 glyphList.add(editorGlyph);
	}
	
	
	/**
	 * アクションセットのアクションをカテゴリーに追加します
	 * @param configElement
	 */
	private static void addCategory(IConfigurationElement configElement){
		// Relies on categoriesMap having been created by createCategoriesMap, its only caller.
		String label = configElement.getAttribute( EXTENSION_TAG_LABEL_ATTRIB );
		IConfigurationElement actionsElements[] = configElement.getChildren( EXTENSION_TAG_ACTION_CHILD );
		
		String classAttribute = null;
		IAction action = null;
		
		List actionList = new ArrayList();
		
		// Each action class is loaded from the actionSet's namespace, created with its no-arg
		// constructor and given its attribute map. A class that fails to load or is not an
		// AbstractCreateElementAction is printed and skipped, so a category can hold fewer actions
		// than it has elements.
		for( int i= 0;i < actionsElements.length; i++ ){
			//属性値('class')の取得
			classAttribute = actionsElements[i].getAttribute( EXTENSION_TAG_CLASS_ATTRIB );
			try {
				Class clazz = Util.loadClass(configElement.getNamespace(),  classAttribute );
				action = (IAction)clazz.newInstance();
				((AbstractCreateElementAction)action).setInitDataForPalette(getActionSetMap(actionsElements[i]));
				actionList.add(action);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Labels are matched ignoring case, so Form and FORM share one category: new actions are
		// appended to the first matching list, and that entry keeps its original key spelling.
		Iterator it = categoriesMap.entrySet().iterator();
        while( it.hasNext() ){
            Map.Entry entry = (Map.Entry)it.next();
            if( label.equalsIgnoreCase( (String)entry.getKey() ) ){
            	((List)entry.getValue()).addAll(actionList); 
            	return;
            }
        }
		 
		// New labels are added in encounter order, which the LinkedHashMap keeps for iteration.
		categoriesMap.put( label, actionList );
	}
	
	
	/**
	 * アクションセットの設定
	 * @param configElement
	 */
	public static Map getActionSetMap( IConfigurationElement configElement ){
		// Always holds the same five keys; attributes missing from the element are stored with
		// null values.
		Map actionSetMap = new HashMap();
		
		actionSetMap.put("class", configElement.getAttribute( "class" ));
		actionSetMap.put("icon", configElement.getAttribute( "icon" ));
		actionSetMap.put("label", configElement.getAttribute( "label" ));
		actionSetMap.put("menubarPath", configElement.getAttribute( "menubarPath" ));
		actionSetMap.put("tooltip", configElement.getAttribute( "tooltip" ));
		
		return actionSetMap;
	}
		
	
	/**
	 * アクションインスタンスをリストに保存します.
	 */
	public static void createActions(String extentionPointID){
		//configuation ext ポイントの取得
		IExtensionPoint propExtPoint =
			Platform.getExtensionRegistry().getExtensionPoint(
					VisualEditorPlugin.ID,
					extentionPointID );
		
		//エクステンションが読み込めたとき
		if (propExtPoint != null){
			//プラグイン　エクステンション
			IExtension extensions[] = propExtPoint.getExtensions();
			
			// Unlike createCategoriesMap, extensions are processed in registry order without
			// sorting.
			for (int i= 0; i < extensions.length; i++){
				
				//ターゲットのプラグインより見つかった全てのエレメントコンフィギャレーションファイルの取得
				IConfigurationElement configs[] = extensions[i].getConfigurationElements();
				for( int j= 0;j < configs.length; j++ ){
					
					//そのNAMEがactionSetの場合
					if( configs[j].getName().equals(ACTIONSET_TAG )){
						
						initActionList(extentionPointID,
										configs[j] );
						
					}
				}
			}
		}
	}
	
	/**
	 * ツールバーリストを初期化します
	 * @param extentionPointID
	 * @param configElement ツールバーのエクステンション
	 */
	private static void initActionList(String extentionPointID,
											IConfigurationElement configElement ){
		IConfigurationElement actionsElements[] = configElement.getChildren( EXTENSION_TAG_ACTION_CHILD );
		
		String classAttribute = "";
		IAction action = null;
		
		for( int i= 0;i < actionsElements.length; i++ ){
			
			//属性値('class')の取得
			classAttribute = actionsElements[i].getAttribute( EXTENSION_TAG_CLASS_ATTRIB );
			
			try {

				Class clazz = Util.loadClass(configElement.getNamespace(),  classAttribute );

				// Both the toolbar and popup-menu extension points pass the attribute map through
				// setInitDataForToolBar; a load, creation or cast failure is printed and that
				// action is skipped.
				action = (IAction)clazz.newInstance();
				((AbstractCreateElementAction)action).setInitDataForToolBar(getActionSetMap(actionsElements[i]));
				addToList(extentionPointID, action);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * アクションをリストに追加します。
	 * @param extentionPointID
	 * @param action　アクション
	 */
	private static void addToList(String extentionPointID, IAction action){
		//ツールバーに追加 
		if( extentionPointID.equals(TOOLBAR_ACTION_EXTENSION_POINT_ID) ){
			// Lists are created lazily, so each stays null until an action is loaded for it; an
			// extension point ID matching neither branch drops the action.
			if(toolBarActions == null){
				toolBarActions = new ArrayList();
			}
			toolBarActions.add(action);
		}else//ポップアップ
		if( extentionPointID.equals(POPUPMENU_ACTION_EXTENSION_POINT_ID) ){
			if(popupMenuActions == null){
				popupMenuActions = new ArrayList();
			}
			popupMenuActions.add(action);
		}
	}
	
	/**
	 * ツールバーアクションリストを取得します
	 * @return List ツールバーリスト
	 */
	public static List getToolbarActionList(){
		
		// When no toolbar action loads, the list stays null, null is returned, and each later call
		// rescans the registry.
		if( toolBarActions == null ){
			//ツールバーアクションを作成
			createActions(TOOLBAR_ACTION_EXTENSION_POINT_ID);
		}
		
		return toolBarActions;
	}
	
	/**
	 * ポップアップメニューアクションリストを取得します
	 * @return List ポップアップメニュー
	 */
	public static List getPopupMenuActionList(){
		
		// As with the toolbar getter, null is returned and the scan repeated when no popup-menu
		// action was loaded.
		if( popupMenuActions == null ){
			//ポップアップメニューアクションを作成
			createActions(POPUPMENU_ACTION_EXTENSION_POINT_ID);
		}
		
		return popupMenuActions;
	}
	
	/**
	 * render path listを取得します.
	 * @return List htc path list
	 */
	public static List getRenderPathList(){
		// Returns null when no render element is registered.
		if( renderPathList == null ){
			//コンフィギュレーションリストを作成
			createConfigurationList();
		}
		
		return renderPathList;
	}
	
	/**
	 * tag name listを取得します.
	 * @return List tag name list
	 */
	public static List getTagNameList(){
		// After the first scan this list is non-null, even if empty, because
		// createConfigurationList creates it.
		if( tagNameList == null ){
			//コンフィギュレーションリストを作成
			createConfigurationList();
		}
		
		return tagNameList;
	}
	
	/**
	 * tag visible listを取得します.
	 * @return List tag visible list
	 */
	public static List getTagVisibleList(){
		// Index-aligned with the tag-name and render path lists; null when no render element is
		// registered.
		if( tagVisibleList == null ){
			//コンフィギュレーションリストを作成
			createConfigurationList();
		}
		
		return tagVisibleList;
	}
	
	/**
	 * tag prefix listを取得します.
	 * @return List tag prefix list
	 */
	public static List getTagPrefixList(){
		// Index-aligned with the tag-name list; an entry is null when that render element has no
		// prefix attribute.
		if( tagPrefixList == null ){
			//コンフィギュレーションリストを作成
			createConfigurationList();
		}
		
		return tagPrefixList;
	}
	
	/**
	 * glyph listを取得します.
	 * @return List glyph list
	 */
	public static List getGlyphList(){
		// Loading is keyed on the tag-name list, which the first configuration scan always
		// creates; glyphList itself is null when no glyph element is registered.
		if( tagNameList == null ){
			//コンフィギュレーションリストを作成
			createConfigurationList();
		}
		
		return glyphList;
	}
	
	/**
	 * プロパティリストを登録します。
	 * @param extentionPointID　エクステンションポイントID
	 */
	public static void importPropExtensionPoint(String extentionPointID){
		//configuration ext ポイントの取得
		IExtensionPoint propExtPoint =
			Platform.getExtensionRegistry().getExtensionPoint(
					VisualEditorPlugin.ID,
					extentionPointID );
		//エクステンションが読み込めたとき
		if (propExtPoint != null){
			
			//プラグイン　エクステンション
			IExtension extensions[] = propExtPoint.getExtensions();
			
			for (int i= 0; i < extensions.length; i++){
			
				//ターゲットのプラグインより見つかった全てのエレメントコンフィギャレーションファイルの取得
				IConfigurationElement configs[] = extensions[i].getConfigurationElements();
				for( int j= 0;j < configs.length; j++ ){
					
					//そのNAMEがpropertiesSetの場合
					if( configs[j].getName().equals(PROPERTYSET_EXTENSION_POINT_ID )){
						// Only elements named propertiesSet are read, the same string as the
						// extension point ID.
						initPropertyList(extentionPointID,
										 configs[j] );
					}
				}
			}
		}
		//configuration ext ポイントが読み込まれない場合、debugメッセージを表します
		else {
			
			// Printed only when the extension point itself is not found, not when it merely has no
			// extensions.
			System.out.println("* No configuration found!");
		}
	}
	

	/**
	 * プロパティリストを初期化します
	 * @param extentionPointID エクステンションポイントID
	 * @param configElement プロパティセットのエクステンション
	 */
	private static void initPropertyList(String extentionPointID,
											IConfigurationElement configElement ){
		
		IConfigurationElement propsElements[] = configElement.getChildren( EXTENSION_TAG_PROP_CHILD );
		
		String classAttribute = "";
		String nameAttribute = "";
		
		// Names are lower-cased before use as keys, so Border and border map to the same entry and
		// lookups in the returned map must use lower case.
		for( int i= 0;i < propsElements.length; i++ ){
			
			//属性値('class')の取得
			classAttribute = propsElements[i].getAttribute( EXTENSION_TAG_CLASS_ATTRIB );
			
			//属性値('name')の取得
			nameAttribute = propsElements[i].getAttribute( EXTENSION_PROP_NAME_ATTRIB ).toLowerCase();
			
			try {

				// Elements with an empty or missing class are skipped; the class is only loaded,
				// not instantiated, and a load failure is printed and skipped.
				if( classAttribute != null && classAttribute.length() > 0 ){
					Class propViewPart = Util.loadClass(configElement.getNamespace(),  classAttribute );
					addPropToList(extentionPointID,
									propViewPart,
									nameAttribute );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * プロパティクラスをリストに追加します、
	 * @param extentionPointID　エクステンションポイントID
	 * @param propViewPart　プロパティのプラグインクラス
	 * @param nameAttr プロパティ名（例：border)
	 */
	private static void addPropToList(	String extentionPointID,
											Class propViewPart,
											String nameAttr ){
		//プロパティリストに追加 
		if( extentionPointID.equals(PROPERTYSET_EXTENSION_POINT_ID) ){
			
			// Only the propertiesSet extension point ID stores anything; the map is created
			// lazily, so it stays null if no class loads.
			if(propActions == null){
				propActions = new HashMap();
			}
			
			// A repeated property name replaces the class stored earlier, so the last one
			// registered wins.
			propActions.put(nameAttr, propViewPart);	
		}
	}
	
	/**
	 * プロパティリストを取得します
	 * @return HashMap プロパティリスト
	 */
	public static HashMap getPropList(){
		
		// Returns null when no property class was registered, and each such call scans the
		// registry again.
		if( propActions == null ){
			importPropExtensionPoint(PROPERTYSET_EXTENSION_POINT_ID);
		}
		
		return propActions;
	}
	
	/**
	 * image pathを設定します
	 * @param filePath :image path
	 */
	public static String getImagePath(String filePath){
		
		// Besides returning the value, this sets the shared imagePath: the given path passed
		// through Util.flipPathSeparatorsForward and suffixed with /icons/glyph/.
		imagePath =  filePath;

		imagePath = Util.flipPathSeparatorsForward( imagePath );

		imagePath = imagePath.concat("/icons/glyph/");
		
		return imagePath;
	}
	
	/**
	 * image pathをゲットします
	 */
	public static String getImagePath(){
		// Computed once from this plugin's own location unless getImagePath(String) has already
		// set the field, in which case that value is returned instead.
		if(imagePath == null){
			imagePath =  Util.getPluginOSPathString( VisualEditorPlugin.getDefault() );

	
			imagePath = Util.flipPathSeparatorsForward( imagePath );

			imagePath = imagePath.concat("/icons/glyph/");
		}
		return imagePath;
	}
	
	/**
	 * Sorts by namespace ignoring case with ExtensionComparator; toArray fills and returns the
	 * same array that was passed in, so that array is reordered in place.
	 */
	public static IExtension[] getSortedExtension(IExtension[] extensions){
		
		ArrayList extensionList = new ArrayList();
		
		for(int i =0;i < extensions.length;i++){
			extensionList.add(extensions[i]);
		}
		
		Collections.sort(extensionList,new ExtensionComparator(true));
		
		extensionList.toArray(extensions);
		
		return extensions;
	}

	//タグ名を配列で取得します
	public static String[] getTagNameArray() {
		// Building the tag-name list also fills tagNameArray; once the list exists, the array from
		// the last createConfigurationList call is returned.
		if(tagNameList == null){
			getTagNameList();
		}
		return tagNameArray;
	}
	
	
}
