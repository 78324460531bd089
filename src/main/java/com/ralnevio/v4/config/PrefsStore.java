package com.ralnevio.v4.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Reads and writes a few values in one private SharedPreferences file. The file name and keys come
 * from PluginStrings.
 */
public class PrefsStore {
	public static String getAppProdId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		// An unset value comes back as the empty string, never null.
		return preferences.getString(PluginStrings.getAppProdIdKey(), "");
	}

	public static void setAppProdId(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PluginStrings.getAppProdIdKey(), value);
		// commit() writes synchronously, so a caller on the main thread waits for the disk.
		editor.commit();
	}

	public static void setTimestamp(Context context, Date value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as epoch milliseconds. A null value throws here.
		editor.putLong(PluginStrings.getTimestampKey(), value.getTime());
		editor.commit();
	}

	public static String getAppSecret(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		return preferences.getString(PluginStrings.getAppSecretKey(), "");
	}

	public static void setAppSecret(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PluginStrings.getAppSecretKey(), value);
		editor.commit();
	}

	public static String getActivityName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		return preferences.getString(PluginStrings.getActivityNameKey(), "");
	}

	public static void setActivityName(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PluginStrings.getActivityNameKey(), value);
		editor.commit();
	}

	/**
	 * With nothing stored, the default 0 yields the epoch, so an unset value looks like a real
	 * timestamp of 0.
	 */
	public static Date getTimestamp(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PluginStrings.getPrefsName(), Context.MODE_PRIVATE);
		Long ts = Long
				.valueOf(preferences.getLong(PluginStrings.getTimestampKey(),
						0L));
		return new Date(ts.longValue());
	}
}
