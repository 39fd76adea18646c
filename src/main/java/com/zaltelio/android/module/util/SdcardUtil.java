/*
 * Finds a storage path: getCustomPath returns primary external storage when isCanUseSD reports it
 * mounted, and otherwise falls back to getPath, which scans the output of the shell mount command
 * for a fat or fuse mount under /mnt/ other than primary storage.
 */
package com.zaltelio.android.module.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * [用来获取设备sd卡的路径]
 */
public class SdcardUtil {

	/**
	 * @return 获取sd卡路径
	 */
	public static String getPath() {
		String sdcard_path = null;

		String sd_default = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.e("DSY", sd_default);
		// Trailing slash removed so the path can match a mount point written without one.
		if (sd_default.endsWith("/")) {
			sd_default = sd_default.substring(0, sd_default.length() - 1);

		}
		// 得到路径
		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				// Lines mentioning secure or asec are skipped before the filesystem checks.
				if (line.contains("secure")) {
					continue;
				}
				if (line.contains("asec")) {
					continue;
				}

				if (line.contains("fat") && line.contains("/mnt/")) {
					// Splitting on single spaces makes column 1 the mount point, as in device
					// /mnt/ext vfat rw giving /mnt/ext; repeated spaces would yield empty columns.
					String[] strArray = line.split(" ");
					if (strArray != null && strArray.length > 1) {
						String result = strArray[1];
						// Mounts equal to primary storage are ignored; each later match overwrites
						// sdcard_path, so the last one wins.
						if (!sd_default.trim().equals(result.trim())) {
							sdcard_path = result;
						}

					}

				} else if (line.contains("fuse") && line.contains("/mnt/")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						String result = columns[1];
						if (!sd_default.trim().equals(result.trim())) {
							sdcard_path = result;
						}

					}

				}
			}

		} catch (Exception e) {
			// On failure whatever path was found before the exception is returned, otherwise null.
			e.printStackTrace();
		}
		if (sdcard_path != null) {
			Log.e("DSY", sdcard_path);
		}

		return sdcard_path;
	}

	/**
	 * 获取SD卡路径
	 */
	public static String getCustomPath() {
		String path = null;

		if (isCanUseSD()) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			path = getPath();
		}

		return path;
	}

	/**
	 * 如果SD卡检测到挂载 返回true，否则返回false
	 * 
	 */
	public static boolean isCanUseSD() {
		try {
			// Only MEDIA_MOUNTED counts; a read-only or removed state returns false.
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
