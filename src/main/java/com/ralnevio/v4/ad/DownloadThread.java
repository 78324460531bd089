package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.Intent;

import com.ad.android.sdk.api.AdDownloadService;
import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.model.App;

/**
 * Saves a new download record, then starts AdDownloadService.
 */
class DownloadThread extends Thread {
	private final String appId;
	private final String url;
	private final String fileName;
	private final String title;
	private final Context context;

	DownloadThread(String appId, String url, String fileName, String title,
			Context context) {
		this.appId = appId;
		this.url = url;
		this.fileName = fileName;
		this.title = title;
		this.context = context;
	}

	@Override
	public void run() {
		App app = new App();

		app.setPackageName(this.appId);
		app.setDownloadurl(this.url);
		// fileName carries the md5 passed to DownloadLauncher, and title the apkName stored as the
		// cpa key.
		app.setMd5(this.fileName);
		app.setStatus("downloading");
		app.setDownloadsize(0L);
		app.setCpaKey(this.title);

		// The intent below carries no extras, so this thread hands the download details over only
		// through this saved record.
		DownloadDao.getInstance(this.context).save(app);

		Intent i = new Intent();
		i.setClass(this.context, AdDownloadService.class);
		this.context.startService(i);
	}
}
