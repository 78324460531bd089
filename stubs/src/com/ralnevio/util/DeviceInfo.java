// Stand-in for the Chance ad SDK class com.ralnevio.util.DeviceInfo: the device facts for an ad
// request, read through the project's com.ralnevio.v4.ad.DeviceInfo and the facts EarnApplication
// stores in com.ralnevio.v4.as.DeviceProfile. Null until the application context is cached.
package com.ralnevio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.ralnevio.v4.as.DeviceProfile;
import com.ralnevio.v4.util.AppCache;

public class DeviceInfo {
	private final Context context;

	private DeviceInfo(Context context) {
		this.context = context;
	}

	public static DeviceInfo getInstance() {
		Context context = (Context) AppCache.getCached("EarnApplication");
		return context == null ? null : new DeviceInfo(context);
	}

	public String getUniqueId() {
		String imei = getImei();
		return imei.length() > 0 ? imei : getAndroidId();
	}

	public String getWifiMac() {
		return com.ralnevio.v4.ad.DeviceInfo.getMacAddress(context);
	}

	public String getImei() {
		return com.ralnevio.v4.ad.DeviceInfo.getDeviceId(context);
	}

	public String getImsi() {
		return com.ralnevio.v4.ad.DeviceInfo.getSubscriberId(context);
	}

	public boolean isPad() {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public int getNetworkType() {
		return com.ralnevio.v4.ad.DeviceInfo.getNetworkTypeCode(context);
	}

	public String getIsp() {
		return DeviceProfile.simOperator;
	}

	public String getAndroidId() {
		return DeviceProfile.androidId;
	}
}
