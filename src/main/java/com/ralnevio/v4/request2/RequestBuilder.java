/*
 * Builds a request query string by merging device details, optional extra parameters and the
 * builder's own "k=v&..." string into one Bundle, then adding a "bt" value from A.gbt and
 * URL-encoding each value. Later puts overwrite earlier ones, so query-string pairs override extra
 * params, which override device fields.
 */
package com.ralnevio.v4.request2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevio.d.A;
import com.ralnevio.util.DeviceInfo;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.config.SdkConfig;

import java.net.URLEncoder;
import java.util.Set;

/**
 * request builder.
 */
public class RequestBuilder {

	private static final String TAG = RequestBuilder.class.getName();

	private String queryString = null;
	private Bundle extraParams = null;

	public RequestBuilder(String queryString) {
		this.queryString = queryString;
	}

	public static final void addDeviceInfo(Bundle b) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		// When no DeviceInfo is available, no device fields are added.
		if (deviceInfo != null) {

			b.putString("uniqid", deviceInfo.getUniqueId());
			b.putString("wmac", deviceInfo.getWifiMac());
			b.putString("imei", deviceInfo.getImei());

			b.putString("dt", deviceInfo.isPad() ? "Android_Pad" : "Android");

			b.putString("osv", deviceInfo.getOsVersion());
			b.putString("os", "Android");

			b.putString("net", "" + deviceInfo.getNetworkType());
			b.putString("sdkv", "5.2.4");
			b.putString("cvr", "5.2.4");
			b.putString("isp", deviceInfo.getIsp());

			long time = System.currentTimeMillis();
			b.putString("time", String.valueOf(time));
			// time and rnd carry the same millisecond value.
			b.putString("rnd", String.valueOf(time));
			b.putString("test", SdkConfig.testMode ? "1" : "0");

			b.putString("imsi", deviceInfo.getImsi());

			b.putString("anid", deviceInfo.getAndroidId());
			b.putString("ofl", "0");
		}
	}
	
	public String getServerUrl(){
		return SdkConfig.serverUrl;
	}

	/**
	 * 返回请求查询字符串
	 */
	public String buildQueryString(Context ctx) {
		Bundle bundle = new Bundle();
		addDeviceInfo(bundle);
		putParams(bundle);
		// Called only after device fields and params are in the bundle, and its result is added
		// under "bt" last.
		String bt = A.gbt(ctx, bundle);
		bundle.putString("bt", bt);
		Set<String> keys = bundle.keySet();
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String v = bundle.getString(key);
			if (!TextUtils.isEmpty(v))
				sb.append("&").append(key).append("=")
						.append(URLEncoder.encode(v));
			else
				sb.append("&").append(key).append("=").append("");
		}
		String qs = sb.toString();
		if (!TextUtils.isEmpty(qs))
			qs = qs.replaceFirst("&", "?");
		PBLog.i(TAG, "[[request]]:" + qs);
		return qs;
	}



	public void setExtraParams(Bundle extraParams) {
		this.extraParams = extraParams;
	}

	/**
	 * put params into the bundle.
	 * 
	 * @param bundle
	 */
	public void putParams(Bundle bundle) {
		if (extraParams != null) {
			bundle.putAll(extraParams);
		}
		if (!TextUtils.isEmpty(queryString)) {
			String[] queryStrings = queryString.split("&");
			for (String param : queryStrings) {
				// The limit of 2 keeps later "=" in the value, so "a=b=c" gives a → "b=c"; a part
				// with no "=" maps to "". Values should be unencoded, since buildQueryString
				// encodes them.
				String[] kv = param.split("=", 2);
				if (kv.length == 2)
					bundle.putString(kv[0], kv[1]);
				else
					bundle.putString(kv[0], "");
			}
		}
	}

}
