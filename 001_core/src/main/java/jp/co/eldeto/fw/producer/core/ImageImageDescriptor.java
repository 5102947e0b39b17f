/*
 * Composites one image centred over another and keeps only the resulting pixel data, so no OS
 * image resource outlives the constructor.
 */
package jp.co.eldeto.fw.producer.core;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * 2つのImageを合成してImageDescriptorのサブクラスとして返します。
 */
public class ImageImageDescriptor extends ImageDescriptor {
	private ImageData imageData = null;
	/**
	 * ２つのImageオブジェクトを合成（２つめのImageが１つめのImage内におさまるように）します。
	 * @param img1 １つめのImage
	 * @param img2 ２つめのImage
	 */
	public ImageImageDescriptor(Image img1, Image img2) {
		Image decorateImage = new Image(null, img1.getBounds());
		GC gc = new GC(decorateImage);
		gc.drawImage(img1, 0, 0);
		if (img2 != null) {
			// Centring offsets: a 16x16 base with an 8x8 overlay gives x = y = (16 - 8) / 2 = 4; a
			// larger overlay gets negative offsets and is clipped to the base bounds.
			int x = (img1.getBounds().width - img2.getBounds().width) / 2;
			int y = (img1.getBounds().height - img2.getBounds().height) / 2;
			gc.drawImage(img2, x, y);
		}
		gc.dispose();
		imageData = decorateImage.getImageData();
		decorateImage.dispose();
	}
	/**
	 * @see org.eclipse.jface.resource.ImageDescriptor#getImageData()
	 */
	public ImageData getImageData() {
		return imageData;
	}

}
