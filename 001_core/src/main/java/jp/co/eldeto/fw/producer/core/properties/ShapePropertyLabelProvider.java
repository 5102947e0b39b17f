/*
 * Turns a property value into display text: a TreeModel shows its label, any other value its
 * toString, and null an empty string.
 */
package jp.co.eldeto.fw.producer.core.properties;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * プロパティシートの値を文字列で表示するラベルプロバイダです。
 */
public class ShapePropertyLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof TreeModel) {
			element = ((TreeModel) element).getLabel();
		}
		return element == null ? "" : element.toString();
	}
}
