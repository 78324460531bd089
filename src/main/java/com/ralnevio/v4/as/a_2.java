package com.ralnevio.v4.as;

import android.content.Context;

import com.ralnevio.v4.util.AppUtils;

/**
 * 设备信息（EarnApplication 启动时收集，注册设备时提交）
 */
public class a_2 {

	/** 渠道号 */
	public static String f;
	/** AndroidId */
	public static String j;
	/** IMEI */
	public static String k;
	/** MAC 地址 */
	public static String l;
	/** 品牌:型号 */
	public static String m;
	/** IMSI */
	public static String n;
	/** 推荐人 */
	public static String o;
	/** 手机号码 */
	public static String p;
	/** userAgent */
	public static String q;
	/** 系统版本 */
	public static String r;
	/** 基带版本 */
	public static String s;
	/** 运营商名字 */
	public static String t;
	/** 网络运营商名字 */
	public static String u;
	/** 内核版本 */
	public static String v;
	/** 编译ID */
	public static String w;

	/**
	 * 网络是否可用
	 */
	public static boolean a(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 收集需要 Context 的设备信息
	 */
	public static void b(Context context) {
		l = AppUtils.getMacAddress(context);
		m = AppUtils.getDeviceInfo();
		o = AppUtils.readRefererText(context.getAssets(), new StringBuffer());
	}

	/**
	 * 版本号后缀，如 "1.2" 为 "_1_2"
	 */
	public static void j(String versionName) {
		AppUtils.setVersionSuffix(versionName);
	}
}
