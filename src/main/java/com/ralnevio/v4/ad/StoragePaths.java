package com.ralnevio.v4.ad;

import android.os.Environment;

public class StoragePaths {
	/**
	 * Resolved once when the class loads. A later change to external storage is not reflected.
	 */
	public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
}
