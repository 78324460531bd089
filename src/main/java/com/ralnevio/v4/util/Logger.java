package com.ralnevio.v4.util;

/**
 * One-argument log calls of the ad SDK, handed on to com.ralnevio.v4.log.Logger under one tag.
 */
public class Logger {
	private static final String TAG = "AdSdk";

	public static void debug(String msg) {
		com.ralnevio.v4.log.Logger.debug(TAG, msg);
	}

	public static void info(String msg) {
		com.ralnevio.v4.log.Logger.debug(TAG, msg);
	}

	public static void log(String msg) {
		com.ralnevio.v4.log.Logger.debug(TAG, msg);
	}

	public static void trace(String msg) {
		com.ralnevio.v4.log.Logger.debug(TAG, msg);
	}

	public static void error(String msg) {
		com.ralnevio.v4.log.Logger.error(TAG, msg);
	}

	public static void e(String msg) {
		com.ralnevio.v4.log.Logger.error(TAG, msg);
	}

	public static void logState(boolean running) {
		com.ralnevio.v4.log.Logger.debug(TAG, "running: " + running);
	}
}
