package com.ralnevio.v4.ads;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ralnevio.v4.util.Logger;

/**
 * Stores each new fix in AdManager2's static fields; the latest fix overwrites the previous one.
 */
class LocationUpdateListener implements LocationListener {
    final AdManager2 owner;

    LocationUpdateListener(AdManager2 paramBannerView) {
        owner = paramBannerView;
    }

    public void onLocationChanged(Location paramLocation) {
        double d1 = paramLocation.getLongitude();
        AdManager2.longitude = d1;
        double d2 = paramLocation.getLatitude();
        AdManager2.latitude = d2;
        String str = paramLocation.getProvider();
        AdManager2.provider = str;
        StringBuilder localStringBuilder = new StringBuilder()
                .append("location provide:").append(AdManager2.provider)
                .append(" longitude:").append(AdManager2.longitude)
                .append(" latitude:").append(AdManager2.latitude);
        Logger.debug(localStringBuilder.toString());
    }

    public void onProviderDisabled(String paramString) {
    }

    public void onProviderEnabled(String paramString) {
    }

    public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
    }
}
