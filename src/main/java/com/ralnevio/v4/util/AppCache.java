/*
 * Null-guarded static wrappers over the application-wide cache from EarnApplication.getCache();
 * while no cache exists, reads return null and writes are dropped.
 */
package com.ralnevio.v4.util;

import com.belmenia.zhuanff.EarnApplication;

public class AppCache {

	public static Object getCached(String key){
		if(EarnApplication.getCache()!=null)
			return EarnApplication.getCache().get(key);
		return null;
	}
	
	public static void putCached(String key,Object value){
		if(EarnApplication.getCache()!=null)
		EarnApplication.getCache().put(key, value);
	}
	
}
