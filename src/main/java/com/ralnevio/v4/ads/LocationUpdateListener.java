/*
 * Location callback tied to a BannerAdManager; only onLocationChanged does work, and the provider
 * and status callbacks are empty.
 */
package com.ralnevio.v4.ads;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ralnevio.v4.util.Logger;

/**
 * Stores each new fix in BannerAdManager's static fields; the latest fix overwrites the previous one.
 */
class LocationUpdateListener implements LocationListener {
    final BannerAdManager owner;

    LocationUpdateListener(BannerAdManager manager) {
        owner = manager;
    }

    /**
     * Copies longitude, latitude and provider in that order, so readers of those static fields see
     * whichever fix arrived last.
     */
    public void onLocationChanged(Location location) {
        BannerAdManager.longitude = location.getLongitude();
        BannerAdManager.latitude = location.getLatitude();
        BannerAdManager.provider = location.getProvider();
        Logger.debug("location provide:" + BannerAdManager.provider
                + " longitude:" + BannerAdManager.longitude
                + " latitude:" + BannerAdManager.latitude);
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
