/*
 * Chooses a cache directory, a folder on mounted external storage or else the app's cache
 * directory, and creates it if missing. fileFor maps each key to a file in it named by the key's
 * String.hashCode.
 */
package com.jaltaren.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DiskCache {

	private File cacheDir;
	public DiskCache(Context context) {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//sdcard存在
			cacheDir = new File(Environment.getExternalStorageDirectory(), "ExpressManDataCache");
		} else {
			//sdcard不存在,文件存在应用目录下
			cacheDir = context.getCacheDir();
		}
		
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		
	}
	
	public File fileFor(String k)
	{
		// Keys with equal hash codes map to the same file, and a negative hash gives a name
		// starting with a minus sign.
		String hashcode = String.valueOf(k.hashCode());
		return new File(cacheDir, hashcode);
	}
}
