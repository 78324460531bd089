/*
 * Calls prefetchUrl on a background thread for each ad's show URL in the wall's current ad list.
 * It reads activity.adWall when it runs, so it walks whichever page is stored at that moment.
 */
package com.ad.android.sdk.api;

import java.util.List;

import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.request.AdClient;

@SuppressWarnings("rawtypes")
class WallPreloadThread extends Thread {

    private final WallHandler wallHandler;

    WallPreloadThread(WallHandler wallHandler) {
        this.wallHandler=wallHandler;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void run() {
        for (Ad ad : (List<Ad>) wallHandler.activity.adWall.getAdList()) {
            AdClient.getInstance(wallHandler.activity.getApplicationContext()).prefetchUrl(
                    ad.getShowUrl());
        }
    }
}
