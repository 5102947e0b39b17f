/*
 * Builds a tree of ConvertItemModel children that describes the properties of the conversion
 * source held in contentModel. That source may be a ViewModel, a class name String or a
 * ContentCompModel. createItems() clears the children and picks a builder by the source's runtime
 * type. View columns become items directly. Content components are wrapped in a PanelTreeCompModel
 * and walked panel by panel. Class names are resolved in the Java project by pairing public
 * getters and setters across the supertype hierarchy and recursing into property types. The type
 * flag decides whether label columns are skipped, and lookupItem walks the finished tree by a
 * dotted property path.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelTreeCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IImportContainer;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;

/**
 * 変換用のモデルクラスです。
 * 
 * 
 *
 */
public abstract class ConvertModel extends ShapeDiagramModel {
	/**
	 * Element ID passed to the superclass constructor; P_ID_NAME and P_ID_TYPE are the event names
	 * fired by setName and setType.
	 */
	public final static String ID = "convert-model"; //$NON-NLS-1$
	public final static String P_ID_NAME = "display-name"; //$NON-NLS-1$
	public final static String P_ID_TYPE = "convert-type"; //$NON-NLS-1$
	public final static String P_ID_CONTENT = "content-model"; //$NON-NLS-1$
	public static String SMALL_ICON = "content/content_model16.gif"; //$NON-NLS-1$
	public static String LARGE_ICON = "content/content_model32.gif"; //$NON-NLS-1$
	
	/** 表示名 */
	private String name = ""; //$NON-NLS-1$

	/** 抽出元モデル */
	protected Object contentModel = null;
	
	/** データ変換種別 */
	private boolean type = true;

	/**
	 * コンストラクタ
	 */
	public ConvertModel() {
		super(ID);
		setSize(new Dimension(-1, -1));
	}

	/**
	 * プロパティ表示名を取得します。
	 * 
	 * @return name プロパティ表示名
	 */
	public String getName() {
		return name;
	}

	/**
	 * プロパティ表示名を設定します。
	 * 
	 * @param name プロパティ表示名
	 */
	public void setName(String name) {
		String oldValue = this.name; 
		this.name = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, this.name);
	}

	/**
	 * コンテントモデルを取得します。
	 * 
	 * @return コンテントモデル
	 */
	public Object getContentModel() {
		return contentModel;
	}
	
	/**
	 * 出力データ生成がJavaBeans(true)か、値(false)のみ出力するかを取得します。
	 * 
	 * @return boolean
	 */
	public boolean isType() {
		return type;
	} 

	/**
	 * 出力データ生成がJavaBeans(true)か、値(false)のみ出力するかを設定します。
	 * 
	 */
	public void setType(boolean type) {
		// The type flag is read by createViewItems, where true makes label columns drop out of the
		// tree; changing it does not rebuild existing children.
		boolean oldValue = this.type;
		this.type = type;
		propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, this.type);
	}
	
	/**
	 * 子要素を作成します。
	 * 
	 */
	protected void createItems() {
		// Clearing first keeps repeated calls from appending a second copy of every item.
		removeChildren();
		
		// The localized default name stays in place when contentModel is null or matches none of
		// the three branches.
		setName(Messages.getString("ConvertModel.5")); //$NON-NLS-1$
		
		if (contentModel == null) return;
		
		// Exactly one branch runs; each overload replaces the default name with its own.
		if (contentModel instanceof ViewModel) {
			createItems((ViewModel)contentModel);
		} else if (contentModel instanceof String) {
			createItems((String)contentModel);
		} else if (contentModel instanceof ContentCompModel) {
			createItems((ContentCompModel)contentModel);
		}
	}

	/**
	 * オブジェクトから子要素を作成します。
	 * 
	 * @param class_name クラス名
	 */
	protected void createItems(String class_name) {
		// Items are added directly under this model. The name becomes the fully qualified class
		// name, or empty when the class cannot be found or the Java model throws.
		IType class_type = createObjectItem(this, class_name);
		if (class_type != null) {
			setName(class_type.getFullyQualifiedName());
		} else {
			setName(""); //$NON-NLS-1$
		}
	}

	/**
	 * ビューファイルから子要素を作成します。
	 * 
	 * @param viewModel ビューモデル
	 */
	protected void createItems(ViewModel viewModel) {
		setName(viewModel.getLabel());
		
		// isRequest true types every column as java.lang.String and does not descend into nested
		// views.
		createViewItems(this, viewModel, true);
	}

	/**
	 * コンテントオブジェクトから子要素を作成します。
	 * 
	 * @param contentCompModel コンテントコンポーネント
	 */
	protected void createItems(ContentCompModel contentCompModel) {
		setName(contentCompModel.getLabel());
		
		// contentModel is replaced by the wrapper, so getContentModel returns the
		// PanelTreeCompModel from here on, not the component that was set.
		PanelTreeCompModel panelTreeCompModel = new PanelTreeCompModel(contentCompModel);
		contentModel = panelTreeCompModel;
		
		createViewItems(this, panelTreeCompModel);
	}

	/**
	 * コンテントオブジェクトから子要素を作成します。
	 * 
	 * @param parent 子要素の親
	 * @param panelTreeCompModel コンテントコンポーネント
	 */
	private void createViewItems(TreeModel parent, PanelTreeCompModel panelTreeCompModel) {
		PanelCompModel panelCompModel = panelTreeCompModel.getPanelCompModel();
		if (panelCompModel == null) return;
		
		// The panel's own view is built with isRequest false, so columns keep their declared
		// return types and nested views are expanded.
		createViewItems(parent, panelCompModel.getViewModel(), false);
		
		// サブパネル
		Iterator i = panelTreeCompModel.getChildIterator(PanelTreeCompModel.class);
		while (i.hasNext()) {
			PanelTreeCompModel element = (PanelTreeCompModel)i.next();

			panelCompModel = element.getPanelCompModel();
			// A sub-panel without a panel model is skipped together with everything below it.
			if (panelCompModel == null) continue;
			
			ViewModel viewModel = panelCompModel.getViewModel();
			
			ConvertItemModel item = new ConvertItemModel();
			item.setFieldType("sub-panel");  //$NON-NLS-1$
			item.setPropertyName(element.getName());
			// Without a view model the item gets no qualified type.
			if (viewModel != null) {
				item.setQualifiedType(viewModel.getFullClassName());
			}
			item.setIndexed(false);
			item.setName(item.getLabel());
			parent.addChild(item);
			
			createViewItems(item, element);
		}
	}
	
	/**
	 * ビューモデルから子要素を構築します。
	 *  
	 * @param parent TreeModel
	 * @param viewModel ViewModel
	 */
	protected void createViewItems(TreeModel parent, ViewModel viewModel, boolean isRequest) {
		if (viewModel == null) return;
		
		// Only ViewColumnModel children are visited, in child order.
		Iterator i = viewModel.getChildIterator(ViewColumnModel.class);
		while (i.hasNext()) {
			ViewColumnModel element = (ViewColumnModel)i.next();

			// const and submit columns never become items; label columns are dropped only when
			// isType() is true.
			if (element.getType().equals("const")) continue; //$NON-NLS-1$
			if (element.getType().equals("submit")) continue; //$NON-NLS-1$
			if (element.getType().equals("label") && isType()) continue; //$NON-NLS-1$
			
			ConvertItemModel item = new ConvertItemModel();
			item.setFieldType(element.getType());
			item.setPropertyName(FileUtil.toLower(element.getField()));
			
			// Request items always carry String types whatever the column declares; otherwise the
			// column's return type name is used.
			if (isRequest) {
				item.setType(FileUtil.getSimpleName("java.lang.String"));  //$NON-NLS-1$
				item.setQualifiedType("java.lang.String"); //$NON-NLS-1$
			} else {
				item.setType(FileUtil.getSimpleName(element.getReturnName()));
				item.setQualifiedType(element.getReturnName());
			}

			// Only the indexed value "multi" marks an item as indexed; anything else is false.
			item.setIndexed(element.getIndexed().equals("multi")); //$NON-NLS-1$
			item.setName(item.createHyphenLabel(element.getName(), item.getLabel()));
			parent.addChild(item);
			
			// Recursion happens only outside request mode and only for columns that have their own
			// view model.
			if (!isRequest && element.getViewModel() != null) {
				createViewItems(item, element.getViewModel(), isRequest);
			}
		}
	}
	
	/**
	 * オブジェクトから子要素を生成します。
	 * 
	 * @param parent TreeModel 親ノード
	 * @param object String クラス名
	 * @return クラスのIType
	 */
	private IType createObjectItem(TreeModel parent, String object) {
		// Getters and setters are collected into maps keyed by the name after the get, is or set
		// prefix. An item is emitted only where the getter's return string equals the setter's
		// parameter string. For example, getAge():int with setAge(int) yields property age of type
		// int, while setAge(Integer) would yield nothing.
		try {
			// クラスタイプ取得
			IType class_type = CorePlugin.getJavaProject().findType(object);
			// クラスが見つからない場合
			if (class_type == null) return null;
			
			HashMap getters = new HashMap();;
			HashMap setters = new HashMap();
			IType[] supers;
			int i;
			int j;
			
			// スーパタイプを取得
			ITypeHierarchy hierarchy = class_type.newSupertypeHierarchy(new NullProgressMonitor());
			// class_type is appended after all its supertypes, so its own accessors overwrite
			// inherited entries with the same key in the HashMaps.
			supers = hierarchy.getAllSupertypes(class_type);
			List types = new ArrayList(Arrays.asList(supers));
			types.add(class_type);
			supers = (IType[])types.toArray(new IType[types.size()]);
			
			for (i = 0; i < supers.length; i++) {
				IMethod[] methods = supers[i].getMethods();
				for (j = 0; j < methods.length; j++) {
					// 公開メソッドのみを参照対象とする
					if (!Flags.isPublic(methods[j].getFlags())) continue;
					
					// getter/setter判定
					String property_name = null;
					// Signature.toString turns the JDT signature into source form, so unresolved
					// types appear as simple names such as String; searchObject qualifies them
					// later.
					String return_name = Signature.toString(methods[j].getReturnType());

					if (methods[j].getElementName().indexOf("get") == 0) { //$NON-NLS-1$
						// getter
						if (methods[j].getNumberOfParameters() == 0) {
							property_name = methods[j].getElementName().substring(3);
							getters.put(property_name, return_name);
						}
					} else if (methods[j].getElementName().indexOf("is") == 0) { //$NON-NLS-1$
						// is
						if (methods[j].getNumberOfParameters() == 0) {
							// Only is-methods that return primitive boolean count as getters.
							if (return_name.equals("boolean")) { //$NON-NLS-1$
								property_name = methods[j].getElementName().substring(2);
								getters.put(property_name, return_name);
							}
						}
					} else if (methods[j].getElementName().indexOf("set") == 0) { //$NON-NLS-1$
						// setter
						if (return_name.equals("void")) { //$NON-NLS-1$
							if (methods[j].getNumberOfParameters() == 1) {
								property_name = methods[j].getElementName().substring(3);
								return_name = Signature.toString(methods[j].getParameterTypes()[0]);
								setters.put(property_name, return_name);
							}
						}
					}
				}
			}
			
			// 取得したgetter/setterをリストに設定する
			Iterator iterator = getters.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();

				// A getter without a matching setter gives null here, the equals test fails and
				// the property is skipped.
				String return_name = (String)setters.get(entry.getKey());
				if (entry.getValue().equals(return_name)) {
					// プロパティ名の先頭を小文字に
					String lower_name = FileUtil.toLower((String)entry.getKey());
					
					// 大文字が連続しているプロパティ名は除外
					if (lower_name.equals(entry.getKey())) continue;
					
					ConvertItemModel item = new ConvertItemModel();
					// プロパティ名設定
					item.setPropertyName(lower_name);
					// タイプ設定
					item.setType(return_name);
					// The label is built from the property name and type before the qualified type
					// is known.
					item.setName(item.createLabel(item.getPropertyName(), item.getTypeName()));
					// 完全型設定
					String qualified_type = searchObject(class_type, return_name);
					item.setQualifiedType(qualified_type);
					// 親ノードに加える
					parent.addChild(item);
					// 再帰的にジェネレート
					if (!isDuplicatedType(item)) {
						createObjectItem(item, item.getQualifiedType());
					}
				}
			}

			return class_type;
		} catch(JavaModelException e) {
			// Returning null makes createItems(String) fall back to an empty name.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 引数で指定された文字列を完全型に変換して返却します。
	 * 
	 * @param type IType 検索対象のITypeオブジェクト
	 * @param source String 変換元文字列
	 * @return String 完全型
	 */
	private String searchObject(IType type, String source) {
		// Types without a compilation unit, such as binary types, keep their simple name
		// unchanged.
		if (type == null) return source;
		// コンパイル単位がない場合は変換しない
		if (type.getCompilationUnit() == null) return source;

		String indexed = ""; //$NON-NLS-1$
		
		// アレイ判定
		int index = source.indexOf("[]"); //$NON-NLS-1$
		if (index > -1) {
			source = source.substring(0, index);
			indexed = "[]"; //$NON-NLS-1$
		}

		try {
			// A name that already contains a dot is treated as qualified and returned unchanged.
			if (source.indexOf(".") == -1) { //$NON-NLS-1$
				// 完全型をふくまない場合
				IImportContainer imports;
				IJavaElement elements[];
				String simpleName, packageName, qualifiedName;
				
				// インポート句を取得
	    		imports = type.getCompilationUnit().getImportContainer();
	    		try {
	    			elements = imports.getChildren();
	    		} catch(JavaModelException e) {
	    			// An unreadable import container is treated as having no imports, so the later
	    			// fallbacks still run.
	    			elements = new IJavaElement[0];
	    		}
	    		
	    		//　インポート句をスキャン
	    		for (int i = 0; i < elements.length; i++) {
	    			// 文字列が完全型名と同じかを比較
					simpleName = Signature.getSimpleName(elements[i].getElementName());
					
					// ワイルドカードインポート判定
					if (simpleName.equals("*")) { //$NON-NLS-1$
						// For a wildcard import the package part is joined with the simple name
						// and kept only if findType finds it. Imports are tried in declaration
						// order before member types, the same package and java.lang.
						packageName = Signature.getQualifier(elements[i].getElementName());
						
						// 完全型文字列作成
						qualifiedName = Signature.toQualifiedName(new String[]{packageName, source});
						
						// 完全型オブジェクト取得
						if (CorePlugin.getJavaProject().findType(qualifiedName) != null) {
							return qualifiedName + indexed;
						}
					} else if (simpleName.equals(source)) {
						// A single-type import whose last segment matches wins immediately with
						// the full import name.
						return elements[i].getElementName() + indexed;
					}
	    		}
	    		
	    		// コンテキストから自クラス名を参照
				qualifiedName = Signature.toQualifiedName(new String[]{type.getFullyQualifiedName(), source});
				if (CorePlugin.getJavaProject().findType(qualifiedName) != null) {
					return qualifiedName + indexed;
				}
				
				// コンテキストから同じパッケージを参照
				packageName = Signature.getQualifier(type.getFullyQualifiedName());
				qualifiedName = Signature.toQualifiedName(new String[]{packageName, source});
				if (CorePlugin.getJavaProject().findType(qualifiedName) != null) {
					return qualifiedName + indexed;
				}
				
				// java.lang参照
				qualifiedName = Signature.toQualifiedName(new String[]{"java.lang", source}); //$NON-NLS-1$
				if (CorePlugin.getJavaProject().findType(qualifiedName) != null) {
					return qualifiedName + indexed;
				}
			}
		} catch(JavaModelException e) {
			e.printStackTrace();
		}
		
		// Names that resolve nowhere, including primitives like int, come back as given with the
		// array suffix restored.
		return source + indexed;
	}

	/**
	 * タイプの重複を判定します。
	 * 
	 * @param model ConvertItemModel
	 */
	private boolean isDuplicatedType(ConvertItemModel model) {
		// Simple type strings are compared, not qualified names, so two distinct classes with the
		// same simple name also count as a duplicate.
		String name = model.getType();
		
		// 親ノード取得
		TreeModel parent = model.getParent();
		// Walks up through every ConvertItemModel ancestor and stops at the first non-item parent,
		// normally this ConvertModel.
		while(parent instanceof ConvertItemModel) {
			model = (ConvertItemModel)parent;

			if (model.getType().equals(name)) {
				// 型が重複
				return true;
			}

			// 親ノードの取得
			parent = model.getParent();
		}

		// 型が重複なし
		return false;
	}
	
	/**
	 * パス文字列から任意の子要素を検索します。
	 * 
	 * 例）formList.id
	 * 
	 * @param path パス文字列
	 * @return 任意の子要素ConvertItemModel
	 */
	public ConvertItemModel lookupItem(String path) {
		// Signature.getSimpleNames splits on dots, so "formList.id" gives formList then id. Each
		// segment is matched against the property-name of a ConvertItemModel child one level
		// deeper, and null is returned as soon as a segment is missing.
		TreeModel result = null;
		
		// ドットで指定されたパスを分解
		String[] paths = Signature.getSimpleNames(path);
		
		if (paths.length > 0) {
			result = this;
			for (int i = 0; i < paths.length; i++) {
				// 子要素を検索
				result = result.getChild(ConvertItemModel.class, "property-name", paths[i]); //$NON-NLS-1$
				
				if (result == null) break;
			}
		}
		
		return (ConvertItemModel)result;
	}
}
