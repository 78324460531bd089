package com.ad.android.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.v4.util.AppUtils;

/**
 * When a network comes up, downloads still marked "downloading" go on.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	private final AdDownloadService service;

	ConnectivityReceiver(AdDownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUtils.isNetworkAvailable(context)) {
			service.preDownload();
		}
	}
}
