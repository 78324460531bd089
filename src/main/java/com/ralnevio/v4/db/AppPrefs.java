/*
 * Stores and reads four ad-platform settings as strings in one private SharedPreferences file: an
 * account id plus banner, interstitial and ad-wall adu values. Each getter and setter opens that
 * same named file itself, so callers only pass a Context and need no setup or call order. Getters
 * return an empty string for a key that was never written. Setters write with commit, which blocks
 * until the value is persisted.
 */
package com.ralnevio.v4.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一些参数存储在SharedPreferences
 * 
 * 
 */
public class AppPrefs {

	/**
	 * Every accessor reads and writes this one preference file, so renaming it would strand any
	 * values already saved under the old name.
	 */
	private static final String AD_PREF_NAME = "ad_pref_values";
	private static final String ACCOUNT_ID_KEY = "account_id";
	private static final String BANNER_ADU_KEY = "banner_adu";
	private static final String INSERT_ADU_KEY = "insert_adu";
	private static final String AD_WALL_ADU_KEY = "ad_wall_adu";

	/**
	 * 获取广告平台的accountId
	 * 
	 * @param context
	 * @return
	 */
	public static String getAccountId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		// The empty-string default means a caller cannot tell an unset account id from one that
		// was saved as empty.
		return settings.getString(ACCOUNT_ID_KEY, "");
	}

	/**
	 * 存储广告平台的accountId
	 * 
	 * @param context
	 * @param accountId
	 */
	public static void setAccountId(Context context, String accountId) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(ACCOUNT_ID_KEY, accountId);
		// commit writes synchronously on the calling thread and returns a success flag that this
		// method discards.
		e.commit();
	}

	/**
	 * 获取广告平台分配的广告墙adu
	 * 
	 * @param context
	 * @return
	 */
	public static String getAdWallAdu(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		return settings.getString(AD_WALL_ADU_KEY, "");
	}

	/**
	 * 存储广告平台的广告墙adu
	 * 
	 * @param context
	 * @param adWallAdu
	 */
	public static void setAdWallAdu(Context context, String adWallAdu) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(AD_WALL_ADU_KEY, adWallAdu);
		e.commit();
	}

	/**
	 * 获取广告平台分配的横幅adu
	 * 
	 * @param context
	 * @return
	 */
	public static String getBannerAdu(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		return settings.getString(BANNER_ADU_KEY, "");
	}

	/**
	 * 存储广告平台的横幅adu
	 * 
	 * @param context
	 * @param bannerAdu
	 */
	public static void setBannerAdu(Context context, String bannerAdu) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(BANNER_ADU_KEY, bannerAdu);
		e.commit();
	}

	/**
	 * 获取广告平台分配的插屏adu
	 * 
	 * @param context
	 * @return
	 */
	public static String getInsertAdu(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		// Same pattern as the other getters: an empty string comes back until setInsertAdu has
		// stored a value.
		return settings.getString(INSERT_ADU_KEY, "");
	}

	/**
	 * 存储广告平台的插屏adu
	 * 
	 * @param context
	 * @param insertAdu
	 */
	public static void setInsertAdu(Context context, String insertAdu) {
		SharedPreferences settings = context.getSharedPreferences(
				AD_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(INSERT_ADU_KEY, insertAdu);
		e.commit();
	}

}
