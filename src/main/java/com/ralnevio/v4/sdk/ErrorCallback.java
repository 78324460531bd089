/*
 * Receives a failure message. AdSdk2 reports no network through it for fetchUserInfo.
 */
package com.ralnevio.v4.sdk;

public abstract interface ErrorCallback {
	/**
	 * 错误返回.
	 */
	public void onError(String message);
	
}
