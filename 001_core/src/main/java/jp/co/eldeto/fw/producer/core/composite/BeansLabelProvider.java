/*
 * Supplies a viewer's icon and text per element by matching the element's class against registered
 * classes. Registrations go through add, which records the class once in classList and stores an
 * image and a property name for it in two maps. getImage and getText walk classList in
 * registration order and use the first class the element is an instance of, reading the property
 * value by introspection through getProperty.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * 各クラスに対応するLableProviderを管理します。
 * 
 */
public class BeansLabelProvider implements ILabelProvider {
	/**
	 * Order matters: since lookup takes the first isInstance match, a superclass registered before
	 * its subclass hides the subclass's entry.
	 */
	protected ArrayList classList = new ArrayList(5);
	protected HashMap propMap = new HashMap(5);
	protected HashMap imgMap = new HashMap(5);

	/**
	 * コンストラクタです。何もしません。
	 */
	public BeansLabelProvider() {
		super();
	}

	/**
	 * インスタンス生成時にセットを追加します。
	 * @param instance クラス
	 * @param img アイコン
	 * @param property プロパティ
	 */
	public BeansLabelProvider(Class instance,Image img,String property) {
		add(instance,img,property);
	}

	/**
	 * 指定クラスのアイコンを表すImageを追加します。
	 * @param instance クラス
	 * @param img アイコン
	 */
	public void add(Class instance, Image img) {
		add(instance,img,null);
	}

	/**
	 * 指定クラスのラベルとして表示するプロパティ名を追加します。
	 * @param instance クラス
	 * @param property プロパティ
	 */
	public void add(Class instance,String property) {
		add(instance,null,property);
	}

	/**
	 * 指定クラスのアイコンを表すImageとラベルとして表示するプロパティを追加します。
	 * @param instance クラス
	 * @param img アイコン
	 * @param property プロパティ
	 */
	public void add(Class instance,Image img,String property) {
		if (!classList.contains(instance)){
			classList.add(instance);
		}
		// Both maps are overwritten on every call, so add(cls, img) after add(cls, "name")
		// replaces the property with null and the label falls back to toString; re-adding keeps
		// the class at its original position.
		propMap.put(instance,property);
		imgMap.put(instance,img);
	}

	/**
	 * 指定クラスの表示情報を消去します。
	 * @param instance クラス
	 */
	public void setImage(Class instance) {
		// Drops the class from the order list and both maps, so its elements fall through to later
		// matches or to the defaults.
		classList.remove(instance);
		propMap.remove(instance);
		imgMap.remove(instance);
	}

	protected Object getProperty(Object bean, String property){

		// An IntrospectionException is printed and the empty string returned, so getText shows a
		// blank label instead of failing.
		Object result = "";
		try {
			result = PropertyIntrospector.getProperty(bean, property);
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#addListener(ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
	 */
	public void dispose() {
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(Object, String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/**
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(Object)
	 */
	public Image getImage(Object element) {
		for (Iterator i = classList.iterator(); i.hasNext();) {
			Class instance = (Class) i.next();
			if (instance.isInstance(element)) {
				return (Image) imgMap.get(instance);
			}
		}
		return null;
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
	 */
	public String getText(Object element) {
		for (Iterator i = classList.iterator(); i.hasNext();) {
			Class instance = (Class) i.next();
			if (instance.isInstance(element)) {
				String property = (String) propMap.get(instance);
				if (property != null){
					Object value = getProperty(element,property);
					return value == null ? "" : value.toString();
				}
				return element.toString();
			}
		}
		return element.toString();
	}
}
