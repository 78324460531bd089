package com.ralnevio.v4.ad;

import android.os.Environment;

public class StoragePaths {
	/**
	 * Resolved once when the class loads. A later change to external storage is not reflected.
	 */
	public static final String externalStoragePath = new StringBuilder(
			String.valueOf(Environment.getExternalStorageDirectory().getPath()))
			.toString();
	/** The wall's file checks and the downloader must use the same folder, so both are this path. */
	public static final String basePath = externalStoragePath;
	public static final String rootPath = externalStoragePath;
}
