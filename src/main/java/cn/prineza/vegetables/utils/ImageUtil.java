package cn.prineza.vegetables.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.prineza.vegetables.R;

/** The image loader's display options used across the app, and a circle crop of a bitmap. */
public class ImageUtil {

	/** Pictures (goods, dishes, banners), cached in memory and on disk. */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnFail(R.drawable.app_back03).showImageForEmptyUri(R.drawable.app_back03).build();
	}

	/** Pictures of people and canteens, shown as they are. */
	public static DisplayImageOptions getAvatarDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnFail(R.drawable.toux).showImageForEmptyUri(R.drawable.toux).build();
	}

	/** The same, cut to a circle. */
	public static DisplayImageOptions getAvatarCircleImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer())
				.showImageOnFail(R.drawable.toux).showImageForEmptyUri(R.drawable.toux).build();
	}

	/** The largest centred circle of bitmap, outside it transparent. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
