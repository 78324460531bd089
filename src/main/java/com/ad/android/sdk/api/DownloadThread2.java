package com.ad.android.sdk.api;

import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.App;

/**
 * Saves a download record, with the ad's click URL as its download URL, on this thread rather than
 * the caller's.
 */
class DownloadThread2 extends Thread {
    final AdWallActivity activity;
    private final App downloader;
    private final Ad ad;

    DownloadThread2(AdWallActivity adwallactivity, App d, Ad ad1) {
        super();
        activity = adwallactivity;
        downloader = d;
        ad = ad1;
    }

    @Override
    public void run() {
        downloader.setDownloadurl(ad.getClickUrl());
        DownloadDao.getInstance(activity.getApplicationContext()).save(downloader);
    }
}
