package com.ralnevio.v4.download;

import android.content.Context;

import com.ralnevio.v4.util.AppUtils;

public class NetworkUtils {
	/**
	 * False for a null context, so calls made before AdSdk2.initialize are not queued.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}
}
