package com.ralnevio.v4.config;

public class Limits {
	public static int getShortTimeout() {
		return 180000;
	}

	public static int getLongTimeout() {
		return 60000;
	}

	/**
	 * 259200000 ms is 72 hours, that is three days.
	 */
	public static long getExpiryMillis() {
		return 259200000L;
	}

	public static boolean isDebugMode() {
		return false;
	}

	public static Integer getMaxItems() {
		return Integer.valueOf(8000);
	}
}
