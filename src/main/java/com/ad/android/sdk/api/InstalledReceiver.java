/*
 * Reacts to a broadcast whose data string is "package:<name>". For a package in the service's
 * download list, it reports the CPA action, launches the app if possible, announces the install to
 * this app's own receivers and deletes the stored APK.
 */
package com.ad.android.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.v4.ad.StoragePaths;

import java.io.File;

class InstalledReceiver extends BroadcastReceiver {
	private final AdDownloadService service;

	InstalledReceiver(AdDownloadService adDownloadService) {
		service=adDownloadService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// strip the "package:" prefix
		String packageName = intent.getDataString().substring(8);
		if (service.isInDownloadList(packageName)) {
			try {
				service.uploadCpa();
				Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (intent2 == null) {
					intent2 = new Intent(Intent.ACTION_MAIN, null);
					intent2.addCategory(Intent.CATEGORY_HOME);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent2.setPackage(packageName);
				}
				// The launch is skipped when neither intent resolves to an activity, which avoids
				// an ActivityNotFoundException.
				if (intent2.resolveActivity(context.getPackageManager()) != null)
					service.startActivity(intent2);
				// AppStatusReceiver in the detail screen picks this up and switches the matching
				// ad to INSTALLED.
				Intent tintent = new Intent("com.android.ad.appinstalled");
				tintent.setPackage(service.getPackageName());
				tintent.putExtra("packagename", packageName);
				service.sendBroadcast(tintent);

				String path = StoragePaths.rootPath + "/" + service.getPackageName() + "/ad/"
						+ packageName + ".apk";
				File file = new File(path);
				file.delete();
				

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
