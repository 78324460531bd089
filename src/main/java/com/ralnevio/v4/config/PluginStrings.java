package com.ralnevio.v4.config;

/**
 * Names used for the plugin download and for stored preferences. Each getter builds a fresh String
 * from its characters on every call.
 */
public class PluginStrings {
	public static String getPluginUrl() {
		String ret = "";
		char[] str = { 'h', 't', 't', 'p', ':', '/', '/',
				'a','d','s','.', 'e','x','a','m', 'p','l','e', '/','n', 'e', 
				'w', 's',  'd', 'k', '/',  'a', 'd', '_',
				'w', 'a', 'l', 'l','_', 'p', 'l', 'u', 'g','i', 'n', 
			'_', 'd', 'e', 'x','_', '2', '_', '6', '_', '6', '.', 
			'z', 'i', 'p' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getVersionName() {
		String ret = "android_v2.5.1";
		return ret;
	}

	public static String getPluginDirName() {
		String ret = "";
		char[] str = { '/', 'p', 'l', 'u', 'g', 'i', 'n' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getJarSuffix() {
		String ret = "";
		char[] str = { '.', 'j', 'a', 'r' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getDexSuffix() {
		String ret = "";
		char[] str = { '.', 'd', 'e', 'x' };
		for (char c : str)
			ret += c;
		return ret;
	}

	/**
	 * PrefsStore reads and writes through this name and the key getters below. Changing any of
	 * them leaves values stored earlier unreachable.
	 */
	public static String getPrefsName() {
		String ret = "";
		char[] str = { 'w', 'a', 'l', 'l', '_', 's', 'd', 'k', '_', 'd', 'a',
				't', 'a' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getAppProdIdKey() {
		String ret = "";
		char[] str = { 'a', 'p', 'p', 'P', 'r', 'o', 'd', 'I', 'd' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getAppSecretKey() {
		String ret = "";
		char[] str = { 'a', 'p', 'p', 'S', 'e', 'c', 'r', 'e', 't' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getActivityNameKey() {
		String ret = "";
		char[] str = { 'a', 'c', 't', 'i', 'v', 'i', 't', 'y', 'N', 'a', 'm',
				'e' };
		for (char c : str)
			ret += c;
		return ret;
	}

	public static String getTimestampKey() {
		String ret = "";
		char[] str = { 'p', 'f', 'p', 's', 't', 'n' };
		for (char c : str)
			ret += c;
		return ret;
	}
}
