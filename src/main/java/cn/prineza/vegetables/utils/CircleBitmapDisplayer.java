/*
 * Image-loader displayer that passes each loaded bitmap to ImageUtil.toRoundBitmap and sets that
 * circular copy on the target. It ignores where the image was loaded from.
 */
package cn.prineza.vegetables.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Shows a loaded image cut to a circle (avatars). */
public class CircleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(ImageUtil.toRoundBitmap(bitmap));
	}
}
