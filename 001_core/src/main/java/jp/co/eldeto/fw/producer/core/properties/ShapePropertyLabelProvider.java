package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * プロパティシートの値を文字列で表示するラベルプロバイダです。
 */
public class ShapePropertyLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element == null ? "" : element.toString();
	}
}
