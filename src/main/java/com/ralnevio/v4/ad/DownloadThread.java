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
	private final String packageName;
	private final String url;
	private final String md5;
	private final String cpaKey;
	private final Context context;

	DownloadThread(String packageName, String url, String md5, String cpaKey,
			Context context) {
		this.packageName = packageName;
		this.url = url;
		this.md5 = md5;
		this.cpaKey = cpaKey;
		this.context = context;
	}

	@Override
	public void run() {
		App app = new App();

		app.setPackageName(this.packageName);
		app.setDownloadurl(this.url);
		app.setMd5(this.md5);
		app.setStatus("downloading");
		app.setDownloadsize(0L);
		app.setCpaKey(this.cpaKey);

		// The intent below carries no extras, so this thread hands the download details over only
		// through this saved record.
		DownloadDao.getInstance(this.context).save(app);

		Intent i = new Intent();
		i.setClass(this.context, AdDownloadService.class);
		this.context.startService(i);
	}
}
