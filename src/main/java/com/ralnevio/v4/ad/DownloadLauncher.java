package com.ralnevio.v4.ad;

import android.content.Context;

public class DownloadLauncher {
	/**
	 * Each call starts its own thread. md5 is stored as the record's md5, and apkName as its cpa
	 * key.
	 */
	public static void startDownload(Context context, String packageName,
			String downUrl, String md5, String apkName) {
		DownloadThread th = new DownloadThread(packageName, downUrl, md5,
				apkName, context);

		th.start();	}
}
