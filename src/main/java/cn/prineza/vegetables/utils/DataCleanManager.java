/*
 * Walks the internal cache directory, and the external one when external storage is mounted, to
 * total file sizes or delete contents. getTotalCacheSize formats the byte total. clearAllCache
 * deletes depth-first, so each directory is already empty when its own delete runs.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's cache directories (internal and external). */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (FileManager.hasSDCard()) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (FileManager.hasSDCard()) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** Deletes what dir holds, keeping dir itself. */
	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteDir(f);
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles returns null for a plain file, so the file's own length is counted.
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	private static String getFormatSize(long size) {
		if (size < 1024 * 1024) {
			// Below 1 MiB the size is shown in kb: 1536 bytes gives "1.5kb", and 3145728 bytes
			// gives "3.0mb".
			return String.format(Locale.US, "%.1fkb", size / 1024.0);
		}
		return String.format(Locale.US, "%.1fmb", size / (1024.0 * 1024.0));
	}
}
