package com.ad.android.sdk.api;

/**
 * Result of AdSdk.getScore, delivered on the main thread.
 */
public interface GetScoreCallback {
	/** the current score balance */
	public void onSuccess(int score);

	/** the service's error message */
	public void onException(String msg);
}
