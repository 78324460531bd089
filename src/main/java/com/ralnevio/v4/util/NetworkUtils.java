package com.ralnevio.v4.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as the request code tells it apart: "" for none, "wifi", or "mobile" for any
 * other connected network (whose traffic goes through the system proxy, if one is set).
 */
public class NetworkUtils {
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "";
			}
			// The type number is used, as the type name may be missing.
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isWifi(Context context) {
		return "wifi".equals(getNetworkType(context));
	}
}
