package com.ralnevio.v4.ad;

import android.content.Context;

public class DownloadLauncher {
	/**
	 * Each call starts its own thread.
	 */
	public static void startDownload(Context context, String packageName,
			String downUrl, String md5, String cpaKey) {
		DownloadThread th = new DownloadThread(packageName, downUrl, md5,
				cpaKey, context);

		th.start();	}
}
