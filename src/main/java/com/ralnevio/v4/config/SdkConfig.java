package com.ralnevio.v4.config;

/**
 * Settings read by request2.RequestBuilder: whether requests are marked as test traffic, and the
 * server its query strings are meant for.
 */
public class SdkConfig {
	public static boolean testMode = false;
	public static String serverUrl;
}
