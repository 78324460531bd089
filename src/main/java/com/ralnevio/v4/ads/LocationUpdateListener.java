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

    LocationUpdateListener(BannerAdManager paramBannerView) {
        owner = paramBannerView;
    }

    public void onLocationChanged(Location paramLocation) {
        double d1 = paramLocation.getLongitude();
        BannerAdManager.longitude = d1;
        double d2 = paramLocation.getLatitude();
        BannerAdManager.latitude = d2;
        String str = paramLocation.getProvider();
        BannerAdManager.provider = str;
        StringBuilder localStringBuilder = new StringBuilder()
                .append("location provide:").append(BannerAdManager.provider)
                .append(" longitude:").append(BannerAdManager.longitude)
                .append(" latitude:").append(BannerAdManager.latitude);
        Logger.debug(localStringBuilder.toString());
    }

    public void onProviderDisabled(String paramString) {
    }

    public void onProviderEnabled(String paramString) {
    }

    public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
    }
}
