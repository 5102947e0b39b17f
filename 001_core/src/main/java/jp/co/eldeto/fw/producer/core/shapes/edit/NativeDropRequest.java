/*
 * A GEF request that carries whatever data an outside drop delivered; the no-argument constructor
 * gives it the ID type so edit policies can recognise it.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.gef.Request;

/**
 * 外部からドロップされたデータ（文字列など）を運ぶリクエストです。
 */
public class NativeDropRequest extends Request {

	/** リクエストの種類 */
	public static final String ID = "$Native Drop Request";

	private Object data;

	public NativeDropRequest() {
		super(ID);
	}

	public NativeDropRequest(Object type) {
		super(type);
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
