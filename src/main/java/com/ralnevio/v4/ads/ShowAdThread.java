/*
 * Background loop that keeps one banner ad on screen at a time. Each pass fetches an ad when none
 * is held, renders it through the manager's handler, waits 30 seconds, then clears the ad and
 * sends message 4 so the handler removes it. With no network a pass only waits 30 seconds. The ad
 * and context live on BannerAdManager, which this thread both reads and writes.
 */
package com.ralnevio.v4.ads;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.db.AppPrefs;
import com.ralnevio.v4.request.AdClient;
import com.ralnevio.v4.util.ImageFileCache;
import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.util.NetworkUtils;
import com.ralnevio.v4.util.AppUtils;

public class ShowAdThread extends Thread {
    
    final BannerAdManager owner;
    private volatile boolean running;
    private AdClickLauncher launcher;

    public ShowAdThread(BannerAdManager owner, String threadName, AdClickLauncher launcher) {
        super(threadName);
        this.owner = owner;
        this.launcher = launcher;
    }

    /**
     * 渲染广告
     */
    private void renderAd() {
        // Nothing to render when no ad was fetched or the manager has already cleared it.
        if (this.owner.ad == null) {
            return;
        }

        // Only positive sizes override the configured ad size, so a zero size keeps the previous
        // value.
        if (this.owner.ad.getHeight() > 0) {
            AdConfig.adHeight = this.owner.ad.getHeight();
        }

        if (this.owner.ad.getWidth() > 0) {
            AdConfig.adWidth = this.owner.ad.getWidth();
        }

        Bitmap bitmap = new ImageFileCache().loadBitmap(this.owner.context, this.owner.ad.getIconUrl());

        // Message 3 carries the bitmap to the handler's thread for display; the impression is
        // reported afterwards.
        Message.obtain(this.owner.getHandler(), 3, bitmap).sendToTarget();
        launcher.launch(this.owner.ad, this.owner.context, false);
    }

    public void setRunning(boolean paramBoolean) {
        this.running = paramBoolean;
    }

    public void run() {
        while (this.running) {
            try {
                // An empty network type is treated as offline.
                if (NetworkUtils.getNetworkType(this.owner.context).equals("")) {
                    Thread.sleep(30000L);
                } else {
                    if (this.owner.ad == null) {
                        if (AppUtils.isEmpty(AdConfig.adu)) {
                            AdConfig.adu = AppPrefs.getBannerAdu(this.owner.context);
                        }
                        this.owner.ad = AdClient.getInstance(this.owner.context).requestAd(AdConfig.adu);
                    }

                    renderAd();
                    Thread.sleep(30000L);
                    Logger.debug("adView render clear");
                    // Clearing the ad forces a fresh request on the next pass.
                    this.owner.ad = null;
                    Message.obtain(owner.getHandler(), 4).sendToTarget();
                    Logger.logState(this.running);
                }
            } catch (Exception e) {
                Logger.error("" + e.toString());
            }

        }
    }
}
