/*
 * Supplies labels without images: getImage always returns null, and text falls back to
 * LabelProvider's default. INSTANCE creates one shared provider on its first call and returns that
 * same object afterwards.
 */
package jp.co.eldeto.fw.producer.database.sql.output.ui;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TextPropertyLabelProvider extends LabelProvider {
	/*******************************************************************************
	 * Singleton patternによるインスタンス生成
	 ******************************************************************************/
	
	/**
	 * 　　LabelProvider型のインスタンスを返します。
	 * 
	 * [形式]
	 * 　　public static LabelProvider INSTANCE
	 * 
	 * [戻り値]
	 * 　　LabelProviderのインスタンス
	 */
	public static TextPropertyLabelProvider INSTANCE() {
		if(instance == null){
		instance = new TextPropertyLabelProvider();
		}
		return instance;
	}
	
	private static TextPropertyLabelProvider instance = null;
	
	public Image getImage(Object element) {
		return null;
	}
}
