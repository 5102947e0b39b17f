/*
 * Stores a bendpoint as two offsets, one from each end anchor, plus a weight between them. It
 * keeps and returns the offsets but computes no position of its own.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * ワイヤの折れ点。両端のアンカーからの相対位置で持ちます（位置は図形側で計算します）。
 */
public class WireBendpoint implements Bendpoint {

	private Dimension first = new Dimension();
	private Dimension second = new Dimension();
	private float weight = 0.5f;

	public void setRelativeDimensions(Dimension dim1, Dimension dim2) {
		first = dim1;
		second = dim2;
	}

	public Dimension getFirstRelativeDimension() {
		return first;
	}

	public Dimension getSecondRelativeDimension() {
		return second;
	}

	public void setWeight(float w) {
		weight = w;
	}

	/** 絶対位置は持たないので null（RelativeBendpoint が計算します）。 */
	public Point getLocation() {
		return null;
	}
}
