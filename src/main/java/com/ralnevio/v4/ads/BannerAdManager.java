/*
 * Singleton holding the banner's shared state: context, UI handler, current ad and at most one
 * ShowAdThread. Callers must set the context and handler before start, because the thread reads
 * both. Stop clears the ad and tells the thread to leave its loop. Screen size lives in static
 * fields read by the layout code, and clicks go to the shared launcher with the current ad.
 */
package com.ralnevio.v4.ads;

import android.content.Context;
import android.location.LocationListener;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.util.Logger;

public class BannerAdManager {
    public static int backgroundColor = 0;
    public static BannerAdManager instance = null;

    private static float density;
    private static int screenWidth;
    private static int screenHeight;
    private static boolean isSmallScreen = false;
    /**
     * Last location fix, written by LocationUpdateListener; zero and empty until a fix arrives.
     */
    public static double longitude = 0.0D;
    public static double latitude = 0.0D;
    public static String provider = "";

    private Handler handler;
    private ShowAdThread showThread;
    private AdClickLauncher clickLauncher = new AdClickLauncher();

    

    Context context;
    /**
     * Current ad, fetched and cleared by ShowAdThread on its own thread and also cleared by
     * stopShowThread.
     */
    Ad ad;
    private LocationListener locationListener = new LocationUpdateListener(this);

    private BannerAdManager() {
    }

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    private void startShowThread() {
        // A new thread starts only when none exists or the last one has ended, so repeated start
        // calls never run two loops.
        if ((this.showThread == null) || (!this.showThread.isAlive())) {
            this.showThread = new ShowAdThread(this, "ShowAdThread", clickLauncher);
            this.showThread.setRunning(true);
            this.showThread.start();
            Logger.info("start show thread");
        }
    }

    private void stopShowThread() {
        Logger.info("stop show thread");
        this.ad = null;
        if (this.showThread != null) {
            this.showThread.setRunning(false);
            // The old thread is not interrupted; it exits once its current sleep ends and the loop
            // rechecks the flag.
            this.showThread = null;
        }
    }

    public void setContext(Context context) {
        this.context = context;
        updateScreenMetrics();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void onAdClick(View view) {
        // If the ad has already been cleared, the launcher does nothing.
        clickLauncher.launch(this.ad, this.context, true);
    }

    public void updateScreenMetrics() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
        density = localDisplayMetrics.density;
        int i = localDisplayMetrics.widthPixels;
        int j = localDisplayMetrics.heightPixels;
        // The shorter side decides: at 320 pixels or less both sides are multiplied by density, so
        // 320x480 at density 1.5 becomes 480x720; larger screens keep raw pixels.
        if (i < j) {
            if (i <= 320) {
                screenWidth = (int) Math.ceil(i * density);
                screenHeight = (int) Math.ceil(j * density);
                isSmallScreen = true;
            } else {
                screenWidth = i;
                screenHeight = j;
                isSmallScreen = false;
            }
        } else if (j <= 320) {
            screenWidth = (int) Math.ceil(i * density);
            screenHeight = (int) Math.ceil(j * density);
            isSmallScreen = true;
        } else {
            screenWidth = i;
            screenHeight = j;
            isSmallScreen = false;
        }
        Logger.info("screen: " + screenWidth + "*" + screenHeight);
    }

    public Handler getHandler() {
        return handler;
    }

    public void start() {
        startShowThread();
    }

    public void stop() {
        stopShowThread();
    }

}
