package com.ralnevio.v4.config;

public class Limits {
	public static int getReadTimeout() {
		return 180000;
	}

	public static int getConnectTimeout() {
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

	public static Integer getProjectGroup() {
		return Integer.valueOf(8000);
	}
}
