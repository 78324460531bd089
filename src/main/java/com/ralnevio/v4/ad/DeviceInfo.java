package com.ralnevio.v4.ad;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.content.res.Configuration;

import com.ralnevio.v4.util.NetworkUtils;

/**
 * Device identifiers and display facts. The telephony and Wi-Fi readers swallow every exception
 * and return a default instead of throwing.
 */
public class DeviceInfo {
	public static String getSubscriberId(Context context) {
		String subscriberId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = telephonyManager.getSubscriberId();

			// null becomes the empty string, so callers never see null.
			if (subscriberId == null)
				subscriberId = "";
		} catch (Exception e) {
		}
		return subscriberId;
	}

	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			if (deviceId == null)
				deviceId = "";
		} catch (Exception e) {
		}
		return deviceId;
	}

	public static String getMacAddress(Context context) {
		// Fixed fallback, returned when Wi-Fi info is unavailable, throws, or reports no address.
		String macAddress = "11:22:33:44:55:66";
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			macAddress = wi.getMacAddress();
			if (macAddress == null)
				macAddress = "11:22:33:44:55:66";
		} catch (Exception e) {
		}
		return macAddress;
	}

	/**
	 * Returns 3 for Wi-Fi. Returns 2 for HSDPA, HSPA, HSUPA, UMTS, EVDO_0 and EVDO_A, and 1 for
	 * GPRS, EDGE, CDMA and 1xRTT. Anything else, including an error or a missing TelephonyManager,
	 * gives 4.
	 */
	public static int getNetworkTypeCode(Context context) {
		if (NetworkUtils.getNetworkType(context).equals("wifi"))
			return 3;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				if ((telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A))
					return 2;
				else if ((telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA)
						|| (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT))
					return 1;
		} catch (Exception e) {
		}
		return 4;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Landscape maps to 0 degrees. Portrait and undefined map to 90.
	 */
	public static int getRotationAngle(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		int rotationAngle = 90;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rotationAngle = 0;
		}
		return rotationAngle;
	}
}
