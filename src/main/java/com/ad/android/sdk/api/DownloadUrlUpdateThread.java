/*
 * On its own thread, copies an ad's click URL into an app record as its download URL and saves
 * that record through DownloadDao.
 */
package com.ad.android.sdk.api;

import com.ralnevio.v4.db.DownloadDao;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.App;

class DownloadUrlUpdateThread extends Thread {
    final AdWallActivity activity;
    private final App app;
    private final Ad ad;

    DownloadUrlUpdateThread(AdWallActivity activity, App app, Ad ad) {
        super();
        this.activity = activity;
        this.app = app;
        this.ad = ad;
    }

    @Override
    public void run() {
        app.setDownloadurl(ad.getClickUrl());
        DownloadDao.getInstance(activity.getApplicationContext()).save(app);
    }
}
