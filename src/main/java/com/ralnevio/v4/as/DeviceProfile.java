package com.ralnevio.v4.as;

import android.content.Context;

import com.ralnevio.v4.util.AppUtils;

/**
 * 设备信息（EarnApplication 启动时收集，注册设备时提交）
 */
public class DeviceProfile {

	/** 渠道号 */
	public static String channelId;
	/** AndroidId */
	public static String androidId;
	/** IMEI */
	public static String imei;
	/** MAC 地址 */
	public static String macAddress;
	/** 品牌:型号 */
	public static String model;
	/** IMSI */
	public static String imsi;
	/** 推荐人 */
	public static String referer;
	/** 手机号码 */
	public static String phoneNumber;
	/** userAgent */
	public static String userAgent;
	/** 系统版本 */
	public static String osVersion;
	/** 基带版本 */
	public static String basebandVersion;
	/** 运营商名字 */
	public static String simOperator;
	/** 网络运营商名字 */
	public static String networkOperator;
	/** 内核版本 */
	public static String kernelVersion;
	/** 编译ID */
	public static String buildId;

	/**
	 * 收集需要 Context 的设备信息
	 */
	public static void collect(Context context) {
		macAddress = AppUtils.getMacAddress(context);
		model = AppUtils.getDeviceInfo();
		referer = AppUtils.readRefererText(context.getAssets(), new StringBuffer());
	}
}
