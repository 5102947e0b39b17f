/*
 * Supplies table cell text from bean properties by column index through getProperty, and an icon
 * for the single column chosen by iconIndex. Column text reads properties[columnIndex]; the icon
 * is looked up by the element's exact runtime class in imgMap, falling back to the shared img.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.beans.IntrospectionException;
import java.util.HashMap;

import jp.co.eldeto.fw.producer.core.util.PropertyIntrospector;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProviderを実装するクラスです。
 * 
 */
public class BeansTableLabelProvider implements ITableLabelProvider {
	protected Image img = null;
	protected String[] properties = null;
	/**
	 * Keyed by exact Class, unlike BeansLabelProvider: an image registered for a superclass is not
	 * found for a subclass instance.
	 */
	protected HashMap imgMap = new HashMap(5);
	private int iconIndex = 0;

	/**
	 * LabelProviderのインスタンスを１列のカラムで生成します。
	 * @param img アイコンとして表示するイメージ（ほとんど使わない）
	 * @param property ラベルとして表示するプロパティ名
	 */
	public BeansTableLabelProvider(Image img, String property) {
		// The single-property constructors wrap the name in a one-element array, giving one text
		// column.
		this.img = img;
		this.properties = new String[] { property };
	}

	/**
	 * LabelProviderのインスタンスを１列のカラムで生成します。
	 * @param property ラベルとして表示するプロパティ名
	 */
	public BeansTableLabelProvider(String property) {
		this(null, property);
	}

	/**
	 * LabelProviderのインスタンスを複数列のカラムで生成します。
	 * @param img アイコンとして表示するイメージ（ほとんど使わない）
	 * @param properties ラベルとして表示するプロパティ名
	 */
	public BeansTableLabelProvider(Image img, String[] properties) {
		this.img = img;
		this.properties = properties;
	}

	/**
	 * LabelProviderのインスタンスを複数列のカラムで生成します。
	 * @param properties ラベルとして表示するプロパティ名
	 */
	public BeansTableLabelProvider(String[] properties) {
		this(null, properties);
	}
	/**
	 * アイコンとして表示するイメージを設定します。
	 * @param img アイコンとして表示するイメージ
	 */
	public void setImage(Image img) {
		this.img = img;
	}
	/**
	 * 指定クラスのアイコンを追加します。
	 * @param instance クラス
	 * @param img アイコン
	 */
	public void add(Class instance, Image img) {
		imgMap.put(instance,img);
	}

	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		Image result = null;
		// Only the icon column gets an image, so with the default iconIndex 0 every other column
		// returns null.
		if (columnIndex == iconIndex) {
			result = (Image) imgMap.get(element.getClass());
			if (result == null) {
				result = img;
			}
		}
		return result;
	}

	protected Object getProperty(Object bean, String property) {
		Object result = null;
		// An IntrospectionException is swallowed and null returned, which getColumnText treats
		// like a null property value.
		try {
			result = PropertyIntrospector.getProperty(bean, property);
		} catch (IntrospectionException e) {
		}
		return result;
	}

	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		// Out-of-range columns give an empty cell: with properties {"name", "size"}, column 1
		// reads size while column 2 or -1 gives "".
		if (columnIndex < 0) {
			return "";
		}
		if (columnIndex >= properties.length) {
			return "";
		}
		Object value = getProperty(element, properties[columnIndex]);
		// A null value, including a failed lookup, shows the element's own toString instead of a
		// blank.
		if (value == null) {
			return element.toString();
		}
		return value.toString();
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
	 * アイコンを表示するカラムのインデックスを取得します。
	 * @return int アイコンを表示するカラムのインデックス。初期値は0。
	 */
	public int getIconIndex() {
		return iconIndex;
	}

	/**
	 * アイコンを表示するカラムのインデックスを設定します。
	 * @param i アイコンを表示するカラムのインデックス
	 */
	public void setIconIndex(int i) {
		iconIndex = i;
	}

}
