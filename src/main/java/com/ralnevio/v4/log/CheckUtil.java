package com.ralnevio.v4.log;

final class CheckUtil {
	static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
