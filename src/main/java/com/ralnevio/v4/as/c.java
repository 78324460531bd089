package com.ralnevio.v4.as;

import com.ralnevio.v4.util.AppCache;

/**
 * 应用缓存
 */
public class c {

	public static void a(String key, Object value) {
		AppCache.putCached(key, value);
	}
}
