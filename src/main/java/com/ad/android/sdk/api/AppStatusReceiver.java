/*
 * Moves the detail activity's ad to DOWNLOADED or INSTALLED when a broadcast's "packagename" extra
 * matches the ad's package, then refreshes that activity's controls.
 */
package com.ad.android.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.v4.model.DownloadStatus;

class AppStatusReceiver extends BroadcastReceiver {
	private final AppDetailActivity activity;

	AppStatusReceiver(AppDetailActivity appDetailActivity) {
		this.activity=appDetailActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName;
		packageName = intent.getStringExtra("packagename");
		// Broadcasts without the extra, or for another package, are ignored. A matching broadcast
		// with any other action still triggers a refresh, without a status change.
		if (packageName != null
				&& packageName.equals(activity.mAd.getPackageName())) {
			if ("com.android.ad.appdownloaded".equals(intent.getAction())) {
				activity.mAd.status =DownloadStatus.DOWNLOADED;
			} else if ("com.android.ad.appinstalled"
					.equals(intent.getAction())) {
				activity.mAd.status =DownloadStatus.INSTALLED;
			}
			activity.updateDownloadStatus();
		}
	}
}
