/*
 * Goes through every app the database marks "downloaded" and, for each one now installed, reports
 * its CPA key to the ad server. The record is deleted only when the report succeeds, so apps whose
 * report fails stay listed as downloaded for a later pass.
 */
package com.ad.android.sdk.api;

import java.util.List;

import com.ralnevio.v4.ad.AppInstallChecker;
import com.ralnevio.v4.model.App;
import com.ralnevio.v4.request.AdClient;

class DownloadedCheckThread extends Thread {
	private final AdDownloadService service;

	DownloadedCheckThread(AdDownloadService adDownloadService) {
		service=adDownloadService;
	}

	@Override
	public void run() {
		List<App> apps = service.dbManager.listByStatus(
				"downloaded");
		for (App app : apps) {
			if (AppInstallChecker.isInstalled(service.getApplicationContext(),
					app.getPackageName())) {
				// 上传成功
				boolean result = AdClient.getInstance(service.getApplicationContext()).
						postCpaAction(app.getCpaKey());
				if (result) {
					service.dbManager.deleteByPackageName(
							app.getPackageName());
				}
			}
		}

	}

}
