/*
 * Rounds an image's corners before it is shown. A rounded rectangle is drawn onto a new bitmap of
 * the same size, then the loaded image is painted through it.
 */
package cn.prineza.vegetables.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Shows a loaded image with rounded corners (canteen and dish pictures). */
public class RoundCircleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The corner radius is an eighth of the shorter side, for example 24px for a 320×192
		// image.
		float radius = Math.min(w, h) / 8f;
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		// SRC_IN keeps the image's pixels only where the rounded rectangle was drawn, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		imageAware.setImageBitmap(output);
	}
}
