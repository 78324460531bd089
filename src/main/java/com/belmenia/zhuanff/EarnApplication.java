/*
 * Sets up the app process. onCreate reads the channel id from manifest metadata and the version
 * name, then fills static DeviceProfile fields with telephony, OS, kernel and baseband details and
 * the WebView user agent. It caches the application context, registers the database helper class,
 * and finally starts the network-change service and a prefetch thread. Failures while collecting
 * device details are caught and ignored so start-up goes on. The static cache map is shared by the
 * whole process.
 */
package com.belmenia.zhuanff;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.belmenia.db.AppDatabaseHelper;
import com.belmenia.db.DBUtils;
import com.ralnevio.v4.util.AppCache;
import com.ralnevio.v4.util.AppUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.youmi.android.CustomClassloaderApplication;

/**
 * 全局应用
 */
public class EarnApplication extends CustomClassloaderApplication {

	/** 缓存变量 */
	private static Map<String, Object> cache = new HashMap<String, Object>();
	/** 管理器 */
	TelephonyManager telephonyManager;

	/**
	 * 获取缓存
	 */
	public static Map<String, Object> getCache() {
		// Returns the same HashMap, not a copy, so every caller reads and changes one shared map.
		return cache;
	}

	/**
	 * 获取基带版本，通过反射访问SystemProperties
	 */
	public static String getBasebandVersion() {
		String version = " ";
		try {
			// SystemProperties is not public API, so it is reached by reflection; any failure
			// leaves the result as " ".
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });
			// The second argument " " is the value returned when the property is unset.
			Object result = m.invoke(invoker, new Object[] { "gsm.version.baseband", " " });
			version = (String) result;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * 获取内核版本
	 */
	public static String getKernelVersion() {
		String version = "";
		InputStream in = null;
		try {
			in = new FileInputStream("/proc/version");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file gives " ", which differs from the "" returned when parsing fails.
			return " ";
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(in), 8 * 1024);
		String lineStr = "";
		String line;
		try {
			while ((line = input.readLine()) != null) {
				// Lines are joined with no separator between them.
				lineStr += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			if (lineStr != "") {
				// Takes the word after "version ". For example, "Linux version 4.4.0 (build@host)
				// ..." gives "4.4.0". If no space follows, indexOf returns -1, the substring
				// throws, and the result stays "".
				String rest = lineStr.substring(lineStr.indexOf("version ") + "version ".length());
				version = rest.substring(0, rest.indexOf(" "));
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 启动网络服务
	 */
	private void startNetService() {
		// 启动检查网络变化的服务
		Intent intent = new Intent();
		intent.setAction("com.belmenia.zhuanff.NetChangeService");
		// Setting the package makes the intent resolve only to this app's service.
		intent.setPackage(getPackageName());
		startService(intent);
		// 启动后台线程
		new DataPrefetchThread(this).start();
	}

	/**
	 * 初始化设备信息
	 */
	private void initDeviceInfo() {
		// If no telephony service is returned, all device fields are left unset.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			/** IMEI 手机唯一表示 */
			com.ralnevio.v4.as.DeviceProfile.imei = telephonyManager.getDeviceId();
			/** IMSI 手机SIM卡唯一表示 */
			com.ralnevio.v4.as.DeviceProfile.imsi = telephonyManager.getSubscriberId();
			/** 手机号码 */
			com.ralnevio.v4.as.DeviceProfile.phoneNumber = telephonyManager.getLine1Number();
			/** 系统版本 */
			com.ralnevio.v4.as.DeviceProfile.osVersion = "android:" + Build.VERSION.RELEASE;
			/** 基带版本 */
			com.ralnevio.v4.as.DeviceProfile.basebandVersion = getBasebandVersion();
			/** 运营商名字 */
			com.ralnevio.v4.as.DeviceProfile.simOperator = telephonyManager.getSimOperatorName();
			/** 网络运营商名字 */
			com.ralnevio.v4.as.DeviceProfile.networkOperator = telephonyManager.getNetworkOperatorName();
			/** 内核版本 */
			com.ralnevio.v4.as.DeviceProfile.kernelVersion = getKernelVersion();
			/** 编译ID */
			com.ralnevio.v4.as.DeviceProfile.buildId = Build.DISPLAY;
			/** AndroidId */
			com.ralnevio.v4.as.DeviceProfile.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	/**
	 * 初始化userAgent信息
	 */
	private void initUserAgent() {
		// A WebView is built only to read its default user agent string.
		WebView webview = new WebView(this);
		String userAgent = webview.getSettings().getUserAgentString();
		com.ralnevio.v4.as.DeviceProfile.userAgent = userAgent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 渠道号
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// The channel id comes from the "c_id" manifest metadata entry.
			com.ralnevio.v4.as.DeviceProfile.channelId = info.metaData.getString("c_id");
			AppUtils.setVersionSuffix(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		try {
			// One try covers all three steps, so if initDeviceInfo throws, collect and
			// initUserAgent are skipped too.
			initDeviceInfo();
			com.ralnevio.v4.as.DeviceProfile.collect(this);
			initUserAgent();
		} catch (Exception e) {
		}
		// Stores the application context in AppCache under the key "EarnApplication".
		AppCache.putCached("EarnApplication", getApplicationContext());
		DBUtils.registerDataBaseClass(AppDatabaseHelper.class);
		startNetService();
	}
}
