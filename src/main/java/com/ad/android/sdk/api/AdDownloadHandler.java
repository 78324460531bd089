package com.ad.android.sdk.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * DOWNLOAD_OVER carries the path of a finished APK: the service is free again, the installer is offered
 * for the file, and the next queued download starts.
 */
class AdDownloadHandler extends Handler {
	private final AdDownloadService service;

	AdDownloadHandler(AdDownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AdDownloadService.DOWNLOAD_OVER) {
			return;
		}
		service.mIsDownloading = false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File((String) msg.obj)), "application/vnd.android.package-archive");
			service.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		service.preDownload();
	}
}
