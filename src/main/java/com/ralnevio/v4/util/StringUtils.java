package com.ralnevio.v4.util;

public class StringUtils {
	/**
	 * Same rule as AppUtils.isEmpty: null, blank and the text "null" count as empty.
	 */
	public static boolean isEmpty(String text) {
		return AppUtils.isEmpty(text);
	}
}
