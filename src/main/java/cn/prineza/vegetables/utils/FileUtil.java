package cn.prineza.vegetables.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** Saves bitmap as a JPEG named fileName in the app's cache directory; returns its path. */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) throws IOException {
		File file = new File(context.getCacheDir(), fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
